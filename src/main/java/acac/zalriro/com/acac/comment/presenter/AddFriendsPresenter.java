/*
 * Drives the add-friend screen: it reads the phone number and the target user id from the
 * IAddFriendsView, sends them through AddFriendsBiz, and turns each JSON reply into view calls. A
 * successful lookup shows the info panel and fills it from AddFriendsBean. An add request shows a
 * dialog built from ToAddBean and then marks the add state. Back and clear-search actions go
 * straight to the view.
 */
package acac.zalriro.com.acac.comment.presenter;

import acac.coollang.com.acac.comment.bean.AddFriendsBean;
import acac.coollang.com.acac.comment.bean.ToAddBean;
import acac.coollang.com.acac.comment.biz.AddFriendsBiz;
import acac.coollang.com.acac.comment.mvpview.IAddFriendsView;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.utils.LogUtil;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

public class AddFriendsPresenter {

    private AddFriendsBiz addFriendsBiz;
    private IAddFriendsView iAddFriendsView;
    public AddFriendsPresenter(IAddFriendsView iAddFriendsView) {
        this.iAddFriendsView = iAddFriendsView;
        addFriendsBiz = new AddFriendsBiz();
    }
    public void returnBack() {
        iAddFriendsView.finishThis();
    }
    public void clearAddSeach() {
        iAddFriendsView.clearSeach();
    }

    //数据请求-手机号查询
    public void selectPhone() {
        String phone = iAddFriendsView.getPhone();
        // An empty phone string sends no request and leaves the view as it is.
        if(!phone.isEmpty()){
            addFriendsBiz.selectPhone(phone, new OnRequestListener() {
                @Override
                public void requestSuccess(String result) {
                    // The reply is matched as raw text, so only a body holding exactly "code":"0"
                    // with no spaces counts as success, and a reply containing "data":[] also
                    // returns early; in both cases the panel is left as it was rather than hidden.
                    if (!result.contains("\"code\":\"0\"") || result.contains("\"data\":[]")) return;
                    LogUtils.e(result);
                    iAddFriendsView.setInfoVisiable();
                    LogUtil.d("devlog","setInfoVisiable");
                    Gson gson = new Gson();
                    AddFriendsBean mBean = gson.fromJson(result, AddFriendsBean.class);
                    iAddFriendsView.setData(mBean);
                }
                @Override
                public void requestFailed() {
                    // Only a transport failure hides the info panel.
                    iAddFriendsView.setInfoGone();
                }
            });
        }
    }
    public void addFriends() {
        LogUtils.e(iAddFriendsView.getOtherUserId());
        addFriendsBiz.addFriendsModel(iAddFriendsView.getOtherUserId(), new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                if (!result.contains("\"code\":\"0\"")) return;
                Gson gson = new Gson();
                ToAddBean mBean = gson.fromJson(result, ToAddBean.class);
                LogUtils.e(mBean);
                iAddFriendsView.showDialog(mBean);
                iAddFriendsView.setAddState();
            }
            @Override
            public void requestFailed() {}
        });
    }
}
