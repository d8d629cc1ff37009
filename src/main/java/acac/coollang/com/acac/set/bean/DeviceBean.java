/*
 * Holds the bound-device list reply: a code, a message and data that wraps bind_list. All fields
 * have getters only and are filled by name from the reply. DeviceControllerActivity hands
 * bind_list to its adapter.
 */
package acac.coollang.com.acac.set.bean;

import java.util.List;

/**
 * Reply to the bound-device list: each device the user has bound, with its unbinding state.
 */
public class DeviceBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Stays null when the reply carries no bind_list key.
         */
        private List<BindListBean> bind_list;

        public List<BindListBean> getBind_list() {
            return bind_list;
        }

        public static class BindListBean {
            private String bid;
            private String name;
            /**
             * Kept as the reply sends it; the colon-free MAC that DeviceControllerActivity checks
             * is built separately from the connected device.
             */
            private String unique_code;
            private String binding_time;
            /** "0" bound (may ask to unbind), "1" unbinding. */
            private String status;

            public String getBid() {
                return bid;
            }

            public String getName() {
                return name;
            }

            public String getUnique_code() {
                return unique_code;
            }

            public String getBinding_time() {
                return binding_time;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
