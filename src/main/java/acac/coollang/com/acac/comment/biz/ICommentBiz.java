/*
 * Declares the follow list, unfollow and month data requests; each reports its reply or a failure
 * to the given listener.
 */
package acac.coollang.com.acac.comment.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;

public interface ICommentBiz {
    void getCommentData(String page,OnRequestListener onRequestListener);
    void deFollow(String follow_uid,OnRequestListener onRequestListener);
    void getMonthData(String year,String month,String user_id,OnRequestListener onRequestListener);
}
