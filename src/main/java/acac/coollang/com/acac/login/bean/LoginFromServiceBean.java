/*
 * Maps the login reply: code and msg at the top, and the account in a nested data object. Every
 * field is read-only, and the numbers arrive as strings.
 */
package acac.coollang.com.acac.login.bean;

/**
 * Reply to a phone login (and to a login refresh). The token arrives AES encrypted.
 */
public class LoginFromServiceBean {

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

    /**
     * The account as sent by the server; the registration and password-reset replies reuse this
     * same type.
     */
    public static class DataBean {
        private String user_id;
        /**
         * The token as it arrives, before it is decrypted.
         */
        private String token;
        private String ucenter_url;
        private String gender;
        private String nickname;
        /**
         * Height and weight are strings here but ints in PersonalInfo, so any copy between the two
         * has to parse them.
         */
        private String height;
        private String weight;
        private String avater;
        private String birth;
        private String vip;

        public String getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }

        public String getUcenter_url() {
            return ucenter_url;
        }

        public String getGender() {
            return gender;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        /**
         * The spelling "avater" must match the JSON key, because reflective parsing matches on the
         * field name.
         */
        public String getAvater() {
            return avater;
        }

        public String getBirth() {
            return birth;
        }

        public String getVip() {
            return vip;
        }
    }
}
