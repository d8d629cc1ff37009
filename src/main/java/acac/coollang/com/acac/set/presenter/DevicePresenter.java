/*
 * Connects the device management screen to DeviceBiz. Each method starts one request and, when the
 * reply arrives, parses the JSON with Gson and turns the server code into a view call. Network
 * failures are ignored in all three methods, so the view gets no call and any waiting state stays
 * as it is.
 */
package acac.coollang.com.acac.set.presenter;

import acac.coollang.com.acac.home.bean.CheckMacBean;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.set.bean.DeviceBean;
import acac.coollang.com.acac.set.bean.UnBindbean;
import acac.coollang.com.acac.set.biz.DeviceBiz;
import acac.coollang.com.acac.set.biz.IDeviceControllerView;
import acac.coollang.com.acac.utils.LogUtil;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

public class DevicePresenter {
    private IDeviceControllerView iDeviceControllerView;
    private DeviceBiz deviceBiz;

    public DevicePresenter(IDeviceControllerView iDeviceControllerView){
        this.iDeviceControllerView = iDeviceControllerView;
        deviceBiz = new DeviceBiz();
    }


    public void getBindDataList(){
        deviceBiz.getBindData(new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                Gson gson = new Gson();
                DeviceBean mBean = gson.fromJson(result,DeviceBean.class);
                LogUtil.d("farley", "mBean.getCode()="+mBean.getCode());
                // Only code "0" updates the list; any other code leaves the adapter untouched and
                // does not tell the view.
                if("0".equals(mBean.getCode())){
                iDeviceControllerView.setMyAdapter(mBean.getData().getBind_list());
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    public void unBindDevice() {
        // getBid is read when the request starts, so the view must already hold the chosen
        // device's bid.
        deviceBiz.unBinding(iDeviceControllerView.getBid(), new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                Gson gson =new Gson();
                UnBindbean mBean = gson.fromJson(result,UnBindbean.class);
                LogUtil.d("farley","mBean.getCode()="+mBean.getCode());
                // The parsed bean is passed on whatever its code, so the view decides how to show
                // success or failure.
                iDeviceControllerView.showUnbindResult(mBean);
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    public void checkMacBind(String mac){
        deviceBiz.checkMacBind(mac, new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                Gson gson = new Gson();
                CheckMacBean checkMacBean = gson.fromJson(result, CheckMacBean.class);
                // Code "0" calls isNotBind, "-20004" calls isBind and "-20005" calls
                // isBindByOther; any other code produces no view call.
                if(checkMacBean.code.equals("0")){
                    iDeviceControllerView.isNotBind();
                }
                else if(checkMacBean.code.equals("-20004")){
                    iDeviceControllerView.isBind();
                }
                else if(checkMacBean.code.equals("-20005")){
                    iDeviceControllerView.isBindByOther();
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }
}
