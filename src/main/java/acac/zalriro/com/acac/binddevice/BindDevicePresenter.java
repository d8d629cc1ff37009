/*
 * Sits between the binding screen and the network model. It forwards the MAC, unique code and name
 * to BindDeviceimpl, parses the JSON reply into CheckMacBean, and maps the reply's code onto
 * BindDeviceView callbacks.
 */
package acac.zalriro.com.acac.binddevice;

import acac.coollang.com.acac.home.bean.CheckMacBean;
import acac.coollang.com.acac.login.biz.OnRequestListener;

import com.google.gson.Gson;

public class BindDevicePresenter {
    private BindDeviceView bindDeviceView;
    private BindDeviceimpl bindDeviceimpl;

    public BindDevicePresenter(BindDeviceView bindDeviceView) {
        this.bindDeviceView = bindDeviceView;
        bindDeviceimpl= new BindDeviceimpl();
    }

    public void addBindDevice(String mac,String unique_code,String name){
        bindDeviceimpl.addBindDevide(mac, unique_code,name,new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                CheckMacBean checkMacBean = new Gson().fromJson(result, CheckMacBean.class);
                // "0" goes to isBind, "-20003" to isNotBind and "-20004" to isBindByOther; any
                // other code triggers no callback, so the screen stays as it is.
                if (checkMacBean.code.equals("0")){
                    bindDeviceView.isBind();
                }else if (checkMacBean.code.equals("-20003")){
                    bindDeviceView.isNotBind();
                }else if (checkMacBean.code.equals("-20004")){
                    bindDeviceView.isBindByOther();
                }
            }

            @Override
            public void requestFailed() {
                // Transport errors skip parsing and go straight to bindFailed.
                bindDeviceView.bindFailed();

            }
        });
    }
}
