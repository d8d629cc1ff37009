/*
 * Same reply shape as BeginShootResult, but Serializable throughout, so it can be passed where
 * Java serialization is required.
 */
package acac.coollang.com.acac.index.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 上传结果数据bean
 */

public class ResultBeginShootData implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized data readable as long as the value stays the same.
     */
    private static final long serialVersionUID = -7945835544330308826L;

    public DataBean data;
    public String code;
    public String msg;

    public static class DataBean implements Serializable {
        public List<NewDataBean> new_data;

        /**
         * Every nested class implements Serializable so the whole object graph can be written.
         */
        public static class NewDataBean implements Serializable {
            public String group_id;
            public String order_index;
        }
    }
}
