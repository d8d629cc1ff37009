/*
 * Holds every server address the app calls as static strings. HOST is read from a system property
 * when the class loads, and every constant built from it is fixed at that moment, so setting the
 * property later has no effect. Constants that already include HOST are requested as they stand.
 * Bare paths are for Utils.getSignUrl, which adds HOST itself and signs the bare path. Where both
 * forms exist, the HOST form is built from the bare constant, so a path changed in one place
 * changes both.
 */
package acac.coollang.com.acac.utils;

/**
 * The server's addresses. A full address is HOST + its path; the *_SIGN and *_NO_SERVICE
 * constants, and those handed to Utils.getSignUrl, are the paths that signs are computed over.
 */
public class MyURL {

    /** The app's server: this machine (the acac.host property may name another port). */
    public static final String HOST = System.getProperty("acac.host", "http://localhost:8765");
    /** Key of the AES that the password and the token travel under. */
    public static final String AES_KEY = "acacArcheryKey16";

    /**
     * These already include HOST, so they must not go through getSignUrl, which would put HOST in
     * front a second time.
     */
    public static final String LOGIN_PHONE = HOST + "/login/phone";
    public static final String LOGIN_PHONE_REGIST = HOST + "/login/regist";
    public static final String LOGIN_CHECK_CODE = HOST + "/login/check_code";
    public static final String LOGIN_RESET_PASSWORD = HOST + "/login/reset_password";
    /**
     * A bare path that is also used below to build its HOST form.
     */
    public static final String LOGIN_REFRESH = "/login/refresh";
    public static final String LOGIN_REFRESH_LOGIN = HOST + LOGIN_REFRESH;
    public static final String USER_UPDATA_INFO_NO_SERVICE = "/user/update_info";
    public static final String USER_UPDATA_INFO = HOST + USER_UPDATA_INFO_NO_SERVICE;
    public static final String USER_IDENTITY_NO_SERVICE = "/user/identity";
    public static final String USER_IDENTITY = HOST + USER_IDENTITY_NO_SERVICE;
    /**
     * FEEDBACK, like the device and follow paths and GET_MESSAGE_LIST, has no HOST form, so it
     * becomes an address only through Utils.getSignUrl.
     */
    public static final String FEEDBACK = "/user/feedback";

    public static final String HOME_COMMENT_MESSAGE_SIGN = "/home/comment_message";
    public static final String HOME_COMMENT_MESSAGE = HOST + HOME_COMMENT_MESSAGE_SIGN;
    public static final String WEATHER_QUERY = HOST + "/weather/query";

    /**
     * The device calls exist only as bare paths.
     */
    public static final String FIRMWARE_VERSION = "/device/firmware_version";
    public static final String CHECK_BIND = "/device/check_bind";
    public static final String ADD_BIND_DEVICE = "/device/add_bind";
    public static final String BINDLIST = "/device/bind_list";
    public static final String UNBIND = "/device/unbind";

    /**
     * Each *_SIGN is exactly the text the sign is hashed over, so changing one changes both the
     * address and the expected sign.
     */
    public static final String MONTH_DATA_SIGN = "/record/month_data";
    public static final String MONTH_DATA = HOST + MONTH_DATA_SIGN;
    public static final String STAGE_DATA_SIGN = "/record/stage_data";
    public static final String STAGE_DATA = HOST + STAGE_DATA_SIGN;
    /** A day's session, page by page (training screen, target page). */
    public static final String DETAIL_DATA = "/record/detail_data";
    /** Upload of a day's session. */
    public static final String UPLOAD_DATA = "/record/upload_data";

    /**
     * The follow and notice calls are bare paths.
     */
    public static final String FOLLOW_FOLLOW_LIST = "/follow/follow_list";
    public static final String FOLLOW_DELFOLLOW = "/follow/del_follow";
    public static final String SELECT_SEARCH_PHONE = "/follow/search_phone";
    public static final String ADD_FOLLOW = "/follow/add_follow";
    public static final String NOTICELIST = "/follow/notice_list";
    public static final String FOLLOW_DO_AGREE = "/follow/do_agree";
    public static final String DELET_NOTICE = "/follow/delete_notice";

    /**
     * The comment calls other than GET_MESSAGE_LIST each pair a *_SIGN path with a HOST form.
     */
    public static final String GET_MESSAGE_LIST = "/comment/message_list";
    public static final String GET_PHOTO_COMMENT_SIGN = "/comment/photo_comment";
    public static final String GET_PHOTO_COMMENT = HOST + GET_PHOTO_COMMENT_SIGN;
    public static final String ADD_COMMENT_MESSAGE_SIGN = "/comment/add_comment";
    public static final String ADD_COMMENT_MESSAGE = HOST + ADD_COMMENT_MESSAGE_SIGN;
    public static final String POST_COMMENT_PHOTO_SIGN = "/comment/post_photo";
    public static final String POST_COMMENT_PHOTO = HOST + POST_COMMENT_PHOTO_SIGN;
    public static final String REMOVE_COMMENT_MESSAGE_SIGN = "/comment/remove_comment";
    public static final String REMOVE_COMMENT_MESSAGE = HOST + REMOVE_COMMENT_MESSAGE_SIGN;
}
