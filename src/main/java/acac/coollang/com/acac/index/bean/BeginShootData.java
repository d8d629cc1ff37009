/*
 * Mirrors the JSON body sent when shooting data is added: a date, a list of groups with their
 * string-valued statistics, and a weather list. Each group carries row-level subtotals and
 * per-arrow records. All fields are public and untyped strings, so any number is formatted by
 * whoever fills them in.
 */
package acac.coollang.com.acac.index.bean;

import java.util.List;

/**
 * 开始射箭 添加数据存储json
 */

public class BeginShootData {

    public String date;
    public List<GroupDataBean> group_data;
    public List<Weather_info> weather_info;

    /**
     * Private and empty, so elements of weather_info carry no fields and cannot be built outside
     * this class.
     */
    private class Weather_info {
    }

    public static class GroupDataBean {

        /**
         * Counts, rings, rates and durations are all strings, kept exactly as they are written
         * out.
         */
        public String group_id;
        public String nums;
        public String range;
        public String bow_cate;
        public String target_size;
        public String ten_rings_nums;
        public String max_rings;
        public String min_rings;
        public String avg_rings;
        public String bullseyes_nums;
        public String avg_heat_rate;
        public String avg_shoot_interval;
        public String total_duration;
        public String avg_oxygen;
        public String order_index;
        /**
         * Row subtotals: each has a type and value plus flags for picture upload and comment.
         */
        public List<SubtotalDataBean> subtotal_data;
        /**
         * One entry per arrow, with the same kinds of values that SubTotal holds in
         * BeginDataItemBean.
         */
        public List<ArrowDataBean> arrow_data;

        public static class SubtotalDataBean {
            public String type;
            public String value;
            public String is_uploadpic;
            public String is_comment;
            public String row;
        }

        public static class ArrowDataBean {
            public String value;
            public String index;
            public String score;
            public String timestamp;
            public String heat_rate;
            public String oxygen;
            public String mark_x;
            public String mark_y;
        }
    }
}
