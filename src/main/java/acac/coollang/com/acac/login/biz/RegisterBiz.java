/*
 * Posts a phone registration, sending the password through Utils.encryptAES along with the code,
 * zone, device, version and timestamp exactly as the caller gives them. A transport error calls
 * registFailed. Any reply body goes raw to registSuccess, so a server-side rejection still arrives
 * there and the caller must read its code.
 */
package acac.coollang.com.acac.login.biz;

import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RegisterBiz implements IRegisterBiz {
    @Override
    public void regist(String phone,
                       String password,
                       String code,
                       String zone,
                       String device,
                       String version,
                       String timesTamp,
                       final OnRegistListener registListener) {
        // A null password is refused before any request, and registFailed is called at once. An
        // empty string still goes on to encryptAES and is sent.
        if (password != null) {
            OkHttpUtils.post().url(MyURL.LOGIN_PHONE_REGIST)
                    .addParams("phone",phone)
                    .addParams("password", Utils.encryptAES(password))
                    .addParams("code",code)
                    .addParams("zone",zone)
                    .addParams("device",device)
                    .addParams("version",version)
                    .addParams("timestamp",timesTamp)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.d("appdev", "onError" + e.toString());
                    registListener.registFailed();
                }
                @Override
                public void onResponse(String response, int id) {
                    LogUtil.d("appdev", "response=" + response);
                    registListener.registSuccess(response);
                }
            });
        }else{
            registListener.registFailed();
        }
    }


}
