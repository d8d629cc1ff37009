/*
 * Posts a profile update for the first stored LoginInfo row: nickname, gender, height, weight,
 * birth, and an avatar file when there is one. The request address carries a sign, timestamp and
 * uid query built from that row's user id and token. Transport errors go to requestFailed, and any
 * reply body goes unparsed to requestSuccess, so the caller has to read the server's code itself.
 */
package acac.coollang.com.acac.login.biz;

import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class EditPersonalFileBiz implements IEditPersonalFileBiz {
    @Override
    public void nextStep(String avater, String nickname,  String gender, String height, String weight, String birth, final OnRequestListener onRequestListener) {
        // Takes the first LoginInfo in the local LitePal table, not one matched by user id. With
        // no stored row the method returns without sending a request and without calling the
        // listener.
        LoginInfo info = DataSupport.findFirst(LoginInfo.class);
        if(info!=null) {
            // 要获取系统时间的时间戳
            long timesTamp = Utils.getCurrenttime();
            // The same timestamp value is passed to getSign and sent as the timestamp parameter,
            // so the two always match for this request.
            String userifoAPI = MyURL.USER_UPDATA_INFO +
                    "?sign=" + Utils.getSign(MyURL.USER_UPDATA_INFO_NO_SERVICE, info.getUser_id(), timesTamp, info.getToken()) +
                    "&timestamp=" + timesTamp +
                    "&uid=" + info.getUser_id();
            // A newly chosen avatar is a picture on the phone and goes as a file part; an address
            // the server gave, or none, is not a file and is not sent again.
            PostFormBuilder post = OkHttpUtils.post();
            File avatarFile = new File(avater);
            // isFile is true only for an existing regular file, so an empty path also adds no file
            // part.
            if (avatarFile.isFile()) {
                post.addFile("avater", avatarFile.getName(), avatarFile);
            }
            post.url(userifoAPI)
                    .addParams("nickname", nickname)
                    .addParams("gender", gender)
                    .addParams("height", height)
                    .addParams("weight", weight)
                    .addParams("birth", birth).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.d("appdev", "updataInfo.error=" + e.toString());
                            onRequestListener.requestFailed();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d("appdev", "updataInfo.success=" + response);
                            onRequestListener.requestSuccess(response);
                        }
                    });
        }
    }
}
