/*
 * Sends profile edits to the server as one multipart POST. It reads the first stored LoginInfo for
 * the user id and token, and builds a signed query string from them plus the current time. It adds
 * the avatar as a file part only when the path names a file. It hands the raw response text, or
 * the failure, to the caller's OnRequestListener.
 */
package acac.coollang.com.acac.person.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;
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

public class PersonalBiz implements IPersonalBiz{
    @Override
    public void uploadInfo(String img, final String nickname, final String gender, final String height, final String weight, String birthday, final OnRequestListener onRequestListener) {
        // Without a stored login nothing is sent, and neither listener method is ever called.
        LoginInfo info = DataSupport.findFirst(LoginInfo.class);
        if(info!=null){
            long timesTamp=Utils.getCurrenttime();
            // timesTamp is read once, so the value signed and the value sent as timestamp are the
            // same.
            String url = MyURL.USER_UPDATA_INFO + "?sign=" + Utils.getSign(MyURL.USER_UPDATA_INFO_NO_SERVICE,info.getUser_id(),timesTamp,info.getToken())
                    + "&timestamp=" + timesTamp + "&uid=" + info.getUser_id();
            // A newly chosen avatar (img) is a picture on the phone and goes as a file part; an
            // address the server gave, or none, is not a file and is not sent again.
            PostFormBuilder post = OkHttpUtils.post();
            File avatarFile = new File(img);
            if (avatarFile.isFile()) {
                post.addFile("avater", avatarFile.getName(), avatarFile);
            }
            post
                    .url(url)
                    .addParams("nickname", nickname)
                    .addParams("gender", gender)
                    .addParams("height", height)
                    .addParams("weight", weight)
                    .addParams("birth", birthday)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.d("farley","updataInfo.error="+e.toString());
                            // Only the fact of failure is passed on; the exception itself stays in
                            // the log.
                            onRequestListener.requestFailed();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d("farley","updataInfo.success="+response);
                            // The body is passed on unparsed; the caller decodes it.
                            onRequestListener.requestSuccess(response);
                        }
                    });
        }

    }
}
