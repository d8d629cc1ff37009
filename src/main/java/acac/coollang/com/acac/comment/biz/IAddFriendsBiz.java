/*
 * Declares the friend search by phone and the follow request, each reporting through an
 * OnRequestListener.
 */
package acac.coollang.com.acac.comment.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;

public interface IAddFriendsBiz {
    //搜索手机联系人
    void selectPhone(final String phone,final OnRequestListener onRequestListener);
    //添加好友接口
    void addFriendsModel(String userid, OnRequestListener onRequestListener);


}
