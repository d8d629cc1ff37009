/*
 * Covers the path from finding a device to binding it to an account. The search popup collects BLE
 * sightings into a list, links the chosen one and stops scanning. The home and bind presenters
 * then ask the test server who owns a MAC address. Because the popup and the version picker open
 * in their own windows, popupView searches the window manager's roots for views outside the
 * activity's decor view. The two bind-checking helpers wrap the presenters' callback views and
 * return the first answer given.
 */
package acac.zalriro.com.acac.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zalriro.blesdk.BleManager;
import com.zalriro.blesdk.interfaces.BleReceiveListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import acac.zalriro.com.acac.R;
import acac.zalriro.com.acac.SeachDevicePop.SearchDevicePopWindow;
import acac.zalriro.com.acac.app.MyApplication;
import acac.zalriro.com.acac.binddevice.BindDeviceDialog;
import acac.zalriro.com.acac.binddevice.BindDevicePresenter;
import acac.zalriro.com.acac.binddevice.BindDeviceView;
import acac.coollang.com.acac.home.bean.HomeData;
import acac.coollang.com.acac.home.presenter.HomePresenter;
import acac.coollang.com.acac.home.view.IHomeView;
import acac.coollang.com.acac.utils.Utils;
import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;
import acac.testsupport.FakeDevice;

@RunWith(AppTestRunner.class)
public class ScanBindTest extends AppTestCase {

    /**
     * Filled by the BLE listener in the scan test and read back as a whole.
     */
    private final List<String> events = new ArrayList<>();

