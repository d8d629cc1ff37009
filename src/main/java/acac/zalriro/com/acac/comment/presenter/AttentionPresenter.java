/*
 * Presents the notice list. getData asks AttentionBiz for the page the view reports and hands the
 * parsed AttentionRequestBean to the view. followAgree and delteNotice send a user id and, on
 * success, give the list position they were called with back to the view. Replies whose text lacks
 * "code":"0" and transport failures are both dropped without any view call.
 */
package acac.zalriro.com.acac.comment.presenter;

import acac.coollang.com.acac.comment.bean.AttentionRequestBean;
import acac.coollang.com.acac.comment.biz.AttentionBiz;
import acac.coollang.com.acac.comment.mvpview.IAttentionView;
import acac.coollang.com.acac.login.biz.OnRequestListener;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

public class AttentionPresenter {

    private AttentionBiz attentionBiz;
    private IAttentionView iAttentionView;
    public AttentionPresenter(IAttentionView iAttentionView) {
        this.iAttentionView = iAttentionView;
        attentionBiz = new AttentionBiz();
    }
    public void back2top() {
        iAttentionView.finishThis();
    }
    //　网络请求 我的通知列表
    public void getData() {
        // The int page from the view is sent as its decimal string, e.g. 2 becomes "2".
        attentionBiz.noticeList(String.valueOf(iAttentionView.getPage()),new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                if(!result.contains("\"code\":\"0\"")) return;
                Gson gson = new Gson();
                AttentionRequestBean mBean = gson.fromJson(result, AttentionRequestBean.class);
                iAttentionView.setData(mBean);
            }
            @Override
            public void requestFailed() {}
        });
    }
    //　网络请求 -- 同意添加
    public void followAgree(String to,final int pos){
        attentionBiz.followAgree(to, new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                if(!result.contains("\"code\":\"0\"")) return;
                // pos is final so the anonymous listener can capture it; it is not checked and
                // goes back unchanged for the view to update that row.
                iAttentionView.followSuccess(pos);
            }
            @Override
            public void requestFailed() {}
        });
    }
    //　网络请求 -- 删除通知
    public void delteNotice(String follow_uid, final int pos){
        attentionBiz.delNotice(follow_uid, new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                if(!result.contains("\"code\":\"0\"")) return;
                LogUtils.e(result);
                iAttentionView.deleteSuccess(pos);
            }
            @Override
            public void requestFailed() {}
        });
    }
}
