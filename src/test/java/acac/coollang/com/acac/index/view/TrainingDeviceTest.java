/*
 * Drives the training screen against a fake Bluetooth device and checks what it shows, stores and
 * uploads. Each test first stores a login and binds a device MAC on the fake server through bind,
 * which waits for the server's reply. It then opens today's training screen and links the device
 * through connect, which plays the device's side of the handshake. The device and its link live in
 * the static BleManager.cubicBLEDevice, so the after hook drops it between tests. menuRow and find
 * locate popup rows by their visible text.
 */
package acac.coollang.com.acac.index.view;

import static acac.coollang.com.acac.index.TrainingTestSupport.*;
import static acac.coollang.com.acac.index.view.TrainingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalriro.blesdk.BleManager;
import com.zalriro.blesdk.utils.TimeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.server.ApiServer;
import acac.server.TrainingApi;
import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;
import acac.testsupport.FakeDevice;
import acac.zalriro.com.acac.app.MyApplication;
import acac.zalriro.com.acac.binddevice.BindDeviceimpl;
import acac.zalriro.com.acac.index.adapter.BeginShootAdapter;
import acac.zalriro.com.acac.targetpage.bean.TargetPageBean;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class TrainingDeviceTest extends AppTestCase {

    /**
     * Runs after every test, because the static link would otherwise carry a connected device into
     * the next test.
     */
    @After
    public void dropTheDevice() {
        if (BleManager.cubicBLEDevice != null) {
            BleManager.cubicBLEDevice.disconnectedDevice();
            // Clearing the field matters as much as disconnecting: the next test's connect expects
            // no device to be linked yet.
            BleManager.cubicBLEDevice = null;
        }
    }

    /** The user's device, bound on the server as the bind screen leaves it. */
    private static void bind(String mac) {
        // The listener fills this list from the request's callback, and waitFor polls until it has
        // an entry. A failed request adds "failed", so the assertion below then fails with that
        // word as its message.
        final List<String> reply = new ArrayList<>();
        // For "C4:BE:84:00:05:31" this sends "C4BE84000531" as the address, and substring(12)
        // gives "05:31", so the code becomes "QR05:31".
        new BindDeviceimpl().addBindDevide(mac.replace(":", ""), "QR" + mac.substring(12), "ACAC-HR",
                new OnRequestListener() {
                    public void requestSuccess(String json) {
                        reply.add(json);
                    }

                    public void requestFailed() {
                        reply.add("failed");
                    }
                });
        waitFor(() -> !reply.isEmpty());
        // A success reply passes only if its JSON carries code "0". Any other reply text becomes
        // the assertion message.
        assertTrue(reply.get(0), reply.get(0).contains("\"code\":\"0\""));
    }

    /**
     * The device linked from the training screen's device button (the scan popup links it), the
     * bind check answered, and the handshake played through to live readings.
     */
    private static FakeDevice connect(BeginShootActivity activity, String mac) {
        activity.findViewById(R.id.iv_edit).performClick();
        final FakeDevice device = FakeDevice.connected(mac, "ACAC-HR");
        // Replies must follow the screen's first command. The loop waits until the written bytes
        // start with that command before any reply is sent.
        waitFor(() -> FakeDevice.hex(device.written()).startsWith("A8 11"));
        device.send(0x11, 0x00);
        device.send(0x22, 85);
        device.send(0x21, 'V', '1', '.', '0', '.', '1');
        // The three replies above must all be answered before the screen writes this next command.
        // Only then are readings live.
        assertTrue(FakeDevice.hex(device.written()).startsWith("A8 30"));
        return device;
    }

    private static View menuRow(BeginShootActivity activity, String text) {
        // The popup is the window added last, so its root is the last view the shadow window
        // manager holds.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        List<View> roots = windows.getViews();
        View row = find(roots.get(roots.size() - 1), text);
        // The label is usually a plain TextView inside a clickable row, so the loop climbs to the
        // nearest ancestor with a click listener. If the label is missing, find returns null and
        // this line throws NullPointerException.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * A depth-first search in child order that returns the first TextView whose whole text equals
     * the label, or null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shotRecordsFillTheNextSlotsHeartRateAndOxygen() {
        storedLogin("13900000531");
        bind("C4:BE:84:00:05:31");
        String today = TimeUtils.getCurrentDay();
        // The first arrow of the day already has its reading, and no score yet.
        upload(today, new String[]{"N@80,0.97", "N", "N", "N", "N", "N"});
        BeginShootActivity activity = open(today, null, false);
        FakeDevice device = connect(activity, "C4:BE:84:00:05:31");

        // The live record's last two values appear as the heart rate and oxygen readings, so 72
        // and 98 show as "72.0 98.0".
        device.send(0x30, 0x01, 0x00, 0x00, 0xF1, 0x53, 0x65, 72, 98);
        assertEquals("72.0 98.0", ((TextView) activity.findViewById(R.id.tv_heart_rate)).getText() + " "
                + ((TextView) activity.findViewById(R.id.tv_blood_rate)).getText());
        // A stored shot record goes to the next slot without a reading.
        device.send(0x30, 0x01, 0x01, 0x00, 0xF1, 0x53, 0x65, 90, 96);
        // Lets the main looper run the posted update before the adapter's data is read.
        idle(10);
        List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> arrows =
                ((BeginShootAdapter) list(activity).getAdapter()).getBeginDataItemBean().get(0).arrow_data;
        // Slot 0 already held a reading, so it keeps its uploaded 80. The record goes to slot 1
        // instead.
        assertEquals("80", arrows.get(0).heat_rate);
        // The record's values 90 and 96 are stored as "90.0" and "0.96", the oxygen divided by
        // 100.
        assertEquals("90.0 0.96 1700000000", arrows.get(1).heat_rate + " " + arrows.get(1).oxygen + " "
                + arrows.get(1).timestamp);
        assertTrue(arrows.get(1).isHeart);
    }

    @Test
    public void aGroupsAveragesCountOnlyItsReadingsAndShotIntervals() {
        ApiServer.User user = storedLogin("13900000533");
        bind("C4:BE:84:00:05:33");
        String today = TimeUtils.getCurrentDay();
        BeginShootActivity activity = open(today, null, false);
        FakeDevice device = connect(activity, "C4:BE:84:00:05:33");
        // Three stored shots, 5 s apart, in a group of six.
        device.send(0x30, 0x01, 0x01, 0x00, 0xF1, 0x53, 0x65, 90, 96);
        device.send(0x30, 0x01, 0x01, 0x05, 0xF1, 0x53, 0x65, 95, 96);
        device.send(0x30, 0x01, 0x01, 0x0A, 0xF1, 0x53, 0x65, 100, 96);
        idle(10);
        // Leaving the screen is what sends the session to the server. The test waits for the
        // activity to finish before reading the session back.
        activity.findViewById(R.id.back).performClick();
        waitFor(activity::isFinishing);
        // The group at index 0 is the only group the three shots filled.
        Map<String, Object> group = TrainingApi.session(user.id, today).get(0);
        assertEquals("95.0 0.96 5.0", group.get("avg_heat_rate") + " " + group.get("avg_oxygen") + " "
                + group.get("avg_shoot_interval"));
    }

    @Test
    public void theDeviceMenuRenamesAndDisconnects() {
        storedLogin("13900000532");
        bind("C4:BE:84:00:05:32");
        BeginShootActivity activity = open(TimeUtils.getCurrentDay(), null, false);
        FakeDevice device = connect(activity, "C4:BE:84:00:05:32");

        // With a device already linked, the same button opens the device menu, and that writes a
        // request the device answers below with 60.
        activity.findViewById(R.id.iv_edit).performClick();
        assertTrue(FakeDevice.hex(device.written()).startsWith("A8 22"));
        device.send(0x22, 60);
        // find returns null when "60%" is absent, so this assertion also fails with
        // NullPointerException if the menu never shows the reply.
        assertEquals("60%", ((TextView) find(menuRow(activity, "电量").getRootView(), "60%")).getText().toString());
        menuRow(activity, "修改名称").performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.newName)).setText("Bow 7");
        rename.findViewById(R.id.yes).performClick();
        // Compares the first eight written bytes: eight two-digit values and the seven spaces
        // between them make 23 characters.
        assertEquals("A8 12 42 6F 77 20 37 20", FakeDevice.hex(device.written()).substring(0, 23));

        activity.findViewById(R.id.iv_edit).performClick();
        // The menu is opened again because choosing the rename row closed it.
        menuRow(activity, "断开连接").performClick();
        assertTrue(device.shadow().isClosed());
        // Disconnecting clears the static link and the application's connected flag, which leaves
        // the after hook with nothing to drop.
        assertNull(BleManager.cubicBLEDevice);
        assertEquals(false, MyApplication.getApplication().isConnected);
    }
}
