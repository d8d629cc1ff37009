/*
 * Runs the firmware update screen against the test server and a fake connected device. On opening,
 * the screen checks the login, fetches the firmware version and downloads its zip into
 * URLConstent.UPDATE_FILE. The update button then writes a command telling the device to enter
 * update mode, closes the link and starts the Nordic DfuService with the device address and the
 * file. DFU progress and error broadcasts are simulated through dfuBroadcast and update the
 * progress text or show a failure popup. The other tests cover the up-to-date case, an expired
 * login, and closing the screen mid-update.
 */
package acac.zalriro.com.acac.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import acac.server.DeviceApi;
import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;
import acac.testsupport.FakeDevice;
import acac.zalriro.com.acac.R;
import acac.zalriro.com.acac.app.MyApplication;
import acac.zalriro.com.acac.updatedevice.UpdateDeviceActivity;
import acac.zalriro.com.acac.utils.URLConstent;
import no.nordicsemi.android.nrftoolbox.dfu.DfuService;

@RunWith(AppTestRunner.class)
public class UpdateDeviceTest extends AppTestCase {

    /**
     * The action is prefixed with the DFU library's broadcast namespace, and the payload goes in
     * its EXTRA_DATA key.
     */
    private static void dfuBroadcast(String action, int data) {
        LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(
                new Intent("no.nordicsemi.android.dfu.broadcast." + action)
                        .putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", data));
        // Local broadcasts are delivered on the main looper, so it is idled to let the screen's
        // receiver run before the caller checks views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opened from the home page's firmware notice: fetch, download, DFU, progress, failure. */
    @Test
    public void downloadsFirmwareRunsDfuShowsProgressAndFailure() throws Exception {
        storedLogin("13800000501");
        FakeDevice heart = FakeDevice.connected("C4:BE:84:00:05:01", "ACAC-HR");
        UpdateDeviceActivity screen = Robolectric.buildActivity(UpdateDeviceActivity.class, new Intent()
                .putExtra("device_version", "1.0.1").putExtra("web_version", DeviceApi.FIRMWARE)).setup().get();
        TextView progress = (TextView) screen.findViewById(R.id.tv_progress);
        TextView version = (TextView) screen.findViewById(R.id.tv_current_version);
        // The version text fills in only after the fetch answers, so the test polls for it.
        waitFor(() -> version.getText().toString().contains(DeviceApi.FIRMWARE));
        File firmware = new File(URLConstent.UPDATE_FILE, "firmware_" + DeviceApi.FIRMWARE + ".zip");
        // Waiting also for zero running HTTP calls makes sure the download has finished writing
        // before the file is used.
        waitFor(() -> firmware.exists() && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals("点击升级", progress.getText().toString());

        screen.findViewById(R.id.mRippleView).performClick();
        // The first four written bytes are the command that puts the device into update mode.
        assertEquals("A8 05 0C 01", FakeDevice.hex(heart.written()).substring(0, 11));
        // After five seconds of delayed work the screen has closed the GATT link and started
        // DfuService.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(heart.shadow().isClosed());
        Intent dfu = shadowOf(MyApplication.getApplication()).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertEquals("C4:BE:84:00:05:01", dfu.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS"));
        String path = dfu.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH");
        assertEquals(firmware.getAbsolutePath(), path);
        // Both a file path and a content URI for the same zip are passed to the service.
        assertNotNull(dfu.getParcelableExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_URI"));

        dfuBroadcast("BROADCAST_PROGRESS", 42);
        assertEquals("42%", progress.getText().toString());
        // An error code received as a broadcast replaces the progress with a failure popup.
        dfuBroadcast("BROADCAST_ERROR", 133);
        TextView title = (TextView) ScanBindTest.popupView(screen, R.id.tv_title_pop_show_info);
        assertEquals("升级失败", title.getText().toString());
    }

    @Test
    public void deviceOnLatestFirmwareIsNotOffered() {
        storedLogin("13800000502");
        // A device version of "V", the server version and a build suffix counts as already
        // current, so no download starts and the button is disabled.
        UpdateDeviceActivity screen = Robolectric.buildActivity(UpdateDeviceActivity.class, new Intent()
                .putExtra("device_version", "V" + DeviceApi.FIRMWARE + "-b2").putExtra("web_version", DeviceApi.FIRMWARE)).setup().get();
        TextView progress = (TextView) screen.findViewById(R.id.tv_progress);
        waitFor(() -> progress.getText().toString().equals("已是最新版本"));
        assertFalse(screen.findViewById(R.id.mRippleView).isEnabled());
        assertEquals(0, OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount());
    }

    @Test
    public void expiredLoginLeavesUpdateClosed() {
        // Changing the stored token makes the server refuse the session, so the screen never fills
        // its progress or version text.
        storedLogin("13800000503").token = "renewed elsewhere";
        UpdateDeviceActivity screen = Robolectric.buildActivity(UpdateDeviceActivity.class, new Intent()
                .putExtra("device_version", "1.0.1").putExtra("web_version", DeviceApi.FIRMWARE)).setup().get();
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_current_version)).getText().toString());
    }

    /** The screen closed during an update leaves no DFU restarts or timeout behind. */
    @Test
    public void closedDuringUpdateStopsRestartingDfu() {
        storedLogin("13800000504");
        FakeDevice.connected("C4:BE:84:00:05:04", "ACAC-HR");
        ActivityController<UpdateDeviceActivity> controller = Robolectric.buildActivity(UpdateDeviceActivity.class,
                new Intent().putExtra("device_version", "1.0.1").putExtra("web_version", DeviceApi.FIRMWARE)).setup();
        UpdateDeviceActivity screen = controller.get();
        waitFor(() -> "点击升级".equals(((TextView) screen.findViewById(R.id.tv_progress)).getText().toString()));
        screen.findViewById(R.id.mRippleView).performClick();
        // Tearing the activity down right after the click must cancel the delayed DFU start and
        // its timeout.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(MyApplication.getApplication()).getNextStartedService());
        // A full minute of delayed work shows that no failure popup appears later either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNull(ScanBindTest.popupView(screen, R.id.tv_title_pop_show_info));
    }
}
