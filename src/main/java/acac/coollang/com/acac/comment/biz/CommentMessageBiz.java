/*
 * Fetches one page of messages: signs the URL with Utils.getSignUrl, posts the page number through
 * OkHttpUtils and hands the reply text, or a bare failure, to the listener. The call is
 * asynchronous, so the result arrives only through the listener.
 */
package acac.coollang.com.acac.comment.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CommentMessageBiz implements ICommentMessageBiz {

    @Override
    public void getMessageList(String page, final OnRequestListener onRequestListener) {
        String url= Utils.getSignUrl(MyURL.GET_MESSAGE_LIST);
        LogUtil.d("farley","getMessageList.url="+url);
        OkHttpUtils.post()//
                .url(url)
                .addParams("page",page)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("farley","onError"+e.toString());
                        // The exception is only logged; the listener gets no detail about the
                        // cause.
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("farley","response="+response);
                        onRequestListener.requestSuccess(response);
                    }
                });
    }
}
