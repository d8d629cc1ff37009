/*
 * Sits between a begin-shoot view and BeginShootBiz: dialog requests go straight to the view,
 * while the upload, MAC-binding check and detail-data requests go to the biz with callbacks. Each
 * reply is parsed with one shared Gson, and its result code decides which view method is called.
 * getDetailData converts a NewTargetPageBean reply into the TargetPageBean group list the view
 * works with. When the day has no groups, it instead builds one placeholder group from stored
 * preferences through modifyCurrentDayData. The converted list lives in a field that each
 * successful detail reply replaces and onPause clears.
 */
package acac.coollang.com.acac.index.presenter;

import acac.zalriro.com.acac.app.MyApplication;
import acac.coollang.com.acac.home.bean.CheckMacBean;
import acac.coollang.com.acac.index.bean.ResultBeginShootData;
import acac.coollang.com.acac.index.biz.IBeginShootView;
import acac.coollang.com.acac.index.biz.OnShootDataListener;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.zalriro.com.acac.targetpage.bean.DataBean;
import acac.zalriro.com.acac.targetpage.bean.NewTargetPageBean;
import acac.zalriro.com.acac.targetpage.bean.TargetPageBean;
import acac.zalriro.com.acac.targetpage.bean.Type_10_Total;
import acac.zalriro.com.acac.targetpage.bean.Type_3_Total;
import acac.zalriro.com.acac.targetpage.bean.Type_6_Total;
import acac.coollang.com.acac.utils.ObjectUtils;
import acac.coollang.com.acac.utils.PreferencesUtils;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 修改今日数据presenter
 */
public class BeginShootPresenter {
    /**
     * Every callback in this presenter reports to this view; it is set once in the constructor.
     */
    private IBeginShootView iBeginShootView;
    private BeginShootBiz beginShootBiz;
    /**
     * One Gson instance parses every server reply in this presenter.
     */
    private Gson gson = new Gson();

    /**
     * Rebuilt as a new list on each successful detail reply and handed to the view by reference.
     * If the view keeps that reference rather than a copy, onPause clearing this list also empties
     * the view's data.
     */
    private List<TargetPageBean.DataBean.GroupDataBean> groupDataBeanList;
    /**
     * Both list fields are replaced with fresh lists for every group in getDetailData, so each
     * group owns its own arrow and subtotal lists. These initial empty lists only matter until the
     * first reply.
     */
    private List<TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean> subtotalDataBeanList = new ArrayList<>();
    private List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> arrowDataBeanList = new ArrayList<>();
    /**
     * Holds the most recently built group during conversion; each finished group is also added to
     * groupDataBeanList.
     */
    private TargetPageBean.DataBean.GroupDataBean groupDataBean;
    private TargetPageBean.DataBean.GroupDataBean dataBean;

    /**
     * The presenter creates its own BeginShootBiz, so it needs nothing but the view.
     */
    public BeginShootPresenter(IBeginShootView view) {
        iBeginShootView = view;
        beginShootBiz = new BeginShootBiz();
    }

    public void showChooseGroup() {
        iBeginShootView.showChooseGroupDialog();
    }

    public void showChooseMode() {
        // Always opens the mode dialog with the fixed arguments false and 0.
        iBeginShootView.showChooseModeDialog(false, 0);
    }

    /**
     * 上传射箭数据到服务端
     *
     * @param json
     * @param dataBean
     */
    public void postDataToNet(String json, final DataBean dataBean) {
        // The JSON is logged and then passed to the biz unchanged.
        LogUtils.e(json);
        beginShootBiz.postDataToNet(json, new OnShootDataListener() {
            @Override
            public void shootDataSuccess(String result) {
                LogUtils.e(result);
                ResultBeginShootData resultBeginShootData = gson.fromJson(result, ResultBeginShootData.class);
                // The reply must parse into ResultBeginShootData with a non-null code, since
                // code.equals is called directly. A code of "0" reports success to the view.
                if (resultBeginShootData.code.equals("0")) {
                    iBeginShootView.postDataSuccees();
                } else if (resultBeginShootData.code.equals("0") && resultBeginShootData.data.new_data != null) {
                    // 得到服务端回传结果，保存到group表中
                    setGroudId(resultBeginShootData.data.new_data, dataBean);
                } else {
                    // The server refused the upload.
                    iBeginShootView.postDataError();
                }
            }

            @Override
            public void shootDataFailed() {
                // A failed request is reported to the view as an upload error.
                iBeginShootView.postDataError();
            }

            // An error callback does nothing, so the view gets neither success nor error in this
            // case.
            @Override
            public void shootDataError() {

            }
        });
    }

