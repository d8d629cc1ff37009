package com.zalriro.blesdk.interfaces;

/**
 * This is a class with empty method bodies rather than an interface, so a subclass overrides only
 * the callbacks it cares about, and any event it does not override is dropped without notice.
 * Several callbacks form sequences, as their own docs describe. Main data comes as
 * getMainDataFirst, then getMainDataSecond, then onMainDataFinish. A single swing comes as
 * onSwingOnceDataStart, then getSwingOnceTotalData (step one, with totalCount), then
 * getSwingOncePerData once per order (step two), then onSwingOnceDataFinish. A 3D hit comes as
 * get3DOnceTrainTotalData (step one, with detailCount), then get3DOnceTrainPerData per order (step
 * two), then on3DOnceTrainFinish. on3DTrainFinish ends the whole 3D session. Code that gathers
 * per-item data should reset its state at each step-one callback. onMainHandChanged uses the same
 * codes as OrderData: 0 is left and 1 is right.
 */
public class BleReceiveListener{
/**
 * 设备连接成功
 * @return void
 */
	public void onBleConnected() {

	}

/**
 * 设备断开连接
 * @return void
 */
	public void onBleDisconnected() {

	}
	
	/**
	 * 同步日期
	 * @param isSuccess 同步是否成功 true为成功，false为失败
	 * @return void
	 */
	public void onSetDateFinish(boolean isSuccess) {
	}

	/**
	 * 主界面数据包
	 * @return void
	 */
	public void onMainDataReceivedListener(){

	}
	
	/**
	 * 主界面数据包第一包
	 * @param date
	 * @param motionQuantity
	 * @param duration
	 * @param showPlace
	 * @return void
	 */
	public void getMainDataFirst(long date, int motionQuantity, int duration, int showPlace) {

	}
	
	/**
	 * 主界面数据包第二包
	 * @param smashCount
	 * @param flatCount
	 * @param pickCount
	 * @param swingCount 挥拍次数
	 * @param maxSpeed
	 * @param loftyCount
	 * @param driveCount
	 * @param rubCount
	 * @return void
	 */
	public void getMainDataSecond(int smashCount, int flatCount, int pickCount, int swingCount, int maxSpeed, int loftyCount, int driveCount, int rubCount) {

	}
	
	/**
	 * 主界面数据包接收完成
	 * @param isFinishSuccess true表示成功，false表示失败
	 * @return void
	 */
	public void onMainDataFinish(boolean isFinishSuccess){

	}
	/**
	 * 实时监测——接收到击球数据
	 * @param data
	 * @return void
	 */
	public void onRealTimeReceivedListener(byte[] data){

	}
	
	/**
	 * 实时监测
	 * @param posture
	 * @param speed
	 * @param strength
	 * @param radius
	 * @param timeStemp
	 * @param isHit
	 * @param upDown
	 * @param foreBack
	 * @param direction
	 * @param hitTime
	 * @return void
	 */
	public void getRealTimeData(int posture, int speed, int strength, int radius, long timeStemp, int isHit, int upDown, int foreBack, int direction, int hitTime) {

	}
	
	/**
	 * 返回指定数组下的连续数据
	 * @param posture
	 * @param speed
	 * @param strength
	 * @param radius
	 * @param timeStemp
	 * @param arrayPosition
	 * @param hitStatus
	 * @param detailOrder
	 * @return void
	 */
	public void getDetailData(int posture, int speed, int strength, int radius, long timeStemp, int arrayPosition, int hitStatus, int detailOrder) {

	}
	
	/**
	 * 请求的详情数据接收完成
	 * @param isSuccess
	 * @return void
	 */
	public void onDetailDataFinishReceive(boolean isSuccess){

	}
	
	/**
	 * 返回电量百分比
	 * @param battery
	 * @return void
	 */
	public void getBattery(int battery) {

	}
	
	/**
	 * 返回设备版本号
	 * @param version
	 * @return void
	 */
	public void getDeviceVersion(String version) {

	}
	
	/**
	 * 返回是否自动进入睡眠状态
	 * @param isAutoSleep
	 * @return void
	 */
	public void getIsAutoSleep(boolean isAutoSleep) {

	}
	
