/*
 * The constructor starts connecting, and gattCallback then marks the link, starts service
 * discovery and forwards each notification through broadcastUpdate. writeValue and setNotification
 * find characteristics only after discovery and feed one write queue. nextWrite drains that queue
 * one write at a time, and each completion callback starts the next write. A disconnect from
 * either side clears the queue and closes the object for good, so reconnecting needs a new
 * instance.
 */
package com.zalriro.blesdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import com.zalriro.blesdk.utils.LogUtil;

import java.util.LinkedList;
import java.util.UUID;

/**
 * The GATT link to the device: connects on construction, discovers the services once connected,
 * writes values and turns notifications on. Services and characteristics are named by their
 * 16-bit id, the four hex digits at characters 4 to 7 of the UUID ("1000" matches
 * 00001000-0000-1000-8000-00805f9b34fb), or by the full UUID string.
 */
@SuppressWarnings("deprecation")
public class CubicBLEDevice extends BLEDevice {
    private static final String TAG = "CubicBLEDevice";
    /**
     * This is the standard Client Characteristic Configuration descriptor, which is written to
     * switch notifications or indications on at the device side.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * GATT takes one write at a time, so writes wait here while one is in flight. Each entry holds
     * a characteristic or descriptor and the value to write to it.
     */
    private final LinkedList<Object[]> pendingWrites = new LinkedList<Object[]>();
    /**
     * Guarded by the pendingWrites lock. It is true while a write is in flight or being started,
     * and false once the queue runs empty.
     */
    private boolean isWriting = false;

    public CubicBLEDevice(Context context, BluetoothDevice device) {
        super(context, device);
        try {
            // autoConnect false asks for a direct connection now, and every later link event comes
            // to gattCallback.
            bluetoothGatt = device.connectGatt(context, false, gattCallback);
        } catch (SecurityException e) {
            LogUtil.LogE(TAG, "no permission to connect");
        }
        if (bluetoothGatt == null) {
            LogUtil.LogE(TAG, "connectGatt failed for " + deviceMac);
        }
    }

