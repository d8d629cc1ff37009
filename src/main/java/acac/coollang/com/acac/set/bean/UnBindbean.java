/*
 * Unbind reply. DeviceControllerActivity treats code "0" as success and shows msg as a toast
 * otherwise.
 */
package acac.coollang.com.acac.set.bean;

/**
 * Reply to an unbind request.
 */
public class UnBindbean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
