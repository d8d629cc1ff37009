/*
 * View contract through which callers report post success or error, one of three binding states, a
 * page of group data with its total page count and an emptiness flag, and requests to show
 * dialogs.
 */
package acac.coollang.com.acac.index.biz;

import acac.zalriro.com.acac.targetpage.bean.TargetPageBean;

import java.util.List;

public interface IBeginShootView {
    void postDataSuccees();

    void postDataError();

    void isNotBind();

    void isBind();

    void isBindByOther();

    void showChooseGroupDialog();

    void getDetailData(List<TargetPageBean.DataBean.GroupDataBean> dataBeanList, String totalPage, boolean isEmpty);

    void showModifyDialog(String index);

    void showChooseModeDialog(boolean isModify, int pos);
}
