/*
 * Posts an identity document's type, name and number for the user whose id Utils.getUser_id
 * returns. That user's LoginInfo row supplies the user id and token for the signed query (sign,
 * timestamp, uid). Transport errors go to requestFailed, and any reply body goes unparsed to
 * requestSuccess, so the caller must check the server's code itself.
 */
package acac.coollang.com.acac.login.biz;

import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class IdentityBiz implements IIdentityBiz {

    @Override
    public void upData(String type, String name, String number, final OnRequestListener onRequestListener) {
        // The stored login of the current user, as the other calls match it.
        LoginInfo info = DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(LoginInfo.class);
        // With no stored row for that id, nothing is sent and the listener is never called, so a
        // caller waiting on it gets no answer.
        if(info!=null){
            // One timestamp feeds both the sign and the timestamp parameter, so the two stay
            // consistent.
            long timesTamp = Utils.getCurrenttime();
            String identifyAPI = MyURL.USER_IDENTITY +
                    "?sign=" + Utils.getSign(MyURL.USER_IDENTITY_NO_SERVICE, info.getUser_id(), timesTamp, info.getToken()) +
                    "&timestamp=" + timesTamp +
                    "&uid=" + info.getUser_id();
            OkHttpUtils.post().url(identifyAPI)
                    .addParams("type", type)
                    .addParams("name", name)
                    .addParams("number", number)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.d("appdev", "onError" + e.toString());
                            onRequestListener.requestFailed();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d("appdev", "response=" + response);
                            onRequestListener.requestSuccess(response);
                        }
                    });
        }

    }
}
