/*
 * Shows one day of archery training as a list of arrow groups beside a target image, lets the user
 * score arrows by tapping the target, and uploads the day when the user leaves. The date comes
 * from the launching intent, and the presenter hands the loaded groups back through getDetailData,
 * which sets glist, draws the stored marks and builds the adapter. A tap's squared distance from
 * the target centre becomes a ring value, which pointData writes into slot pointInex of group
 * itemIndex, appending a new six-slot group once the last one is full. recyclePoint undoes the
 * last arrow through recycleData, and back copies the groups into upload beans, posts them and
 * saves the bean once the post succeeds. The tap, list-selection and undo paths all move the same
 * shared state: glist, itemIndex and pointInex.
 */
package acac.zalriro.com.acac.targetpage;

import acac.zalriro.com.acac.R;
import acac.coollang.com.acac.index.biz.IBeginShootView;
import acac.coollang.com.acac.index.dialog.ChooseModeDialog;
import acac.zalriro.com.acac.targetpage.adapter.TargetPageAdapter;
import acac.zalriro.com.acac.targetpage.bean.ArrowDataBean;
import acac.zalriro.com.acac.targetpage.bean.DataBean;
import acac.zalriro.com.acac.targetpage.bean.GroupDataBean;
import acac.zalriro.com.acac.targetpage.bean.PointXY;
import acac.zalriro.com.acac.targetpage.bean.SubtotalDataBean;
import acac.zalriro.com.acac.targetpage.bean.TargetPageBean;
import acac.zalriro.com.acac.targetpage.bean.Type_10_Total;
import acac.zalriro.com.acac.targetpage.bean.Type_3_Total;
import acac.zalriro.com.acac.targetpage.bean.Type_6_Total;
import acac.zalriro.com.acac.targetpage.iview.ITargetPageView;
import acac.zalriro.com.acac.targetpage.presenter.TargetPagePresenter;
import acac.coollang.com.acac.utils.ObjectUtils;
import acac.coollang.com.acac.utils.Utils;
import acac.zalriro.com.acac.views.ZoomImageView;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.zalriro.blesdk.utils.TimeUtils;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TargetPageActivity extends Activity implements ITargetPageView, IBeginShootView {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_zh)
    TextView titleZh;
    @Bind(R.id.title_en)
    TextView titleEn;
    @Bind(R.id.edit)
    ImageView edit;
    @Bind(R.id.mode_view)
    TextView modeView;
    @Bind(R.id.total_view)
    TextView totalView;
    @Bind(R.id.total_6)
    TextView total6;
    @Bind(R.id.total_3)
    TextView total3;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.zoomview)
    ZoomImageView zoomview;
    @Bind(R.id.iv_recle_point)
    ImageView ivReclePoint;
    @Bind(R.id.iv_gray_heart)
    ImageView ivGrayHeart;

    /**
     * Null until the first getDetailData call. The tap and back handlers check it to tell whether
     * the day has loaded.
     */
    private TargetPageAdapter adapter;
    private TargetPagePresenter targetPagePresenter = new TargetPagePresenter(this);
    /**
     * Holds the DETAIL_DATE extra, null when absent. It is also sent as the upload's date.
     */
    private String date = "";
    // 各环外边界到靶心距离的平方（像素）
    private long X_RING = 441;
    private long TEN_RING = 1681;
    private long NINE_RING = 6724;
    private long EIGHT_RING = 15876;
    private long SEVEN_RING = 27889;
    private long SIX_RING = 43264;
    private long FIVE_RING = 62001;
    private long FOUR_RING = 84100;
    private long THREE_RING = 109561;
    private long TWO_RING = 138384;
    private long ONE_RING = 170569;
    /**
     * Replaced wholesale in getDetailData. Every other method edits it in place and then notifies
     * the adapter.
     */
    private List<TargetPageBean.DataBean.GroupDataBean> glist = new ArrayList<>();
    /**
     * This is the next arrow slot to fill in group itemIndex.
     */
    private int pointInex = 0;
    /**
     * Index of the group that target taps fill. It can briefly equal glist.size() while pointData
     * moves past the last group.
     */
    private int itemIndex = 0;
    /**
     * parentPos and childPos keep the group and slot last picked in the list.
     */
    private int parentPos = 0;
    private int childPos = 0;
    private int length = 0;
    private int wGroupValue = 0;
    private boolean itemClick = false;
    private String page;
    /**
     * modeType, rangeNum and speNum hold the last values chosen in the mode dialog, which
     * modeChange and selectMode read.
     */
    private int modeType = 0;
    private int rangeNum = 10;
    private int speNum = 0;
    /**
     * Upload buffers that are rebuilt on each back click and then held by the upload beans.
     */
    private List<SubtotalDataBean> subtotalDataBeanList = new ArrayList<>();
    private List<ArrowDataBean> arrowDataBeanList = new ArrayList<>();
    private ArrayList<GroupDataBean> groupDataBeanList = new ArrayList<>();
    private GroupDataBean groupDataBean;
    private SubtotalDataBean subtotalDataBean;
    private DataBean dataBean;
    /**
     * Mark positions in screen pixels that are handed to the target view.
     */
    private List<PointXY> pointXies = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_targetpage);
        ButterKnife.bind(this);
        // A one-column grid, so the list shows one group per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Set before any data loads so that taps always reach onTochComplete, which itself waits
        // for the adapter.
        zoomview.setOnTochCompleteListener(onTochCompleteListener);
        getIntentData();

    }

    private void getIntentData() {
        date = getIntent().getStringExtra("DETAIL_DATE");
        if (date != null) {
            targetPagePresenter.getDetailData(date, Utils.getUser_id(), "0");
        }
        // Only today's training can be edited. For any other date, or no date at all, the list,
        // the target and the undo point are turned off, although a past date is still loaded
        // above.
        if (date == null || !TimeUtils.isToday(date)) {
            recyclerView.setClickable(false);
            recyclerView.setEnabled(false);

            zoomview.setClickable(false);
            zoomview.setEnabled(false);

            ivReclePoint.setEnabled(false);

        }
    }

    /**
     * Receives a tap in the target view's own coordinates. pointlocation is only passed along to
     * pointData.
     */
    private ZoomImageView.OnTochCompleteListener onTochCompleteListener = new ZoomImageView.OnTochCompleteListener() {
        @Override
        public void onTochComplete(float x, float y, int pointlocation) {
            LogUtils.e("onTochComplete");
            // Until the day is loaded there is no list to score into.
            if (adapter == null) {
                return;
            }
            String value = "";
            // Squared distance from the view centre in pixels, compared against squared ring
            // bounds so no square root is needed. The centre halves use integer division, so a
            // width of 1081 gives 540.
            float location = (float) (Math.pow(x - (float) (zoomview.getMeasuredWidth() / 2), 2) + Math.pow(y - (float) (zoomview.getMeasuredHeight() / 2), 2));
            // The mark is stored as the training screen stores it, as a fraction of the screen size.
            x = x / getWindowManager().getDefaultDisplay().getWidth();
            y = y / getWindowManager().getDefaultDisplay().getHeight();
            // A negative pointInex starts again at the first slot of the current group.
            if (pointInex <= -1) {
                pointInex = 0;
            }
            // Example: a tap 30 px right of and 40 px below the centre gives 900 + 1600 = 2500,
            // which is above TEN_RING and within NINE_RING, so it scores "9". A tap beyond
            // ONE_RING matches no branch and is ignored.
            if (location <= X_RING) {
                value = "X";
                pointData(value, pointlocation, x, y);
            } else if (location > X_RING && location <= TEN_RING) {
                value = "10";
                pointData(value, pointlocation, x, y);

            } else if (location > TEN_RING && location <= NINE_RING) {
                value = "9";
                pointData(value, pointlocation, x, y);

            } else if (location > NINE_RING && location <= EIGHT_RING) {
                value = "8";
                pointData(value, pointlocation, x, y);

            } else if (location > EIGHT_RING && location <= SEVEN_RING) {
                value = "7";
                pointData(value, pointlocation, x, y);

            } else if (location > SEVEN_RING && location <= SIX_RING) {
                value = "6";
                pointData(value, pointlocation, x, y);

            } else if (location > SIX_RING && location <= FIVE_RING) {
                value = "5";
                pointData(value, pointlocation, x, y);

            } else if (location > FIVE_RING && location <= FOUR_RING) {
                value = "4";
                pointData(value, pointlocation, x, y);

            } else if (location > FOUR_RING && location <= THREE_RING) {
                value = "3";
                pointData(value, pointlocation, x, y);

            } else if (location > THREE_RING && location <= TWO_RING) {
                value = "2";
                pointData(value, pointlocation, x, y);

            } else if (location > TWO_RING && location <= ONE_RING) {
                value = "1";
                pointData(value, pointlocation, x, y);

            }

        }
    };

    /**
     * Collects stored marks for the target view, skipping arrows whose mark_x or mark_y is empty,
     * such as new slots. The marks are appended to pointXies, so a full redraw must clear it
     * first. mark_x and mark_y must be non-null and numeric when non-empty, fractions of the
     * screen size as the training screen stores them.
     */
    private void setPoint(List<TargetPageBean.DataBean.GroupDataBean> glist) {
        for (int i = 0; i < glist.size(); i++) {
            for (int j = 0; j < glist.get(i).arrow_data.size(); j++) {
                PointXY pointXY = new PointXY();
                if (!glist.get(i).arrow_data.get(j).mark_x.equals("") && !glist.get(i).arrow_data.get(j).mark_y.equals("")) {
                    // The stored fraction times the current display size gives pixels, so 0.5 on a
                    // display 1080 wide puts x at 540.
                    pointXY.x = Float.parseFloat(glist.get(i).arrow_data.get(j).mark_x) * getWindowManager().getDefaultDisplay().getWidth();
                    pointXY.y = Float.parseFloat(glist.get(i).arrow_data.get(j).mark_y) * getWindowManager().getDefaultDisplay().getHeight();
                    pointXies.add(pointXY);
                }
            }
        }
        // The whole accumulated list is passed each time, not just the marks added by this call.
        zoomview.setPoint(pointXies);
    }

    private void setMyAdapter() {
        // The listener reports taps in the list as "group-slot" strings and forwards requests for
        // the mode dialog.
        adapter = new TargetPageAdapter(glist, new TargetPageAdapter.OnNumClickListener() {
            @Override
            public void returnIndex(String index) {
                // Example: "2-3" selects group 2, slot 3, so the next target tap overwrites that
                // slot and scoring continues from there.
                String[] params = index.split("-");
                LogUtils.e(params);
                parentPos = Integer.parseInt(params[0]);
                childPos = Integer.parseInt(params[1]);
                itemIndex = parentPos;
                pointInex = childPos;
                itemClick = false;

                // Only the chosen group keeps its highlight, and nextpos records the chosen slot
                // for the list.
                for (int i = 0; i < glist.size(); i++) {
                    glist.get(i).isBg = false;
                }
                glist.get(parentPos).isBg = true;
                glist.get(parentPos).nextpos = childPos;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void commentListener(String index) {

            }

            @Override
            public void onClickModeStyle(int pos) {
                showChooseModeDialog(pos);
            }
        });
        recyclerView.setAdapter(adapter);
        // Scrolls to the last group, which is where new arrows go.
        recyclerView.scrollToPosition(glist.size() - 1);
    }

    public void showChooseModeDialog(final int pos) {
        // The dialog's values are stored in the fields before modeChange runs, because selectMode
        // reads them from there.
        ChooseModeDialog dialog = new ChooseModeDialog(this, new ChooseModeDialog.OnClickListener() {
            @Override
            public void setvalues(int modeType, int rangeNum, int speNum) {
                LogUtils.e(modeType + ";;" + rangeNum + ":;" + speNum);
                TargetPageActivity.this.modeType = modeType;
                TargetPageActivity.this.rangeNum = rangeNum;
                TargetPageActivity.this.speNum = speNum;
                modeChange(pos);
            }
        });
        dialog.show();

        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();// 获取对话框当前的参数值

        lp.width = display.getWidth() - 150; // 宽度为屏幕宽度减150

        dialog.getWindow().setAttributes(lp); // 设置生效
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许弹出输入法

    }

    /**
     * 目标模式更改
     */
    private void modeChange(int pos) {
        // range is always overwritten with rangeNum, while the bow and face change only for codes
        // selectMode recognises.
        TargetPageBean.DataBean.GroupDataBean mData = glist.get(pos);
        mData.range = String.valueOf(rangeNum);

        selectMode(mData);

        // Removing and reinserting the same object at pos leaves the list order unchanged.
        glist.remove(pos);
        glist.add(pos, mData);
        adapter.notifyDataSetChanged();

    }

    /**
     * Stores the dialog's bow (1–4) and face (1–8) as the same codes, as the adapter reads them.
     * Values outside these cases leave the field unchanged.
     */
    private void selectMode(TargetPageBean.DataBean.GroupDataBean mData) {
        // Example: modeType 2 with speNum 6 stores bow_cate "2" and target_size "6". speNum 0, the
        // starting value, leaves target_size as it was.
        switch (modeType) {
            case 3:
                mData.bow_cate = "3";
                break;
            case 1:
                mData.bow_cate = "1";
                break;
            case 2:
                mData.bow_cate = "2";
                break;
            case 4:
                mData.bow_cate = "4";
                break;
        }

        switch (speNum) {
            case 1:
                mData.target_size = "1";
                break;
            case 2:
                mData.target_size = "2";
                break;
            case 3:
                mData.target_size = "3";
                break;
            case 6:
                mData.target_size = "6";
                break;
            case 4:
                mData.target_size = "4";
                break;
            case 5:
                mData.target_size = "5";
                break;
            case 7:
                mData.target_size = "7";
                break;
            case 8:
                mData.target_size = "8";
                break;
        }
    }

    /**
     * Writes a scored tap into slot pointInex of group itemIndex and recomputes that group's
     * counts and average. When the slot index is past the group's end, it moves to slot 0 of the
     * next group and calls itself again, and once itemIndex reaches glist.size() that call appends
     * a new group.
     */
    private void pointData(String value, int pointLocation, float x, float y) {
        itemClick = true;
        if (itemIndex < glist.size()) {
            TargetPageBean.DataBean.GroupDataBean gData = glist.get(itemIndex);
            List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> adb = glist.get(itemIndex).arrow_data;
            int nextPos = 0;
            // Any value already in the slot is overwritten, which is how a slot picked in the list
            // gets scored again.
            if (pointInex <= adb.size() - 1) {
                TargetPageBean.DataBean.GroupDataBean.ArrowDataBean cData = adb.get(pointInex);
                cData.value = value;
                cData.heat_rate = "";
                cData.mark_x = String.valueOf(x);
                cData.mark_y = String.valueOf(y);
                cData.score = "";
                cData.index = "";
                // nextPos becomes the group's nextpos, the slot that the next tap will fill.
                nextPos = pointInex + 1;
            } else if (pointInex > adb.size() - 1) {

                // Example: with three groups of six, itemIndex 2 and pointInex 6, this moves to
                // index 3 and slot 0. The recursive call finds 3 not below the size and calls
                // creatNewItem, which leaves pointInex at 1 in the new group.
                pointInex = 0;
                itemIndex++;
                if (itemIndex > glist.size()) {
                    creatNewItem(value, pointLocation, x, y);
                    return;
                }
                pointData(value, pointLocation, x, y);
                return;
            }
            // Scoring rules: "X" and "10" count 10; "", "N" (the training screen's empty slot),
            // "/" and "M" count 0; any other value must parse as an int. TOTAL counts every slot
            // but "" and "N", so "/" and "M" count. The
            // average keeps one decimal, so 10, 9, 8, 9, 8 gives 44 / 5 = "8.8".
            int TOTAL = 0;
            int X_TOTAL = 0;
            int TEN_TOTAL = 0;
            double AVG_VALUE = 0;
            int AVG_SUM = 0;
            int avgValue = 0;
            gData.arrow_data = adb;
            for (int i = 0; i < adb.size(); i++) {
                if (adb.get(i).value.equals("X")) {
                    X_TOTAL++;
                    avgValue = 10;
                } else if (adb.get(i).value.equals("10")) {
                    TEN_TOTAL++;
                    avgValue = 10;
                } else if (adb.get(i).value.equals("") || adb.get(i).value.equals("N")) {
                    avgValue = 0;
                } else if (adb.get(i).value.equals("/")) {
                    avgValue = 0;
                } else if (adb.get(i).value.equals("M")) {
                    avgValue = 0;
                } else {
                    // Every value must be non-null, because the equals calls above run before the
                    // null check below.
                    avgValue = Integer.parseInt(adb.get(i).value);
                }

                if (adb.get(i).value != null && !adb.get(i).value.equals("") && !adb.get(i).value.equals("N")) {
                    TOTAL += 1;
                }
                AVG_SUM += avgValue;
            }
            // Example: X, 9, M and three empty slots give TOTAL 3 and a sum of 19, so the average
            // is 6.33 and shows as "6.3".
            if (TOTAL != 0) {
                AVG_VALUE = (double) AVG_SUM / TOTAL;
            }
            gData.isBg = true;
            gData.nextpos = nextPos;
            gData.ten_rings_nums = String.valueOf(TEN_TOTAL);
            // The pattern requires no integer digits, so averages below 1 print without a leading
            // zero and 0 shows as ".0".
            gData.avg_rings = new DecimalFormat("###.0").format(AVG_VALUE);
            gData.bullseyes_nums = String.valueOf(X_TOTAL);
            gData.nums = String.valueOf(TOTAL);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(itemIndex);
            // The increment follows the write, so pointInex now names the slot after the one just
            // written.
            pointInex++;
        } else {
            // Reached through the recursive call above once itemIndex equals the list size.
            creatNewItem(value, pointLocation, x, y);
        }

    }

    /**
     * Appends a group of six arrow slots; the first slot holds the tapped value and its mark.
     */
    private void creatNewItem(String value, int pointLocation, float x, float y) {
        TargetPageBean.DataBean.GroupDataBean gData = new TargetPageBean.DataBean.GroupDataBean();
        List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> adb = new ArrayList<>();
        List<TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean> sdb = new ArrayList<>();
        TargetPageBean.DataBean.GroupDataBean.ArrowDataBean cData = new TargetPageBean.DataBean.GroupDataBean.ArrowDataBean();

        cData.value = value;
        cData.heat_rate = "";
        cData.mark_x = String.valueOf(x);
        cData.mark_y = String.valueOf(y);
        cData.score = "";
        cData.index = "";
        cData.timestamp = "0";
        cData.oxygen = "0";
        adb.add(cData);
        // Five empty slots follow, making a group of six. Their empty marks keep setPoint from
        // drawing them and stop getDetailData's scan there.
        for (int j = 0; j < 5; j++) {
            TargetPageBean.DataBean.GroupDataBean.ArrowDataBean cData1 = new TargetPageBean.DataBean.GroupDataBean.ArrowDataBean();
            cData1.value = "";
            cData1.heat_rate = "";
            cData1.mark_x = "";
            cData1.mark_y = "";
            cData1.score = "";
            cData1.index = "";
            cData1.timestamp = "0";
            cData1.oxygen = "0";
            adb.add(cData1);
        }
        gData.arrow_data = adb;
        // The assignments further down set bullseyes_nums and ten_rings_nums again from value, and
        // those decide the final counts.
        if (value.equals("X")) {
            gData.bullseyes_nums = "1";
        } else if (value.equals("10")) {
            gData.ten_rings_nums = "1";
        } else {
            gData.ten_rings_nums = "0";
            gData.bullseyes_nums = "0";
        }
        List<Type_3_Total> t3 = new ArrayList<>();
        List<Type_6_Total> t6 = new ArrayList<>();
        List<Type_10_Total> t10 = new ArrayList<>();
        // Creates two rows for each subtotal kind, every row typed "3". The back handler later
        // flattens these lists in 3, 6, 10 order.
        for (int k = 0; k < 2; k++) {
            Type_3_Total t3_bean = new Type_3_Total();
            t3_bean.row = String.valueOf(k + 1);
            t3_bean.type = "3";
            t3_bean.value = "";
            t3_bean.is_comment = "0";
            t3_bean.is_uploadpic = "0";
            t3.add(t3_bean);
            Type_6_Total t6_bean = new Type_6_Total();
            t6_bean.row = String.valueOf(k + 1);
            t6_bean.type = "3";
            t6_bean.value = "";
            t6_bean.is_comment = "0";
            t6_bean.is_uploadpic = "0";
            t6.add(t6_bean);
            Type_10_Total t10_bean = new Type_10_Total();
            t10_bean.row = String.valueOf(k + 1);
            t10_bean.type = "3";
            t10_bean.value = "";
            t10_bean.is_comment = "0";
            t10_bean.is_uploadpic = "0";
            t10.add(t10_bean);
        }
        TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean sData = new TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean();
        sData.type_3_totals = t3;
        sData.type_6_totals = t6;
        sData.type_10_totals = t10;
        sdb.add(sData);
        gData.subtotal_data = sdb;
        // A new group starts with face "1", range "40" and bow "1" until the mode dialog changes
        // them.
        gData.target_size = "1";
        gData.range = "40";
        // The average of a one-arrow group is that arrow's value, with X counting 10 and M
        // counting 0, as in pointData.
        gData.avg_rings = value.equals("X") ? "10" : value.equals("M") ? "0" : value;
        gData.nums = "1";
        gData.bow_cate = "1";
        gData.avg_heat_rate = "";
        gData.avg_oxygen = "";
        gData.avg_shoot_interval = "";
        gData.bullseyes_nums = value.equals("X") ? "1" : "0";
        gData.group_id = "";
        gData.max_rings = "";
        gData.min_rings = "";
        // The size is read before the add, so order_index equals the index the group gets once
        // appended.
        gData.order_index = String.valueOf(glist.size());
        gData.ten_rings_nums = value.equals("10") ? "1" : "0";
        gData.total_duration = "";
        glist.add(gData);
        adapter.notifyDataSetChanged();
        // When creation comes from pointData moving past a full last group, itemIndex is the new
        // group's index.
        recyclerView.scrollToPosition(itemIndex);
        // After a move past a full group pointInex is 0, so this makes the next tap fill slot 1.
        pointInex++;
    }

    @OnClick({R.id.back, R.id.iv_recle_point, R.id.edit, R.id.iv_gray_heart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:

                // Copies the adapter's groups into the upload beans and posts them as JSON. The
                // screen closes in postDataSuccees, or at once while the day is not loaded yet, as
                // there is nothing to upload. If the adapter has no groups, nothing is posted and
                // the screen stays open.
                dataBean = new DataBean();
                groupDataBeanList = new ArrayList<>();
                if (adapter == null) {
                    finish();
                } else if (!ObjectUtils.isNullOrEmpty(adapter.getBeginDataItemBean())) {
                    List<TargetPageBean.DataBean.GroupDataBean> lists = adapter.getBeginDataItemBean();
                    if (lists != null) {
                        for (int i = 0; i < lists.size(); i++) {
                            groupDataBean = new GroupDataBean();
                            subtotalDataBeanList = new ArrayList<>();
                            arrowDataBeanList = new ArrayList<>();
                            // Each group must have at least one subtotal entry, and only entry 0
                            // is read. Its type 3, 6 and 10 rows are flattened into one list in
                            // that order, so two rows of each, as creatNewItem makes, give six
                            // entries.
                            for (int k = 0; k < lists.get(i).subtotal_data.get(0).type_3_totals.size(); k++) {
                                subtotalDataBean = new SubtotalDataBean();
                                subtotalDataBean.type = lists.get(i).subtotal_data.get(0).type_3_totals.get(k).type;
                                subtotalDataBean.is_uploadpic = lists.get(i).subtotal_data.get(0).type_3_totals.get(k).is_uploadpic;
                                subtotalDataBean.is_comment = lists.get(i).subtotal_data.get(0).type_3_totals.get(k).is_comment;
                                subtotalDataBean.row = lists.get(i).subtotal_data.get(0).type_3_totals.get(k).row;
                                subtotalDataBean.value = lists.get(i).subtotal_data.get(0).type_3_totals.get(k).value;
                                subtotalDataBeanList.add(subtotalDataBean);
                            }
                            for (int l = 0; l < lists.get(i).subtotal_data.get(0).type_6_totals.size(); l++) {
                                subtotalDataBean = new SubtotalDataBean();
                                subtotalDataBean.type = lists.get(i).subtotal_data.get(0).type_6_totals.get(l).type;
                                subtotalDataBean.is_uploadpic = lists.get(i).subtotal_data.get(0).type_6_totals.get(l).is_uploadpic;
                                subtotalDataBean.is_comment = lists.get(i).subtotal_data.get(0).type_6_totals.get(l).is_comment;
                                subtotalDataBean.row = lists.get(i).subtotal_data.get(0).type_6_totals.get(l).row;
                                subtotalDataBean.value = lists.get(i).subtotal_data.get(0).type_6_totals.get(l).value;
                                subtotalDataBeanList.add(subtotalDataBean);
                            }
                            for (int s = 0; s < lists.get(i).subtotal_data.get(0).type_10_totals.size(); s++) {
                                subtotalDataBean = new SubtotalDataBean();
                                subtotalDataBean.type = lists.get(i).subtotal_data.get(0).type_10_totals.get(s).type;
                                subtotalDataBean.is_uploadpic = lists.get(i).subtotal_data.get(0).type_10_totals.get(s).is_uploadpic;
                                subtotalDataBean.is_comment = lists.get(i).subtotal_data.get(0).type_10_totals.get(s).is_comment;
                                subtotalDataBean.row = lists.get(i).subtotal_data.get(0).type_10_totals.get(s).row;
                                subtotalDataBean.value = lists.get(i).subtotal_data.get(0).type_10_totals.get(s).value;
                                subtotalDataBeanList.add(subtotalDataBean);
                            }
                            // Arrow fields are copied one by one into the upload bean, empty slots
                            // included.
                            for (int c = 0; c < lists.get(i).arrow_data.size(); c++) {
                                ArrowDataBean arrowDataBean = new ArrowDataBean();
                                arrowDataBean.heat_rate = lists.get(i).arrow_data.get(c).heat_rate;
                                arrowDataBean.index = lists.get(i).arrow_data.get(c).index;
                                arrowDataBean.mark_x = lists.get(i).arrow_data.get(c).mark_x;
                                arrowDataBean.mark_y = lists.get(i).arrow_data.get(c).mark_y;
                                arrowDataBean.oxygen = lists.get(i).arrow_data.get(c).oxygen;
                                arrowDataBean.score = lists.get(i).arrow_data.get(c).score;
                                arrowDataBean.value = lists.get(i).arrow_data.get(c).value;
                                arrowDataBean.timestamp = lists.get(i).arrow_data.get(c).timestamp;
                                arrowDataBeanList.add(arrowDataBean);
                            }
                            groupDataBean.subtotal_data = subtotalDataBeanList;
                            groupDataBean.arrow_data = arrowDataBeanList;
                            groupDataBean.avg_heat_rate = lists.get(i).avg_heat_rate;
                            groupDataBean.avg_oxygen = lists.get(i).avg_oxygen;
                            groupDataBean.avg_rings = lists.get(i).avg_rings;
                            groupDataBean.avg_shoot_interval = lists.get(i).avg_shoot_interval;
                            groupDataBean.bow_cate = lists.get(i).bow_cate;
                            groupDataBean.bullseyes_nums = lists.get(i).bullseyes_nums;
                            groupDataBean.group_id = lists.get(i).group_id;
                            groupDataBean.max_rings = lists.get(i).max_rings;
                            groupDataBean.min_rings = lists.get(i).min_rings;
                            groupDataBean.nums = lists.get(i).nums;
                            groupDataBean.order_index = lists.get(i).order_index;
                            groupDataBean.range = lists.get(i).range;
                            groupDataBean.target_size = lists.get(i).target_size;
                            groupDataBean.ten_rings_nums = lists.get(i).ten_rings_nums;
                            groupDataBean.total_duration = lists.get(i).total_duration;
                            LogUtils.e(groupDataBean);
                            groupDataBeanList.add(groupDataBean);
                        }
                        // The upload's date is the DETAIL_DATE extra, and weather is sent as an
                        // empty list.
                        dataBean.date = date;
                        dataBean.group_data = groupDataBeanList;
                        dataBean.weather_info = new ArrayList<>();
                        // The presenter receives both the JSON string and the bean it was built
                        // from.
                        targetPagePresenter.postDataToNet(new Gson().toJson(dataBean), dataBean);
                    }
                }
                break;
            case R.id.iv_recle_point:
                recyclePoint();
                break;

        }
    }

    /**
     * Undo of the last arrow. A pointInex of 0 or less steps back to the last slot of the previous
     * group. Otherwise the target is the slot before pointInex. Group 0 with a pointInex of 0 or
     * less does nothing.
     */
    private void recyclePoint() {
        int lastpos = 0;
        LogUtils.e(pointInex);
        LogUtils.e(lastpos);
        boolean isLast = false;
        // Example: itemIndex 2, pointInex 0 and six slots in group 1 move to group 1 with
        // pointInex 6, then clear slot 5, leaving pointInex at 5.
        if (pointInex <= 0) {
            if (itemIndex > 0) {
                itemIndex--;
                pointInex = glist.get(itemIndex).arrow_data.size();
                lastpos = pointInex - 1;
                recycleData(lastpos, itemIndex, isLast, itemIndex);
            }
        } else {
            if (pointInex == 0 && itemIndex > 0) {
                isLast = true;
                lastpos = glist.get(itemIndex - 1).arrow_data.size() - 1;
                recycleData(lastpos, itemIndex - 1, isLast, itemIndex);
            } else {
                // Example: pointInex 3 clears slot 2 of the current group and leaves pointInex at
                // 2.
                lastpos = pointInex - 1;
                recycleData(lastpos, itemIndex, isLast, itemIndex);
            }
        }
    }

    /**
     * The parameter itemIndex hides the field; this.itemIndex is the group being filled. The slot
     * cleared is lastpos, which also becomes nextpos. With isLast set, it runs once more for the
     * previous group. It then steps pointInex back and redraws every mark.
     */
    private void recycleData(int lastpos, int PPos, boolean isLast, int itemIndex) {
        // The highlight moves to the group being cleared.
        for (int i = 0; i < glist.size(); i++) {
            glist.get(i).isBg = false;
        }
        while (glist.get(parentPos).arrow_data.get(childPos).equals("/")) {
            if (childPos > 0) {
                childPos--;
            }
            if (childPos == 0) {
                break;
            }
        }

        if (itemIndex >= 0) {
            TargetPageBean.DataBean.GroupDataBean gData = glist.get(itemIndex);
            List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> adb = glist.get(itemIndex).arrow_data;
            // In a group before the one being filled, the slot keeps its value and loses only its
            // mark and timing. In the current group the slot is emptied entirely, so it counts as
            // unscored.
            if (itemIndex < this.itemIndex) {
                TargetPageBean.DataBean.GroupDataBean.ArrowDataBean cData = adb.get(lastpos);
                cData.value = adb.get(lastpos).value;
                cData.heat_rate = "";
                cData.mark_x = "";
                cData.mark_y = "";
                cData.score = "";
                cData.index = "";
                cData.timestamp = "0";
                gData.arrow_data = adb;
            } else {
                TargetPageBean.DataBean.GroupDataBean.ArrowDataBean cData = adb.get(lastpos);
                cData.value = "";
                cData.heat_rate = "";
                cData.mark_x = "";
                cData.mark_y = "";
                cData.score = "";
                cData.index = "";
                cData.timestamp = "0";
                gData.arrow_data = adb;
            }

            // Counts and the average are recomputed as in pointData, so an emptied slot drops out
            // of TOTAL and the average.
            int TOTAL = 0;
            int X_TOTAL = 0;
            int TEN_TOTAL = 0;
            double AVG_VALUE = 0;
            int AVG_SUM = 0;
            int avgValue = 0;
            for (int i = 0; i < adb.size(); i++) {
                if (adb.get(i).value.equals("X")) {
                    X_TOTAL++;
                    avgValue = 10;
                } else if (adb.get(i).value.equals("10")) {
                    TEN_TOTAL++;
                    avgValue = 10;
                } else if (adb.get(i).value.equals("") || adb.get(i).value.equals("N")) {
                    avgValue = 0;
                } else if (adb.get(i).value.equals("/")) {
                    avgValue = 0;
                } else if (adb.get(i).value.equals("M")) {
                    avgValue = 0;
                } else {
                    avgValue = Integer.parseInt(adb.get(i).value);
                }

                if (adb.get(i).value != null && !adb.get(i).value.equals("") && !adb.get(i).value.equals("N")) {
                    TOTAL += 1;
                }
                AVG_SUM += avgValue;
            }
            if (TOTAL != 0) {
                AVG_VALUE = (double) AVG_SUM / TOTAL;
            } else {
                AVG_VALUE = 0;
            }
            gData.isBg = true;
            // nextpos is set to the cleared slot, which the next tap will fill.
            gData.nextpos = lastpos;
            gData.parentPos = PPos;
            gData.ten_rings_nums = String.valueOf(TEN_TOTAL);
            gData.avg_rings = new DecimalFormat("###.0").format(AVG_VALUE);
            gData.bullseyes_nums = String.valueOf(X_TOTAL);
            gData.nums = String.valueOf(TOTAL);
            adapter.notifyDataSetChanged();

            // With isLast set, the same slot index is cleared again one group earlier, and that
            // nested call also decrements pointInex.
            if (isLast) {
                recycleData(lastpos, PPos, false, itemIndex - 1);
            }
            // pointInex steps back after the slot is cleared, so it points at the slot the next
            // tap will write.
            pointInex--;
            // A new list is needed because setPoint only appends. Starting fresh makes the removed
            // mark disappear from the view.
            pointXies = new ArrayList<>();
            setPoint(glist);
        }
    }


    /**
     * The binding and dialog callbacks from here down to showModifyDialog take no action on this
     * screen.
     */
    @Override
    public void isBind() {

    }

    @Override
    public void isNotBind() {

    }

    @Override
    public void isBindByOther() {

    }

    @Override
    public void getDetailData(List<TargetPageBean.DataBean.GroupDataBean> glists, String isFromLocol, boolean isGroup) {

    }


    @Override
    public void showChooseGroupDialog() {

    }

    @Override
    public void showChooseModeDialog(boolean useSpeed, int pos) {

    }

    @Override
    public void showModifyDialog(String values) {

    }

    @Override
    public void postDataSuccees() {
        // 保存数据
        dataBean.save();
        // The screen closes only after the save and only on a successful post. A failed post
        // leaves it open, so back can be pressed again.
        TargetPageActivity.this.finish();
    }

    @Override
    public void postDataError() {
        // The toast says the upload failed. The groups stay in glist for another attempt.
        Toast.makeText(this, "数据上传失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Presenter callback with the loaded groups. glist is replaced, so the adapter is rebuilt to
     * point at the new list. Scoring goes on at the first empty slot of the last group.
     */
    @Override
    public void getDetailData(List<TargetPageBean.DataBean.GroupDataBean> glist) {
        // glist must hold at least one group, because itemIndex becomes size - 1 and is read at
        // once.
        this.glist = glist;
        itemIndex = glist.size() - 1;
        // pointInex is not reset, so the scan starts from its current value, which is 0 on the
        // first load. Example: a last group of 9, X and then empty slots stops at 2, and "N" also
        // counts as empty.
        while (pointInex < glist.get(itemIndex).arrow_data.size() && !glist.get(itemIndex).arrow_data.get(pointInex).value.equals("")
                && !glist.get(itemIndex).arrow_data.get(pointInex).value.equals("N")) {
            pointInex++;
        }
        // Marks are drawn before the adapter exists, and taps on the target are ignored until
        // setMyAdapter runs.
        setPoint(glist);
        setMyAdapter();
    }

}
