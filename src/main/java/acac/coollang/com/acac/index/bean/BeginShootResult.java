/*
 * Mirrors the reply to a start-shooting upload: a code, a message, and the group ids with their
 * order index.
 */
package acac.coollang.com.acac.index.bean;

import java.util.List;

/**
 * 开始射箭 返回数据的bean
 */

public class BeginShootResult {
    public DataBean data;
    public String code;
    public String msg;

    public static class DataBean {
        public List<NewDataBean> new_data;

        /**
         * Pairs a group_id with its order_index.
         */
        public static class NewDataBean {
            public String group_id;
            public String order_index;
        }
    }
}
