/*
 * Registers a phone account with code, zone, device, version and timestamp, answering through
 * OnRegistListener.
 */
package acac.coollang.com.acac.login.biz;

public interface IRegisterBiz {
    void regist(String phone,String password, String code, String zone, String device, String version,String timesTamp , OnRegistListener registListener);
}
