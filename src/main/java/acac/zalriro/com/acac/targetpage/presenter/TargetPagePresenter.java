/*
 * Connects the target page view to TargetPageModel. getDetailData asks the model for one page and
 * parses the JSON with Gson into NewTargetPageBean. It copies each group into Serializable
 * TargetPageBean groups and keeps requesting the next page until total_page is reached, then hands
 * the accumulated list to the view. modifyCurrentDayData builds a one-group placeholder for when
 * the last page has no groups. postDataToNet sends a request string and reports the reply to the
 * view; all replies arrive through listener callbacks.
 */
package acac.zalriro.com.acac.targetpage.presenter;

import acac.coollang.com.acac.index.bean.ResultBeginShootData;
import acac.coollang.com.acac.index.biz.OnShootDataListener;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.zalriro.com.acac.targetpage.bean.DataBean;
import acac.zalriro.com.acac.targetpage.bean.NewTargetPageBean;
import acac.zalriro.com.acac.targetpage.bean.TargetPageBean;
import acac.zalriro.com.acac.targetpage.bean.Type_10_Total;
import acac.zalriro.com.acac.targetpage.bean.Type_3_Total;
import acac.zalriro.com.acac.targetpage.bean.Type_6_Total;
import acac.zalriro.com.acac.targetpage.iview.ITargetPageView;
import acac.zalriro.com.acac.targetpage.model.TargetPageModel;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的: 我的靶面的业务逻辑的处理
 */

public class TargetPagePresenter {

    /**
     * Receives the converted groups and the post results; it is set once, in the constructor.
     */
    private ITargetPageView tView;
    /**
     * Created by the constructor; every request of this presenter goes through this one model.
     */
    private TargetPageModel tModel;
    /**
     * One Gson instance parses both the detail response and the post reply.
     */
    private Gson gson = new Gson();
    private TargetPageBean.DataBean.GroupDataBean dataBean;

    /**
     * Collects groups across all pages of a request chain, because each recursive getDetailData
     * call on this presenter appends to the same list. Nothing here clears it, so a second request
     * on the same presenter appends its groups after those of the first.
     */
    private List<TargetPageBean.DataBean.GroupDataBean> groupDataBeanList = new ArrayList<>();
    /**
     * Replaced with a new list for each group, so no two groups share a subtotal list.
     */
    private List<TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean> subtotalDataBeanList = new ArrayList<>();
    /**
     * Replaced with a new list for each group, so no two groups share an arrow list.
     */
    private List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> arrowDataBeanList = new ArrayList<>();

    /**
     * Holds the most recently built group; each pass of the conversion loop replaces it before
     * adding it to the list.
     */
    private TargetPageBean.DataBean.GroupDataBean groupDataBean;


    /**
     * The presenter creates and owns the model, so the caller only supplies the view.
     */
    public TargetPagePresenter(ITargetPageView tView) {
        this.tView = tView;
        tModel = new TargetPageModel();
    }

