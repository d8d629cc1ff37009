/*
 * Declares the paged message list request, answered through an OnRequestListener.
 */
package acac.coollang.com.acac.comment.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;

public interface ICommentMessageBiz {
    void getMessageList(String page,final OnRequestListener onRequestListener);
}
