/*
 * Drives a Bluetooth LE device through Robolectric's shadows. The constructor enables the default
 * adapter and names a remote device, and advertise hands that device to every running scan.
 * acceptConnection takes the app's newest GATT and fills in the device's services. Frames then go
 * back through the app's characteristic-changed callback. The gatt and notify fields are set only
 * by acceptConnection, so written, send, sendRaw and shadow all need it to be called first.
 */
package acac.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.zalriro.blesdk.BleManager;
import com.zalriro.blesdk.utils.DataUtils;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import acac.zalriro.com.acac.app.MyApplication;

/**
 * The heart-rate device, played through Robolectric's Bluetooth shadows: it is sighted by a
 * scan, accepts the app's GATT connection with the service the app expects (1000: write 2000,
 * notify 3000), shows what the app wrote and sends frames back.
 */
public class FakeDevice {

    public final BluetoothAdapter adapter;
    public final BluetoothDevice device;
    /**
     * Null until acceptConnection picks the app's latest connection.
     */
    public BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    public FakeDevice(String address, String name) {
        adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
    }

    /** Linked the way the scan popup links it, and connected, as the training screen leaves it. */
    public static FakeDevice connected(String address, String name) {
        FakeDevice fake = new FakeDevice(address, name);
        // BleManager serves as its own callback here, and acceptConnection then answers the GATT
        // this call opened.
        BleManager.getInstance().connectBLE(fake.device, MyApplication.getApplication(), BleManager.getInstance());
        fake.acceptConnection();
        MyApplication.getApplication().isConnected = true;
        return fake;
    }

    static UUID uuid(String id) {
        // The short id is placed inside the Bluetooth base UUID, so "2902" becomes
        // 00002902-0000-1000-8000-00805f9b34fb, the client configuration descriptor.
        return UUID.fromString("0000" + id + "-0000-1000-8000-00805f9b34fb");
    }

    /** The device advertises once to every running scan. */
    public void advertise(int rssi) {
        // The callbacks are copied first, so a callback that starts or stops a scan while it is
        // being called cannot disturb the loop.
        for (LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, rssi, null);
        }
    }

    /** Accepts the app's latest connection: services discovered, notifications asked for. */
    public void acceptConnection() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The last GATT is taken, so after a drop and a reconnect the newest connection is
        // answered, as DeviceManageTest's second link needs.
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(uuid("1000"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(uuid("2000"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(uuid("3000"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The 2902 descriptor lets the app turn on notifications for 3000.
        notify.addDescriptor(new BluetoothGattDescriptor(uuid("2902"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow().addDiscoverableService(service);
        // notifyConnection reports the link to the app's callback, and idling then runs the
        // main-thread work that follows.
        shadow().notifyConnection(device.getAddress());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public ShadowBluetoothGatt shadow() {
        return shadowOf(gatt);
    }

    /** The last bytes the app wrote to the device. */
    public byte[] written() {
        // Only the latest write is kept, so a check must come before the app writes again.
        return shadow().getLatestWrittenBytes();
    }

    /** Sends a frame A8 | bytes | checksum. */
    public void send(int... bytes) {
        byte[] payload = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Each int is narrowed to its low byte; for example, 0x1A8 becomes 0xA8.
            payload[i] = (byte) bytes[i];
        }
        sendRaw(DataUtils.getDataToSend(payload));
    }

    public void sendRaw(byte[] frame) {
        // The frame is delivered as a change on the notify characteristic straight to the app's
        // GATT callback, and the main looper then runs whatever it posted.
        shadow().getGattCallback().onCharacteristicChanged(gatt, notify, frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            // For example, bytes 0xA8 and 0x11 give "A8 11 ", and trim removes the trailing space.
            text.append(String.format("%02X ", b));
        }
        return text.toString().trim();
    }
}
