/*
 * Issues the home screen's HTTP calls through OkHttpUtils: home statistics, weather, latest
 * firmware version and device bind check. Each method builds its URL or parameters, fires an
 * asynchronous request and hands the raw response body, unparsed, to the caller's
 * OnRequestListener. Any transport error becomes a bare requestFailed with no detail. Signing for
 * the home statistics call is built here from the stored login row, while the firmware and bind
 * calls take a signed URL from Utils.getSignUrl.
 */
package acac.coollang.com.acac.home.model;

import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

/**
 * homeData Biz
 */
public class HomeDataBiz implements IHomeModel {

    @Override
    public void getHomeData(final OnRequestListener onRequestListener) {
        // The login row for the current user supplies the user id and token for signing; if no row
        // is found nothing is sent and the listener is never called.
        LoginInfo info = DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(LoginInfo.class);
        // The timestamp is read once and used both inside the sign and as the timestamp query
        // parameter, so the two always match.
        long timestamp = Utils.getCurrenttime();
        if (info != null) {
            String url = MyURL.HOME_COMMENT_MESSAGE + "?sign=" + Utils.getSign(MyURL.HOME_COMMENT_MESSAGE_SIGN, info.getUser_id(), timestamp, info.getToken()) +
                    "&timestamp=" + timestamp + "&uid=" + info.getUser_id();
            OkHttpUtils.post()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onRequestListener.requestFailed();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            onRequestListener.requestSuccess(response);
                        }
                    });
        }
    }

    @Override
    public void getWeatherData(String key, String city, String province, final OnRequestListener onRequestListener) {

        // Plain GET with key, city and province as query parameters; no signing is involved.
        OkHttpUtils
                .get()
                .url(MyURL.WEATHER_QUERY)
                .addParams("key",key)
                .addParams("city",city)
                .addParams("province",province)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id){
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onRequestListener.requestSuccess(response);
                    }
                });

    }

    @Override
    public void getServiceFirmVersion(final OnRequestListener onRequestListener) {
        // No body parameters; the request is identified only by the signed URL.
        OkHttpUtils
                .post()
                .url(Utils.getSignUrl(MyURL.FIRMWARE_VERSION))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onRequestListener.requestFailed();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onRequestListener.requestSuccess(response);
                    }
                });

    }

    @Override
    public void checkMacBind(String mac, final OnRequestListener onRequestListener) {
        OkHttpUtils
                .post()
                .url(Utils.getSignUrl(MyURL.CHECK_BIND))
                .addParams("mac", mac)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onRequestListener.requestSuccess(response);
                    }
                });
    }
}