    /** A view of the popup window that the activity shows. */
    static View popupView(Activity activity, int id) {
        // Robolectric's window-manager shadow lists every attached root view, so views in popup
        // windows can be found as well as the activity's own.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View root : windows.getViews()) {
            View view = root.findViewById(id);
            // Skipping the decor view means a match comes only from a popup, even if the activity
            // layout reused the same id.
            if (view != null && root != activity.getWindow().getDecorView()) {
                return view;
            }
        }
        // Null means no popup currently shows the id, which is how the tests detect that a popup
        // was dismissed.
        return null;
    }

    @Test
    public void sightingsListedOnceAndLinkConnects() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BleManager.getInstance().setBleReceiverListener(new BleReceiveListener() {
            @Override
            public void onBleConnected() {
                events.add("connected");
            }
        });
        // Showing the popup starts a scan; the FakeDevice advertisements below arrive as scan
        // results.
        new SearchDevicePopWindow(host).show();
        FakeDevice heart = new FakeDevice("C4:BE:84:00:00:01", "ACAC-HR1");
        FakeDevice other = new FakeDevice("C4:BE:84:00:00:02", "ACAC-HR2");
        heart.advertise(-60);
        other.advertise(-70);
        // A second sighting of the same device with a stronger signal must update its row rather
        // than add one.
        heart.advertise(-55);
        ListView list = (ListView) popupView(host, R.id.blelist);
        // Sightings are buffered and only reach the adapter once the main looper has run about a
        // second of delayed work, so the list is still empty here.
        assertEquals(0, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Three sightings of two devices give two rows; the first row shows the latest RSSI of
        // -55, not the earlier -60.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ACAC-HR1", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("-55 dBm", ((TextView) row.findViewById(R.id.tv_device_rssi)).getText().toString());

        // Selecting the row and then the link button dismisses the popup, stops the LE scan and
        // stores the chosen MAC in BleManager.
        list.performItemClick(null, 0, 0);
        popupView(host, R.id.ll_link).performClick();
        assertNull(popupView(host, R.id.blelist));
        assertTrue(shadowOf(heart.adapter).getLeScanCallbacks().isEmpty());
        assertEquals("C4:BE:84:00:00:01", BleManager.cubicBLEDevice.deviceMac);

        // Once the fake device accepts, the listener sees onBleConnected and the first write is
        // the notification-enable descriptor value.
        heart.acceptConnection();
        assertEquals("[connected]", events.toString());
        assertTrue(BleManager.isConnected);
        assertEquals(FakeDevice.hex(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE), FakeDevice.hex(heart.written()));
    }

    @Test
    public void popupClosedDuringBluetoothRestartScansNoMore() {
        // With the BLE feature reported, the "can't find device" button turns Bluetooth off and
        // back on, stopping the scan first.
        shadowOf(MyApplication.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchDevicePopWindow popup = new SearchDevicePopWindow(host);
        popup.show();
        popupView(host, R.id.tv_cant_find_device).performClick();
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        // Dismissing the popup while the adapter restarts must stop the restart from starting a
        // new scan once six seconds of delayed work have run.
        popup.popupwindowDismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    /** The bind check after a link, as the home page asks it. */
    private String checkBind(String mac) {
        // Only the three bind callbacks record anything; the weather, totals and version callbacks
        // are left empty because checkMacBind is not expected to use them.
        final List<String> answer = new ArrayList<>();
        new HomePresenter(new IHomeView() {
            public void isNotBind() {
                answer.add("free");
            }

            public void isBind() {
                answer.add("mine");
            }

            public void isBindByOther() {
                answer.add("other's");
            }

            public void weatherData(String t, String w, String wind, String h, String city) {
            }

            public void totalData(String a, String b, String c, String d, String e, String f,
                    List<HomeData.DataBean.Days30Bean> days, float g, float h, float i, float j, float k, float l) {
            }

            public void versionInfo(String name, String code) {
            }
        }).checkMacBind(mac);
        // The check goes over HTTP, so the helper polls until one answer arrives and returns the
        // first.
        waitFor(() -> !answer.isEmpty());
        return answer.get(0);
    }

    private String bind(String mac, String code) {
        final List<String> answer = new ArrayList<>();
        // bindSuccess records nothing, so the answer returned is whichever of the failure or
        // ownership callbacks the presenter calls first.
        new BindDevicePresenter(new BindDeviceView() {
            public void bindSuccess() {
            }

            public void bindFailed() {
                answer.add("failed");
            }

            public void isBind() {
                answer.add("bound");
            }

            public void isNotBind() {
                answer.add("not bound");
            }

            public void isBindByOther() {
                answer.add("taken");
            }
        }).addBindDevice(mac, code, "ACAC-HR");
        waitFor(() -> !answer.isEmpty());
        return answer.get(0);
    }

    @Test
    public void bindCheckAnswersFreeMineAndOthers() {
        // The first user's id is kept so it can be restored after logging in as someone else.
        String owner = String.valueOf(storedLogin("13800000302").id);
        assertEquals("free", checkBind("C4BE84000302"));
        // Binding with an empty code is refused as "not bound" and leaves the device free, as the
        // next check shows.
        assertEquals("not bound", bind("C4BE84000302", ""));
        assertEquals("free", checkBind("C4BE84000302"));
        assertEquals("bound", bind("C4BE84000302", "QR302"));
        assertEquals("mine", checkBind("C4BE84000302"));
        // A second login makes the same device report as bound by another account; restoring the
        // owner's id through Utils makes it "mine" again.
        storedLogin("13800000303");
        assertEquals("other's", checkBind("C4BE84000302"));
        Utils.setUser_id(owner);
        assertEquals("mine", checkBind("C4BE84000302"));
    }

    @Test
    public void bindWithTypedCodeThenOtherUserRefused() {
        String owner = String.valueOf(storedLogin("13800000304").id);
        // The scan button only opens the QR capture screen once the camera permission is granted.
        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FakeDevice heart = FakeDevice.connected("C4:BE:84:00:03:04", "ACAC-HR4");
        BindDeviceDialog dialog = Robolectric.buildActivity(BindDeviceDialog.class,
                new Intent().putExtra("device_version", "1.0.1")).setup().get();

        dialog.findViewById(R.id.tv_scan_device).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(dialog).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The capture screen's form has the code field at child 1 and its submit button at child
        // 2; submitting finishes the screen with the typed code as its result.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("QR304");
        form.getChildAt(2).performClick();
        assertTrue(capture.isFinishing());
        // The capture result is handed back to the dialog by hand, and the dialog shows the code
        // in its code field.
        shadowOf(dialog).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("QR304", ((TextView) dialog.findViewById(R.id.tv_equiment_code)).getText().toString());

        dialog.findViewById(R.id.ll_device_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView versions = (RecyclerView) popupView(dialog, R.id.rl_bind_device);
        // Adapter position 1 of the version list is the "2.0" entry.
        versions.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2.0", ((TextView) dialog.findViewById(R.id.tv_version_enter)).getText().toString());

        dialog.findViewById(R.id.ll_confirm).performClick();
        waitFor(dialog::isFinishing);
        // After confirming and the dialog closing, a further 600 ms of main-looper time lets the
        // app write the date command (0xA8 0x11) to the device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("A8 11", FakeDevice.hex(heart.written()).substring(0, 5));
        assertEquals("mine", checkBind("C4BE84000304"));

        // A second user who submits the same code is refused: the bind check still names another
        // owner and the dialog stays open.
        storedLogin("13800000305");
        BindDeviceDialog second = Robolectric.buildActivity(BindDeviceDialog.class,
                new Intent().putExtra("device_version", "1.0.1")).setup().get();
        second.findViewById(R.id.tv_scan_device).performClick();
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("qr_code_result", "QR304"));
        second.findViewById(R.id.ll_confirm).performClick();
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals("other's", checkBind("C4BE84000304"));
        assertFalse(second.isFinishing());
        // The dialog's no-action button closes the GATT link and clears the app's connected flag.
        second.findViewById(R.id.tv_no_action).performClick();
        assertTrue(heart.shadow().isClosed());
        assertFalse(MyApplication.getApplication().isConnected);
        Utils.setUser_id(owner);
        assertEquals("mine", checkBind("C4BE84000304"));
    }
}
