/*
 * Screen that DevicePresenter drives: it shows the bound list, the unbind result and the MAC-check
 * outcome, and supplies the bid to unbind.
 */
package acac.coollang.com.acac.set.biz;

import acac.coollang.com.acac.set.bean.DeviceBean;
import acac.coollang.com.acac.set.bean.UnBindbean;

import java.util.List;

public interface IDeviceControllerView {
    void setMyAdapter(List<DeviceBean.DataBean.BindListBean> bindList);

    void showUnbindResult(UnBindbean unBindbean);
    String getBid();

    void isNotBind();
    void isBind();
    void isBindByOther();
}
