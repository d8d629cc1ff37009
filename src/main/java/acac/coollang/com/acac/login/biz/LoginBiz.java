/*
 * Posts a phone login with the password passed through Utils.encryptAES, and with the caller's
 * timestamp, version and device sent as given. Nothing is logged or parsed here. A transport error
 * calls loginFailed, and every reply, even one reporting a refused login, goes raw to
 * loginSucecess for the caller to judge.
 */
package acac.coollang.com.acac.login.biz;

import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LoginBiz implements ILoginBiz {
    @Override
    public void login(String phone, String password,String timestamp, String version, String device , final OnLoginListener onLoginListener) {
        OkHttpUtils.post().url(MyURL.LOGIN_PHONE)
                .addParams("username",phone)
                .addParams("password", Utils.encryptAES(password))
                .addParams("timestamp",timestamp)
                .addParams("version", version)
                .addParams("device", device)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onLoginListener.loginFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                onLoginListener.loginSucecess(response);
            }
        });

    }
}
