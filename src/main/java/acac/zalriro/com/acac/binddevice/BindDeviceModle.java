/*
 * Contract for submitting a device binding request and reporting its outcome through an
 * OnRequestListener.
 */
package acac.zalriro.com.acac.binddevice;

import acac.coollang.com.acac.login.biz.OnRequestListener;

public interface BindDeviceModle {
    void addBindDevide(String mac, String unique_code,String name,OnRequestListener onRequestListener);
}
