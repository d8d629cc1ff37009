/*
 * Holds a parsed monthly calendar reply: a status code and message, then one entry per date with
 * session count, duration, average oxygen, average heart rate and a weather list.
 */
package acac.coollang.com.acac.comment.bean;

import java.util.List;

public class ProcessCalendarBean {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public List<MonthDataBean> month_data;

        public static class MonthDataBean {
            public String date;
            public String total_nums;
            public String total_duration;
            public String avg_oxygen;
            public String avg_heat_rate;
            public List<Weather_info> weather_info;
            private class Weather_info{
            }
        }
    }
}
