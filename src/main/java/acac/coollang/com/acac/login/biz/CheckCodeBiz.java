/*
 * Sends a phone number and verification code to the check-code address as a form post, with zone
 * "86" and device "1" fixed, and reports back through the given listener. A transport error goes
 * to checkCodeFailed. Otherwise the reply is parsed with Gson: a code of "0" goes to
 * checkCodeSuccess, and any other code goes to checkCodeError with the parsed bean.
 */
package acac.coollang.com.acac.login.biz;

import acac.coollang.com.acac.login.bean.CheckCodeFromServiceBean;
import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.MyURL;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CheckCodeBiz implements  ICheckCodeBiz{

    @Override
    public void checkCode(String phone, String code, final OnCheckCodeListener onCheckCodeListener) {
        OkHttpUtils.post().url(MyURL.LOGIN_CHECK_CODE)
                .addParams("phone",phone)
                .addParams("code",code)
                .addParams("zone", "86")
                .addParams("device", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("appdev", "checkcode.fail=" + e.toString());
                onCheckCodeListener.checkCodeFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d("appdev", "checkcode.success=" + response);

                // 解析验证码校验返回的数据
                    Gson gson = new Gson();
                    CheckCodeFromServiceBean mBean = gson.fromJson(response, CheckCodeFromServiceBean.class);
                    // 判断验证码是否校验成功
                    if ("0".equals(mBean.getCode())) {
                        // Reached only when the reply code is exactly "0". A missing (null) code
                        // falls through to checkCodeError, because the literal is the receiver of
                        // equals.
                        onCheckCodeListener.checkCodeSuccess();
                    }else{
                        onCheckCodeListener.checkCodeError(mBean);
                    }
            }
        });

    }
}
