/*
 * Wraps requests for the follow list, unfollowing and a user's month data. The first two sign
 * their URLs with Utils.getSignUrl; getMonthData instead looks up the stored LoginInfo row for the
 * given user and builds the sign, timestamp and uid query itself from that row's id and token. All
 * three post form fields through OkHttpUtils and pass the raw reply text, or a bare failure, to
 * the listener.
 */
package acac.coollang.com.acac.comment.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class CommentBiz implements ICommentBiz {

    @Override
    public void getCommentData(String page, final OnRequestListener onRequestListener) {
        String url = Utils.getSignUrl(MyURL.FOLLOW_FOLLOW_LIST);
        LogUtil.d("farley","url="+url);
        OkHttpUtils.post()//
                .url(url)
                .addParams("page", page)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("farley", "onError" + e.toString());
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("farley", "response=" + response);
                        onRequestListener.requestSuccess(response);
                    }
                });
    }

    @Override
    public void deFollow(String follow_uid, final OnRequestListener onRequestListener) {
        String url = Utils.getSignUrl(MyURL.FOLLOW_DELFOLLOW);
        LogUtil.d("farley","url="+url);
        OkHttpUtils.post()//
                .url(url)
                .addParams("to", follow_uid)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("farley", "onError" + e.toString());
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("farley", "response=" + response);
                        onRequestListener.requestSuccess(response);
                    }
                });
    }

    @Override
    public void getMonthData(String year,String month,String user_id,final OnRequestListener onRequestListener) {
        // Requires a stored login row for user_id: LitePal's findFirst returns null when none
        // matches, and the info calls below depend on it before any request is made.
        LoginInfo info= DataSupport.where("user_id = ?",user_id).findFirst(LoginInfo.class);
        // One timestamp is read and used in both the sign and the query, so the two agree.
        long timesTamp=Utils.getCurrenttime();
        // For example, uid 42 at timestamp t gives MONTH_DATA?sign=s&timestamp=t&uid=42.
        String url=  MyURL.MONTH_DATA + "?sign=" + Utils.getSign(MyURL.MONTH_DATA_SIGN, info.getUser_id(),timesTamp,info.getToken())
                + "&timestamp=" + timesTamp + "&uid=" + info.getUser_id();
        OkHttpUtils.post()//
                .url(url)
                .addParams("year", year)
                .addParams("month", month)
                .addParams("user_id",user_id)
                .build()//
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
