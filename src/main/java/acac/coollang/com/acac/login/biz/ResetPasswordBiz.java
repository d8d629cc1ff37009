/*
 * Posts a new password for a phone, passed through Utils.encryptAES, with the timestamp taken from
 * Utils.getCurrenttime at call time and device fixed at "1". Transport errors go to requestFailed.
 * Any reply body, success or rejection, goes raw to requestSuccess for the caller to check.
 */
package acac.coollang.com.acac.login.biz;

import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ResetPasswordBiz implements iResetPasswordBiz {

    @Override
    public void resetPassword(String phone, String password,  String version, final OnRequestListener onRequestListener) {

        OkHttpUtils.post().url(MyURL.LOGIN_RESET_PASSWORD)
                .addParams("phone", phone)
                .addParams("password", Utils.encryptAES(password))
                .addParams("timestamp", String.valueOf(Utils.getCurrenttime()))
                .addParams("version", version)
                .addParams("device", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("appdev", "reset.failed=" + e.toString());
                onRequestListener.requestFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d("appdev", "reset.success=" + response);
                onRequestListener.requestSuccess(response);
            }
        });
    }
}