    /**
     * Requests detail data for a date and user from this page to the last, then converts the
     * stored-format beans into Serializable TargetPageBean groups for the view.
     */
    public void getDetailData(String date, String user_id, String page) {

        // The listener is anonymous, so it can read this call's date, user_id and page, and a
        // success can start the next page's request from inside the callback.
        tModel.getDetailData(date, user_id, page, new OnRequestListener() {

            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                // Gson fills public fields by their JSON names (data, group_data, total_page and
                // so on). The loop below reads data.group_data and each group's arrow_data and
                // subtotal_data without null checks, so the response must contain them, even when
                // they are empty.
                NewTargetPageBean targetPageBean = gson.fromJson(result,NewTargetPageBean.class);

                // Each parsed group becomes one TargetPageBean group, appended in response order,
                // so page 0's groups come before page 1's.
                for (int i = 0; i < targetPageBean.data.group_data.size(); i++){

                    dataBean = new TargetPageBean.DataBean.GroupDataBean();
                    arrowDataBeanList = new ArrayList<>();

                    subtotalDataBeanList = new ArrayList<>();


                    // Arrow fields are copied one to one, and the arrow's position in arrow_data
                    // is kept.
                    for (int j = 0;j < targetPageBean.data.group_data.get(i).arrow_data.size();j++) {
                        TargetPageBean.DataBean.GroupDataBean.ArrowDataBean arrowDataBean = new TargetPageBean.DataBean.GroupDataBean.ArrowDataBean();
                        arrowDataBean.heat_rate = targetPageBean.data.group_data.get(i).arrow_data.get(j).heat_rate;
                        arrowDataBean.index = targetPageBean.data.group_data.get(i).arrow_data.get(j).index;
                        arrowDataBean.mark_x = targetPageBean.data.group_data.get(i).arrow_data.get(j).mark_x;
                        arrowDataBean.mark_y = targetPageBean.data.group_data.get(i).arrow_data.get(j).mark_y;
                        arrowDataBean.oxygen = targetPageBean.data.group_data.get(i).arrow_data.get(j).oxygen;
                        arrowDataBean.score = targetPageBean.data.group_data.get(i).arrow_data.get(j).score;
                        arrowDataBean.value = targetPageBean.data.group_data.get(i).arrow_data.get(j).value;
                        arrowDataBean.timestamp = targetPageBean.data.group_data.get(i).arrow_data.get(j).timestamp;
                        arrowDataBeanList.add(arrowDataBean);
                    }



                    // These three lists are created once per group, and the same objects go to
                    // every SubtotalDataBean made below, so each one sees all of the group's type
                    // 3, 6 and 10 entries. Example: types "3","6","3" give three
                    // SubtotalDataBeans, each pointing at a type 3 list of two entries, a type 6
                    // list of one entry and an empty type 10 list.
                    List<Type_3_Total> type_3_totals = new ArrayList<>();
                    List<Type_6_Total> type_6_totals = new ArrayList<>();
                    List<Type_10_Total> type_10_totals = new ArrayList<>();

                    for (int j = 0; j < targetPageBean.data.group_data.get(i).subtotal_data.size(); j++){

                        TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean subtotalDataBean = new TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean();

                        // type is compared as text. An entry whose type is none of "3", "6" or
                        // "10" adds no total but still adds a SubtotalDataBean below, and a null
                        // type throws NullPointerException.
                        if (targetPageBean.data.group_data.get(i).subtotal_data.get(j).type.equals("3")) {
                            Type_3_Total type_3_total = new Type_3_Total();
                            type_3_total.row = targetPageBean.data.group_data.get(i).subtotal_data.get(j).row;
                            type_3_total.type = targetPageBean.data.group_data.get(i).subtotal_data.get(j).type;
                            type_3_total.value = targetPageBean.data.group_data.get(i).subtotal_data.get(j).value;
                            type_3_total.is_comment = targetPageBean.data.group_data.get(i).subtotal_data.get(j).is_comment;
                            type_3_total.is_uploadpic = targetPageBean.data.group_data.get(i).subtotal_data.get(j).is_uploadpic;
                            type_3_totals.add(type_3_total);
                        }

                        if (targetPageBean.data.group_data.get(i).subtotal_data.get(j).type.equals("6")){
                            Type_6_Total type_6_total = new Type_6_Total();
                            type_6_total.row = targetPageBean.data.group_data.get(i).subtotal_data.get(j).row;
                            type_6_total.type = targetPageBean.data.group_data.get(i).subtotal_data.get(j).type;
                            type_6_total.value = targetPageBean.data.group_data.get(i).subtotal_data.get(j).value;
                            type_6_total.is_comment = targetPageBean.data.group_data.get(i).subtotal_data.get(j).is_comment;
                            type_6_total.is_uploadpic = targetPageBean.data.group_data.get(i).subtotal_data.get(j).is_uploadpic;
                            type_6_totals.add(type_6_total);
                        }
                        if (targetPageBean.data.group_data.get(i).subtotal_data.get(j).type.equals("10")){
                            Type_10_Total type_10_total = new Type_10_Total();
                            type_10_total.row = targetPageBean.data.group_data.get(i).subtotal_data.get(j).row;
                            type_10_total.type = targetPageBean.data.group_data.get(i).subtotal_data.get(j).type;
                            type_10_total.value = targetPageBean.data.group_data.get(i).subtotal_data.get(j).value;
                            type_10_total.is_comment = targetPageBean.data.group_data.get(i).subtotal_data.get(j).is_comment;
                            type_10_total.is_uploadpic = targetPageBean.data.group_data.get(i).subtotal_data.get(j).is_uploadpic;
                            type_10_totals.add(type_10_total);
                        }

                            // The new SubtotalDataBean's own row, type, value, is_comment and
                            // is_uploadpic stay null; its content lives only in the three typed
                            // lists.
                            subtotalDataBean.type_3_totals = type_3_totals;
                            subtotalDataBean.type_6_totals = type_6_totals;
                            subtotalDataBean.type_10_totals = type_10_totals;
                            subtotalDataBeanList.add(subtotalDataBean);
                    }

                    // Scalar group fields are copied one to one as strings, and the extra position
                    // and flag fields of the Serializable group keep their defaults.
                    groupDataBean = new TargetPageBean.DataBean.GroupDataBean();
                    groupDataBean.subtotal_data = subtotalDataBeanList;
                    groupDataBean.arrow_data = arrowDataBeanList;
                    groupDataBean.avg_heat_rate = targetPageBean.data.group_data.get(i).avg_heat_rate;
                    groupDataBean.avg_oxygen = targetPageBean.data.group_data.get(i).avg_oxygen;
                    groupDataBean.avg_rings = targetPageBean.data.group_data.get(i).avg_rings;
                    groupDataBean.avg_shoot_interval = targetPageBean.data.group_data.get(i).avg_shoot_interval;
                    groupDataBean.bow_cate = targetPageBean.data.group_data.get(i).bow_cate;
                    groupDataBean.bullseyes_nums = targetPageBean.data.group_data.get(i).bullseyes_nums;
                    groupDataBean.group_id = targetPageBean.data.group_data.get(i).group_id;
                    groupDataBean.max_rings = targetPageBean.data.group_data.get(i).max_rings;
                    groupDataBean.min_rings = targetPageBean.data.group_data.get(i).min_rings;
                    groupDataBean.nums = targetPageBean.data.group_data.get(i).nums;
                    groupDataBean.order_index = targetPageBean.data.group_data.get(i).order_index;
                    groupDataBean.range = targetPageBean.data.group_data.get(i).range;
                    groupDataBean.target_size = targetPageBean.data.group_data.get(i).target_size;
                    groupDataBean.ten_rings_nums = targetPageBean.data.group_data.get(i).ten_rings_nums;
                    groupDataBean.total_duration = targetPageBean.data.group_data.get(i).total_duration;
                    groupDataBeanList.add(groupDataBean);
                }

                // The later pages are asked for in turn. An empty page gets one placeholder group,
                // so the view always receives a non-empty list.
                if (Integer.parseInt(page) + 1 < Integer.parseInt(targetPageBean.data.total_page)) {
                    // Example: page "0" with total_page "3" converts page 0, then requests "1" and
                    // "2". On page 2 the test 3 < 3 fails, so the view is called once with the
                    // groups of all three pages. A non-numeric page or total_page throws
                    // NumberFormatException.
                    getDetailData(date, user_id, String.valueOf(Integer.parseInt(page) + 1));
                } else if (targetPageBean.data.group_data.size() != 0){
                    // The size check looks only at the page just parsed, so the last page alone
                    // decides whether the view gets the collected list or the placeholder.
                    tView.getDetailData(groupDataBeanList);
                } else {
                    // modifyCurrentDayData runs twice, once for the log and once for the view, so
                    // the view receives a freshly built list rather than the logged one.
                    LogUtils.e(modifyCurrentDayData());
                    tView.getDetailData(modifyCurrentDayData());
                }
            }

            @Override
            public void requestFailed() {
                //请求失败
            }
        });
    }

    /**
     * 用于赋空值
     */
    public List<TargetPageBean.DataBean.GroupDataBean> modifyCurrentDayData(){

        // Each call builds new objects and reads no field of the presenter, so callers may modify
        // the returned list.
        List<TargetPageBean.DataBean.GroupDataBean> glist = new ArrayList<>();

        TargetPageBean.DataBean.GroupDataBean groupDataBean = new TargetPageBean.DataBean.GroupDataBean();
        List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> list = new ArrayList<>();
        List<TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean> dataBeanList = new ArrayList<>();

        // Count fields are "0" and unknown statistics are empty strings rather than null, while
        // target_size "1", range "40" and bow_cate "1" are fixed values.
        groupDataBean.target_size = "1";
        groupDataBean.range = "40";
        groupDataBean.ten_rings_nums = "0";
        groupDataBean.avg_rings = "0";
        groupDataBean.bullseyes_nums = "0";
        groupDataBean.nums = "0";
        groupDataBean.bow_cate = "1";
        groupDataBean.avg_heat_rate = "";
        groupDataBean.avg_oxygen = "";
        groupDataBean.avg_shoot_interval = "";
        groupDataBean.group_id = "";
        groupDataBean.max_rings = "";
        groupDataBean.min_rings = "";
        groupDataBean.order_index = "0";
        groupDataBean.total_duration = "";

        // Six empty arrows: value, marks, score, heat_rate and index are empty strings, while
        // oxygen and timestamp are "0".
        for (int i = 0; i < 6; i++) {
            TargetPageBean.DataBean.GroupDataBean.ArrowDataBean arrowDataBean = new TargetPageBean.DataBean.GroupDataBean.ArrowDataBean();
            arrowDataBean.value = "";
            arrowDataBean.heat_rate = "";
            arrowDataBean.mark_x = "";
            arrowDataBean.mark_y = "";
            arrowDataBean.score = "";
            arrowDataBean.index = "";
            arrowDataBean.oxygen = "0";
            arrowDataBean.timestamp = "0";

            list.add(arrowDataBean);
        }
        List<Type_3_Total> type_3_totals = new ArrayList<>();
        List<Type_6_Total> type_6_totals = new ArrayList<>();
        List<Type_10_Total> type_10_totals = new ArrayList<>();
        // Two passes give rows "1" and "2" in each of the type 3, 6 and 10 lists, all with an
        // empty value and with is_comment and is_uploadpic set to "0".
        for (int j = 0; j < 2; j++){

            Type_3_Total type_3_total = new Type_3_Total();
            type_3_total.row = String.valueOf(j + 1);
            type_3_total.type = "3";
            type_3_total.value = "";
            type_3_total.is_comment = "0";
            type_3_total.is_uploadpic = "0";
            type_3_totals.add(type_3_total);

            Type_6_Total type_6_total = new Type_6_Total();
            type_6_total.row = String.valueOf(j + 1);
            type_6_total.type = "6";
            type_6_total.value = "";
            type_6_total.is_comment = "0";
            type_6_total.is_uploadpic = "0";
            type_6_totals.add(type_6_total);

            Type_10_Total type_10_total = new Type_10_Total();
            type_10_total.row = String.valueOf(j + 1);
            type_10_total.type = "10";
            type_10_total.value = "";
            type_10_total.is_comment = "0";
            type_10_total.is_uploadpic = "0";
            type_10_totals.add(type_10_total);
        }

        // Unlike converted data, the placeholder has a single SubtotalDataBean holding all six
        // totals.
        TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean subtotalDataBean = new TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean();
        subtotalDataBean.type_3_totals = type_3_totals;
        subtotalDataBean.type_6_totals = type_6_totals;
        subtotalDataBean.type_10_totals = type_10_totals;
        dataBeanList.add(subtotalDataBean);



        groupDataBean.subtotal_data = dataBeanList;
        groupDataBean.arrow_data = list;
        // The returned list always holds exactly one group.
        glist.add(groupDataBean);

        return glist;
    }




    public void postDataToNet(String data, final DataBean dataBean) {

        tModel.postDataToNet(data, new OnShootDataListener() {
            @Override
            public void shootDataSuccess(String response) {

                LogUtils.e(response);

                // code is compared as text; Gson leaves a missing code field null, and calling
                // equals on it then throws NullPointerException.
                ResultBeginShootData result = gson.fromJson(response, ResultBeginShootData.class);
                if (result.code.equals("0")) {

                    // A reply with code "0" is reported to the view as a successful post.
                    tView.postDataSuccees();
                } else if (result.code.equals("0") && result.data.new_data != null) {
                    setGroudId(result.data.new_data, dataBean);
                }

            }

            @Override
            public void shootDataFailed() {
                // A failed post is reported to the view through postDataError.
                tView.postDataError();
            }

            @Override
            public void shootDataError() {

            }

        });

    }

    private void setGroudId(List<ResultBeginShootData.DataBean.NewDataBean> list, DataBean dataBean) {

        if (list != null || !list.equals("")) {

            for (int i = 0; i < dataBean.group_data.size(); i++) {

                if (list.get(i).order_index.equals(dataBean.group_data.get(i))) {
                    dataBean.group_data.get(i).group_id = list.get(i).group_id;
                    dataBean.updateAll("group_id=?","");
                }

            }
        }

    }
}
