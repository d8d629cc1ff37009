/*
 * Builds signed form posts for today's shooting screen and forwards the raw reply to a callback.
 * The object keeps no state, so its methods can be called in any order and on any instance. Each
 * request runs asynchronously, and the call returns before the reply arrives. The bind check is
 * handed to the home tab's HomeDataBiz rather than repeated here.
 */
package acac.coollang.com.acac.index.presenter;

import acac.coollang.com.acac.home.model.HomeDataBiz;
import acac.coollang.com.acac.index.biz.IBeginShootBiz;
import acac.coollang.com.acac.index.biz.OnShootDataListener;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 描述: 今日数据 biz：上传一天的成绩、查询一天的成绩、检查设备绑定
 * Every call is a signed post; the raw reply goes to the listener.
 */
public class BeginShootBiz implements IBeginShootBiz {

    /**
     * The day's session as the Gson text of a targetpage DataBean, sent in the form field "data".
     */
    @Override
    public void postDataToNet(String json, final OnShootDataListener listener) {
        // The signed URL is built again for every upload, not cached, so each post is signed with
        // the values current at that moment.
        OkHttpUtils
                .post()
                .url(Utils.getSignUrl(MyURL.UPLOAD_DATA))
                .addParams("data", json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception is dropped, so the listener learns only that the upload
                        // failed, never the cause.
                        listener.shootDataFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is passed on without parsing, so an error code inside the
                        // server's reply still arrives as a success; the listener must read that
                        // code itself.
                        listener.shootDataSuccess(response);
                    }
                });
    }

    /** The same CHECK_BIND call as the home tab's. */
    @Override
    public void checkMacBind(String mac, OnRequestListener listener) {
        // The listener goes through unchanged, so the callbacks it receives are exactly those of
        // HomeDataBiz.
        new HomeDataBiz().checkMacBind(mac, listener);
    }

    /**
     * One page (from "0") of the groups that user_id shot on date.
     */
    @Override
    public void getDetailData(String date, String userId, String page, final OnRequestListener listener) {
        // Nothing here remembers which page was last asked for; the caller steps the page string
        // to load more.
        OkHttpUtils
                .post()
                .url(Utils.getSignUrl(MyURL.DETAIL_DATA))
                .addParams("date", date)
                .addParams("user_id", userId)
                .addParams("page", page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // As with the upload, the exception is dropped and only the failure is
                        // reported.
                        listener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body is passed on, so the listener must check the code inside
                        // it.
                        listener.requestSuccess(response);
                    }
                });
    }
}
