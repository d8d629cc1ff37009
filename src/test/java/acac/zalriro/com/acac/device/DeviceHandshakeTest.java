/*
 * Drives the device protocol through a connected FakeDevice and records every listener callback in
 * a shared list. Each command the app writes is checked by its first two hex bytes. The reply is
 * then fed back, and the listener chains the next request, so one sendDate call runs date,
 * battery, version and live reads in that order. The tests also confirm that damaged or short
 * frames are dropped, that the swing-once sub-codes map to their callbacks, and that live-data
 * times come back in milliseconds.
 */
package acac.zalriro.com.acac.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalriro.blesdk.BleManager;
import com.zalriro.blesdk.interfaces.BleReceiveListener;
import com.zalriro.blesdk.utils.DataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;
import acac.testsupport.FakeDevice;

@RunWith(AppTestRunner.class)
public class DeviceHandshakeTest extends AppTestCase {

    /**
     * Both tests append to this list in callback order, so a list compared as a whole checks both
     * which callbacks fired and their sequence.
     */
    private final List<String> heard = new ArrayList<>();

    /** A bound device: the date, then battery, version and live readings, as the training screen chains them. */
    @Test
    public void dateLeadsThroughBatteryAndVersionToLiveReadings() {
        FakeDevice heart = FakeDevice.connected("C4:BE:84:00:04:01", "ACAC-HR");
        // Each callback asks for the next reading, so the chain only moves on when the fake device
        // answers the request written before it.
        BleManager.getInstance().setBleReceiverListener(new BleReceiveListener() {
            @Override
            public void onSetDateFinish(boolean ok) {
                heard.add("date " + ok);
                BleManager.getInstance().getBattery();
            }

            @Override
            public void getBattery(int battery) {
                heard.add("battery " + battery);
                BleManager.getInstance().getDeviceVersion();
            }

            @Override
            public void getDeviceVersion(String version) {
                heard.add("version " + version.trim());
                BleManager.getInstance().getRealTimeData();
            }

            @Override
            public void onRealTimeReceivedListener(byte[] data) {
                heard.add("live " + DataUtils.extrackCount(data[8]) + "/" + DataUtils.extrackCount(data[9]));
            }
        });

        BleManager.getInstance().sendDate();
        byte[] date = heart.written();
        // Every command frame starts with 0xA8, then the command byte; 0x11 is the date write.
        assertEquals("A8 11", FakeDevice.hex(date).substring(0, 5));
        assertTrue(DataUtils.sumCheckORD(date));
        // Replying 0x11 with status 0x00 is reported as onSetDateFinish(true), which triggers the
        // battery request 0x22.
        heart.send(0x11, 0x00);
        assertEquals("A8 22", FakeDevice.hex(heart.written()).substring(0, 5));
        heart.send(0x22, 85);
        assertEquals("A8 21", FakeDevice.hex(heart.written()).substring(0, 5));
        heart.send(0x21, 'V', '1', '.', '0', '.', '1');
        assertEquals("A8 30", FakeDevice.hex(heart.written()).substring(0, 5));
        // Payload bytes 72 and 98 sit at frame indices 8 and 9 after header, command and six
        // leading bytes, and extrackCount turns them into the "72/98" logged below.
        heart.send(0x30, 0x01, 0x00, 0x00, 0xF1, 0x53, 0x65, 72, 98);
        assertEquals("[date true, battery 85, version V1.0.1, live 72/98]", heard.toString());

        // A well-formed 0x30 live frame with its byte 19 bumped no longer passes its check, and
        // the four-byte frame after it is shorter than a full frame; neither may reach a callback,
        // so the count stays at 4.
        byte[] bad = DataUtils.getDataToSend((byte) 0x30, (byte) 0x01, (byte) 0x00, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 150, (byte) 90);
        bad[19]++;
        heart.sendRaw(bad);
        heart.sendRaw(new byte[]{(byte) 0xA8, 0x22, 0x50, 0x1A});
        assertEquals(4, heard.size());
    }

    /** Valid swing-once frames (0x11 with sub-code 0x23/0x24) reach their callbacks; live data times are in milliseconds. */
    @Test
    public void swingOnceFramesReachTheirCallbacksAndLiveTimeIsMilliseconds() {
        FakeDevice heart = FakeDevice.connected("C4:BE:84:00:04:02", "ACAC-HR");
        final long[] time = new long[1];
        BleManager.getInstance().setBleReceiverListener(new BleReceiveListener() {
            @Override
            public void onSetDateFinish(boolean ok) {
                heard.add("date " + ok);
            }

            @Override
            public void onSwingOnceDataStart(boolean ok) {
                heard.add("swing start " + ok);
            }

            @Override
            public void onSwingOnceDataFinish(boolean ok) {
                heard.add("swing finish " + ok);
            }

            @Override
            public void get3DOnceTrainPerData(int q0, int q1, int q2, int q3, int gx, int gy, int gz, int ax, int ay, int az, int order) {
                heard.add("3D " + q0 + " " + order);
            }

            @Override
            public void getRealTimeData(int posture, int speed, int strength, int radius, long timeStemp, int isHit, int upDown, int foreBack, int direction, int hitTime) {
                time[0] = timeStemp;
            }
        });
        // Sub-code 0x23 is the swing start and 0x24 the swing finish; status 0x00 reads as true
        // and 0x01 as false.
        heart.send(0x11, 0x23, 0x00);
        heart.send(0x11, 0x24, 0x01);
        // The same start frame with a damaged last byte must be ignored, so the list keeps only
        // the two valid events.
        byte[] bad = DataUtils.getDataToSend((byte) 0x11, (byte) 0x23, (byte) 0x00);
        bad[19]++;
        heart.sendRaw(bad);
        assertEquals("[swing start true, swing finish false]", heard.toString());

        BleManager.getInstance().sendDate();
        byte[] clock = heart.written();
        // Bytes 2 to 5 of the date frame just written carry the current clock, and they are
        // replayed as the 0x0a frame's time field; a result within five seconds of now shows the
        // listener gets milliseconds.
        heart.send(0x0a, 0, 0, 0, 0, 0, 0, 0, 0, clock[2], clock[3], clock[4], clock[5]);
        assertTrue(Math.abs(System.currentTimeMillis() - time[0]) < 5000);
    }
}
