/*
 * Gson target for the bind-check reply; HomePresenter branches on its code string.
 */
package acac.coollang.com.acac.home.bean;

/**
 * 检查设备是否绑定
 */

public class CheckMacBean {
    public String code;
    public String msg;

}