    /**
     * Copies server-assigned group_id values into the local groups by position. It then calls
     * updateAll with the condition "group_id=?" bound to the empty string.
     */
    private void setGroudId(List<ResultBeginShootData.DataBean.NewDataBean> new_data, DataBean dataBean) {
        if (new_data != null && !new_data.equals("")) {
            // The loop runs over the local groups and reads new_data at the same index, so
            // new_data needs at least as many entries as dataBean.group_data.
            for (int i = 0; i < dataBean.group_data.size(); i++) {
                if (new_data.get(i).order_index.equals(dataBean.group_data.get(i))) {
                    // 顺序相等
                    dataBean.group_data.get(i).group_id = new_data.get(i).group_id;
                    dataBean.updateAll("group_id=?", "");
                }
            }
        }

    }

    /**
     * 检查Mac是否已经绑定用户
     *
     * @param mac
     */
    public void checkMacBind(String mac) {
        // The three handled codes each map to one view method: unbound, bound to this user, or
        // bound to another user.
        beginShootBiz.checkMacBind(mac, new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                CheckMacBean checkMacBean = gson.fromJson(result, CheckMacBean.class);
                if (checkMacBean.code.equals("0")) {// 新设备
                    iBeginShootView.isNotBind();
                } else if (checkMacBean.code.equals("-20004")) {
                    // 已绑定
                    iBeginShootView.isBind();
                } else if (checkMacBean.code.equals("-20005")) {
                    // 绑定了其他用户
                    iBeginShootView.isBindByOther();
                }
            }

            // A failed request leaves the view untouched, as does any reply code other than "0",
            // "-20004" or "-20005".
            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * 获取详细数据
     *
     * @param date
     * @param userId
     * @param pageIndex
     */
    public void getDetailData(String date, String userId, String pageIndex) {
        LogUtils.e("getDataTimes");
        beginShootBiz.getDetailData(date, userId, pageIndex, new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                // The success test is an exact text match on the raw reply before parsing. A reply
                // with another code, or written with different spacing, makes no view call at all.
                if (result.contains("\"code\":\"0\"")) {
                    // 重置
                    groupDataBeanList = new ArrayList<>();
                    NewTargetPageBean mBean = gson.fromJson(result, NewTargetPageBean.class);

                    LogUtils.e(mBean.data.total_page);
                    // 无分组数据时按本地设置创建一组
                    if (ObjectUtils.isNullOrEmpty(mBean.data.group_data) || mBean.data.group_data.size() == 0) {
                        // With no groups, the placeholder uses the stored "wGroupValue" arrow
                        // count, defaulting to 6. It is sent with total page "0" and the flag
                        // true, while real data below is sent with false.
                        int mGroupCount = PreferencesUtils.getInt(MyApplication.getApplication(), "wGroupValue", 6);
                        LogUtils.e("modifyCurrentDayData()====" + mGroupCount);
                        iBeginShootView.getDetailData(modifyCurrentDayData(mGroupCount), "0", true);
                    } else if (mBean.data.group_data.size() != 0) {
                        // 先将NewTargetPageBean转为TargetPageBean以使用
                        for (int i = 0; i < mBean.data.group_data.size(); i++) {
                            dataBean = new TargetPageBean.DataBean.GroupDataBean();
                            // 创建实例
                            // 箭数据
                            arrowDataBeanList = new ArrayList<>();
                            subtotalDataBeanList = new ArrayList<>();
                            for (int j = 0; j < mBean.data.group_data.get(i).arrow_data.size(); j++) {
                                // Each arrow field is copied as is from the reply bean into the
                                // TargetPageBean arrow bean.
                                TargetPageBean.DataBean.GroupDataBean.ArrowDataBean arrowDataBean = new TargetPageBean.DataBean.GroupDataBean.ArrowDataBean();
                                arrowDataBean.heat_rate = mBean.data.group_data.get(i).arrow_data.get(j).heat_rate;
                                arrowDataBean.index = mBean.data.group_data.get(i).arrow_data.get(j).index;
                                arrowDataBean.mark_x = mBean.data.group_data.get(i).arrow_data.get(j).mark_x;
                                arrowDataBean.mark_y = mBean.data.group_data.get(i).arrow_data.get(j).mark_y;
                                arrowDataBean.oxygen = mBean.data.group_data.get(i).arrow_data.get(j).oxygen;
                                arrowDataBean.score = mBean.data.group_data.get(i).arrow_data.get(j).score;
                                arrowDataBean.value = mBean.data.group_data.get(i).arrow_data.get(j).value;
                                arrowDataBean.timestamp = mBean.data.group_data.get(i).arrow_data.get(j).timestamp;
                                // 判断是否是心率设备
                                if (!mBean.data.group_data.get(i).arrow_data.get(j).heat_rate.equals("0")
                                        && !mBean.data.group_data.get(i).arrow_data.get(j).oxygen.equals("0")) {
                                    arrowDataBean.isHeart = true;
                                }
                                arrowDataBeanList.add(arrowDataBean);
                            }

                            // These three lists are created once per group, outside the subtotal
                            // loop, so all typed totals of the group collect in them.
                            List<Type_3_Total> type_3_totals = new ArrayList<>();
                            List<Type_6_Total> type_6_totals = new ArrayList<>();
                            List<Type_10_Total> type_10_totals = new ArrayList<>();
                            // Each subtotal entry goes into the list for its type string. An entry
                            // whose type is not "3", "6" or "10" adds no total, but it still adds
                            // a SubtotalDataBean.
                            for (int j = 0; j < mBean.data.group_data.get(i).subtotal_data.size(); j++) {
                                TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean subtotalDataBean = new TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean();
                                if (mBean.data.group_data.get(i).subtotal_data.get(j).type.equals("3")) {
                                    Type_3_Total total = new Type_3_Total();
                                    total.row = mBean.data.group_data.get(i).subtotal_data.get(j).row;
                                    total.type = mBean.data.group_data.get(i).subtotal_data.get(j).type;
                                    total.value = mBean.data.group_data.get(i).subtotal_data.get(j).value;
                                    total.is_comment = mBean.data.group_data.get(i).subtotal_data.get(j).is_comment;
                                    total.is_uploadpic = mBean.data.group_data.get(i).subtotal_data.get(j).is_uploadpic;
                                    type_3_totals.add(total);
                                }
                                if (mBean.data.group_data.get(i).subtotal_data.get(j).type.equals("6")) {
                                    Type_6_Total total = new Type_6_Total();
                                    total.row = mBean.data.group_data.get(i).subtotal_data.get(j).row;
                                    total.type = mBean.data.group_data.get(i).subtotal_data.get(j).type;
                                    total.value = mBean.data.group_data.get(i).subtotal_data.get(j).value;
                                    total.is_comment = mBean.data.group_data.get(i).subtotal_data.get(j).is_comment;
                                    total.is_uploadpic = mBean.data.group_data.get(i).subtotal_data.get(j).is_uploadpic;
                                    type_6_totals.add(total);
                                }
                                if (mBean.data.group_data.get(i).subtotal_data.get(j).type.equals("10")) {
                                    Type_10_Total total = new Type_10_Total();
                                    total.row = mBean.data.group_data.get(i).subtotal_data.get(j).row;
                                    total.type = mBean.data.group_data.get(i).subtotal_data.get(j).type;
                                    total.value = mBean.data.group_data.get(i).subtotal_data.get(j).value;
                                    total.is_comment = mBean.data.group_data.get(i).subtotal_data.get(j).is_comment;
                                    total.is_uploadpic = mBean.data.group_data.get(i).subtotal_data.get(j).is_uploadpic;
                                    type_10_totals.add(total);
                                }

                                // Every SubtotalDataBean of a group gets the same three list
                                // objects. With four subtotal entries, the group holds four
                                // SubtotalDataBeans that all show the same full lists.
                                subtotalDataBean.type_3_totals = type_3_totals;
                                subtotalDataBean.type_6_totals = type_6_totals;
                                subtotalDataBean.type_10_totals = type_10_totals;
                                subtotalDataBeanList.add(subtotalDataBean);

                            }


                            // Group-level summary fields are copied one to one from the reply
                            // group.
                            groupDataBean = new TargetPageBean.DataBean.GroupDataBean();
                            groupDataBean.subtotal_data = subtotalDataBeanList;
                            groupDataBean.arrow_data = arrowDataBeanList;
                            groupDataBean.avg_heat_rate = mBean.data.group_data.get(i).avg_heat_rate;
                            groupDataBean.avg_oxygen = mBean.data.group_data.get(i).avg_oxygen;
                            groupDataBean.avg_rings = mBean.data.group_data.get(i).avg_rings;
                            groupDataBean.avg_shoot_interval = mBean.data.group_data.get(i).avg_shoot_interval;
                            groupDataBean.bow_cate = mBean.data.group_data.get(i).bow_cate;
                            groupDataBean.bullseyes_nums = mBean.data.group_data.get(i).bullseyes_nums;
                            groupDataBean.group_id = mBean.data.group_data.get(i).group_id;
                            groupDataBean.max_rings = mBean.data.group_data.get(i).max_rings;
                            groupDataBean.min_rings = mBean.data.group_data.get(i).min_rings;
                            groupDataBean.nums = mBean.data.group_data.get(i).nums;
                            groupDataBean.order_index = mBean.data.group_data.get(i).order_index;
                            groupDataBean.range = mBean.data.group_data.get(i).range;
                            groupDataBean.target_size = mBean.data.group_data.get(i).target_size;
                            groupDataBean.ten_rings_nums = mBean.data.group_data.get(i).ten_rings_nums;
                            groupDataBean.total_duration = mBean.data.group_data.get(i).total_duration;

                            groupDataBeanList.add(groupDataBean);
                        }

                        // This branch is reached only with non-empty group_data, so the condition
                        // holds here. The view receives the converted list, the server's
                        // total_page and false.
                        if (mBean.data.group_data.size() != 0) {
                            iBeginShootView.getDetailData(groupDataBeanList, mBean.data.total_page, false);
                        }
                    }

                }
            }

            // A failed detail request leaves the view and groupDataBeanList unchanged.
            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * Only clears the list when a detail reply has already created it; before that the field is
     * null.
     */
    public void onPause() {
        if (groupDataBeanList != null) {
            groupDataBeanList.clear();
        }
    }

    /**
     * 如果当天无数据，创建一组数据在修改界面，参考本地设置数据
     *
     * @param wGroupCount 用户预设好的箭数
     */
    public List<TargetPageBean.DataBean.GroupDataBean> modifyCurrentDayData(int wGroupCount) {
        // Always returns a list holding exactly one group.
        List<TargetPageBean.DataBean.GroupDataBean> glist = new ArrayList<>();
        TargetPageBean.DataBean.GroupDataBean groupDataBean = new TargetPageBean.DataBean.GroupDataBean();
        List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> list = new ArrayList<>();
        List<TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean> dataBeanList = new ArrayList<>();

        // 读取本地设置
        int modeType = PreferencesUtils.getInt(MyApplication.getApplication(), "modeType", 1);
        // Defaults when unset: modeType 1 (read just above), rangeNum 10, speNum 1. Each is stored
        // on the group as a string.
        int rangeNum = PreferencesUtils.getInt(MyApplication.getApplication(), "rangeNum", 10);
        int speNum = PreferencesUtils.getInt(MyApplication.getApplication(), "speNum", 1);
        // speNum becomes target_size, rangeNum becomes range and modeType becomes bow_cate.
        groupDataBean.target_size = String.valueOf(speNum);
        groupDataBean.range = String.valueOf(rangeNum);
        // Counts start at "0" and order_index is "0"; the remaining summary fields and group_id
        // start empty.
        groupDataBean.ten_rings_nums = "0";
        groupDataBean.avg_rings = "0";// 平均环数
        groupDataBean.bullseyes_nums = "0";// 10环个数
        groupDataBean.nums = "0";// 总数
        groupDataBean.bow_cate = String.valueOf(modeType);// 模式
        groupDataBean.avg_heat_rate = "";
        groupDataBean.avg_oxygen = "";
        groupDataBean.avg_shoot_interval = "";
        groupDataBean.group_id = "";
        groupDataBean.max_rings = "";
        groupDataBean.min_rings = "";
        groupDataBean.order_index = "0";
        groupDataBean.total_duration = "";

        // One empty arrow is made per counted arrow. A count of zero or below makes no arrows, and
        // the row loop below then makes no rows either.
        for (int i = 0; i < wGroupCount; i++) {
            // 建新箭数
            TargetPageBean.DataBean.GroupDataBean.ArrowDataBean arrowDataBean = new TargetPageBean.DataBean.GroupDataBean.ArrowDataBean();
            // "N" marks an arrow not yet shot. heat_rate and oxygen of "0" match what
            // getDetailData treats as a non-heart-rate arrow.
            arrowDataBean.value = "N";
            arrowDataBean.heat_rate = "0";
            arrowDataBean.mark_x = "";
            arrowDataBean.mark_y = "";
            arrowDataBean.score = "";
            arrowDataBean.index = "";
            arrowDataBean.oxygen = "0";
            arrowDataBean.timestamp = "0";

            list.add(arrowDataBean);
        }
        // type_3_totals ,type_6_totals ,type_10_totals
        List<Type_3_Total> type_3_totals = new ArrayList<>();
        List<Type_6_Total> type_6_totals = new ArrayList<>();
        List<Type_10_Total> type_10_totals = new ArrayList<>();

        // One row per three arrows (rounded up), numbered from "1", is made for each of types 3, 6
        // and 10. All are empty, with no comment or picture.
        for (int i=0;i<(wGroupCount + 2) / 3;i++){
            Type_3_Total total = new Type_3_Total();
            total.row = String.valueOf(i+1);
            total.type = "3";
            total.value = "";
            total.is_comment = "0";
            total.is_uploadpic = "0";
            type_3_totals.add(total);

            Type_6_Total total6 = new Type_6_Total();
            total6.row = String.valueOf(i+1);
            total6.type = "6";
            total6.value = "";
            total6.is_comment = "0";
            total6.is_uploadpic = "0";
            type_6_totals.add(total6);

            Type_10_Total total10 = new Type_10_Total();
            total10.row = String.valueOf(i + 1);
            total10.type = "10";
            total10.value = "";
            total10.is_comment = "0";
            total10.is_uploadpic = "0";
            type_10_totals.add(total10);

        }
        // 新建小计数据
        TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean subtotalDataBean = new TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean();
        subtotalDataBean.type_3_totals = type_3_totals;
        subtotalDataBean.type_6_totals = type_6_totals;
        subtotalDataBean.type_10_totals = type_10_totals;

        dataBeanList.add(subtotalDataBean);


        groupDataBean.subtotal_data = dataBeanList;
        groupDataBean.arrow_data = list;
        glist.add(groupDataBean);

        return glist;

    }
}
