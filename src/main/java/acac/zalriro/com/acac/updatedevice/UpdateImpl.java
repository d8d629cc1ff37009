/*
 * Fetches firmware for the device update. getServiceFirmVersion hands its listener to a new
 * HomeDataBiz, and getNewFirmwareVersion downloads the package at the given URL into
 * URLConstent.UPDATE_FILE. Both report back only through their callbacks, and the download hands
 * the saved File to OnFileResult.
 */
package acac.zalriro.com.acac.updatedevice;

import acac.coollang.com.acac.home.model.HomeDataBiz;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.zalriro.com.acac.utils.URLConstent;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * Asks the server for the latest firmware, and downloads a firmware package into the update
 * folder. The file is named after the version and ends in ".zip", which DfuService needs to read
 * it as a ZIP package.
 */
public class UpdateImpl implements IUpdateDeviceModel {

    @Override
    public void getNewFirmwareVersion(String mUrl, String macVersion, final OnFileResult file) {
        OkHttpUtils.get()
                .url(mUrl)
                .build()
                .execute(new FileCallBack(URLConstent.UPDATE_FILE, "firmware_" + macVersion + ".zip") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any network or file error ends up in requestFailed, and nothing is
                        // retried.
                        file.requestFailed();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        file.requestSuccess(response);
                    }
                });
    }

    /** The same FIRMWARE_VERSION call as the home tab's. */
    @Override
    public void getServiceFirmVersion(OnRequestListener onRequestListener) {
        new HomeDataBiz().getServiceFirmVersion(onRequestListener);
    }
}
