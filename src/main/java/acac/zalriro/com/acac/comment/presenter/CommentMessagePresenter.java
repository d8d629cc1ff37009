/*
 * Loads the comment-message list: getData requests the page number the view reports from
 * CommentMessageBiz, parses a successful reply into CommentMessageBean and passes it to the view,
 * while back2top just closes the view.
 */
package acac.zalriro.com.acac.comment.presenter;

import acac.coollang.com.acac.comment.bean.CommentMessageBean;
import acac.coollang.com.acac.comment.biz.CommentMessageBiz;
import acac.coollang.com.acac.comment.biz.ICommentMessageView;
import acac.coollang.com.acac.login.biz.OnRequestListener;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

public class CommentMessagePresenter {

    private CommentMessageBiz commentMessageBiz;
    private ICommentMessageView iCommentMessageView;
    public CommentMessagePresenter(ICommentMessageView iCommentMessageView) {
        this.iCommentMessageView = iCommentMessageView;
        commentMessageBiz = new CommentMessageBiz();
    }
    public void back2top() {
        iCommentMessageView.finishThis();
    }
    //获取网络数据
    public void getData() {
        commentMessageBiz.getMessageList(String.valueOf(iCommentMessageView.getPage()), new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                // Success is decided by the raw text containing "code":"0"; any other reply, and
                // any transport failure, leaves the view without data and without an error call.
                if(!result.contains("\"code\":\"0\"")) return;
                Gson gson = new Gson();
                CommentMessageBean commentMessageBean = gson.fromJson(result, CommentMessageBean.class);
                iCommentMessageView.setData(commentMessageBean);
            }
            @Override
            public void requestFailed() {}
        });
    }
}
