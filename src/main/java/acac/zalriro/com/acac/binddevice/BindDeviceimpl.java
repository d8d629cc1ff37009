/*
 * Sends the binding request as a form POST through OkHttpUtils to the signed ADD_BIND_DEVICE URL,
 * with mac, unique_code and name as parameters. It passes the raw response text, or a failure, to
 * the listener.
 */
package acac.zalriro.com.acac.binddevice;

import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BindDeviceimpl implements BindDeviceModle {
    @Override
    public void addBindDevide(String mac, String unique_code,String name, final OnRequestListener onRequestListener) {
        OkHttpUtils.post()
                .url(Utils.getSignUrl(MyURL.ADD_BIND_DEVICE))
                .addParams("mac",mac)
                .addParams("unique_code",unique_code)
                .addParams("name",name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception is dropped, so the listener learns only that the request
                        // failed.
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                          // The body is passed on unparsed; the presenter decides what its code
                          // means.
                          onRequestListener.requestSuccess(response);
                    }
                });

    }

}
