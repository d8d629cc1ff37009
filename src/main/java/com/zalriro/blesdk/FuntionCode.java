/*
 * Holds byte constants for function codes read at byte 1 of device frames; BleManager's handler
 * switches on DETIAL_DATA_05, MAIN_07, MAIN_08 and MAIN_DATA_OVER.
 */
package com.zalriro.blesdk;

public class FuntionCode {
    public static final byte DETIAL_DATA_05 = 0x05;
    /**
     * 获取日总数据主页数据结束标识
     */
    static final byte MAIN_DATA_OVER = 0x20;
    /**
     * 获取详细数据结束标识
     */
    public static final byte DETIAL_DATA_OVER = 0x22;
    /**
     * 日期设置成功
     */
    static final byte DATE_SET_02 = 0x02;

    public static final byte MAIN_03 = 0x03;
    /**
     * 首页日总数据1
     */
    static final byte MAIN_07 = 0x07;
    /**
     * 首页日总数据2
     */
    static final byte MAIN_08 = 0x08;
}
