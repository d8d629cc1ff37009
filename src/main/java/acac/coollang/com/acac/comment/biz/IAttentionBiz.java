/*
 * Declares the follow-notice calls: page through notices, agree to a follow and delete a notice,
 * each answering through a listener.
 */
package acac.coollang.com.acac.comment.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;

public interface IAttentionBiz {
    void noticeList(String page,final OnRequestListener onRequestListener);
    void followAgree(String to,final OnRequestListener onRequestListener);
    void delNotice(String follow_uid,final OnRequestListener onRequestListener);
}
