/*
 * Contract for the data layer: fetch one page of detail data for a date and user, and post a
 * request string, with results returned through the given listeners.
 */
package acac.zalriro.com.acac.targetpage.model;

import acac.coollang.com.acac.index.biz.OnShootDataListener;
import acac.coollang.com.acac.login.biz.OnRequestListener;

/**
 * 目的: 封装获取靶面界面详情数据接口
 *
 * 描述: 该类封装获取靶面界面详情数据接口，提供外部实现(我的靶面界面-方法)
 *
 */

public interface ITargetPageDataModel {
    void getDetailData(String date, String user_id, String page, OnRequestListener onRequestListener);

    void postDataToNet(String requestBean, OnShootDataListener onShootDataListener);
}
