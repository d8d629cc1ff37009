/*
 * Wraps three follow-notice requests: listing notices by page, agreeing to a follow and deleting a
 * notice. Each builds a signed URL with Utils.getSignUrl, posts one form field through OkHttpUtils
 * and forwards the reply text, or a bare failure, to the listener. The calls return at once and
 * the listener fires later, so callers must not expect the result when the method returns.
 */
package acac.coollang.com.acac.comment.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AttentionBiz implements IAttentionBiz {

    @Override
    public void noticeList(String page, final OnRequestListener onRequestListener) {
        String url = Utils.getSignUrl(MyURL.NOTICELIST);
        OkHttpUtils.post()//
                .url(url)
                .addParams("page", page)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("farley", "onError" + e.toString());
                        // Only noticeList logs its failures and replies; the other two pass them
                        // on without logging.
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
    public void followAgree(String to, final OnRequestListener onRequestListener) {
        String url = Utils.getSignUrl(MyURL.FOLLOW_DO_AGREE);
        OkHttpUtils.post()//
                .url(url)
                .addParams("to", to)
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

    @Override
    public void delNotice(String follow_uid, final OnRequestListener onRequestListener) {
        String url = Utils.getSignUrl(MyURL.DELET_NOTICE);
        OkHttpUtils.post()//
                .url(url)
                .addParams("follow_uid", follow_uid)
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
