/*
 * Declares the calendar requests: a month of data for a user, and stage data between two dates,
 * both reporting through a listener.
 */
package acac.coollang.com.acac.comment.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;

public interface IProcessCalendar {
    void getMonthData(String year, String month, String user_id, OnRequestListener onRequestListener);
    void getStageData(String start_date,String end_date,OnRequestListener onRequestListener);
}
