package com.zalriro.blesdk.constants;

public class OrderData {

	/**主手数据定义 */
	public static final int LEFT_HAND=0;
	public static final int RIGHT_HAND=1;
	
	/**返回数据姿势定义 */
	public static class Posture{
	 /**
	  * Posture codes start at 4 and skip 13 and 14. Code 12 flags a bad calibration value and 15
	  * an empty swing, not a stroke.
	  */
	 public static final int KOUSHA=4;  //扣杀
	 public static final int DANGQIU=5; //挡球
	 public static final int TIAOQIU=6; //挑球
	 public static final int GAOYUAN=7; //高远球
	 public static final int CHOUQIU=8; //抽球
     public static final int CUOQIU=9;  //搓球
	 public static final int DIAOQIU=10;//吊球
	 public static final int XIAOQIU=11;//挂网
	 public static final int UNCORRECT=12;//标定校准值不对
	 public static final int EMPTY=15;  //查空挥拍值为空
	}
}
