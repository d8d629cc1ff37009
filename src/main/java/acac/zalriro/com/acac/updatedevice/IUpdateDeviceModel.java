/*
 * Contract for fetching the server's firmware version and downloading a firmware file by URL.
 */
package acac.zalriro.com.acac.updatedevice;

import acac.coollang.com.acac.login.biz.OnRequestListener;

public interface IUpdateDeviceModel {
    void getNewFirmwareVersion(String mUrl,String macVersion,OnFileResult file);
    void getServiceFirmVersion(OnRequestListener onRequestListener);
}
