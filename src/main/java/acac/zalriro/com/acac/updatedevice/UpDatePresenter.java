/*
 * Mediates between an UpDateView and a freshly created UpdateImpl for two requests.
 * getServiceFirmVersion parses the server's JSON reply with Gson into a FirmwareVersionBean and
 * hands its version and path to versionInfo. getNewFirmware downloads the file at a URL and hands
 * the File to onGetVersionFile. Failed requests reach no view method.
 */
package acac.zalriro.com.acac.updatedevice;

import acac.coollang.com.acac.home.bean.FirmwareVersionBean;
import acac.coollang.com.acac.login.biz.OnRequestListener;

import com.google.gson.Gson;

import java.io.File;

public class UpDatePresenter {
    private UpdateImpl updateImpl;
    private UpDateView upDateView;
    public UpDatePresenter(UpDateView upDateView){
        this.upDateView=upDateView;
        updateImpl=new UpdateImpl();
    }
    /**
     * The result reaches the view through UpdateImpl's callback, on whichever thread UpdateImpl
     * invokes it.
     */
    public void getNewFirmware(String mUrl, String macVersion){
        updateImpl.getNewFirmwareVersion(mUrl, macVersion, new OnFileResult() {
            @Override
            public void requestSuccess(File result) {
                upDateView.onGetVersionFile(result);
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * One Gson instance is reused for every version reply.
     */
    private Gson gson=new Gson();
    public void getServiceFirmVersion(){
        updateImpl.getServiceFirmVersion(new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                // An empty body or a reply without data leaves the view as it is.
                FirmwareVersionBean firmwareVersionBean=gson.fromJson(result, FirmwareVersionBean.class);
                if (firmwareVersionBean != null && firmwareVersionBean.data != null) {
                    upDateView.versionInfo(firmwareVersionBean.data.version,firmwareVersionBean.data.path);
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }
}
