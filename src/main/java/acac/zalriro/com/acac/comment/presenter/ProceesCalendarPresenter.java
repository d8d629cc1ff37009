/*
 * Feeds the training calendar screen. getMonthData fetches a month of entries and gives the view
 * first their date strings, then the full list. getStageData fetches totals for a time range and
 * turns them into display strings using formatDouble. calendarlist holds the most recent non-empty
 * month's dates.
 */
package acac.zalriro.com.acac.comment.presenter;

import acac.coollang.com.acac.comment.bean.ProcessCalendarBean;
import acac.coollang.com.acac.comment.bean.StageDataBean;
import acac.coollang.com.acac.comment.biz.ProcessCalendarBiz;
import acac.coollang.com.acac.comment.mvpview.IProcessCalendarView;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.utils.ObjectUtils;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：  日历时间展示
 *
 */
public class ProceesCalendarPresenter {
    private IProcessCalendarView iProcessCalendarView;
    private ProcessCalendarBiz processCalendarBiz;

    /**
     * Package-private, unlike the other fields; rebuilt only when a month has entries.
     */
    List<String> calendarlist;
    public ProceesCalendarPresenter(IProcessCalendarView iProcessCalendarView) {
        this.iProcessCalendarView = iProcessCalendarView;
        processCalendarBiz = new ProcessCalendarBiz();
    }

    //　训练日历数据
    public void getMonthData(String year, String month, String user_id) {
        LogUtils.e("year="+year+"||month="+month);
        processCalendarBiz.getMonthData(year, month, user_id,new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                if(!result.contains("\"code\":\"0\"")) return;
                Gson gson = new Gson();
                ProcessCalendarBean mBean = gson.fromJson(result, ProcessCalendarBean.class);
                // Same order as the feed screen: dates first, then the detail list, which is
                // passed on even when the month is empty.
                calendarList(mBean);
                iProcessCalendarView.getMonthDetailData(mBean.data.month_data);
            }
            @Override
            public void requestFailed() {}
        });
    }
    private void calendarList(ProcessCalendarBean mBean) {
        if (!ObjectUtils.isNullOrEmpty(mBean.data.month_data)) {
            calendarlist = new ArrayList<>();
            for (int i = 0; i < mBean.data.month_data.size(); i++) {
                calendarlist.add(mBean.data.month_data.get(i).date);
            }
            iProcessCalendarView.getMonthData(calendarlist);
        }
    }
    /**
     * 获取统计数据
     */
    public void getStageData(String start_time,String end_time) {
        processCalendarBiz.getStageData(start_time, end_time, new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                if(!result.contains("\"code\":\"0\"")) return;
                Gson gson = new Gson();
                StageDataBean mBean = gson.fromJson(result, StageDataBean.class);
                // Every field must be a numeric string. total_nums and total_duration must be
                // whole numbers, or parsing throws inside the callback.
                if(mBean != null){
                    int total_nums = Integer.parseInt(mBean.data.total_nums);
                    // An average, so it may have decimals: "72.5" is accepted.
                    double avg_heat_rate = Double.parseDouble(mBean.data.avg_heat_rate);
                    // Scaled by 100 before formatting, so "0.975" shows as 97.5.
                    double avg_oxygen = Double.parseDouble(mBean.data.avg_oxygen) * 100;
                    // The double divisor keeps the fraction: "5400" gives 1.5, which formatDouble
                    // shows as "1.5".
                    double total_duration = Integer.parseInt(mBean.data.total_duration) / 3600.00;
                    // Arguments go in the order heart rate, oxygen, duration, count; the count is
                    // passed as its plain integer string, without formatDouble.
                    iProcessCalendarView.getStage(formatDouble(avg_heat_rate),formatDouble(avg_oxygen),formatDouble(total_duration),String.valueOf(total_nums));
                }
            }
            @Override
            public void requestFailed() {}
        });
    }
    /**
     * Formats with the default locale's number format, at most one decimal and rounding away from
     * zero, so 1.01 gives "1.1", 2.0 gives "2", and large values get the locale's grouping
     * separators, e.g. "1,234.5" in an English locale.
     */
    public static String formatDouble(double d) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(1);
        nf.setRoundingMode(RoundingMode.UP);
        return nf.format(d);
    }
    /**
     * A null string counts as zero; any other non-numeric text, including an empty string, makes
     * parseDouble throw NumberFormatException.
     */
    private double ifEmpty(String data) {
        String strData = data;
        if (strData == null){
            strData = "0";
        }
        return Double.parseDouble(strData);
    }
}
