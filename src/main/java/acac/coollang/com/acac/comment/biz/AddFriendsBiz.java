/*
 * Sends the two friend requests, a phone search and a follow, as signed POSTs and hands the raw
 * reply text to the caller's listener. Each method builds its URL with Utils.getSignUrl, adds one
 * form field and runs the call through OkHttpUtils, whose StringCallback later reports either an
 * error or the body. Parsing is left to the caller, and both methods return before the listener
 * fires.
 */
package acac.coollang.com.acac.comment.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AddFriendsBiz implements IAddFriendsBiz {
    //搜索手机联系人
    @Override
    public void selectPhone(final String phone, final OnRequestListener onRequestListener) {
        final String url = Utils.getSignUrl(MyURL.SELECT_SEARCH_PHONE);
        LogUtil.d("farley", "AddFriendsBiz/url=" + url);
        // The phone goes out as the form field phone; execute runs the request asynchronously, so
        // the listener is called later, not before this method returns.
        OkHttpUtils.post()//
                .url(url).addParams("phone", phone).build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("farley", "onError" + e.toString());
                        // The exception is only logged; the listener learns that the request
                        // failed but gets no detail.
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("farley", "response=" + response);
                        // Any body is passed on as text, so the caller must check its code field
                        // itself.
                        onRequestListener.requestSuccess(response);
                    }
                });
    }

    //添加好友接口
    @Override
    public void addFriendsModel(String userid, final OnRequestListener onRequestListener) {
        // Signed the same way as the phone search, but against the add-follow endpoint.
        final String url = Utils.getSignUrl(MyURL.ADD_FOLLOW);
        LogUtil.d("farley", "addFriendsModel/url=" + url);
        OkHttpUtils.post()//
                .url(url).addParams("to", userid).build()//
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
}
