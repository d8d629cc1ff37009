/*
 * Backs the comment feed screen and its training calendar. getDataList fetches a page of comments,
 * deFollow removes a follow and reports the row position, and getMonthData fetches one month of
 * calendar entries. Month results reach the view twice: first as a list of date strings through
 * calendarList, then as the full month_data list. calendarlist is the only state kept between
 * calls.
 */
package acac.zalriro.com.acac.comment.presenter;

import acac.coollang.com.acac.comment.bean.CommentsBean;
import acac.coollang.com.acac.comment.bean.ProcessCalendarBean;
import acac.coollang.com.acac.comment.biz.CommentBiz;
import acac.coollang.com.acac.comment.mvpview.ICommentView;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.utils.ObjectUtils;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 评论主界面（动态界面）
 */
public class CommentPresenter {
    private ICommentView iCommentView;
    private CommentBiz commentBiz;
    /**
     * Replaced, not cleared, each time a month with entries arrives; a month with none keeps the
     * previous list.
     */
    private List<String> calendarlist;
    public CommentPresenter(ICommentView commentView) {
        iCommentView = commentView;
        commentBiz = new CommentBiz();
    }
    //获取最新动态数据
    public void getDataList(String page) {
        // Declared final so the anonymous listener below can use it.
        final Gson gson = new Gson();
        commentBiz.getCommentData(page,new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                // Unlike the other requests here, the whole reply is parsed before the code is
                // looked at: "0" shows the comments, "-10003" shows a dialog built from the same
                // bean, and any other code does nothing.
                CommentsBean mBean = gson.fromJson(result, CommentsBean.class);
                if("0".equals(mBean.getCode())){
                    iCommentView.setCommentsBean(mBean);
                }else if("-10003".equals(mBean.getCode())){
                    iCommentView.showDialog(mBean);
                }

            }
            @Override
            public void requestFailed() {}
        });
    }
    public void turn2Addcomments() {
        iCommentView.turn2Add();
    }
    public void deFollow(String follow_uid, final int pos) { // 取消关注
        commentBiz.deFollow(follow_uid, new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                if(!result.contains("\"code\":\"0\"")) return;
                iCommentView.defollowSuccess(pos);
            }
            @Override
            public void requestFailed() {}
        });
    }
    //　训练日历数据
    public void getMonthData(String year, String month, String user_id) {
        LogUtils.e("year="+year+"||month="+month);
        commentBiz.getMonthData(year, month, user_id, new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                if(!result.contains("\"code\":\"0\"")) return;
                Gson gson = new Gson();
                ProcessCalendarBean mBean = gson.fromJson(result, ProcessCalendarBean.class);
                // Dates go to the view before the detail list, so the view sees the date list
                // first; an empty month skips the dates but still passes month_data on.
                calendarList(mBean);
                iCommentView.getMonthDetailData(mBean.data.month_data);
            }
            @Override
            public void requestFailed() {}
        });
    }
    private void calendarList(ProcessCalendarBean mBean) {
        if (!ObjectUtils.isNullOrEmpty(mBean.data.month_data)) {
            // A fresh list is built for each month, so a list already handed to the view is not
            // changed by later months.
            calendarlist = new ArrayList<>();
            for (int i = 0; i < mBean.data.month_data.size(); i++) {
                calendarlist.add(mBean.data.month_data.get(i).date);
            }
            iCommentView.getMonthData(calendarlist);
        }
    }
}