    /**
     * Writes value to the characteristic. Does nothing before the services are discovered or when
     * the characteristic is not there.
     */
    public void writeValue(String serviceUUID, String characteristicUUID, byte[] value) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUUID, characteristicUUID);
        if (characteristic == null || value == null) {
            LogUtil.LogW(TAG, "writeValue: no characteristic " + serviceUUID + "/" + characteristicUUID);
            return;
        }
        // The value is cloned, so changes the caller makes to its array after this call do not
        // alter the queued write.
        enqueueWrite(characteristic, value.clone());
    }

    /**
     * Turns notification (or indication, if the characteristic only indicates) on or off, locally
     * and in the characteristic's client configuration descriptor 0x2902.
     */
    public void setNotification(String serviceUUID, String characteristicUUID, boolean enable) {
        BluetoothGatt gatt = bluetoothGatt;
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUUID, characteristicUUID);
        if (gatt == null || characteristic == null) {
            LogUtil.LogW(TAG, "setNotification: no characteristic " + serviceUUID + "/" + characteristicUUID);
            return;
        }
        try {
            // This enables local delivery only; the device sends once the descriptor below has
            // also been written.
            gatt.setCharacteristicNotification(characteristic, enable);
        } catch (SecurityException e) {
            LogUtil.LogE(TAG, "no permission to set notification");
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            LogUtil.LogW(TAG, "setNotification: no descriptor 2902 on " + characteristic.getUuid());
            return;
        }
        byte[] value;
        int properties = characteristic.getProperties();
        // A characteristic with both notify and indicate gets notification. One with only indicate
        // gets indication. One with neither still gets the notification value.
        if (!enable) {
            value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        } else if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                && (properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        } else {
            value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        }
        // The descriptor write joins the same queue, so it waits behind any characteristic writes
        // already pending.
        enqueueWrite(descriptor, value);
    }

    private BluetoothGattCharacteristic findCharacteristic(String serviceUUID, String characteristicUUID) {
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt == null || serviceUUID == null || characteristicUUID == null) {
            return null;
        }
        // Before discovery the service list is empty, so nothing is found. When ids repeat, the
        // first match in the list wins.
        for (BluetoothGattService service : gatt.getServices()) {
            if (isUUID(service.getUuid(), serviceUUID)) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    if (isUUID(characteristic.getUuid(), characteristicUUID)) {
                        return characteristic;
                    }
                }
            }
        }
        return null;
    }

    private static boolean isUUID(UUID uuid, String name) {
        String full = uuid.toString();
        // "1000" is compared with characters 4 to 7 of 00001000-0000-1000-8000-00805f9b34fb and
        // matches. A name of any other length, such as "0x1000", must equal the whole UUID string,
        // case ignored.
        if (name.length() == 4) {
            return full.substring(4, 8).equalsIgnoreCase(name);
        }
        return full.equalsIgnoreCase(name);
    }

    private void enqueueWrite(Object target, byte[] value) {
        synchronized (pendingWrites) {
            pendingWrites.add(new Object[]{target, value});
            // Only the caller that finds no write in flight goes on to start one. The others leave
            // their entry for the chain already running.
            if (isWriting) {
                return;
            }
            isWriting = true;
        }
        nextWrite();
    }

    /**
     * Starts the next waiting write. A write that cannot start is dropped and the one after it
     * tried. Called again when a write completes.
     */
    private void nextWrite() {
        while (true) {
            Object[] write;
            synchronized (pendingWrites) {
                write = pendingWrites.poll();
                if (write == null) {
                    // The flag is cleared under the same lock as the poll. An enqueue that races
                    // with the empty queue either lands before this and is taken, or sees false
                    // and starts a new chain.
                    isWriting = false;
                    return;
                }
            }
            if (startWrite(write[0], (byte[]) write[1])) {
                // The loop stops once one write starts, and that write's completion callback calls
                // nextWrite for the one after.
                return;
            }
            LogUtil.LogW(TAG, "write not started");
        }
    }

    private boolean startWrite(Object target, byte[] value) {
        BluetoothGatt gatt = bluetoothGatt;
        // After the link closes, every waiting write fails here and the loop drops it.
        if (gatt == null || isClosed) {
            return false;
        }
        try {
            if (target instanceof BluetoothGattCharacteristic) {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) target;
                // Each value is set on the characteristic object just before its own write, so
                // queued values sharing one characteristic do not overwrite each other.
                characteristic.setValue(value);
                return gatt.writeCharacteristic(characteristic);
            } else {
                BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) target;
                descriptor.setValue(value);
                return gatt.writeDescriptor(descriptor);
            }
        } catch (SecurityException e) {
            LogUtil.LogE(TAG, "no permission to write");
            return false;
        }
    }

    @Override
    protected void onLinkClosed() {
        synchronized (pendingWrites) {
            // Waiting writes are dropped. A later enqueue would start a chain again, but
            // startWrite refuses because isClosed is set.
            pendingWrites.clear();
            isWriting = false;
        }
    }

    private void onDataAvailable(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (isClosed) {
            return;
        }
        String uuid = characteristic.getUuid().toString();
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        intent.putExtra(EXTRA_CHARACTERISTIC, uuid);
        // Copied now: the characteristic's value is replaced by the next notification.
        intent.putExtra(EXTRA_DATA, value == null ? new byte[0] : value.clone());
        broadcastUpdate(intent, uuid);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtil.LogI(TAG, "onConnectionStateChange status=" + status + " newState=" + newState);
            // Once closed, every state change is ignored, including the one disconnect() may
            // report after disconnectedDevice.
            if (isClosed) {
                return;
            }
            bluetoothGatt = gatt;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                isLinked = true;
                // Connected is announced before discovery finishes, so writes made on this event
                // find no characteristic until ACTION_GATT_SERVICES_DISCOVERED.
                broadcastUpdate(new Intent(ACTION_GATT_CONNECTED), null);
                try {
                    if (!gatt.discoverServices()) {
                        LogUtil.LogW(TAG, "discoverServices not started");
                    }
                } catch (SecurityException e) {
                    LogUtil.LogE(TAG, "no permission to discover services");
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Lost or refused by the device: the link is closed and a new connection is needed.
                isClosed = true;
                // The queue is cleared and the field nulled before closing, and the event goes out
                // last. Unlike in disconnectedDevice, the event is sent even when the link never
                // reached the connected state.
                isLinked = false;
                onLinkClosed();
                bluetoothGatt = null;
                try {
                    gatt.close();
                } catch (SecurityException e) {
                    LogUtil.LogE(TAG, "no permission to close");
                }
                broadcastUpdate(new Intent(ACTION_GATT_DISCONNECTED), null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            LogUtil.LogI(TAG, "onServicesDiscovered status=" + status);
            if (isClosed) {
                return;
            }
            // A failed discovery sends nothing, so the delegate never hears that the services are
            // ready.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(new Intent(ACTION_GATT_SERVICES_DISCOVERED), null);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The value is read from the characteristic here and cloned in onDataAvailable before
            // the next notification can replace it.
            onDataAvailable(characteristic, characteristic.getValue());
        }

        /**
         * Called instead of the two-argument form from Android 13.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            onDataAvailable(characteristic, value);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The status is not checked, so a failed write still lets the next one start.
            nextWrite();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            nextWrite();
        }
    };
}
