/*
 * Sends the device-binding requests for the settings screens: it fetches the bound device list,
 * unbinds one device by its bid and checks whether a MAC address is bound. Each method builds its
 * URL with Utils.getSignUrl, posts asynchronously through OkHttpUtils and returns before the reply
 * arrives. The raw response body goes to OnRequestListener.requestSuccess and any transport error
 * goes to requestFailed, so parsing and code checks belong to the caller.
 */
package acac.coollang.com.acac.set.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class DeviceBiz implements IDeviceBiz{
    /**
     * 设备列表获取网络请求
     * @param onRequestListener
     */
    @Override
    public void getBindData(final OnRequestListener onRequestListener) {
        String url = Utils.getSignUrl(MyURL.BINDLIST);
        LogUtil.d("farley", "url=" + url);
        OkHttpUtils
                .post()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("farley", "BINDLIST.onError=" + e.toString());
                        // The exception is only logged, so the listener learns that the call
                        // failed but not why.
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("farley", "BINDLIST.onResponse=" + response);
                        onRequestListener.requestSuccess(response);
                    }
                });
    }

    /**
     * 解绑网络请求
     * @param bid
     * @param onRequestListener
     */
    @Override
    public void unBinding(String bid,final OnRequestListener onRequestListener) {
        String url = Utils.getSignUrl(MyURL.UNBIND);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("bid",bid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("farley", "UNBIND.onError=" + e.toString());
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("farley", "UNBIND.onResponse=" + response);
                        onRequestListener.requestSuccess(response);
                    }
                });
    }

    @Override
    public void checkMacBind(String mac, final OnRequestListener onRequestListener) {
        OkHttpUtils.post()
                .url(Utils.getSignUrl(MyURL.CHECK_BIND))
                .addParams("mac",mac)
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
