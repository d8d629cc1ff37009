/*
 * Declares the commands an app can send to the device, all as void methods, so no result comes
 * back from the call itself. Several come in pairs that open and close a mode: real-time
 * monitoring, swing training and 3D training. The recorded maximum speed has separate commands to
 * start it, read it and clear it.
 */
package com.zalriro.blesdk.interfaces;

/**
 * BleReceiveListener declares callbacks named after many of these commands, such as
 * getBattery(int), getMacAddress(String), onMainHandChanged(int) and getRecordMaxSpeed(int), and
 * these callbacks take the values that these methods do not return. setMainHand uses 0 for left
 * and 1 for right, the same values as OrderData.LEFT_HAND and RIGHT_HAND. getLostSwingData takes
 * hitStatus as varargs, so callers may pass none, one or several values.
 */
public interface SendToBleOrder {

    /**
     * 发送指令：同步日期
     */
    public abstract void sendDate();

    /**
     * 发送指令：确认收到3D数据
     */
    public abstract void received3DData();

    /**
     * 发送指令——获取实时监测的数据
     */
    public abstract void getRealTimeData();

    /**
     * 发送指令——退出实时监测
     */
    public abstract void exitRealTime();

    /**
     * 发送指令：初始化时——请求获取主界面数据
     */
    public abstract void getMainData();

    /**
     * 发送指令：进入3D训练指令
     */
    public abstract void enter3DTraining();

    /**
     * 发送指令：结束3D训练指令
     */
    public abstract void finish3DTraining();

    /**
     * 发送指令：进入挥拍训练指令
     */
    public abstract void swingTrainStart();

    /**
     * 发送指令：结束挥拍训练指令
     */
    public abstract void swingTrainFinish();

    /**
     * 发送指令：请求详情数据包
     * @param arrayPosition
     * @param hitStatus
     * @param detailOrder
     */
    public abstract void getDetailData(int arrayPosition, int hitStatus, int detailOrder);

    /**
     * 发送指令：请求所有的详情数据
     */
    public abstract void getDetailAllData();

    /**
     * 发送指令：获取设备电量
     */
    public abstract void getBattery();

    /**
     * 发送指令：获取设备版本
     */
    public abstract void getDeviceVersion();

    /**
     * 发送指令：设置设备是否自动进入休眠状态
     */
    public abstract void setAutoSleep(boolean isAutoSleep);

    /**
     * 发送指令：设备名称
     */
    public abstract void setDeviceName(String deviceName);

    /**
     * 发送指令：获取Mac地址
     */
    public abstract void getMacAddress();

    /**
     * 发送指令：关闭设备
     */
    public abstract void closeDevice();

    /**
     * 发送指令：设备待机
     */
    public abstract void waitingDevice();

    /**
     * 发送指令：重启设备
     */
    public abstract void restartDevice();

    /**
     * 发送指令：清除设备缓存
     */
    public abstract void clearDeviceCache();

    /**
     * 发送指令：重置设备
     */
    public abstract void resetFactory();

    /**
     * 发送指令：设置主手
     * @param hand 0为左手，1为右手
     */
    public abstract void setMainHand(int hand);

    /**
     * 发送指令：获取记录最大值
     */
    public abstract void getRecordMaxSpeed();

    /**
     * 发送指令：开始记录最大速度值
     */
    public abstract void startRecordMaxSpeed();

    /**
     * 发送指令：清空记录最大速度值
     */
    public abstract void clearRecordMaxSpeed();

    /**
     * 发送指令：获取之前数据，发送点到点数据
     * @param order
     * @param hitStatus
     */
    public abstract void getLostSwingData(int order, int... hitStatus);

    /**
     * 发送指令：获取丢失的3D数据
     * @param order
     */
    public abstract void getLost3DData(int order);

}
