package acac.coollang.com.acac.comment.mvpview;

import acac.coollang.com.acac.comment.bean.ProcessCalendarBean;

import java.util.List;

public interface IProcessCalendarView {
    void getMonthData(List<String> calendarlist);
    void getStage(String valueOf,String process,String archery,String phase);

    void getMonthDetailData(List<ProcessCalendarBean.DataBean.MonthDataBean> mList);
}
