/*
 * Business contract for posting a JSON string, checking a MAC binding and fetching paged detail
 * data, each answering through a callback listener.
 */
package acac.coollang.com.acac.index.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;

public interface IBeginShootBiz {
    void postDataToNet(String json, OnShootDataListener listener);

    void checkMacBind(String mac, OnRequestListener listener);

    void getDetailData(String date, String userId, String page, OnRequestListener listener);
}
