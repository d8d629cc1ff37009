/*
 * Base of the device link. It holds the address, the name and the GATT handle, tracks the linked
 * and closed state, and routes every link event to one delegate through broadcastUpdate, which
 * moves to the main thread. A subclass opens the link, sets bluetoothGatt and the flags, and
 * overrides onLinkClosed. disconnectedDevice closes the link for good, because isClosed is never
 * reset.
 */
package com.zalriro.blesdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zalriro.blesdk.utils.LogUtil;

/**
 * One remote device and its GATT link. Link events reach the delegate as Intents on the main
 * thread, with the actions and extras below.
 */
public class BLEDevice {
    /**
     * The delegate tells events apart by comparing intent.getAction() with these four strings.
     */
    protected static final String ACTION_GATT_CONNECTED = "com.rfstar.kevin.service.ACTION_GATT_CONNECTED";
    protected static final String ACTION_GATT_DISCONNECTED = "com.rfstar.kevin.service.ACTION_GATT_DISCONNECTED";
    protected static final String ACTION_GATT_SERVICES_DISCOVERED = "com.rfstar.kevin.service.ACTION_GATT_SERVICES_DISCOVERED";
    protected static final String ACTION_DATA_AVAILABLE = "com.rfstar.kevin.service.ACTION_DATA_AVAILABLE";
    /**
     * String extra of ACTION_DATA_AVAILABLE: the full UUID of the characteristic that sent.
     */
    protected static final String EXTRA_CHARACTERISTIC = "com.rfstar.kevin.service.characteristic";
    /**
     * byte[] extra of ACTION_DATA_AVAILABLE: the value the device sent.
     */
    protected static final String EXTRA_DATA = "com.rfstar.kevin.service.EXTRA_DATA";

    /**
     * Receives the link events. mac is the device address; uuid is the characteristic UUID for
     * ACTION_DATA_AVAILABLE and null for the connection events.
     */
    public interface RFStarBLEBroadcastReceiver {
        void onReceive(Context context, Intent intent, String mac, String uuid);
    }

    /**
     * "AA:BB:CC:DD:EE:FF", as BluetoothDevice.getAddress() gives it.
     */
    public String deviceMac;
    /**
     * The name the device advertises, or "" when it has none.
     */
    public String deviceName;

    protected Context context;
    protected BluetoothGatt bluetoothGatt;
    /**
     * True from ACTION_GATT_CONNECTED until the link goes down.
     */
    protected volatile boolean isLinked = false;
    /**
     * True once the link is closed, by the app or by the device. Later callbacks are ignored.
     */
    protected volatile boolean isClosed = false;

    private RFStarBLEBroadcastReceiver delegate;
    /**
     * The handler is bound to the main looper, so posted deliveries run on the main thread
     * whatever thread raised them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BLEDevice(Context context, BluetoothDevice device) {
        this.context = context;
        this.deviceMac = device.getAddress();
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            LogUtil.LogW("BLEDevice", "no permission to read the device name");
        }
        // With no permission or no advertised name, the field holds "" and is never null.
        this.deviceName = name == null ? "" : name;
    }

    public void setBLEBroadcastDelegate(RFStarBLEBroadcastReceiver delegate) {
        this.delegate = delegate;
    }

    /**
     * Closes the link. The delegate hears ACTION_GATT_DISCONNECTED once if the link was up.
     */
    public void disconnectedDevice() {
        if (isClosed) {
            return;
        }
        // Marked first, so the state change that disconnect() may report is not delivered twice.
        isClosed = true;
        // This runs before the handle is released, so the subclass can drop its pending work
        // first.
        onLinkClosed();
        BluetoothGatt gatt = bluetoothGatt;
        // The field is cleared before disconnecting, so other methods reading it see no link from
        // here on.
        bluetoothGatt = null;
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
            } catch (SecurityException e) {
                LogUtil.LogE("BLEDevice", "no permission to disconnect");
            }
        }
        // A link that never reached the connected state closes without sending any event.
        if (isLinked) {
            isLinked = false;
            broadcastUpdate(new Intent(ACTION_GATT_DISCONNECTED), null);
        }
    }

    /**
     * Called when the link is closed, by the app or by the device.
     */
    protected void onLinkClosed() {
    }

    /**
     * Hands the intent to the delegate on the main thread: at once when already there, else
     * posted. The delegate is read when the intent is handed over.
     */
    protected void broadcastUpdate(final Intent intent, final String uuid) {
        // On the main thread the delegate runs inside this call, before broadcastUpdate returns.
        // Posted deliveries run in the order they were posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(intent, uuid);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(intent, uuid);
                }
            });
        }
    }

    private void deliver(Intent intent, String uuid) {
        // The delegate is read once, so the null check and the call see the same one. With no
        // delegate set, the intent is logged and dropped, not kept for later.
        RFStarBLEBroadcastReceiver receiver = delegate;
        if (receiver != null) {
            receiver.onReceive(context, intent, deviceMac, uuid);
        } else {
            LogUtil.LogW("BLEDevice", "no delegate for " + intent.getAction());
        }
    }
}
