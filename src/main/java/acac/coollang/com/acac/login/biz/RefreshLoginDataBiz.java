/*
 * Renews the login of a given user id and stores the new token locally. That id's LoginInfo row
 * supplies the user id and token that sign the request. The reply is parsed with Gson; on code "0"
 * the ucenter address is saved through Utils and the decrypted token is written back to the row,
 * and only then is the listener told of success. A missing row, a transport error or any other
 * code all end in refreshFailed.
 */
package acac.coollang.com.acac.login.biz;

import acac.coollang.com.acac.login.bean.LoginFromServiceBean;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class RefreshLoginDataBiz implements IRefreshLoginBiz {
    @Override
    public void refreshLoginData(final String userid, String version, final OnRefreshLoginListener onRefreshLoginListener) {
        LogUtil.d("appdev", "userid=" + userid);
        LoginInfo info = DataSupport.where("user_id = ?", userid).findFirst(LoginInfo.class);
        LogUtil.d("appdev", "info=" + info);
        if(info!=null) {
            long timestamp = Utils.getCurrenttime();
            String reLoginURL = MyURL.LOGIN_REFRESH_LOGIN +
                    "?sign=" + Utils.getSign(MyURL.LOGIN_REFRESH, info.getUser_id(), timestamp, info.getToken()) +
                    "&timestamp=" + timestamp +
                    "&uid=" + info.getUser_id();
            LogUtil.d("appdev", "url=" + reLoginURL);
            OkHttpUtils.post().url(reLoginURL)
                    // device is "1" as in every other call.
                    .addParams("device", "1")
                    .addParams("version", version)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.d("appdev", "onError" + e.toString());
                    onRefreshLoginListener.refreshFailed();
                }

                @Override
                public void onResponse(String response, int id) {
                    // 解析刷新登录返回的数据
                    Gson gson = new Gson();
                    LoginFromServiceBean mBean = gson.fromJson(response, LoginFromServiceBean.class);
                    // 判断是不是登陆成功
                    if ("0".equals(mBean.getCode())) {
                        Utils.setUcenter_url(mBean.getData().getUcenter_url());
                        // A fresh LoginInfo with only the token set. LitePal's updateAll writes
                        // its set fields to every row whose user_id matches and leaves those rows'
                        // other columns as they are.
                        LoginInfo in = new LoginInfo();
                        in.setToken(Utils.decryptAES(mBean.getData().getToken()));
                        in.updateAll("user_id = ?", userid);
                        // Called only after the token is stored, so the listener can rely on the
                        // new token already being in the table.
                        onRefreshLoginListener.refreshSucecess(response);
                    } else {
                        onRefreshLoginListener.refreshFailed();
                    }


                }
            });
        }else{
            onRefreshLoginListener.refreshFailed();
        }

    }
}
