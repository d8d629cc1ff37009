/*
 * View side of the message list: receives parsed data, closes itself and reports which page to
 * load.
 */
package acac.coollang.com.acac.comment.biz;

import acac.coollang.com.acac.comment.bean.CommentMessageBean;

public interface ICommentMessageView {
    void setData(CommentMessageBean commentMessageBean);
    void finishThis();
    int getPage();

}
