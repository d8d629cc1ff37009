package acac.zalriro.com.acac.updatedevice;

import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;
import acac.zalriro.com.acac.utils.URLConstent;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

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
                        file.requestFailed();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        file.requestSuccess(response);
                    }
                });
    }

    @Override
    public void getServiceFirmVersion(final OnRequestListener onRequestListener) {
        OkHttpUtils
                .post()
                .url(Utils.getSignUrl(MyURL.FIRMWARE_VERSION))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onRequestListener.requestSuccess(response);
                    }
                });
    }
}
