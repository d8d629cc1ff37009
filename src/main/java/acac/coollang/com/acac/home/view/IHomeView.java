package acac.coollang.com.acac.home.view;

import acac.coollang.com.acac.home.bean.HomeData;

import java.util.List;

/**
 * HomeFragment Activity实现的接口
 */
public interface IHomeView {

    //用户未绑定弓
    void isNotBind();

    //用户已经绑定弓
    void isBind();

    //用户绑定过别的弓
    void isBindByOther();

    //获取到天气信息
    void weatherData(String date, String address, String weather, String wind, String temperature);

    //30天数据信息
    void totalData(String avgRings, String totalHours, String totalNums, String avgInterval, String avgOxygen,
                   String avgHeatRate, List<HomeData.DataBean.Days30Bean> days30Bean, float heatRateChange,
                   float oxygenChange, float ringsChange, float intervalChange, float hoursChange, float numsChange);

    /**
     * The newest firmware's version name and the path of its file, both as strings.
     */
    void versionInfo(String versionName, String path);
}
