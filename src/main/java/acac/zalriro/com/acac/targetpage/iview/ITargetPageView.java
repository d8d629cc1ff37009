package acac.zalriro.com.acac.targetpage.iview;

import acac.zalriro.com.acac.targetpage.bean.TargetPageBean;

import java.util.List;

/**
 * 目的: 先封装View接口
 *
 * 描述: 该类封装接口，提供外部实现(我的靶面界面方法)
 *
 */

public interface ITargetPageView {

    /**
     * 获取靶面详情数据
     */
    void getDetailData(List<TargetPageBean.DataBean.GroupDataBean> groupDataBeanList);

    /**
     * 成功
     */
    void postDataSuccees();

    /**
     * 失败
     */
    void postDataError();
}
