/*
 * Holds the server's latest-firmware reply, which HomePresenter parses with Gson when the body
 * contains code "0" and then passes version and path on.
 */
package acac.coollang.com.acac.home.bean;

import java.io.Serializable;

/**
 * 从服务器拿到最新的固件版本
 */
public class FirmwareVersionBean implements Serializable {
	/**
	 * 序列化版本
	 */
	private static final long serialVersionUID = -6907893172214181681L;
	public String code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String version;
        public String path;
        public String remark;
    }
}
