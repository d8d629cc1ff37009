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
    void weatherData(String temperature, String weather, String wind, String humidity, String city);

    //30天数据信息
    void totalData(String totalshoot, String maxScore, String avgScore, String tenRingRate, String xRingRate,
                   String totalMinute, List<HomeData.DataBean.Days30Bean> days30Bean, float restTime, float heat_rate,
                   float oxygen, float avg_time, float avg_rings, float bullseyes);

    /**
     * Version name and code both arrive as strings, so any numeric comparison of the code is left
     * to the implementer.
     */
    void versionInfo(String versionName, String versionCode);
}
