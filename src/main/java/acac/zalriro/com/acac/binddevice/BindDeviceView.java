/*
 * Callbacks through which binding outcomes reach the binding screen.
 */
package acac.zalriro.com.acac.binddevice;

public interface BindDeviceView {
    void bindSuccess();
    void bindFailed();
    void isBind();
    void isNotBind();
    void isBindByOther();
}
