/*
 * Holds a parsed stage summary reply: status code, message, and totals and averages, all kept as
 * strings.
 */
package acac.coollang.com.acac.comment.bean;

public class StageDataBean {

    public String code;
    public String msg;
    public StageDataBeanData data;

    public static class StageDataBeanData {

        public String total_nums;
        public String total_duration;
        public String avg_oxygen;
        public String avg_heat_rate;
    }
}
