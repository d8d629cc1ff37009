/*
 * Receives each discovered Bluetooth device with its signal strength and name, then scan
 * completion.
 */
package com.zalriro.blesdk.interfaces;

import android.bluetooth.BluetoothDevice;

public interface DeviceScannListener {

    public void onDeviceDiscovered(BluetoothDevice device, int rssi, String deviceName);
    public void onScannFinished();
}