	/**
	 * 修改设备名称成功，返回设备名称
	 * @param name
	 * @return void
	 */
	public void deviceNameChanged(String name) {

	}
	
	/**
	 * 返回设备Mac地址
	 * @param mac
	 * @return void
	 */
	public void getMacAddress(String mac) {

	}
	
	/**
	 * 关闭设备成功
	 * @param isClose
	 * @return void
	 */
	public void closeDevice(boolean isClose) {

	}
	
	/**
	 * 设备等待
	 * @param isWaitting
	 * @return void
	 */
	public void waitingDevice(boolean isWaitting) {

	}
	
	/**
	 * 重启设备成功
	 * @param isRestart
	 * @return void
	 */
	public void restartDevice(boolean isRestart) {

	}
	
	/**
	 * 清楚设备缓存成功
	 * @param isClearCache
	 * @return void
	 */
	public void clearDeviceCache(boolean isClearCache) {

	}
	
	/**
	 * 重置出厂设置成功
	 * @param isReset
	 * @return void
	 */
	public void resetFactory(boolean isReset) {

	}
	
	/**
	 * 主手方向改变，返回当前主手
	 * @param currentHand 1表示右手，0表示左手
	 * @return void
	 */
	public void onMainHandChanged(int currentHand) {

	}
	
	/**
	 * 返回记录最大速度值
	 * @param speed
	 * @return void
	 */
	public void getRecordMaxSpeed(int speed) {

	}
	/**
	 * 挥拍训练开始指令成功
	 * @return void
	 */
	public void onSwingTrainStart()
	{
		
	}
	/**
	 * 挥拍训练结束指令成功
	 * @return void
	 */
	public void onSwingTrainFinish()
	{
		
	}
	/**
	 * 单次挥拍数据接收开始
	 * @return void
	 */
	public void onSwingOnceDataStart(boolean isReceiveSuccess)
	{}
	/**
	 * 单次挥拍总数据(第一步)
	 * @param posture
	 * @param speed
	 * @param strength
	 * @param radius
	 * @param timeStemp
	 * @param hitType
	 * @param hitTime
	 * @param totalCount
	 * @param hitPosition
	 * @return void
	 */
	public void getSwingOnceTotalData(int posture, int speed, int strength, int radius, long timeStemp, int hitType, int hitTime, int totalCount, int hitPosition) {

	}
	

	/**
	 * 单次挥拍单个数据(第二步)
	 * @param speed
	 * @param strength
	 * @param order
	 * @return void
	 */
	public void getSwingOncePerData(int speed, int strength, int order) {

	}
	
	/**
	 * 一次数据接收完成
	 * @param isDataFinish
	 * @return void
	 */
	public void onSwingOnceDataFinish(boolean isDataFinish)
	{
		
	}
	
	/**
	 * 使用点到点接收丢失的挥拍记录完成
	 */
	public void onLostSwingFinish(){
		
	}
	
	/**
	 * 3D训练指令发送成功
	 * @return void
	 */
	public void on3DTrainStart()
	{}
	
	
	/**
	 * 单次3D训练总数据(第一步)
	 * @param detailCount
	 * @param posture
	 * @param speed
	 * @param strength
	 * @param radius
	 * @param timeStemp
	 * @param hitType
	 * @return void
	 */
	public void get3DOnceTrainTotalData(int detailCount, int posture, int speed, int strength, int radius,long timeStemp,int hitType) {

	}
	

	/**
	 * 单次3D训练单个数据(第二步)
	 * @param q0
	 * @param q1
	 * @param q2
	 * @param q3
	 * @param gx
	 * @param gy
	 * @param gz
	 * @param ax
	 * @param ay
	 * @param az
	 * @param order
	 * @return void
	 */
	public void get3DOnceTrainPerData(int q0, int q1, int q2, int q3, int gx, int gy, int gz, int ax, int ay, int az, int order) {

	}
	

	/**
	 * 3D一次击球数据传递完整
	 * @return void
	 */
	public void on3DOnceTrainFinish()
	{}
	
	/***
	 * 3D训练数据接收完成
	 * @return void
	 */
	public void on3DTrainFinish()
	{}
	
}
