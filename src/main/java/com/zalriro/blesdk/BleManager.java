/*
 * Bridges an app and one BLE device. openble readies the adapter, connectBLE wraps the device in
 * the static CubicBLEDevice, and most SendToBleOrder methods pack a few bytes, framed by
 * DataUtils.getDataToSend, into a write on the write characteristic. Broadcasts reach onReceive,
 * which keeps the static isConnected flag, enables notifications once services are discovered and
 * posts notification payloads to an inner Handler. That handler checks header and checksum,
 * switches on byte 1, decodes fixed byte positions and passes the values to the
 * BleReceiveListener, so a device, a delegate and a listener must be set before replies are
 * reported.
 */
package com.zalriro.blesdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalriro.blesdk.constants.Constants;
import com.zalriro.blesdk.interfaces.BleReceiveListener;
import com.zalriro.blesdk.interfaces.SendToBleOrder;
import com.zalriro.blesdk.utils.DataUtils;
import com.zalriro.blesdk.utils.LogUtil;
import com.zalriro.blesdk.utils.TimeUtils;
import com.zalriro.blesdk.utils.Utils;

/**
 * Acts both as the receiver of device broadcasts and as the command sender; it receives only once
 * it is registered as the device's delegate, either by the no-argument setBLEBroadcastDelegate or
 * by being passed to connectBLE.
 */
public class BleManager implements BLEDevice.RFStarBLEBroadcastReceiver, SendToBleOrder {
    /**
     * Static, so every instance shares it; connectBLE replaces it, and every write, notification
     * request and delegate change in this class is skipped while it is null.
     */
    public static CubicBLEDevice cubicBLEDevice = null;
    private static BleManager bleManager;
    /**
     * Set true when services are discovered and false on disconnect; a plain GATT connection
     * leaves it unchanged. Being static, all instances see the same value.
     */
    public static boolean isConnected = false;
    /**
     * Receives every decoded reply; setBleReceiverListener ignores null, so once set it can only
     * be swapped for another listener.
     */
    private BleReceiveListener bleReceiveListener;
    /**
     * Holds the encoded bytes of the last non-empty name given to setDeviceName, including names
     * too long to be sent.
     */
    byte[] nameBytes;

    /**
     * Creates the shared instance lazily on the first call. The constructor is public, so other
     * instances can exist, but they still share the static device and connection flag.
     */
    public static BleManager getInstance() {
        if (bleManager == null) {
            bleManager = new BleManager();
        }
        return bleManager;
    }

    public BleManager() {
    }

