/*
 * Gson target for the home statistics reply, read by HomePresenter.handleData: a totals block and
 * a list of daily entries.
 */
package acac.coollang.com.acac.home.bean;

import java.util.List;

/**
 * 后台传过来的json数据的实体
 */

public class HomeData {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public TotalBean total;
        public List<Days30Bean> days30;

        public static class TotalBean {
            public double avg_rings;
            public float avg_shoot_interval;
            /**
             * Seconds as text; handleData parses it and divides by 3600 to show hours, so it must
             * be numeric.
             */
            public String total_duration;
            public String total_nums;
            /**
             * A fraction; handleData multiplies it by 100, so 0.956 shows as 95.6.
             */
            public double avg_oxygen;
            public int avg_heat_rate;
            public float avg_rings_change;
            public float avg_shoot_interval_change;
            public String total_duration_change;
            public String total_nums_change;
            public float avg_oxygen_change;
            public float avg_heat_rate_change;

        }

        public static class Days30Bean {
            public String date;
            public String avg_oxygen;
            public String avg_heat_rate;
        }
    }
}
