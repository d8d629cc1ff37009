/*
 * Contract for the home screen's network calls; each reports back only through the given
 * OnRequestListener, with the raw response or a failure.
 */
package acac.coollang.com.acac.home.model;

import acac.coollang.com.acac.login.biz.OnRequestListener;

/**
 * 主页面的biz接口
 */
public interface IHomeModel {
    void getHomeData(OnRequestListener onRequestListener);

    void getWeatherData(String key, String city, String province, OnRequestListener onRequestListener);

    void getServiceFirmVersion(OnRequestListener onRequestListener);

    void checkMacBind(String mac, OnRequestListener onRequestListener);

}