    /**
     * Returns null when SDK_INT is 17 or lower, when the device lacks the BLE feature, or when the
     * manager yields no adapter; otherwise it calls enable() on the adapter and returns it.
     */
    @SuppressLint("NewApi")
    public static BluetoothAdapter openble(Context context) {
        BluetoothAdapter mBluetoothAdapter = null;
        if (isBleSupport()) {
            if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                return null;
            } else {
                BluetoothManager bluetoothManager;
                bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                mBluetoothAdapter = bluetoothManager.getAdapter();
                if (mBluetoothAdapter == null) {
                    return null;
                } else {
                    // enable() only requests that Bluetooth be turned on and returns at once, so
                    // the returned adapter may not be on yet.
                    mBluetoothAdapter.enable();
                }
            }
        }
        return mBluetoothAdapter;
    }

    /**
     * True for API level 18 and above, since the check is strictly greater than 17.
     */
    private static boolean isBleSupport() {
        if (Build.VERSION.SDK_INT > 17) {
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh CubicBLEDevice on every call and replaces the static one. The given receiver,
     * not this manager, becomes its delegate, so this manager's onReceive handles the broadcasts
     * when that receiver is this manager or when setBLEBroadcastDelegate() is called afterwards.
     */
    public void connectBLE(BluetoothDevice device, Context mContext, BLEDevice.RFStarBLEBroadcastReceiver rfStarReceiver) {
        cubicBLEDevice = new CubicBLEDevice(mContext, device);
        cubicBLEDevice.setBLEBroadcastDelegate(rfStarReceiver);
    }

    public void dialogdissmiss() {
    }


    /**
     * Points the current device's broadcasts at another receiver; does nothing before connectBLE
     * has created a device.
     */
    public void setBLEBroadcastDelegate(BLEDevice.RFStarBLEBroadcastReceiver bleRangingDelegate) {
        if (null != cubicBLEDevice) {
            cubicBLEDevice.setBLEBroadcastDelegate(bleRangingDelegate);
        }
    }

    /**
     * sendFiveData, sendSixData, sendEightData and sendTwentyData have identical bodies. The
     * argument bytes go through DataUtils.getDataToSend and the result is written to the write
     * characteristic, so the method name does not change the frame.
     */
    private void sendFiveData(byte... datas) {
        if (cubicBLEDevice != null) {
            byte[] data = DataUtils.getDataToSend(datas);
            cubicBLEDevice.writeValue(Constants.SUUID_WRITE, Constants.CUUID_WRITE, data);
        }
    }

    private void sendSixData(byte... datas) {
        if (cubicBLEDevice != null) {
            byte[] data = DataUtils.getDataToSend(datas);
            cubicBLEDevice.writeValue(Constants.SUUID_WRITE, Constants.CUUID_WRITE, data);
        }
    }

    public void sendEightData(byte... datas) {
        if (cubicBLEDevice != null) {
            byte[] data = DataUtils.getDataToSend(datas);
            cubicBLEDevice.writeValue(Constants.SUUID_WRITE, Constants.CUUID_WRITE, data);
        }
    }

    private void sendTwentyData(byte... datas) {
        if (cubicBLEDevice != null) {
            byte[] data = DataUtils.getDataToSend(datas);
            cubicBLEDevice.writeValue(Constants.SUUID_WRITE, Constants.CUUID_WRITE, data);

        }
    }

    /**
     * Registers this manager as the device delegate so that onReceive parses its broadcasts; call
     * it after connectBLE, because with no device it does nothing.
     */
    public void setBLEBroadcastDelegate() {
        if (null != cubicBLEDevice) {
            cubicBLEDevice.setBLEBroadcastDelegate(this);
        }
    }

    /**
     * A null listener is ignored, and the previous one is kept.
     */
    public void setBleReceiverListener(BleReceiveListener listener) {
        if (listener != null) {
            this.bleReceiveListener = listener;
        }
    }

    /**
     * Handles one broadcast per call, chosen by its action string. GATT_CONNECTED is only logged;
     * the flag and the listener change on disconnect and on service discovery.
     */
    @Override
    public void onReceive(Context context, Intent intent, String macAdd, String uuid) {
        String action = intent.getAction();
        if ("com.rfstar.kevin.service.ACTION_GATT_CONNECTED".equals(action)) {
            LogUtil.LogI("bleService", "ACTION_GATT_CONNECTED");
        } else if ("com.rfstar.kevin.service.ACTION_GATT_DISCONNECTED".equals(action)) {
            LogUtil.LogI("bleService", "ACTION_GATT_DISCONNECTED");
            isConnected = false;
            if (bleReceiveListener != null) {
                bleReceiveListener.onBleDisconnected();
            }
        } else if ("com.rfstar.kevin.service.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            LogUtil.LogI("bleService", "ACTION_GATT_SERVICES_DISCOVERED");
            // Service discovery, not the GATT connection, marks the link usable. Notifications on
            // the notify characteristic are requested first, and only then does the listener hear
            // onBleConnected.
            isConnected = true;
            if (cubicBLEDevice != null) {
                cubicBLEDevice.setNotification(Constants.SUUID_NOTIFE, Constants.CUUID_NOTIFE, true);
            }
            if (bleReceiveListener != null) {
                LogUtil.LogI("bleService", "bleReceiveListener");
                bleReceiveListener.onBleConnected();
            }
        } else if ("com.rfstar.kevin.service.ACTION_DATA_AVAILABLE".equals(action)) {
            String muuid = intent.getStringExtra("com.rfstar.kevin.service.characteristic");
            // Only payloads from a characteristic whose UUID string contains CUUID_NOTIFE1 are
            // parsed, and only those longer than three bytes are posted; shorter ones are dropped
            // here.
            if (muuid.contains(Constants.CUUID_NOTIFE1)) {
                byte data[] = intent.getByteArrayExtra("com.rfstar.kevin.service.EXTRA_DATA");
                if (data.length > 3) {
                    // Posting moves parsing onto the thread whose looper the handler was built on;
                    // message.obj carries the same array reference.
                    Message message = Message.obtain();
                    message.obj = data;
                    handler.sendMessage(message);
                }
            }
        } else if ("SEND_ACTIONDATA".equals(intent.getAction())) {

            LogUtil.LogW("3D控制", "传入数据");
            // Bytes from a SEND_ACTIONDATA intent are written exactly as given, without the
            // DataUtils.getDataToSend framing the command methods use.
            byte[] data = intent.getByteArrayExtra("DATA");
            if (cubicBLEDevice != null) {
                cubicBLEDevice.writeValue(Constants.SUUID_WRITE, Constants.CUUID_WRITE, data);
            }
        }
    }

    /**
     * Sends 0x11 and the first four bytes of DataUtils.longtobyte, applied to the current time
     * minus the value TimeUtils.changeStrDateToLongDate gives for the 1970 epoch string; any
     * further bytes longtobyte returns are not sent.
     */
    @Override
    public void sendDate() {
        LogUtil.LogE("sendDate", "sendDate");
        long currentBjUnix = TimeUtils.getCurrentTimeUnix();
        long date1970Unix = TimeUtils.changeStrDateToLongDate("1970-01-01 00:00:00");
        long currentUtcUnix = currentBjUnix - date1970Unix;


        byte[] dates = DataUtils.longtobyte(currentUtcUnix);
        sendEightData((byte) 0x11, dates[0], dates[1], dates[2], dates[3]);
    }

    @Override
    public void getMainData() {
        sendSixData((byte) 0x11, (byte) 0x03, (byte) 0x02);
    }

    /**
     * getRealTimeData sends 0x30 alone and exitRealTime adds 0x02; replies carrying code 0x30 land
     * in the handler's case 48.
     */
    @Override
    public void getRealTimeData() {
        sendSixData((byte) 0x30);
    }

    @Override
    public void exitRealTime() {
        sendSixData((byte) 0x30, (byte) 0x02);
    }

    @Override
    public void getDetailAllData() {
        sendTwentyData((byte) 0x11, (byte) 0x04);
    }

    @Override
    public void getDetailData(int endTime, int firstNum, int totalNum) {
        byte[] firsetDatas = DataUtils.intTobyte(firstNum);
        byte[] totalDatas = DataUtils.intTobyte(totalNum);
        // endTime is cast to a byte and keeps only its low eight bits, so 300 becomes 44; only the
        // first two bytes from DataUtils.intTobyte are sent for each count.
        sendTwentyData((byte) 0x11, (byte) endTime, firsetDatas[0], firsetDatas[1], totalDatas[0], totalDatas[1]);
    }

    @Override
    public void getBattery() {
        sendSixData((byte) 0x22);
    }

    @Override
    public void getDeviceVersion() {

        sendSixData((byte) 0x21);
    }

    /**
     * Sends 0x11 and 0xA1, then 0x01 to enable or 0x00 to disable; the handler's 0xA1 case reports
     * any non-zero status byte as true.
     */
    @Override
    public void setAutoSleep(boolean isAutoSleep) {
        if (isAutoSleep) {
            sendTwentyData((byte) 0x11, (byte) 0xA1, (byte) 0x01);
        } else {
            sendTwentyData((byte) 0x11, (byte) 0xA1, (byte) 0x00);
        }
    }

    /**
     * Builds its own 20-byte frame instead of using DataUtils.getDataToSend: 0xA8, 0x12, the name
     * padded to 17 bytes, then a checksum byte. Null or empty names are ignored, and a name whose
     * encoded form exceeds 17 bytes is dropped without any write. getBytes uses the platform
     * charset, so a multibyte character takes up several of the 17 slots.
     */
    @Override
    public void setDeviceName(String deviceName) {
        if (!TextUtils.isEmpty(deviceName)) {
            nameBytes = deviceName.getBytes();
            byte[] bytetosum = new byte[19];
            bytetosum[0] = (byte) 0xA8;
            bytetosum[1] = (byte) 0x12;
            if (nameBytes.length <= 17) {
                for (int i = 0; i < 17; i++) {
                    if (i < nameBytes.length) {
                        bytetosum[i + 2] = nameBytes[i];
                    } else {
                        // Padding with spaces lets trim() clean the name in the 0xA2 reply. For
                        // "Ace", bytes 2 to 4 hold the letters and bytes 5 to 18 hold spaces.
                        bytetosum[i + 2] = ' ';
                    }
                }
                byte[] bytetoSend = new byte[20];
                for (int i = 0; i < bytetosum.length; i++) {
                    bytetoSend[i] = bytetosum[i];
                }
                // The checksum covers the header and the name, the first 19 bytes, and only its
                // low eight bits fit into the last slot.
                int check = DataUtils.sumCheck(bytetosum);
                bytetoSend[19] = (byte) check;
                if (cubicBLEDevice != null) {
                    cubicBLEDevice.writeValue(Constants.SUUID_WRITE, Constants.CUUID_WRITE, bytetoSend);
                }
            }
        }
    }

    @Override
    public void getMacAddress() {
        sendTwentyData((byte) 0x11, (byte) 0xA3);
    }

    @Override
    public void closeDevice() {
        sendEightData((byte) 0x06);
    }

    @Override
    public void waitingDevice() {
        sendTwentyData((byte) 0x11, (byte) 0xA5, (byte) 0x02);
    }

    @Override
    public void restartDevice() {
        sendTwentyData((byte) 0x11, (byte) 0xA5, (byte) 0x03);
    }

    @Override
    public void clearDeviceCache() {
        sendTwentyData((byte) 0x11, (byte) 0xA5, (byte) 0x04);
    }

    @Override
    public void resetFactory() {
        sendTwentyData((byte) 0x11, (byte) 0xA5, (byte) 0x05);
    }

    /**
     * Only 0 and 1 send anything; any other value is ignored.
     */
    @Override
    public void setMainHand(int hand) {
        if (hand == 0) {
            sendTwentyData((byte) 0x11, (byte) 0x10, (byte) 0x00);
        } else if (hand == 1) {
            sendTwentyData((byte) 0x11, (byte) 0x10, (byte) 0x01);
        }
    }

    @Override
    public void startRecordMaxSpeed() {
        sendTwentyData((byte) 0x11, (byte) 0xC0);
    }

    @Override
    public void getRecordMaxSpeed() {
        sendTwentyData((byte) 0x11, (byte) 0xC0, (byte) 0x01);
    }

    @Override
    public void clearRecordMaxSpeed() {
        sendTwentyData((byte) 0x11, (byte) 0xC0, (byte) 0x02);
    }

    @Override
    public void swingTrainStart() {
        sendTwentyData((byte) 0x11, (byte) 0xB0);
    }

    @Override
    public void swingTrainFinish() {
        sendTwentyData((byte) 0x11, (byte) 0xB1);
    }

    /**
     * Sends a fixed 18-byte payload: 0x11, 0xB3, 0x01, totalCount cast to a byte, then up to 14
     * entries of data, each cast to a byte. Extra entries are dropped and unused slots stay zero.
     * For data {5, 300}, byte 4 is 5, byte 5 is 44 and bytes 6 to 17 are 0.
     */
    @Override
    public void getLostSwingData(int totalCount, int... data) {
        int n = 0;
        byte[] sendData = new byte[18];
        sendData[n++] = 0x11;
        sendData[n++] = (byte) 0xB3;
        sendData[n++] = 0x01;
        sendData[n++] = (byte) totalCount;
        // n is 4 at this point, so the loop fills indices 4 to 17 at most, which matches the
        // 18-byte array.
        int length = Math.min(data.length, 14);
        for (int i = 0; i < length; i++) {
            sendData[n + i] = (byte) data[i];
        }
        sendTwentyData(sendData);
    }

    @Override
    public void enter3DTraining() {
        sendTwentyData((byte) 0x11, (byte) 0xD0);
    }

    /**
     * order is cast to a byte, so values above 255 wrap to their low eight bits.
     */
    @Override
    public void getLost3DData(int order) {
        sendTwentyData((byte) 0x11, (byte) 0xD2, (byte) order);
    }

    @Override
    public void received3DData() {
        sendTwentyData((byte) 0x11, (byte) 0xD3);
    }

    @Override
    public void finish3DTraining() {
        sendTwentyData((byte) 0x11, (byte) 0xD4);
    }


    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created this manager. Each message holds one notification payload from onReceive.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] datasbyte;
            datasbyte = (byte[]) msg.obj;
            // A frame is dispatched on byte 1 only when it starts with 0xA8 and passes
            // sumCheckORD. A 0x11 frame with sub-code 0x23 or 0x24 at byte 2 goes to the
            // swing-once branch below instead.
            if (datasbyte != null&&datasbyte[0] == (byte) 0xA8&&DataUtils.sumCheckORD(datasbyte)&&!(datasbyte[1] == (byte) 0x11&&(datasbyte[2] == 0x23||datasbyte[2] == 0x24))) {
                    // Each case reads fixed positions from byte 3 onward.
                    // Integer.parseInt(String.format("%02X", b), 16) turns a signed byte into 0 to
                    // 255: (byte) 0xC8 formats as "C8" and parses to 200.
                    switch (datasbyte[1]) {
                        case FuntionCode.DETIAL_DATA_05://详细数据
                            int endDataCall = Integer.parseInt(String.format("%02X", datasbyte[3]), 16);
                            int pingjundanquan = Utils.extrackCount(datasbyte[4], datasbyte[5]);
                            // Integer division by 10 truncates, so a raw pair value of 57 gives 5.
                            int daijishuzhi = Utils.extrackCount(datasbyte[6], datasbyte[7]) / 10;
                            int shijianye = Utils.extrackCount(datasbyte[8], datasbyte[9]);
                            // The four-byte seconds value is multiplied by 1000 in the callback,
                            // so the listener gets milliseconds. Byte 16 is not read, and bytes 17
                            // and 18 go through DataUtils.extrackCount rather than
                            // Utils.extrackCount.
                            long shijianchuo = DataUtils.bytetoLong(datasbyte[10], datasbyte[11], datasbyte[12], datasbyte[13]);
                            int bandingleixing = Integer.parseInt(String.format("%02X", datasbyte[14]), 16);
                            int qiudaleixing = Integer.parseInt(String.format("%02X", datasbyte[15]), 16);
                            int bandqiufangshi = DataUtils.extrackCount(datasbyte[17], datasbyte[18]);
                            bleReceiveListener.getDetailData(endDataCall, pingjundanquan, daijishuzhi, shijianye, shijianchuo * 1000, bandingleixing, qiudaleixing, bandqiufangshi);

                            break;
                        // The battery byte is passed signed, so a raw 0xC8 arrives as -56.
                        case 0x22:
                            bleReceiveListener.getBattery(datasbyte[2]);
                            break;
                        case 0x21:
                            // The version is the 14 characters at indices 2 to 15 of the string
                            // that DataUtils.bytetoString builds from the whole frame.
                            String s = DataUtils.bytetoString(datasbyte);
                            String verson = (String) s.subSequence(2, 16);
                            LogUtil.LogE("deviceVersion", "deviceVersion");
                            bleReceiveListener.getDeviceVersion(verson);
                            break;
                        case (byte) 0xB0://摇摆开始
                            bleReceiveListener.onSwingTrainStart();
                            break;
                        case (byte) 0xB1://摇摆结束
                            bleReceiveListener.onSwingTrainFinish();
                            break;
                        case (byte) 0xB2:
                            DataUtils.extrackCount(datasbyte[3]);
                            break;
                        case (byte) 0xBA:
                            bleReceiveListener.onLostSwingFinish();
                            break;
                        // Only sub-code 0x01 at byte 3 reports a speed; other sub-codes are
                        // ignored.
                        case (byte) 0xC0://最大速度
                            if (datasbyte[3] == 0x01) {
                                bleReceiveListener.getRecordMaxSpeed(DataUtils.extrackCount(datasbyte[4], datasbyte[5]));
                            }
                            break;
                        // Byte 3 picks which acknowledgement is reported, and each is reported as
                        // true; values outside 0x01 to 0x05 report nothing. closeDevice is also
                        // reached from code 06, which carries a real status flag.
                        case (byte) 0xA5:
                            switch (datasbyte[3]) {
                                case 0x01:
                                    bleReceiveListener.closeDevice(true);
                                    break;
                                case 0x02:
                                    bleReceiveListener.waitingDevice(true);
                                    break;
                                case 0x03:
                                    bleReceiveListener.restartDevice(true);
                                    break;
                                case 0x04:
                                    bleReceiveListener.clearDeviceCache(true);
                                    break;
                                case 0x05:
                                    bleReceiveListener.resetFactory(true);
                                    break;
                            }
                            break;
                        // Each of six byte pairs, bytes 3 to 14, becomes a hex string through
                        // Integer.toHexString with no padding or separators. A pair worth 10 adds
                        // "a" rather than "000a", so the length of the address varies.
                        case (byte) 0xA3://mac地址
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append(Integer.toHexString(DataUtils.extrackCount(datasbyte[3], datasbyte[4])))
                                    .append(Integer.toHexString(DataUtils.extrackCount(datasbyte[5], datasbyte[6])))
                                    .append(Integer.toHexString(DataUtils.extrackCount(datasbyte[7], datasbyte[8])))
                                    .append(Integer.toHexString(DataUtils.extrackCount(datasbyte[9], datasbyte[10])))
                                    .append(Integer.toHexString(DataUtils.extrackCount(datasbyte[11], datasbyte[12])))
                                    .append(Integer.toHexString(DataUtils.extrackCount(datasbyte[13], datasbyte[14])));
                            String macAddress = stringBuffer.toString();
                            bleReceiveListener.getMacAddress(macAddress);
                            break;
                        // Bytes 3 to 18 form the name. trim() strips the space padding that
                        // setDeviceName writes, and also strips zero bytes at either end, because
                        // it removes every character up to U+0020.
                        case (byte) 0xA2://设备名字
                            byte[] comname = new byte[16];
                            for (int i = 0; i < comname.length; i++) {
                                comname[i] = datasbyte[i + 3];
                            }
                            String deviceName = new String(comname).trim();
                            bleReceiveListener.deviceNameChanged(deviceName);
                            break;
                        // Only 0x00 at byte 3 means false; every other value reports true.
                        case (byte) 0xA1://自动休眠是否成功
                            if (datasbyte[3] == 0x00) {
                                bleReceiveListener.getIsAutoSleep(false);
                            } else {
                                bleReceiveListener.getIsAutoSleep(true);
                            }
                            break;
                        case FuntionCode.MAIN_07://首页日总数据1
                            // Bytes 3 and 4 count days. The day number times 86400 seconds is
                            // added to the value TimeUtils gives for the 1970 epoch string, so day
                            // 19000 adds 1641600000 seconds, before Utils.unixTimeToBeijingTime
                            // converts the result. Bytes 5 and 6 are not read.
                            long zerotime = TimeUtils.changeStrDateToLongDate("1970-01-01 00:00:00") + (Utils.extrackCount(datasbyte[3], datasbyte[4]) * 24 * 60 * 60L);
                            long calDate = Utils.unixTimeToBeijingTime(zerotime);
                            int endCall = Utils.extrackCount(datasbyte[7], datasbyte[8]);
                            int par = Utils.extrackCount(datasbyte[9], datasbyte[10]);
                            int averageSpeed = Utils.extrackCount(datasbyte[11], datasbyte[12]);
                            bleReceiveListener.getMainDataFirst(calDate, endCall, par, averageSpeed);
                            break;
                        // Eight byte pairs, bytes 3 to 18, are each decoded with
                        // Utils.extrackCount and passed on in order.
                        case FuntionCode.MAIN_08://首页日总数据2
                            int speedCount = Utils.extrackCount(datasbyte[3], datasbyte[4]);
                            int forehandNum = Utils.extrackCount(datasbyte[5], datasbyte[6]);
                            int backhandNum = Utils.extrackCount(datasbyte[7], datasbyte[8]);
                            int lobNum = Utils.extrackCount(datasbyte[9], datasbyte[10]);
                            int smashNum = Utils.extrackCount(datasbyte[11], datasbyte[12]);
                            int volleyNum = Utils.extrackCount(datasbyte[13], datasbyte[14]);
                            int endRate = Utils.extrackCount(datasbyte[15], datasbyte[16]);
                            int cadence = Utils.extrackCount(datasbyte[17], datasbyte[18]);
                            bleReceiveListener.getMainDataSecond(speedCount, forehandNum, backhandNum, lobNum, smashNum, volleyNum, endRate, cadence);
                            break;
                        // A zero status byte at index 3 means success.
                        case 0x11://设置日期
                            LogUtil.LogE("onSetDateFinish", "onSetDateFinish");
                            bleReceiveListener.onSetDateFinish(datasbyte[3] == 0x00);
                            break;
                        // Only 0 or 1 at byte 3 is reported; other values are dropped.
                        case 0x10:
                            if (datasbyte[3] == 0x00) {
                                bleReceiveListener.onMainHandChanged(0);
                            } else if (datasbyte[3] == 0x01) {
                                bleReceiveListener.onMainHandChanged(1);
                            }
                            break;
                        // 06 is an octal literal equal to 6, the code that closeDevice sends; zero
                        // at byte 3 reports success.
                        case 06:
                            bleReceiveListener.closeDevice(datasbyte[3] == 0x00);
                            break;
                        // Mixes single bytes and pairs. Bytes 7 and 8 are divided by 10, and the
                        // four-byte value from bytes 11 to 14 is passed as read, without the
                        // multiplication by 1000 that the detail case applies.
                        case (byte) 0xD1:
                            bleReceiveListener.get3DOnceTrainTotalData(
                                    DataUtils.extrackCount(datasbyte[3]),
                                    DataUtils.extrackCount(datasbyte[4]),
                                    DataUtils.extrackCount(datasbyte[5], datasbyte[6]),
                                    DataUtils.extrackCount(datasbyte[7], datasbyte[8]) / 10,
                                    DataUtils.extrackCount(datasbyte[9], datasbyte[10]),
                                    DataUtils.bytetoLong(datasbyte[11], datasbyte[12], datasbyte[13], datasbyte[14]),
                                    DataUtils.extrackCount(datasbyte[15]));
                            break;
                        case (byte) 0xD4:
                            bleReceiveListener.on3DTrainFinish();
                            break;
                        // Codes 0x70 and 0x20 report completion, with 0x00 at byte 3 meaning
                        // success.
                        case 0x70:
                            bleReceiveListener.onDetailDataFinishReceive(datasbyte[3] == 0x00);
                            break;
                        case FuntionCode.MAIN_DATA_OVER:
                            bleReceiveListener.onMainDataFinish(datasbyte[3] == 0x00);
                            break;
                        // 48 is decimal for 0x30, the code that getRealTimeData and exitRealTime
                        // send. DataUtils.showData sees every such frame, but the whole frame is
                        // forwarded only when byte 2 is 0x01.
                        case 48:
                            DataUtils.showData(datasbyte);
                            if (datasbyte[2] == 0x01) {
                                LogUtil.LogE("onRealTimeReceivedListener", "onRealTimeReceivedListener");
                                bleReceiveListener.onRealTimeReceivedListener(datasbyte);
                            }
                            break;
                        // Bytes 17 and 18 are read unsigned, and the speed is that byte times 10,
                        // so 0x0C becomes 120.
                        case 0x0a:
                            int realTimeStatus = Integer.parseInt(String.format("%02X", datasbyte[3]), 16);
                            int realTimeHitCount = Utils.extrackCount(datasbyte[4], datasbyte[5]);
                            int realTimeStandCount = Utils.extrackCount(datasbyte[6], datasbyte[7]) / 10;
                            int realTimeHitAc = Utils.extrackCount(datasbyte[8], datasbyte[9]);
                            // Device seconds plus the offset sendDate took off, in milliseconds as
                            // the detail path gives them.
                            long realTimeMillisecond = (DataUtils.bytetoLong(datasbyte[10], datasbyte[11], datasbyte[12], datasbyte[13]) + TimeUtils.changeStrDateToLongDate("1970-01-01 00:00:00")) * 1000;
                            // Only 0xFF maps the hit type to 0; for bytes 15 and 16 only 0x00 maps
                            // to 0, and every other byte maps to 1.
                            int realTimeHitType = datasbyte[14] == (byte) 0xff ? 0x00 : 0x01;
                            int realTimeSpinType = datasbyte[15] == (byte) 0x00 ? 0x00 : 0x01;

                            int whoseRound = datasbyte[16] == (byte) 0x00 ? 0x00 : 0x01;
                            int hitCity = Integer.parseInt(String.format("%02X", datasbyte[17]), 16);
                            int hitSpeed = Integer.parseInt(String.format("%02X", datasbyte[18]), 16) * 10;
                            bleReceiveListener.getRealTimeData(realTimeStatus, realTimeHitCount, realTimeStandCount, realTimeHitAc, realTimeMillisecond, realTimeHitType, realTimeSpinType, whoseRound, hitCity, hitSpeed);
                            break;
                    }
                // This runs for every valid frame with code 0x11 that is not a swing-once frame,
                // whatever the switch above did. Bytes 2 to 5 are passed as raw signed bytes.
                if (datasbyte[1] == (byte) 0x11) {
                    bleReceiveListener.get3DOnceTrainPerData(
                            datasbyte[2],
                            datasbyte[3],
                            datasbyte[4],
                            datasbyte[5],
                            DataUtils.extrackCount(datasbyte[6], datasbyte[7]),
                            DataUtils.extrackCount(datasbyte[8], datasbyte[9]),
                            DataUtils.extrackCount(datasbyte[10], datasbyte[11]),
                            DataUtils.extrackCount(datasbyte[12], datasbyte[13]),
                            DataUtils.extrackCount(datasbyte[14], datasbyte[15]),
                            DataUtils.extrackCount(datasbyte[16], datasbyte[17]),
                            DataUtils.extrackCount(datasbyte[18]));
                }
            } else if (datasbyte != null && datasbyte[0] == (byte) 0xa8 && datasbyte[1] == (byte) 0x11 && DataUtils.sumCheckORD(datasbyte)) {
                // Swing-once frames: a valid 0x11 frame with sub-code 0x23 (start) or 0x24
                // (finish) at byte 2.
                switch (datasbyte[2]) {
                    // For both sub-codes, 0x00 at byte 3 reports true and anything else reports
                    // false.
                    case 0x23:
                        if (datasbyte[3] == 0x00) {
                            bleReceiveListener.onSwingOnceDataStart(true);
                        } else {
                            bleReceiveListener.onSwingOnceDataStart(false);
                        }
                        break;
                    case 0x24:
                        if (datasbyte[3] == 0x00) {
                            bleReceiveListener.onSwingOnceDataFinish(true);
                        } else {
                            bleReceiveListener.onSwingOnceDataFinish(false);
                        }
                        break;
                }
            }

        }
    };


    /**
     * Returns an empty string, not null, when no device exists; otherwise it returns the device
     * object's deviceName field.
     */
    public String getDeviceName() {
        String deviceName = "";
        if (cubicBLEDevice != null) {
            deviceName = cubicBLEDevice.deviceName;
        }
        return deviceName;
    }


    /**
     * Lists six actions: the four handled by onReceive, plus RSSI and GATT_CONNECTING, which
     * onReceive has no branch for. SEND_ACTIONDATA, which onReceive does handle, is not added.
     */
    public IntentFilter bleIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rfstar.kevin.service.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.rfstar.kevin.service.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.rfstar.kevin.service.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.rfstar.kevin.service.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.rfstar.kevin.service.RSSI");
        intentFilter.addAction("com.rfstar.kevin.service.ACTION_GATT_CONNECTING");
        return intentFilter;
    }
}
