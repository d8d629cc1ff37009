/*
 * Process-calendar contract: the month's date strings, per-day detail rows, and four summary
 * strings for heart rate, oxygen, duration and count.
 */
package acac.coollang.com.acac.comment.mvpview;

import acac.coollang.com.acac.comment.bean.ProcessCalendarBean;

import java.util.List;

public interface IProcessCalendarView {
    void getMonthData(List<String> calendarlist);
    void getStage(String avg_heat_rate,String avg_oxygen,String total_duration,String total_nums);

    void getMonthDetailData(List<ProcessCalendarBean.DataBean.MonthDataBean> mList);
}
