/*
 * Contract CommentFragment gives CommentPresenter: it supplies a Context, takes the follow list
 * and badge counts, opens add-friends, shows a dialog that leads to login, removes unfollowed rows
 * by index, and takes calendar data.
 */
package acac.coollang.com.acac.comment.mvpview;

import acac.coollang.com.acac.comment.bean.CommentsBean;
import acac.coollang.com.acac.comment.bean.ProcessCalendarBean;

import android.content.Context;

import java.util.List;

public interface ICommentView {
    Context getUContext();

    void setCommentsBean(CommentsBean commentsBean);

    void turn2Add();

    void showDialog(CommentsBean bean);

    void defollowSuccess(int pos);

    void getMonthData(List<String> calendarlist);

    void getMonthDetailData(List<ProcessCalendarBean.DataBean.MonthDataBean> mList);

}
