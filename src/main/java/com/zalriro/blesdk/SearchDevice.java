/*
 * Runs one LE scan at a time through a shared instance. scanLeDevice starts the adapter scan with
 * leScanCallback and posts scanTimeout on the main handler. The name of each sighting is parsed
 * from its advertising record and handed to the listener on the main thread. The timeout stops the
 * scan and reports the end, while stopScan and connectBle cancel both the scan and the pending
 * timeout, so no end is reported in that case.
 */
package com.zalriro.blesdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.zalriro.blesdk.interfaces.DeviceScannListener;
import com.zalriro.blesdk.utils.LogUtil;

import java.nio.charset.Charset;

/**
 * Scans for LE devices on the default adapter. Every sighting, repeats included, goes to the
 * listener on the main thread with the advertised name; onScannFinished follows when the scan
 * period runs out, not when stopScan ends it.
 */
@SuppressWarnings("deprecation")
public class SearchDevice {
    private static final String TAG = "SearchDevice";
    /**
     * The instance is created on the first getinstance call, and every caller shares it and so
     * shares one listener.
     */
    private static SearchDevice searchDevice;

    /**
     * Each setScannListener replaces the previous listener, and with null, events are dropped.
     */
    private DeviceScannListener scannListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopLeScan();
            if (scannListener != null) {
                scannListener.onScannFinished();
            }
        }
    };

    /**
     * The same callback object is passed to start and to stop, because the adapter stops the scan
     * registered with that object.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            // The name is parsed on the callback's thread, and only device, rssi and name are
            // carried over to the main thread.
            final String deviceName = getDeviceName(device, scanRecord);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onDeviceDiscovered(device, rssi, deviceName);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDeviceDiscovered(device, rssi, deviceName);
                    }
                });
            }
        }
    };

    public static SearchDevice getinstance() {
        if (searchDevice == null) {
            searchDevice = new SearchDevice();
        }
        return searchDevice;
    }

    public void setScannListener(DeviceScannListener scannListener) {
        this.scannListener = scannListener;
    }

    /**
     * With enable, (re)starts the scan for period milliseconds; without, stops it. When the scan
     * cannot start (no adapter, Bluetooth off, no permission) the listener hears onScannFinished
     * at once.
     */
    public void scanLeDevice(boolean enable, int period) {
        if (!enable) {
            stopScan();
            return;
        }
        // A repeated start removes the old timeout and stops the old scan first, so the period
        // restarts and only one timeout is ever pending.
        handler.removeCallbacks(scanTimeout);
        stopLeScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean started = false;
        if (adapter != null) {
            try {
                started = adapter.startLeScan(leScanCallback);
            } catch (SecurityException e) {
                LogUtil.LogE(TAG, "no permission to scan");
            }
        }
        if (started) {
            handler.postDelayed(scanTimeout, period);
        } else {
            LogUtil.LogW(TAG, "scan not started");
            if (scannListener != null) {
                // A failed start is reported at once on the calling thread, with no scan period.
                scannListener.onScannFinished();
            }
        }
    }

    public void stopScan() {
        handler.removeCallbacks(scanTimeout);
        stopLeScan();
    }

    /**
     * Called with the chosen device's name just before connecting to it. A scan still running
     * would slow the connection, so it is stopped.
     */
    public void connectBle(String pid) {
        LogUtil.LogI(TAG, "connectBle " + pid);
        stopScan();
    }

    private void stopLeScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            try {
                adapter.stopLeScan(leScanCallback);
            } catch (SecurityException e) {
                LogUtil.LogE(TAG, "no permission to stop the scan");
            } catch (IllegalStateException e) {
                // Bluetooth already off.
                LogUtil.LogW(TAG, "stopLeScan: " + e.getMessage());
            }
        }
    }

    private void onDeviceDiscovered(BluetoothDevice device, int rssi, String deviceName) {
        if (scannListener != null) {
            scannListener.onDeviceDiscovered(device, rssi, deviceName);
        }
    }

    /**
     * The local name in the advertising record (AD type 0x09, else 0x08), else the name the
     * system holds for the device, else "".
     */
    private static String getDeviceName(BluetoothDevice device, byte[] scanRecord) {
        String shortName = null;
        if (scanRecord != null) {
            int i = 0;
            // The loop stops once fewer than two bytes remain, because each structure needs a
            // length byte and a type byte.
            while (i < scanRecord.length - 1) {
                int length = scanRecord[i] & 0xFF;
                // A structure is its length byte, a type byte and length - 1 data bytes.
                if (length == 0 || i + length >= scanRecord.length) {
                    break;
                }
                int type = scanRecord[i + 1] & 0xFF;
                // The length - 1 data bytes after the type are read as UTF-8 and trimmed. For
                // length 5 at i = 0 that is bytes 2 to 5, and the next structure starts at 6.
                String name = new String(scanRecord, i + 2, length - 1, Charset.forName("UTF-8")).trim();
                // A complete name ends the search at once. A shortened name is kept, and a later
                // one replaces it, in case no complete name follows.
                if (type == 0x09 && name.length() > 0) {
                    return name;
                } else if (type == 0x08 && name.length() > 0) {
                    shortName = name;
                }
                i += length + 1;
            }
        }
        if (shortName != null) {
            return shortName;
        }
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            LogUtil.LogW(TAG, "no permission to read the device name");
        }
        return name == null ? "" : name;
    }
}
