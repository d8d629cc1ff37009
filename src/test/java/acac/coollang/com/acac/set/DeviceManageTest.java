/*
 * Tests the device-management screen against the test server and FakeDevice. It covers listing
 * bound devices, the confirm-before-unbind dialog, and the add card that scans and links. After
 * linking, the app either opens the bind screen or drops a device that another user owns. Each
 * test first sets the server state it needs: a login through storedLogin, and bindings made
 * directly through BindDeviceimpl. Then it opens the screen. The helpers run in a fixed order:
 * open waits for the list, then addAndLink taps the last row, advertises the device, picks it in
 * the scan popup, taps link and accepts the GATT connection.
 */
package acac.coollang.com.acac.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.set.view.DeviceControllerActivity;
import acac.coollang.com.acac.utils.Utils;
import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;
import acac.testsupport.FakeDevice;
import acac.zalriro.com.acac.app.MyApplication;
import acac.zalriro.com.acac.binddevice.BindDeviceDialog;
import acac.zalriro.com.acac.binddevice.BindDeviceimpl;

import com.zalriro.blesdk.BleManager;

@RunWith(AppTestRunner.class)
public class DeviceManageTest extends AppTestCase {

    /** As SetFragment.turn2DeviceManage starts it; waits for the list of this many devices. */
    private static DeviceControllerActivity open(int devices) {
        DeviceControllerActivity activity = Robolectric.buildActivity(DeviceControllerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceControllerActivity.class)).setup().get();
        // The adapter holds one row per device plus the trailing add card, so zero devices give a
        // count of 1 and one device gives 2.
        waitFor(() -> rows(activity).getAdapter().getItemCount() == devices + 1);
        return activity;
    }

    private static RecyclerView rows(DeviceControllerActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_device);
        // Measuring and laying out makes the RecyclerView create its child views; without this,
        // getChildAt would find no children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** A view of a popup window over the activity. */
    private static View popupView(Activity activity, int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View root : windows.getViews()) {
            View view = root.findViewById(id);
            // The activity's own decor view is skipped, so only views in a popup window added to
            // the window manager are returned; null means no popup holds that id.
            if (view != null && root != activity.getWindow().getDecorView()) {
                return view;
            }
        }
        return null;
    }

    /** Binds a device to the stored login, as the bind screen's confirm does. */
    private static void bind(String mac, String code) {
        // The reply is handed to the main looper, so it is kept in an AtomicReference and waitFor
        // idles the looper until it is set.
        final AtomicReference<String> reply = new AtomicReference<>();
        new BindDeviceimpl().addBindDevide(mac, code, "ACAC-HR", new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                reply.set(result);
            }

            @Override
            public void requestFailed() {
                // A failure is stored as "failed", so waitFor still ends and the assertion below
                // reports it instead of timing out.
                reply.set("failed");
            }
        });
        waitFor(() -> reply.get() != null);
        // The server's reply is the assertion message, so a refused bind shows the reply itself.
        assertTrue(reply.get(), reply.get().contains("\"code\":\"0\""));
    }

    /** Taps the add card; the device is seen in the scan popup, linked, and connects. */
    private static FakeDevice addAndLink(DeviceControllerActivity activity, String address) {
        FakeDevice device = new FakeDevice(address, "ACAC-HR");
        RecyclerView list = rows(activity);
        // The add card is always the last row, so the last child is tapped.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.view_add).performClick();
        device.advertise(-50);
        // Advancing the main looper one second lets the advertised device reach the scan popup's
        // list before its first row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ListView) popupView(activity, R.id.blelist)).performItemClick(null, 0, 0);
        popupView(activity, R.id.ll_link).performClick();
        // acceptConnection answers the device's newest GATT, which here is the one the link tap
        // just opened.
        device.acceptConnection();
        return device;
    }

    @Test
    public void aBoundDeviceIsListedAndUnbindingAsksFirstThenRemovesIt() {
        storedLogin("13870000201");
        bind("A1B2C3D4E201", "QR-201");
        // storedLogin set the current user id, so the bind above belongs to this user and the list
        // opens with one device.
        DeviceControllerActivity activity = open(1);
        View row = rows(activity).getChildAt(0);
        assertEquals("ACAC-HR", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        assertEquals("唯一码：QR-201", ((TextView) row.findViewById(R.id.device_unique_code)).getText().toString());
        // A device row hides the add view; only the add card shows it, as the check after
        // unbinding confirms.
        assertEquals(View.GONE, row.findViewById(R.id.view_add).getVisibility());

        TextView status = (TextView) row.findViewById(R.id.device_status);
        assertEquals("申请解绑", status.getText().toString());
        status.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        // After cancel, the count stays at one device plus the add card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, rows(activity).getAdapter().getItemCount());
        status.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // After confirm, the list shrinks to the add card alone, so the first child is then the
        // add card with its add view visible.
        waitFor(() -> rows(activity).getAdapter().getItemCount() == 1);
        assertEquals("解绑成功 Unbound", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, rows(activity).getChildAt(0).findViewById(R.id.view_add).getVisibility());
    }

    @Test
    public void theAddCardScansLinksFindsTheDeviceFreeAndOpensTheBindScreen() {
        storedLogin("13870000202");
        DeviceControllerActivity activity = open(0);
        addAndLink(activity, "A1:B2:C3:D4:E2:02");
        assertTrue(MyApplication.getApplication().isConnected);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BindDeviceDialog.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeviceOfAnotherUserIsDroppedWithATipAndOneOfMineGetsTheDate() {
        // The first login binds the device and the second login opens the screen, so the device
        // found there belongs to someone else.
        String owner = String.valueOf(storedLogin("13870000203").id);
        bind("A1B2C3D4E203", "QR-203");
        storedLogin("13870000204");
        DeviceControllerActivity other = open(0);
        FakeDevice device = addAndLink(other, "A1:B2:C3:D4:E2:03");
        waitFor(() -> popupView(other, R.id.tv_content_pop_show_info) != null);
        assertEquals("设备已被他人绑定", ((TextView) popupView(other,
                R.id.tv_content_pop_show_info)).getText().toString());
        // Dropping the device clears the connected flag and BleManager's device and closes the
        // GATT; all three are checked.
        assertFalse(MyApplication.getApplication().isConnected);
        assertNull(BleManager.cubicBLEDevice);
        assertTrue(device.shadow().isClosed());

        // Switching the current user id back to the owner, whose stored login remains from the
        // first call, reopens the screen with that one bound device.
        Utils.setUser_id(owner);
        DeviceControllerActivity mine = open(1);
        device = addAndLink(mine, "A1:B2:C3:D4:E2:03");
        final FakeDevice linked = device;
        // The test waits for a written frame that starts with 0xA8, the same header
        // FakeDevice.send builds, and then checks its second byte.
        waitFor(() -> linked.written()[0] == (byte) 0xA8);
        assertEquals(0x11, linked.written()[1]);
        assertEquals("设备已绑定 The device is already bound", ShadowToast.getTextOfLatestToast());
    }
}
