/*
 * Records an archery session on an Android screen. Each score is typed on the KeyBoardShoot keypad
 * or derived from a touch on the zoomable target face, then written into glist, a list of groups
 * of arrow slots that BeginShootAdapter renders; the group's ring totals are recomputed after
 * every write. Two cursors share glist: itemIndex with pointInex places scores through pointData,
 * insertData and recycleData, while itemHeartRate_Index with heartRate_Index places the heart and
 * oxygen samples that the BLE listener hands to setRateValue. When a date is passed, that day's
 * stored groups are first paged in through the presenter's getDetailData callback. Leaving the
 * page converts glist into a DataBean, posts it as JSON and saves it on success.
 */
package acac.coollang.com.acac.index.view;

import acac.coollang.com.acac.BaseController.BaseActivity;
import acac.coollang.com.acac.R;
import acac.zalriro.com.acac.SeachDevicePop.SearchDevicePopWindow;
import acac.zalriro.com.acac.app.MyApplication;
import acac.zalriro.com.acac.binddevice.BindDeviceDialog;
import acac.coollang.com.acac.comment.view.PhotoCommentActivity;
import acac.zalriro.com.acac.index.adapter.BeginShootAdapter;
import acac.coollang.com.acac.index.bean.BeginShootData;
import acac.coollang.com.acac.index.biz.IBeginShootView;
import acac.coollang.com.acac.index.dialog.BottomDialog;
import acac.coollang.com.acac.index.dialog.ChooseGroupDialog;
import acac.coollang.com.acac.index.dialog.ChooseModeDialog;
import acac.coollang.com.acac.index.presenter.BeginShootPresenter;
import acac.coollang.com.acac.psychosomatic.PsychosomaticActivity;
import acac.zalriro.com.acac.targetpage.bean.ArrowDataBean;
import acac.zalriro.com.acac.targetpage.bean.DataBean;
import acac.zalriro.com.acac.targetpage.bean.GroupDataBean;
import acac.zalriro.com.acac.targetpage.bean.SubtotalDataBean;
import acac.zalriro.com.acac.targetpage.bean.TargetPageBean;
import acac.zalriro.com.acac.targetpage.bean.Type_10_Total;
import acac.zalriro.com.acac.targetpage.bean.Type_3_Total;
import acac.zalriro.com.acac.targetpage.bean.Type_6_Total;
import acac.zalriro.com.acac.updatedevice.UpdateDeviceActivity;
import acac.zalriro.com.acac.utils.DisplayUtils;
import acac.coollang.com.acac.utils.ObjectUtils;
import acac.coollang.com.acac.utils.PreferencesUtils;
import acac.coollang.com.acac.utils.Utils;
import acac.coollang.com.acac.views.FontTextView;
import acac.zalriro.com.acac.views.ModifyDialog;
import acac.coollang.com.acac.views.MumProgressDialog;
import acac.zalriro.com.acac.views.ShowContentInfoPopView;
import acac.coollang.com.acac.views.keyboard.KeyBoardShoot;
import acac.coollang.com.acac.views.pop.IndicatorDialog;
import acac.coollang.com.acac.views.rightpop.SHContextMenu;
import acac.coollang.com.acac.views.zoomview.OverSurfaceView;
import acac.coollang.com.acac.views.zoomview.PositionPoint;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.zalriro.blesdk.BleManager;
import com.zalriro.blesdk.interfaces.BleReceiveListener;
import com.zalriro.blesdk.utils.DataUtils;
import com.zalriro.blesdk.utils.TimeUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * 开始射箭页面
 * */
public class BeginShootActivity extends BaseActivity implements View.OnClickListener, IBeginShootView {

    /**
     * Created in setMyAdapter with glist, once the last page of detail data has arrived. The write
     * methods call notifyDataSetChanged on it after changing glist, and setDataOfPostToNet reads
     * the groups back through getBeginDataItemBean.
     */
    private BeginShootAdapter adapter;
    @Bind(R.id.iv_edit)
    ImageView ivEdit;
    @Bind(R.id.ftv_percent)
    FontTextView ftvPercent;
    @Bind(R.id.tv_blood_rate)
    TextView tvBloodRate;
    @Bind(R.id.tv_heart_rate)
    TextView tvHeartRate;
    @Bind(R.id.iv_heart)
    ImageView ivHeart;
    @Bind(R.id.group_number)
    TextView groupNumber;
    @Bind(R.id.choose_group)
    LinearLayout chooseGroup;
    @Bind(R.id.mode_selection)
    ImageView modeSelection;
    /**
     * ButterKnife binds the keypad here, and initView looks the same id up again into
     * keyBoardShoot; the rest of the code works through that second reference.
     */
    @Bind(R.id.kbsshoot)
    KeyBoardShoot kbsshoot;
    @Bind(R.id.iv_recle_point)
    ImageView ivReclePoint;
    @Bind(R.id.ll_zoom)
    LinearLayout llZoom;
    @Bind(R.id.zoomview)
    OverSurfaceView zoomview;
    @Bind(R.id.mode_view)
    TextView modeView;
    @Bind(R.id.mode_view_en)
    TextView modeViewEn;
    @Bind(R.id.total_view)
    TextView totalView;
    @Bind(R.id.total_view_en)
    TextView totalViewEn;
    @Bind(R.id.total_3)
    TextView total3;
    @Bind(R.id.total_3_en)
    TextView total3En;
    @Bind(R.id.total_6)
    TextView total6;
    @Bind(R.id.total_6_en)
    TextView total6En;
    @Bind(R.id.title_zh)
    TextView titleZh;
    @Bind(R.id.title_en)
    TextView titleEn;
    @Bind(R.id.shoot_text1)
    TextView shootText1;
    @Bind(R.id.shoot_text2)
    TextView shootText2;
    @Bind(R.id.ll_target_page)
    LinearLayout llTargetPage;
    @Bind(R.id.ll_mode_choose)
    LinearLayout llModeChoose;
    @Bind(R.id.ll_real_data)
    LinearLayout llRealData;
    @Bind(R.id.ll_psy_index)
    LinearLayout llPsyIndex; // 身心健康指数
    @Bind(R.id.iv_gray_heart)
    ImageView ivGrayHeart;
    @Bind(R.id.rl_target_bar)
    RelativeLayout rlTargetBar;
    private LinearLayout llreclerView;
    /**
     * These plain fields are filled by findViewById in initView, several of them for views that
     * ButterKnife also binds above. back exists only here and is routed to onClick.
     */
    private KeyBoardShoot keyBoardShoot;
    private TextView group_number;
    private LinearLayout choose_group;
    private ImageView mode_selection;
    private ImageView back;

    /**
     * Request code for PhotoCommentActivity; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int PHOTO_COMMENT_REQUEST = 88;
    private RecyclerView recyclerview;
    /**
     * creatNewItem casts the RecyclerView's layout manager to GridLayoutManager to call
     * scrollToPositionWithOffset, so this manager has to remain a GridLayoutManager.
     */
    private CatchCrashLayoutManager layoutManager;
    private IndicatorDialog dialog;
    private DataBean dataBean;
    /**
     * The activity is passed in as the IBeginShootView whose callbacks (getDetailData,
     * postDataSuccees, isBind and the rest) are implemented further down.
     */
    private BeginShootPresenter beginShootPresenter = new BeginShootPresenter(this);
    private MumProgressDialog loadDialog;
    private MumProgressDialog uploadDialog;

    /**
     * Bow type, distance and target choice default to 1, 10 and 1. start and every new group
     * reread them from the preference keys modeType, rangeNum and speNum, and the mode dialog
     * writes them back unless it is editing one existing group.
     */
    private int modeType = 1;// 弓种
    private int rangeNum = 10;// 距离
    private int speNum = 1; // 靶纸选择
    /**
     * Zero-based page of detail data to request next. getDetailData increments it after each page
     * and asks again while it is still below the page count; onPause sets it back to 0.
     */
    private int page; // 记录跳转到第几页
    /**
     * Used for every page request, in start and again in getDetailData.
     */
    private String userid; // 查看的用户，空为当前用户
    /**
     * Last "/"-separated index from commentListener, split again in onActivityResult: part 0 is
     * the group position, part 2 the subtotal type (3, 6 or 10) and part 3 the row.
     */
    String index;
    private List<BeginShootData.GroupDataBean> bglist = new ArrayList<>();
    private int parentPos = 0; // 点击的箭所在的组
    private int childPos = 0;
    /**
     * Slot in group itemIndex where the next score goes; after a write it moves one slot on. A
     * value of -1 means before slot 0: after undoing slot 0, or during the hop into a following
     * group. pointData, the keypad and the target all reset -1 to 0 before writing.
     */
    private int pointInex = 0; // 选中的箭
    /**
     * Group that receives scores and carries the isBg highlight. After the last slot of the last
     * group is filled it briefly equals glist.size(), until creatNewItem appends a group and
     * points it there.
     */
    private int itemIndex = 0; // 选中的组
    private int length = 0;
    /**
     * Arrows per group, stored under "wGroupValue" with default 6. Each new group gets this many
     * slots, and the choose-group dialog changes it.
     */
    private int wGroupValue = 6; // 每组的箭数
    /**
     * Groups shown in the list. Each holds arrow_data slots whose value is "" or "N" (empty), "/"
     * (skipped), "M", "X" or a number, plus one subtotal_data entry with 3-, 6- and 10-arrow rows.
     * The list is passed as "group_list" to PsychosomaticActivity.
     */
    private List<TargetPageBean.DataBean.GroupDataBean> glist = new ArrayList<>(); // 每组的数据
    /**
     * Set true by each score or heart write and false when a slot is tapped in the list.
     */
    private boolean itemClick = false; // 判断是否点击

    /**
     * Upload-side copies of a group, rebuilt for each group inside setDataOfPostToNet. They use
     * the targetpage bean classes, not the nested TargetPageBean types held in glist.
     */
    private List<SubtotalDataBean> subtotalDataBeanList = new ArrayList<>();
    private List<ArrowDataBean> arrowDataBeanList = new ArrayList<>();
    private ArrayList<GroupDataBean> groupDataBeanList = new ArrayList<>();
    private GroupDataBean groupDataBean;
    private SubtotalDataBean subtotalDataBean;
    /**
     * Slot in group itemHeartRate_Index for the next stored heart sample. It moves independently
     * of pointInex, so heart data can run ahead of the scores or behind them.
     */
    private int heartRate_Index = 0;  // 心跳指数
    /**
     * Group of the heart cursor; also sent as "group_pos" whenever PsychosomaticActivity is
     * opened.
     */
    private int itemHeartRate_Index = 0;

    /**
     * Target marks in screen pixels for zoomview, one per arrow slot in glist order, with (0,0)
     * for a slot that has no mark.
     */
    private ArrayList<PositionPoint> pointXies = new ArrayList<>();
    private ImageView iv_edit; // 打开弹窗的按钮
    /**
     * From the "is_process" extra. When true the page is view-only: start disables undo, target
     * touches and both choosers, the keypad stays hidden, group edits are refused and nothing is
     * posted.
     */
    private boolean isProcess = false;
    /**
     * Last battery level reported by the device and passed to the context menu; 0 until the first
     * reading.
     */
    private int batterys = 0;
    /**
     * mLists, mICons and enList are parallel lists: entry i of each describes menu item i.
     * onItemSelect switches on that same position, so the add order in initView fixes what each
     * position does.
     */
    private List<String> mLists = new ArrayList<>();
    private List<Integer> mICons = new ArrayList<>(); // 弹窗所要显示的资源
    private SHContextMenu shContextMenu; // 上下文弹窗
    private List<String> enList = new ArrayList<>(); // 各语言需求添加
    /**
     * True when the page is being left through back. postDataSuccees then finishes the activity,
     * and in view-only mode setDataOfPostToNet finishes at once. Opening the comment page, or the
     * psychosomatic page from the gray heart, clears it.
     */
    private boolean clickBack = false; // 判断是否从返回列表页面返回的
    /**
     * Formats group averages with one decimal and no forced integer digit: 25/3 gives "8.3", 10
     * gives "10.0", and 0 gives ".0".
     */
    private DecimalFormat df = new DecimalFormat("###.0");
    /**
     * A screen-dim wake lock, acquired in onResume and released in onPause while the page is in
     * front.
     */
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * True only while the list holds a single group whose arrows are all still empty. In that case
     * a group-size change rebuilds the group instead of asking how to go on.
     */
    private boolean isFirstAndEmptyGroup = false;
    private boolean isNowMode = false;
    private boolean isMore;
    /**
     * Timestamp of the last stored record received (byte 3 not 0); each new group copies it into
     * its first slot.
     */
    private long longTimeStamp;
    /**
     * Live values from records whose byte 3 is 0. They are shown in the header views but never
     * written into glist.
     */
    private float heart_rate;
    private float blood_rate;
    private BottomDialog bottomDialog;
    /**
     * The "DETAIL_DATE" extra. When it is set, the stored groups of that day are loaded. Stored
     * device records are filed into glist only when that date is today, and only then does the
     * back key upload.
     */
    private String date;
    /**
     * Values of the last stored record. setRateValue receives the heart value as text and the
     * oxygen value divided by 100.
     */
    private float r_heart_rate;
    private float r_blood_rate;
    /**
     * Screen size in pixels from the default display. Target marks are saved as fractions of it
     * and multiplied back in setPoint.
     */
    private int screenWidth; // 屏幕的宽度
    private int screenHeight; // 屏幕的高度
    /**
     * Raised just before a write to a group's last slot hops into the next group by calling
     * pointData on that group's slot 0. The hop consumes it, sets pointInex to -1, and the
     * trailing pointInex++ brings the cursor to 0.
     */
    private boolean isLast = false;
    /**
     * Set in onPause and cleared in onResume: a touch that ends while the page is hidden records
     * no arrow.
     */
    private boolean isonPause = false;


    /**
     * After a connection the callbacks run as a chain: the MAC is checked with the presenter,
     * isBind calls sendDate, onSetDateFinish asks for the battery, getBattery asks for the
     * version, and getDeviceVersion starts real-time data.
     */
    BleReceiveListener bleReceiveListener = new BleReceiveListener() {
        @Override
        public void onBleConnected() {
            super.onBleConnected();
            MyApplication.getApplication().isConnected = true;
            heartState();
            if (BleManager.cubicBLEDevice.deviceMac != null) {
                // Colons are stripped from the MAC text before the bind check.
                String formartmac = BleManager.cubicBLEDevice.deviceMac.replaceAll(":", "");
                beginShootPresenter.checkMacBind(formartmac);
            }
        }

        @Override
        public void onBleDisconnected() {
            super.onBleDisconnected();
            MyApplication.getApplication().isConnected = false;
            heartState();
        }

        @Override
        public void onSetDateFinish(boolean isSuccess) {
            super.onSetDateFinish(isSuccess);

            // The battery is requested as soon as the date sync reports back, whatever isSuccess
            // says.
            BleManager.getInstance().getBattery();
        }

        @Override
        public void getBattery(int battery) {
            super.getBattery(battery);
            batterys = battery;
            // shContextMenu is built in initView during onCreate, before onResume or the scan
            // popup can register this listener.
            shContextMenu.setBattery(batterys);
            BleManager.getInstance().getDeviceVersion();
        }

        @Override
        public void getDeviceVersion(String version) {
            super.getDeviceVersion(version);
            BleManager.getInstance().getRealTimeData();
        }

        @Override
        public void closeDevice(boolean isClose) {
            super.closeDevice(isClose);
            // On a close the connected flag and the static device are cleared, so later menu
            // actions and onResume treat the device as gone.
            if (isClose) {
                MyApplication.getApplication().isConnected = false;
                if (BleManager.cubicBLEDevice != null) {
                    BleManager.cubicBLEDevice = null;
                }
            }
        }

        @Override
        public void onRealTimeReceivedListener(byte[] data) {
            super.onRealTimeReceivedListener(data);
            // Byte 3 picks the record kind. A 0 marks a live reading in bytes 8 and 9; any other
            // value marks a stored record that also carries a four-byte timestamp in bytes 4 to 7.
            if (data[3] == 0) {
                heart_rate = DataUtils.extrackCount(data[8]);
                blood_rate = DataUtils.extrackCount(data[9]);
            } else {
                r_heart_rate = DataUtils.extrackCount(data[8]);
                longTimeStamp = DataUtils.bytetoLong(data[4], data[5], data[6], data[7]);
                r_blood_rate = DataUtils.extrackCount(data[9]);
                // The stored-record branch changes glist and the adapter, so it runs on the UI
                // thread. It files the sample only when the session date is today and the heart
                // value is not 0.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TimeUtils.isToday(date)) {
                            if (r_heart_rate != 0) {
                                setRateValue(String.valueOf(r_heart_rate), String.valueOf(r_blood_rate / 100), String.valueOf(longTimeStamp));
                            }
                        }
                    }
                });
            }

            // The header views show the latest live heart and blood values after every record, in
            // white text.
            tvBloodRate.setTextColor(getResources().getColor(R.color.white));
            tvHeartRate.setTextColor(getResources().getColor(R.color.white));
            ftvPercent.setTextColor(getResources().getColor(R.color.white));
            tvBloodRate.setText(String.valueOf(blood_rate));
            tvHeartRate.setText(String.valueOf(heart_rate));
        }

    };


    /**
     * Keypad callbacks. Delete maps to the same undo as the undo button, and onBack does nothing.
     */
    KeyBoardShoot.OnClickListener onClickListener = new KeyBoardShoot.OnClickListener() {

        @Override
        public void setvalues(String values, boolean replace) {
            // replace true overwrites the slot in place (pointData). false inserts and shifts the
            // rest right (insertData). Keyboard entries carry no target mark, so x and y are 0.
            if (replace) {
                if (pointInex <= -1) {
                    pointInex = 0;
                }
                pointData(values, 0, 0);
            } else {
                insertData(values, 0, 0);
            }
        }

        @Override
        public void deleteValues() {
            recyclePoint();
        }

        @Override
        public void onBack() {

        }

        @Override
        public void onPsy() {
            // glist is an ArrayList, so the Serializable cast holds. The page receives every group
            // plus the current heart-cursor group.
            Intent intent = new Intent(BeginShootActivity.this, PsychosomaticActivity.class);
            intent.putExtra("group_list", (Serializable) glist);
            intent.putExtra("group_pos", itemHeartRate_Index);
            startActivity(intent);
        }
    };

    private OverSurfaceView.OnTochCompleteListener onTochCompleteListener = new OverSurfaceView.OnTochCompleteListener() {
        @Override
        public void onTochComplete(float x, float y, float start_X, float start_Y, float rate) {
            // Drops a completion that arrives while the page is paused.
            if(isonPause){
                isonPause = false;
                return;
            }
            // Ring radii are multiplied by the zoom rate and squared, so the squared distance
            // below can be compared with them without a square root. The cast to long drops any
            // fraction.
            long X_RING = (long) Math.pow(21f * rate, 2f);
            long TEN_RING = (long) Math.pow(42f * rate, 2f);
            long NINE_RING = (long) Math.pow(82f * rate, 2f);
            long EIGHT_RING = (long) Math.pow(122f * rate, 2f);
            long SEVEN_RING = (long) Math.pow(162f * rate, 2f);
            long SIX_RING = (long) Math.pow(202f * rate, 2f);
            long FIVE_RING = (long) Math.pow(242f * rate, 2f);
            long FOUR_RING = (long) Math.pow(282f * rate, 2f);
            long THREE_RING = (long) Math.pow(322f * rate, 2f);
            long TWO_RING = (long) Math.pow(360f * rate, 2f);
            long ONE_RING = (long) Math.pow(423f * rate, 2f);

            // Worked case at rate 1: differences of 30 px in x and 40 px in y give 2500. That is
            // above TEN_RING 1764 and within NINE_RING 6724, so "9" is recorded. Anything beyond
            // ONE_RING records nothing.
            float px = Math.abs(start_X - x);
            float py = Math.abs(start_Y - y);
            float location = (float) (Math.pow(px, 2) + Math.pow(py, 2)); // 点到圆心距离的平方
            // The saved mark is start_X and start_Y divided by the rate and by the screen size. At
            // rate 1.5 on a 1080 px wide screen, start_X 540 gives 540 / 1.5 / 1080 = 0.333.
            float pox = start_X / rate / screenWidth;
            float poy = start_Y / rate / screenHeight;
            if (pointInex <= -1) {
                pointInex = 0;
            }
            // Each band is (inner, outer], so a point lying exactly on a boundary takes the higher
            // score.
            if (location <= X_RING) {
                pointData("X", pox, poy);
            } else if (location > X_RING && location <= TEN_RING) {
                pointData("10", pox, poy);
            } else if (location > TEN_RING && location <= NINE_RING) {
                pointData("9", pox, poy);
            } else if (location > NINE_RING && location <= EIGHT_RING) {
                pointData("8", pox, poy);
            } else if (location > EIGHT_RING && location <= SEVEN_RING) {
                pointData("7", pox, poy);
            } else if (location > SEVEN_RING && location <= SIX_RING) {
                pointData("6", pox, poy);
            } else if (location > SIX_RING && location <= FIVE_RING) {
                pointData("5", pox, poy);
            } else if (location > FIVE_RING && location <= FOUR_RING) {
                pointData("4", pox, poy);
            } else if (location > FOUR_RING && location <= THREE_RING) {
                pointData("3", pox, poy);
            } else if (location > THREE_RING && location <= TWO_RING) {
                pointData("2", pox, poy);
            } else if (location > TWO_RING && location <= ONE_RING) {
                pointData("1", pox, poy);
            }

        }
    };


    /**
     * ButterKnife.bind must come before initView, which uses the bound views. initView must come
     * before start, which shows loadDialog and writes group_number.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begin_shoot);
        ButterKnife.bind(this);
        initView();
        heartState();
        start();
    }

    /**
     * Shows the connected heart drawable and enables both psychosomatic entry points. Connect,
     * disconnect and isBindByOther all call it, and it does the same thing each time.
     */
    private void heartState() {
        ivHeart.setImageResource(R.drawable.ic_heart_connected);
        llPsyIndex.setClickable(true);
        llPsyIndex.setEnabled(true);
        ivGrayHeart.setEnabled(true);
        ivGrayHeart.setClickable(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        isonPause = false;
        // Not reference-counted (see initView), so the single release in onPause clears it even if
        // onResume ran more than once.
        wakeLock.acquire();
        // The listener is re-registered only when the application flag says a device is connected.
        // Real-time data is requested again only for a session dated today.
        if (MyApplication.getApplication().isConnected) {
            BleManager.getInstance().setBLEBroadcastDelegate();
            BleManager.getInstance().setBleReceiverListener(bleReceiveListener);
            if (date != null && TimeUtils.isToday(date)) {
                BleManager.getInstance().getRealTimeData();
            }

        }

    }


    /**
     * Restores the last bow, range, target and group size, reads the launch extras and, when a
     * date is given, starts paging that day's groups from the current page.
     */
    private void start() {
        modeType = PreferencesUtils.getInt(MyApplication.getApplication(), "modeType", 1);
        rangeNum = PreferencesUtils.getInt(MyApplication.getApplication(), "rangeNum", 10);
        speNum = PreferencesUtils.getInt(MyApplication.getApplication(), "speNum", 1);
        wGroupValue = PreferencesUtils.getInt(MyApplication.getApplication(), "wGroupValue", 6);
        group_number.setText(String.valueOf(wGroupValue));
        Intent intent = getIntent();
        date = intent.getStringExtra("DETAIL_DATE");
        isProcess = intent.getBooleanExtra("is_process", false);
        userid = intent.getStringExtra("user_id");
        LogUtils.e(date);
        if (date != null) {
            loadDialog.show();
            if (ObjectUtils.isNullOrEmpty(userid)) {
                beginShootPresenter.getDetailData(date, Utils.getUser_id(), String.valueOf(page));
            } else {
                beginShootPresenter.getDetailData(date, userid, String.valueOf(page));
            }
        }
        // View-only mode disables undo, target touches and both choosers.
        if (isProcess) {
            ivReclePoint.setEnabled(false);
            zoomview.setClickable(false);
            zoomview.setEnabled(false);
            mode_selection.setEnabled(false);
            mode_selection.setClickable(false);
            choose_group.setEnabled(false);
            choose_group.setClickable(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes onTochComplete drop a touch that completes while the page is hidden.
        isonPause = true;
        wakeLock.release();
        if (!clickBack) {
        }
        // With page reset, the next detail load starts from the first page.
        page = 0;
        keyBoardShoot.setVisibility(View.GONE);
        beginShootPresenter.onPause();
        BleManager.getInstance().setBLEBroadcastDelegate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Converts each slot's stored fractions back to pixels; 0.5 on a 1080 px width becomes 540.
     * Slots whose mark_x and mark_y are both "" become (0,0), so point positions stay aligned with
     * slot order. isAgain is true after an undo and false when the target page opens.
     */
    private void setPoint(List<TargetPageBean.DataBean.GroupDataBean> glist, boolean isAgain) {
        for (int i = 0; i < glist.size(); i++) {
            for (int j = 0; j < glist.get(i).arrow_data.size(); j++) {
                PositionPoint pointXY = new PositionPoint();
                if (glist.get(i).arrow_data.get(j).mark_x.equals("") && glist.get(i).arrow_data.get(j).mark_y.equals("")) {
                    pointXY.setPointX(0);
                    pointXY.setPointY(0);
                } else {
                    pointXY.setPointX(Float.parseFloat(glist.get(i).arrow_data.get(j).mark_x) * (screenWidth));
                    pointXY.setPointY(Float.parseFloat(glist.get(i).arrow_data.get(j).mark_y) * (screenHeight));
                }
                pointXies.add(pointXY);
            }
        }
        zoomview.setPoint(pointXies, isAgain);
    }

    private void initView() {
        loadDialog = new MumProgressDialog(this);
        loadDialog.setMessage("Loading…");
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");
        // Without reference counting, one release undoes any number of acquires.
        wakeLock.setReferenceCounted(false);
        keyBoardShoot = (KeyBoardShoot) findViewById(R.id.kbsshoot);
        group_number = (TextView) findViewById(R.id.group_number);
        choose_group = (LinearLayout) findViewById(R.id.choose_group);
        mode_selection = (ImageView) findViewById(R.id.mode_selection);
        back = (ImageView) findViewById(R.id.back);
        ivGrayHeart.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new CatchCrashLayoutManager(this, 1);
        recyclerview.setLayoutManager(layoutManager);
        iv_edit = (ImageView) findViewById(R.id.iv_edit);
        back.setOnClickListener(this);
        mode_selection.setOnClickListener(this);
        choose_group.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        llPsyIndex.setOnClickListener(this);
        bottomDialog = new BottomDialog(this);
        bottomDialog.setOnItemClick(onItemClick);
        keyBoardShoot.setClick(onClickListener);
        zoomview.setOnTochCompleteListener(onTochCompleteListener);
        ivReclePoint.setOnClickListener(this);

        // Measured once here. onTochComplete divides the marks by these values and setPoint
        // multiplies them back.
        WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        //上下文弹窗代码
        enList.clear();
        mLists.clear();
        mICons.clear();
        // Items are added in menu order, and onItemSelect relies on it: 0 disconnect, 1 close
        // device, 2 rename, 3 battery (no action), 4 update firmware page.
        mLists.add(getString(R.string.pop_dislink));
        enList.add(getString(R.string.pop_dislink_en));
        mICons.add(R.drawable.pop_dislink);
        mLists.add(getString(R.string.pop_close));
        mICons.add(R.drawable.pop_close);
        enList.add(getString(R.string.pop_close_en));
        mLists.add(getString(R.string.pop_modify));
        mICons.add(R.drawable.pop_modify);
        enList.add(getString(R.string.pop_modify_en));
        mLists.add(getString(R.string.pop_elec));
        mICons.add(R.drawable.pop_elec);
        enList.add(getString(R.string.pop_elec_en));
        mLists.add(getString(R.string.pop_updata));
        mICons.add(R.drawable.pop_updata);
        enList.add(getString(R.string.pop_updata_en));


        // Built with a battery level of 0; the getBattery callback updates it.
        shContextMenu = new SHContextMenu(this, mLists, mICons, enList, batterys);
        shContextMenu.setItemList(mLists, mICons, enList, batterys);
        shContextMenu.setOnItemSelectListener(new SHContextMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                switch (position) {
                    // Disconnects and drops the static device only when the flag says a device is
                    // connected.
                    case 0:
                        if (MyApplication.getApplication().isConnected) {
                            BleManager.cubicBLEDevice.disconnectedDevice();
                            BleManager.cubicBLEDevice = null;
                            MyApplication.getApplication().isConnected = false;
                        }
                        break;
                    case 1:
                        BleManager.getInstance().closeDevice();
                        break;
                    case 2:
                        showRenameDialog();
                        break;
                    case 4:  // 更新设备
                        Intent intentUpDate = new Intent(BeginShootActivity.this, UpdateDeviceActivity.class);
                        BeginShootActivity.this.startActivity(intentUpDate);
                        break;
                    default:
                        break;
                }
            }
        });


    }


    /**
     * onNewStart clears pointInex first, so the next keypad entry lands in slot 0 of the group
     * that startNewGroup appends.
     */
    BottomDialog.OnItemClick onItemClick = new BottomDialog.OnItemClick() {
        @Override
        public void onNewStart() {
            pointInex = 0;
            startNewGroup(wGroupValue, true);
        }

        @Override
        public void onNextStart() {
        }
    };

    /**
     * Insert mode of the keypad. The value goes into slot pointInex of group itemIndex and the
     * following slots shift right; the last slot's content is dropped so the group keeps its size.
     * Writing into the last slot replaces it in place and then hops to the next group through
     * pointData.
     */
    private void insertData(String value, float x, float y) {
        //插入数据
        for (int i = 0; i < glist.size(); i++) {
            // Only one group is highlighted at a time; the branch that performs the write sets
            // isBg again.
            glist.get(i).isBg = false;
        }
        itemClick = true;
        if (itemIndex < glist.size()) // 点到的组不为空
        {
            if (itemIndex < glist.size()) {
                TargetPageBean.DataBean.GroupDataBean groupDataBean = glist.get(itemIndex);
                List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> list
                        = glist.get(itemIndex).arrow_data;
                int nextPos = 0;
                if (pointInex < list.size() - 1) {
                    TargetPageBean.DataBean.GroupDataBean.ArrowDataBean arrowDataBean = new TargetPageBean.DataBean.GroupDataBean.ArrowDataBean();
                    //插入数据
                    arrowDataBean.value = value;
                    // Heart data and timestamp come from the arrow now at pointInex, the one
                    // being pushed right; the score comes from the new value.
                    arrowDataBean.heat_rate = list.get(pointInex).heat_rate;
                    arrowDataBean.oxygen = list.get(pointInex).oxygen;
                    if (x != 0 && y != 0) {
                        arrowDataBean.mark_x = String.valueOf(x);
                        arrowDataBean.mark_y = String.valueOf(y);
                    } else {
                        arrowDataBean.mark_x = list.get(pointInex).mark_x;
                        arrowDataBean.mark_y = list.get(pointInex).mark_y;
                    }

                    // Score mapping from the new value: M gives 0, X gives 10, / gives -2,
                    // anything else the value text itself.
                    if (value.equals("M")) {
                        arrowDataBean.score = "0";
                    } else if (value.equals("X")) {
                        arrowDataBean.score = "10";
                    } else if (value.equals("/")) {
                        arrowDataBean.score = "-2";
                    } else {
                        arrowDataBean.score = value;
                    }
                    arrowDataBean.timestamp = list.get(pointInex).timestamp;
                    // 箭的索引
                    arrowDataBean.index = String.valueOf(pointInex);
                    // Worked case for a 6-arrow group with pointInex 2: the new arrow goes in at
                    // 2, old slots 2 to 4 move to 3 to 5, and old slot 5 is removed by the next
                    // line.
                    list.add(pointInex, arrowDataBean);
                    list.remove(list.size() - 1);

                    // During a hop the cursor wraps to -1, which the trailing pointInex++ brings
                    // back to 0. Otherwise nextPos points at the slot after the insert.
                    if (isLast) {
                        nextPos = 0;
                        pointInex = -1;
                        isLast = false;
                    } else {
                        nextPos = pointInex + 1;
                    }
                } else if (pointInex >= list.size() - 1) {
                    // Last slot: the new arrow replaces the slot in place (remove, then add at the
                    // same index), so nothing shifts.
                    TargetPageBean.DataBean.GroupDataBean.ArrowDataBean arrowDataBean = new TargetPageBean.DataBean.GroupDataBean.ArrowDataBean();
                    //插入数据
                    arrowDataBean.value = value;
                    arrowDataBean.heat_rate = list.get(pointInex).heat_rate;
                    arrowDataBean.oxygen = list.get(pointInex).oxygen;
                    if (x != 0 && y != 0) {
                        arrowDataBean.mark_x = String.valueOf(x);
                        arrowDataBean.mark_y = String.valueOf(y);
                    } else {
                        arrowDataBean.mark_x = list.get(pointInex).mark_x;
                        arrowDataBean.mark_y = list.get(pointInex).mark_y;
                    }
                    // Keeps the heart flag of the replaced slot.
                    arrowDataBean.isHeart = list.get(pointInex).isHeart;
                    if (value.equals("M")) {
                        arrowDataBean.score = "0";
                    } else if (value.equals("X")) {
                        arrowDataBean.score = "10";
                    } else if (value.equals("/")) {
                        arrowDataBean.score = "-2";
                    } else {
                        arrowDataBean.score = value;
                    }

                    arrowDataBean.timestamp = list.get(pointInex).timestamp;
                    // 箭的索引
                    arrowDataBean.index = String.valueOf(pointInex);
                    list.remove(pointInex);
                    list.add(pointInex, arrowDataBean);
                    groupDataBean.arrow_data = list;
                    // Totals follow the same rules in every write method. "X" and "10" count 10
                    // and are tallied as bullseye and ten; "", "M", "/" and "N" count 0; any other
                    // value is parsed as an integer.
                    int X_TOTAL = 0;
                    int TEN_TOTAL = 0;
                    int TOTAL = 0;
                    double AVG_VALUE = 0;
                    double avgValue = 0;
                    double AVG_SUM = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).value.equals("X")) {
                            avgValue = 10;
                            X_TOTAL++;
                        } else if (list.get(i).value.equals("10")) {
                            avgValue = 10;
                            TEN_TOTAL++;
                        } else if (list.get(i).value.equals("") || list.get(i).value.equals("M") || list.get(i).value.equals("/") || list.get(i).value.equals("N")) {
                            avgValue = 0;
                        } else {
                            avgValue = Integer.parseInt(list.get(i).value);
                        }

                        if (list.get(i).value != null && !list.get(i).value.equals("") && !list.get(i).value.equals("/") && !list.get(i).value.equals("N")) {
                            TOTAL++; //计算有效箭数
                        }
                        AVG_SUM += avgValue;
                    }
                    // Worked case: X, 9, M and three "" give a sum of 19 over 3 counted arrows.
                    // The average 6.333 is shown as "6.3", with one bullseye and no tens. "M"
                    // counts in nums, so a miss lowers the average.
                    if (TOTAL != 0) {
                        AVG_VALUE = (AVG_SUM / TOTAL); // 平均环数
                    }
                    groupDataBean.isBg = false;
                    groupDataBean.nextpos = nextPos;
                    groupDataBean.ten_rings_nums = String.valueOf(TEN_TOTAL);
                    groupDataBean.avg_rings = df.format(AVG_VALUE);
                    groupDataBean.bullseyes_nums = String.valueOf(X_TOTAL);
                    groupDataBean.nums = String.valueOf(TOTAL); //计算有效箭数
                    // The finished group is redrawn and kept in view before the cursor leaves it.
                    adapter.notifyDataSetChanged();
                    recyclerview.scrollToPosition(itemIndex);  // 光标保持到这个位置
                    // The group is complete, so the cursor moves to slot 0 of the following group.
                    pointInex = 0;
                    itemIndex++;
                    LogUtils.e("glist.size() - 1==" + (glist.size() - 1) + "<=>" + itemIndex);
                    // If a next group exists, its first arrow is written again with its own value
                    // and mark (overwritten, not inserted). That makes it the highlighted group,
                    // and isLast leaves the cursor on its slot 0.
                    if (itemIndex < glist.size()) {
                        isLast = true;
                        recyclerview.smoothScrollToPosition(itemIndex);
                        pointData(glist.get(itemIndex).arrow_data.get(0).value,
                                parseMark(glist.get(itemIndex).arrow_data.get(0).mark_x),
                                parseMark(glist.get(itemIndex).arrow_data.get(0).mark_y));
                    } else if (itemIndex >= glist.size()) {
                        LogUtils.e("创建新一组数据");
                        // The value is already in this group's last slot, so the new group starts
                        // empty; isNewStart true keeps pointInex on its slot 0.
                        creatNewItem("", wGroupValue, true, 0, 0);
                    }
                    return;
                }
                // Non-last write: totals are recomputed from the whole group, and nextpos tells
                // the adapter which slot follows.
                groupDataBean.arrow_data = list;
                int X_TOTAL = 0;
                int TEN_TOTAL = 0;
                int TOTAL = 0;
                double AVG_VALUE = 0;
                double avgValue = 0;
                double AVG_SUM = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).value.equals("X")) {
                        avgValue = 10;
                        X_TOTAL++;
                    } else if (list.get(i).value.equals("10")) {
                        avgValue = 10;
                        TEN_TOTAL++;
                    } else if (list.get(i).value.equals("") || list.get(i).value.equals("M") || list.get(i).value.equals("/") || list.get(i).value.equals("N")) {
                        avgValue = 0;
                    } else {
                        avgValue = Integer.parseInt(list.get(i).value);
                    }

                    // As in the last-slot branch, "", "/" and "N" are left out of nums.
                    if (list.get(i).value != null && !list.get(i).value.equals("") && !list.get(i).value.equals("/") && !list.get(i).value.equals("N")) {
                        TOTAL++; //计算有效箭数
                    }
                    AVG_SUM += avgValue;
                }
                if (TOTAL != 0) {
                    AVG_VALUE = (AVG_SUM / TOTAL); // 平均环数
                }
                // isBg true keeps this group highlighted while the cursor is still inside it.
                groupDataBean.isBg = true;
                groupDataBean.nextpos = nextPos;
                groupDataBean.ten_rings_nums = String.valueOf(TEN_TOTAL);
                groupDataBean.avg_rings = df.format(AVG_VALUE);
                groupDataBean.bullseyes_nums = String.valueOf(X_TOTAL);
                groupDataBean.nums = String.valueOf(TOTAL); //计算有效箭数
                // After writing slots 2, 5, 8 and so on, the list scrolls down 45 dp, once for
                // every three arrows.
                if (pointInex != 0 && pointInex % 3 == 2) {
                    recyclerview.smoothScrollBy(0, DisplayUtils.dip2px(this, 45f));
                }
                adapter.notifyDataSetChanged();
                // The cursor moves one slot on, to the same slot nextPos already names for the
                // adapter.
                pointInex++;
            } else {
                pointInex = 0;
                creatNewItem(value, wGroupValue, false, x, y);
            }
        } else { // 点到的位置大于已有的数据
            creatNewItem(value, wGroupValue, false, x, y);
        }
    }


    /**
     * Files one stored heart record. The heart value goes into heat_rate, oxygen into oxygen and
     * the record's timestamp into the slot at the heart cursor; the score value is left alone. The
     * search first skips any slot whose value is not "N" or "".
     */
    private void setRateValue(String blood, String oxygen, String timeStamp) {
        itemClick = true;
        if (itemHeartRate_Index < glist.size()) {
            LogUtils.e(itemHeartRate_Index + ";;;" + glist.size() + "----" + heartRate_Index + "---" + glist.get(itemHeartRate_Index).arrow_data.size());
            // Worked case: in a 6-arrow group holding "9", "8", "" with the heart cursor at 0, the
            // search stops at slot 2. If the search runs past the end of glist, the sample starts
            // a new group instead.
            if (heartRate_Index <= glist.get(itemHeartRate_Index).arrow_data.size() - 1) {
                // 跳过已有成绩的箭，找到下一个空位
                boolean emptyFound = false;
                do {
                    String currentValue = glist.get(itemHeartRate_Index).arrow_data.get(heartRate_Index).value;
                    if (!currentValue.equals("/") && (currentValue.equals("N") || currentValue.equals(""))) {
                        emptyFound = true;
                        break;
                    }
                    if (heartRate_Index >= 0) {
                        heartRate_Index++;
                    }
                    if (heartRate_Index == glist.get(itemHeartRate_Index).arrow_data.size()) {
                        heartRate_Index = 0;
                        itemHeartRate_Index++;
                    }
                } while (itemHeartRate_Index < glist.size());
                if (!emptyFound) { // 没有空位时创建心跳的数据
                    LogUtils.e("creatNewRateItem");
                    creatNewRateItem(blood, oxygen, wGroupValue, false);
                    return;
                }
            }
            if (itemHeartRate_Index < glist.size()) {
                TargetPageBean.DataBean.GroupDataBean groupDataBean = glist.get(itemHeartRate_Index);
                List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> list
                        = glist.get(itemHeartRate_Index).arrow_data;
                if (heartRate_Index <= list.size() - 1) {
                    // The slot is modified in place. Reading list.get(heartRate_Index) again
                    // returns the same object, so value and marks stay as they are, while the
                    // score is cleared.
                    TargetPageBean.DataBean.GroupDataBean.ArrowDataBean arrowDataBean = list.get(heartRate_Index);
                    arrowDataBean.value = list.get(heartRate_Index).value;
                    arrowDataBean.heat_rate = blood;
                    arrowDataBean.oxygen = oxygen;
                    arrowDataBean.mark_x = list.get(heartRate_Index).mark_x;
                    arrowDataBean.mark_y = list.get(heartRate_Index).mark_y;
                    arrowDataBean.score = "";
                    // 箭的索引
                    arrowDataBean.index = String.valueOf(heartRate_Index);
                    arrowDataBean.timestamp = timeStamp;
                    arrowDataBean.isHeart = true;
                } else if (heartRate_Index > list.size() - 1) {
                    heartRate_Index = 0;
                    itemHeartRate_Index++;
                }
                groupDataBean.arrow_data = list;
                int X_TOTAL = 0;
                int TEN_TOTAL = 0;
                int TOTAL = 0;
                double AVG_VALUE = 0;
                double avgValue = 0;
                double AVG_SUM = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).value.equals("X")) {
                        avgValue = 10;
                        X_TOTAL++;
                    } else if (list.get(i).value.equals("10")) {
                        avgValue = 10;
                        TEN_TOTAL++;
                    } else if (list.get(i).value.equals("") || list.get(i).value.equals("N") || list.get(i).value.equals("M") || list.get(i).value.equals("/")) {
                        avgValue = 0;
                    } else {
                        avgValue = Integer.parseInt(list.get(i).value);
                    }

                    if (list.get(i).value != null && !list.get(i).value.equals("") && !list.get(i).value.equals("/") && !list.get(i).value.equals("N")) {
                        TOTAL++; //计算有效箭数
                    }
                    AVG_SUM += avgValue;
                }
                if (TOTAL != 0) {
                    AVG_VALUE = (AVG_SUM / TOTAL); // 平均环数
                }
                groupDataBean.isBg = false;
                // currentPos tells the adapter where the heart cursor sits in this group.
                groupDataBean.currentPos = heartRate_Index;
                groupDataBean.ten_rings_nums = String.valueOf(TEN_TOTAL);
                groupDataBean.avg_rings = df.format(AVG_VALUE);
                groupDataBean.bullseyes_nums = String.valueOf(X_TOTAL);
                groupDataBean.nums = String.valueOf(TOTAL); //计算有效箭数
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                recyclerview.scrollToPosition(itemHeartRate_Index);  // 光标保持到这个位置
                heartRate_Index++;
                // When the heart cursor passes the last slot, an empty group is appended and the
                // heart cursor moves to slot 0 of the next group. creatNewItem also makes that
                // group the scoring group (itemIndex) but leaves pointInex unchanged.
                if (heartRate_Index > list.size() - 1) {
                    creatNewItem("", wGroupValue, true, 0, 0);
                    itemHeartRate_Index++;
                    recyclerview.scrollToPosition(itemHeartRate_Index);
                    heartRate_Index = 0;  // 光标保持到这个位置
                }
            } else { // 创建心跳的数据
                LogUtils.e("creatNewRateItem");
                creatNewRateItem(blood, oxygen, wGroupValue, false);
            }
        }
    }

    /**
     * Appends a group whose slot 0 carries the heart and oxygen values and longTimeStamp, while
     * the other slots hold "0" placeholders. Unlike creatNewItem it does not move itemIndex or
     * clear other highlights. Bow, range and target are reread from preferences first.
     */
    private void creatNewRateItem(String blood, String oxygen, int size, boolean isNewStart) {
        modeType = PreferencesUtils.getInt(MyApplication.getApplication(), "modeType", 1);
        rangeNum = PreferencesUtils.getInt(MyApplication.getApplication(), "rangeNum", 10);
        speNum = PreferencesUtils.getInt(MyApplication.getApplication(), "speNum", 1);
        TargetPageBean.DataBean.GroupDataBean groupDataBean = new TargetPageBean.DataBean.GroupDataBean();
        List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> list = new ArrayList<>();
        List<TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean> dataBeanList = new ArrayList<>();
        TargetPageBean.DataBean.GroupDataBean.ArrowDataBean arrowDataBean = new TargetPageBean.DataBean.GroupDataBean.ArrowDataBean();
        arrowDataBean.value = "";
        arrowDataBean.heat_rate = blood;
        arrowDataBean.oxygen = oxygen;
        arrowDataBean.mark_x = "";
        arrowDataBean.mark_y = "";
        arrowDataBean.score = "";
        arrowDataBean.index = "";
        arrowDataBean.timestamp = String.valueOf(longTimeStamp);
        list.add(arrowDataBean);
        for (int i = 0; i < size - 1; i++) {
            arrowDataBean = new TargetPageBean.DataBean.GroupDataBean.ArrowDataBean();
            arrowDataBean.value = "";
            arrowDataBean.heat_rate = "0";
            arrowDataBean.mark_x = "";
            arrowDataBean.mark_y = "";
            arrowDataBean.score = "";
            arrowDataBean.index = "";
            arrowDataBean.timestamp = "0";
            arrowDataBean.oxygen = "0";
            list.add(arrowDataBean);
        }
        groupDataBean.arrow_data = list;
        groupDataBean.ten_rings_nums = "0";
        groupDataBean.bullseyes_nums = "0";

        List<Type_3_Total> type_3_totals = new ArrayList<>();
        List<Type_6_Total> type_6_totals = new ArrayList<>();
        List<Type_10_Total> type_10_totals = new ArrayList<>();
        int totalGridNum;
        // One subtotal row per started run of three arrows: 6 slots give 2 rows and 7 give 3.
        if (size % 3 == 0) {
            totalGridNum = (size / 3);
        } else {
            totalGridNum = (size / 3 + 1);
        }

        for (int i = 0; i < totalGridNum; i++) {
            Type_3_Total type_3_total = new Type_3_Total();
            type_3_total.row = (String.valueOf(i));
            type_3_total.type = "3";
            type_3_total.value = "";
            type_3_total.is_comment = "0";
            type_3_total.is_uploadpic = "0";
            type_3_totals.add(type_3_total);
            Type_6_Total type_6_total = new Type_6_Total();
            type_6_total.row = (String.valueOf(i));
            type_6_total.type = "6";
            type_6_total.value = "";
            type_6_total.is_comment = "0";
            type_6_total.is_uploadpic = "0";
            type_6_totals.add(type_6_total);
            Type_10_Total type_10_total = new Type_10_Total();
            type_10_total.row = (String.valueOf(i));
            type_10_total.type = "10";
            type_10_total.value = "";
            type_10_total.is_comment = "0";
            type_10_total.is_uploadpic = "0";
            type_10_totals.add(type_10_total);

        }
        TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean subtotalDataBean = new TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean();
        subtotalDataBean.type_3_totals = type_3_totals;
        subtotalDataBean.type_6_totals = type_6_totals;
        subtotalDataBean.type_10_totals = type_10_totals;
        dataBeanList.add(subtotalDataBean);
        groupDataBean.subtotal_data = dataBeanList;
        groupDataBean.target_size = String.valueOf(speNum);
        groupDataBean.range = String.valueOf(rangeNum);
        groupDataBean.avg_rings = "";
        groupDataBean.nums = "0";
        groupDataBean.bow_cate = String.valueOf(modeType);
        groupDataBean.avg_heat_rate = "";
        groupDataBean.avg_oxygen = "";
        groupDataBean.avg_shoot_interval = "";
        groupDataBean.bullseyes_nums = "";
        groupDataBean.group_id = "";
        groupDataBean.max_rings = "";
        groupDataBean.min_rings = "";
        groupDataBean.order_index = String.valueOf(glist.size());
        groupDataBean.ten_rings_nums = "";
        groupDataBean.total_duration = "";
        // Marks slot heartRate_Index of the new group as a heart slot; the heart cursor then steps
        // past it unless isNewStart is set.
        groupDataBean.arrow_data.get(heartRate_Index).isHeart = true;
        glist.add(groupDataBean);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            recyclerview.scrollToPosition(itemHeartRate_Index);
        }
        if (!isNewStart) {
            heartRate_Index++;
        }
    }


    /**
     * Overwrite mode, used by the target face and the keypad. The value, and the mark when one is
     * given, go into slot pointInex of group itemIndex, skipping "/" slots. Writing the group's
     * last slot finishes the group and moves to the next group or to a new one.
     */
    private void pointData(String value, float x, float y) {
        LogUtils.e("pointData---------");
        for (int i = 0; i < glist.size(); i++) {
            glist.get(i).isBg = false;
        }
        itemClick = true;
        if (itemIndex < glist.size()) // 点到的组不为空
        {
            // Skipping moves to slot 0 of the next group once the index passes the last slot. The
            // loop ends when no group is left, and the value then goes to a new group.
            if (pointInex <= glist.get(itemIndex).arrow_data.size() - 1) {
                while (itemIndex < glist.size() && glist.get(itemIndex).arrow_data.get(pointInex).value.equals("/")) {
                    if (pointInex >= 0) {
                        pointInex++;
                    }
                    if (pointInex >= glist.get(itemIndex).arrow_data.size()) {
                        pointInex = 0;
                        itemIndex++;
                    }
                }
            }
            if (itemIndex < glist.size()) {
                TargetPageBean.DataBean.GroupDataBean groupDataBean = glist.get(itemIndex);
                List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> list
                        = glist.get(itemIndex).arrow_data;
                int nextPos = 0;
                if (pointInex < list.size() - 1) {
                    // arrowDataBean is the slot object itself, so the reads of list.get(pointInex)
                    // below see the new value and the old heart data, oxygen, timestamp and marks.
                    // The score therefore follows the new value: "X" gives "10".
                    TargetPageBean.DataBean.GroupDataBean.ArrowDataBean arrowDataBean = list.get(pointInex);
                    //插入数据
                    arrowDataBean.value = value;
                    arrowDataBean.heat_rate = list.get(pointInex).heat_rate;
                    arrowDataBean.oxygen = list.get(pointInex).oxygen;
                    // A 0 in either coordinate counts as no mark, so a keypad entry at (0,0) keeps
                    // the slot's old mark.
                    if (x != 0 && y != 0) {
                        arrowDataBean.mark_x = String.valueOf(x);
                        arrowDataBean.mark_y = String.valueOf(y);
                    } else {
                        arrowDataBean.mark_x = list.get(pointInex).mark_x;
                        arrowDataBean.mark_y = list.get(pointInex).mark_y;
                    }

                    if (list.get(pointInex).value.equals("M")) {
                        arrowDataBean.score = "0";
                    } else if (list.get(pointInex).value.equals("X")) {
                        arrowDataBean.score = "10";
                    } else if (list.get(pointInex).value.equals("/")) {
                        arrowDataBean.score = "-2";
                    } else {
                        arrowDataBean.score = list.get(pointInex).value;
                    }
                    arrowDataBean.timestamp = list.get(pointInex).timestamp;
                    // 箭的索引
                    arrowDataBean.index = String.valueOf(pointInex);
                    // Set by a hop from the previous group's last slot. The cursor goes to -1 and
                    // the trailing pointInex++ leaves it on 0, so the next entry overwrites slot 0
                    // of this group.
                    if (isLast) {
                        nextPos = 0;
                        pointInex = -1;
                        isLast = false;
                    } else {
                        nextPos = pointInex + 1;
                    }
                } else if (pointInex >= list.size() - 1) {
                    TargetPageBean.DataBean.GroupDataBean.ArrowDataBean arrowDataBean = list.get(pointInex);
                    //插入数据
                    arrowDataBean.value = value;
                    arrowDataBean.heat_rate = list.get(pointInex).heat_rate;
                    arrowDataBean.oxygen = list.get(pointInex).oxygen;
                    if (x != 0 && y != 0) {
                        arrowDataBean.mark_x = String.valueOf(x);
                        arrowDataBean.mark_y = String.valueOf(y);
                    } else {
                        arrowDataBean.mark_x = list.get(pointInex).mark_x;
                        arrowDataBean.mark_y = list.get(pointInex).mark_y;
                    }

                    // isHeart is copied from the same object, so the heart flag is kept.
                    arrowDataBean.isHeart = list.get(pointInex).isHeart;
                    if (list.get(pointInex).value.equals("M")) {
                        arrowDataBean.score = "0";
                    } else if (list.get(pointInex).value.equals("X")) {
                        arrowDataBean.score = "10";
                    } else if (list.get(pointInex).value.equals("/")) {
                        arrowDataBean.score = "-2";
                    } else {
                        arrowDataBean.score = list.get(pointInex).value;
                    }

                    arrowDataBean.timestamp = list.get(pointInex).timestamp;
                    // 箭的索引
                    arrowDataBean.index = String.valueOf(pointInex);
                    groupDataBean.arrow_data = list;
                    int X_TOTAL = 0;
                    int TEN_TOTAL = 0;
                    int TOTAL = 0;
                    double AVG_VALUE = 0;
                    double avgValue = 0;
                    double AVG_SUM = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).value.equals("X")) {
                            avgValue = 10;
                            X_TOTAL++;
                        } else if (list.get(i).value.equals("10")) {
                            avgValue = 10;
                            TEN_TOTAL++;
                        } else if (list.get(i).value.equals("") || list.get(i).value.equals("M") || list.get(i).value.equals("/") || list.get(i).value.equals("N")) {
                            avgValue = 0;
                        } else {
                            avgValue = Integer.parseInt(list.get(i).value);
                        }

                        if (list.get(i).value != null && !list.get(i).value.equals("") && !list.get(i).value.equals("/") && !list.get(i).value.equals("N")) {
                            TOTAL++; //计算有效箭数
                        }
                        AVG_SUM += avgValue;
                    }
                    if (TOTAL != 0) {
                        AVG_VALUE = (AVG_SUM / TOTAL); // 平均环数
                    }
                    groupDataBean.isBg = false;
                    groupDataBean.nextpos = nextPos;
                    groupDataBean.ten_rings_nums = String.valueOf(TEN_TOTAL);
                    groupDataBean.avg_rings = df.format(AVG_VALUE);
                    groupDataBean.bullseyes_nums = String.valueOf(X_TOTAL);
                    groupDataBean.nums = String.valueOf(TOTAL); //计算有效箭数
                    adapter.notifyDataSetChanged();
                    recyclerview.scrollToPosition(itemIndex);  // 光标保持到这个位置
                    // This group is complete. The cursor moves to slot 0 of the next group, and
                    // the recursive call below moves the highlight there.
                    pointInex = 0;
                    itemIndex++;
                    LogUtils.e("glist.size() - 1" + (glist.size() - 1) + "[]" + itemIndex);
                    if (itemIndex < glist.size()) {
                        isLast = true;
                        recyclerview.smoothScrollToPosition(itemIndex);
                        pointData(glist.get(itemIndex).arrow_data.get(0).value,
                                parseMark(glist.get(itemIndex).arrow_data.get(0).mark_x),
                                parseMark(glist.get(itemIndex).arrow_data.get(0).mark_y));
                    } else if (itemIndex >= glist.size()) {
                        // No next group: append an empty one (the value is already stored) without
                        // moving the cursor off slot 0.
                        creatNewItem("", wGroupValue, true, 0, 0);
                    }
                    return;
                }
                groupDataBean.arrow_data = list;
                int X_TOTAL = 0;
                int TEN_TOTAL = 0;
                int TOTAL = 0;
                double AVG_VALUE = 0;
                double avgValue = 0;
                double AVG_SUM = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).value.equals("X")) {
                        avgValue = 10;
                        X_TOTAL++;
                    } else if (list.get(i).value.equals("10")) {
                        avgValue = 10;
                        TEN_TOTAL++;
                    } else if (list.get(i).value.equals("") || list.get(i).value.equals("M") || list.get(i).value.equals("/") || list.get(i).value.equals("N")) {
                        avgValue = 0;
                    } else {
                        avgValue = Integer.parseInt(list.get(i).value);
                    }

                    // As in the last-slot branch, "", "/" and "N" are left out of nums.
                    if (list.get(i).value != null && !list.get(i).value.equals("") && !list.get(i).value.equals("/") && !list.get(i).value.equals("N")) {
                        TOTAL++; //计算有效箭数
                    }
                    AVG_SUM += avgValue;
                }
                if (TOTAL != 0) {
                    AVG_VALUE = (AVG_SUM / TOTAL); // 平均环数
                }
                // The group stays highlighted while the cursor remains inside it.
                groupDataBean.isBg = true;
                groupDataBean.nextpos = nextPos;
                groupDataBean.ten_rings_nums = String.valueOf(TEN_TOTAL);
                groupDataBean.avg_rings = df.format(AVG_VALUE);
                groupDataBean.bullseyes_nums = String.valueOf(X_TOTAL);
                groupDataBean.nums = String.valueOf(TOTAL); //计算有效箭数
                if (pointInex != 0 && pointInex % 3 == 2) {
                    recyclerview.smoothScrollBy(0, DisplayUtils.dip2px(this, 45f));
                }
                adapter.notifyDataSetChanged();
                pointInex++;
            } else {
                // Reached when the "/" skip loop ran past the last group.
                pointInex = 0;
                creatNewItem(value, wGroupValue, false, x, y);
            }
        } else { // 点到的位置大于已有的数据
            creatNewItem(value, wGroupValue, false, x, y);
        }
    }

    /**
     * Turns stored mark text into a float, reading "" as 0. pointData then sees no mark and keeps
     * the slot's own mark text.
     */
    private float parseMark(String value) {
        float data = 0;
        if (value.equals("")) {
            data = 0;
        } else {
            data = Float.parseFloat(value);
        }
        return data;
    }

    /**
     * Appends a new group of size slots and makes it current (itemIndex and the highlight). Bow,
     * range and target are read again from preferences first. value ("" for none) and its mark go
     * into slot 0.
     */
    private void creatNewItem(String value, int size, boolean isNewStart, float x, float y) {
        // Clears every highlight so that only the new group ends up highlighted.
        for (int i = 0; i < glist.size(); i++) {
            glist.get(i).isBg = false;
        }
        modeType = PreferencesUtils.getInt(MyApplication.getApplication(), "modeType", 1);
        rangeNum = PreferencesUtils.getInt(MyApplication.getApplication(), "rangeNum", 10);
        speNum = PreferencesUtils.getInt(MyApplication.getApplication(), "speNum", 1);
        TargetPageBean.DataBean.GroupDataBean groupDataBean = new TargetPageBean.DataBean.GroupDataBean();
        List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> list = new ArrayList<>();
        List<TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean> dataBeanList = new ArrayList<>();
        TargetPageBean.DataBean.GroupDataBean.ArrowDataBean arrowDataBean = new TargetPageBean.DataBean.GroupDataBean.ArrowDataBean();
        arrowDataBean.value = value;
        arrowDataBean.heat_rate = "0";
        // (0,0) means no mark. It is stored as empty strings, which setPoint turns back into
        // (0,0).
        if (x == 0 && y == 0) {
            arrowDataBean.mark_x = "";
            arrowDataBean.mark_y = "";
        } else {
            arrowDataBean.mark_x = String.valueOf(x);
            arrowDataBean.mark_y = String.valueOf(y);
        }
        LogUtils.e("mark_x = " + String.valueOf(x) + "mark_y = " + String.valueOf(y));
        // The first slot gets the value's score ("0" when empty) and the timestamp of the last
        // real-time record.
        arrowDataBean.score = value.equals("X") ? "10" : value.equals("M") || value.equals("") ? "0" : value;
        arrowDataBean.index = "";
        arrowDataBean.timestamp = String.valueOf(longTimeStamp);
        arrowDataBean.oxygen = "0";
        list.add(arrowDataBean);
        // The remaining size - 1 slots start empty, with "0" heart rate, oxygen and timestamp.
        for (int i = 0; i < size - 1; i++) {
            arrowDataBean = new TargetPageBean.DataBean.GroupDataBean.ArrowDataBean();
            arrowDataBean.value = "";
            arrowDataBean.heat_rate = "0";
            arrowDataBean.mark_x = "";
            arrowDataBean.mark_y = "";
            arrowDataBean.score = "";
            arrowDataBean.index = "";
            arrowDataBean.timestamp = "0";
            arrowDataBean.oxygen = "0";
            list.add(arrowDataBean);
        }
        groupDataBean.arrow_data = list;
        if (value.equals("X")) {
            groupDataBean.bullseyes_nums = "1";
        } else if (value.equals("10")) {
            groupDataBean.ten_rings_nums = "1";
        } else {
            groupDataBean.ten_rings_nums = "0";
            groupDataBean.bullseyes_nums = "0";
        }
        List<Type_3_Total> type_3_totals = new ArrayList<>();
        List<Type_6_Total> type_6_totals = new ArrayList<>();
        List<Type_10_Total> type_10_totals = new ArrayList<>();


        // Rows = size / 3 rounded up, numbered from 1.
        int totalGridNum;
        if (size % 3 == 0) {
            totalGridNum = (size / 3);
        } else {
            totalGridNum = (size / 3 + 1);
        }

        for (int i = 0; i < totalGridNum; i++) {
            Type_3_Total type_3_total = new Type_3_Total();
            type_3_total.row = (String.valueOf(i + 1));
            type_3_total.type = "3";
            type_3_total.value = "";
            type_3_total.is_comment = "0";
            type_3_total.is_uploadpic = "0";
            type_3_totals.add(type_3_total);
            Type_6_Total type_6_total = new Type_6_Total();
            type_6_total.row = (String.valueOf(i + 1));
            type_6_total.type = "6";
            type_6_total.value = "";
            type_6_total.is_comment = "0";
            type_6_total.is_uploadpic = "0";
            type_6_totals.add(type_6_total);
            Type_10_Total type_10_total = new Type_10_Total();
            type_10_total.row = (String.valueOf(i + 1));
            type_10_total.type = "10";
            type_10_total.value = "";
            type_10_total.is_comment = "0";
            type_10_total.is_uploadpic = "0";
            type_10_totals.add(type_10_total);

        }


        TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean subtotalDataBean = new TargetPageBean.DataBean.GroupDataBean.SubtotalDataBean();
        subtotalDataBean.type_3_totals = type_3_totals;
        subtotalDataBean.type_6_totals = type_6_totals;
        subtotalDataBean.type_10_totals = type_10_totals;
        dataBeanList.add(subtotalDataBean);
        // selectMode fills only bow_cate and target_size, and both are written again from modeType
        // and speNum below.
        selectMode(groupDataBean);
        groupDataBean.subtotal_data = dataBeanList;
        groupDataBean.range = String.valueOf(rangeNum);
        // For the average "X" counts 10 and "M" counts 0: "X" gives "10.0", "7" gives "7.0", and
        // "" leaves it blank. nums is "1" for any non-empty value.
        groupDataBean.avg_rings = value.equals("") ? "" : df.format(value.equals("X") ? 10 : value.equals("M") ? 0 : Integer.parseInt(value));
        groupDataBean.nums = value.equals("") ? "0" : "1";

        groupDataBean.target_size = String.valueOf(speNum);
        groupDataBean.bow_cate = String.valueOf(modeType);

        groupDataBean.avg_heat_rate = "";
        groupDataBean.avg_oxygen = "";
        groupDataBean.avg_shoot_interval = "";
        groupDataBean.bullseyes_nums = value.equals("X") ? "1" : "0";
        groupDataBean.group_id = "";
        groupDataBean.max_rings = "";
        groupDataBean.min_rings = "";
        // order_index is the group's position, i.e. the list size before it is appended.
        groupDataBean.order_index = String.valueOf(glist.size());
        groupDataBean.ten_rings_nums = value.equals("10") ? "1" : "0";
        groupDataBean.total_duration = "";
        groupDataBean.nextpos = 0;
        groupDataBean.isBg = true;
        // Set before add, so itemIndex equals the new group's index.
        itemIndex = glist.size();
        glist.add(groupDataBean);
        adapter.notifyDataSetChanged();
        ((GridLayoutManager) recyclerview.getLayoutManager()).scrollToPositionWithOffset(itemIndex, 0);
        // With isNewStart false the passed value already sits in slot 0, so the cursor steps on by
        // one.
        if (!isNewStart) {
            pointInex++;
        }
    }

    /**
     * 删除单个点位
     *
     * @param lastpos
     * @param PPos
     * @param isLast
     * @param itemIndex
     */
    private void recycleData(int lastpos, int PPos, boolean isLast, int itemIndex) {

        // Clears every highlight; the group being cleared is highlighted again below.
        for (int i = 0; i < glist.size(); i++) {
            glist.get(i).isBg = false;
        }
        // Walks back over "/" slots so an undo does not stop on a skipped slot. It stops at slot
        // 0, and lastpos follows the cursor.
        if (pointInex > 0) {
            while (glist.get(itemIndex).arrow_data.get(pointInex).value.equals("/")) {
                if (itemIndex >= 0) {
                    pointInex--;
                }
                if (pointInex == 0) {
                    break;
                } else {
                    lastpos = pointInex - 1;
                }
            }
        }


        if (itemIndex >= 0) {
            LogUtils.e(pointInex);
            TargetPageBean.DataBean.GroupDataBean groupDataBean = glist.get(itemIndex);
            List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> list
                    = glist.get(itemIndex).arrow_data;
            // For a group before the scoring group (this.itemIndex, the field), the slot keeps its
            // value, has its score remapped and only loses its mark. The scoring group itself gets
            // "N", with score and index cleared.
            if (itemIndex < this.itemIndex) {
                TargetPageBean.DataBean.GroupDataBean.ArrowDataBean arrowDataBean = list.get(pointInex);
                //插入数据
                arrowDataBean.value = list.get(pointInex).value;
                arrowDataBean.heat_rate = list.get(pointInex).heat_rate;
                arrowDataBean.oxygen = list.get(pointInex).oxygen;
                arrowDataBean.timestamp = list.get(pointInex).timestamp;
                arrowDataBean.mark_x = "";
                arrowDataBean.mark_y = "";
                // 箭的索引
                arrowDataBean.index = String.valueOf(pointInex);

                if (list.get(pointInex).value.equals("M") || list.get(pointInex).value.equals("N")) {
                    arrowDataBean.score = "0";
                } else if (list.get(pointInex).value.equals("X")) {
                    arrowDataBean.score = "10";
                } else if (list.get(pointInex).value.equals("/")) {
                    arrowDataBean.score = "-2";
                } else {
                    arrowDataBean.score = list.get(pointInex).value;
                }
                groupDataBean.arrow_data = list;
            } else {
                TargetPageBean.DataBean.GroupDataBean.ArrowDataBean arrowDataBean = list.get(pointInex);
                //插入数据
                arrowDataBean.value = "N";
                arrowDataBean.heat_rate = list.get(pointInex).heat_rate;
                arrowDataBean.oxygen = list.get(pointInex).oxygen;
                arrowDataBean.timestamp = list.get(pointInex).timestamp;
                arrowDataBean.mark_x = "";
                arrowDataBean.mark_y = "";
                arrowDataBean.score = "";
                // 箭的索引
                arrowDataBean.index = "";
                groupDataBean.arrow_data = list;
            }
            int X_TOTAL = 0;
            int TEN_TOTAL = 0;
            int TOTAL = 0;
            double AVG_VALUE = 0;
            double avgValue = 0;
            double AVG_SUM = 0;
            // Worked case: slots "9", "8", "N" and three "" leave nums 2 and an average of 8.5,
            // shown as "8.5".
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).value.equals("X")) {
                    avgValue = 10;
                    X_TOTAL++;
                } else if (list.get(i).value.equals("10")) {
                    avgValue = 10;
                    TEN_TOTAL++;
                } else if (list.get(i).value.equals("") || list.get(i).value.equals("M")) {
                    avgValue = 0;
                } else if (list.get(i).value.equals("/")) {
                    avgValue = 0;
                } else if (list.get(i).value.equals("N")) {
                    avgValue = 0;
                } else {
                    avgValue = Integer.parseInt(list.get(i).value);
                }

                // "", "/" and "N" are left out of nums.
                if (list.get(i).value != null && !list.get(i).value.equals("") && !list.get(i).value.equals("/") && !list.get(i).value.equals("N")) {
                    TOTAL++; //计算有效箭数
                }
                AVG_SUM += avgValue;
            }
            if (TOTAL != 0) {
                AVG_VALUE = (AVG_SUM / TOTAL); // 平均环数
            }
            groupDataBean.isBg = true;
            // nextpos moves the adapter's cursor to the slot before the cleared one, and parentPos
            // records the group.
            groupDataBean.nextpos = lastpos;

            groupDataBean.parentPos = PPos;
            groupDataBean.ten_rings_nums = String.valueOf(TEN_TOTAL);
            groupDataBean.avg_rings = df.format(AVG_VALUE);
            groupDataBean.bullseyes_nums = String.valueOf(X_TOTAL);
            groupDataBean.nums = String.valueOf(TOTAL); //计算有效箭数
            adapter.notifyDataSetChanged();
            // With isLast the previous group is cleared as well; recyclePoint always passes false.
            if (isLast) {
                recycleData(lastpos, PPos, false, itemIndex - 1);
            }
            // The cursor moves back one slot. Undoing slot 0 leaves it at -1; recyclePoint then
            // steps into the previous group, or does nothing on group 0.
            pointInex--;
            // setPoint appends, so the marks are rebuilt from a fresh list.
            pointXies = new ArrayList<>();
            setPoint(glist, true);
        }
    }

    /**
     * Undo entry point, picked from where the cursor is: wrapped (-1) or on slot 0 of a later
     * group, it steps back to the last slot of the previous group and clears it; otherwise the
     * current slot is cleared. With pointInex -1 on group 0 nothing happens.
     */
    private void recyclePoint() {
        int lastpos;
        // Worked case: itemIndex 1, pointInex 0 and a 6-arrow group 0 give itemIndex 0, pointInex
        // 5 and lastpos 4, and slot 5 of group 0 is cleared.
        if (pointInex < 0 || pointInex == 0 && itemIndex > 0) {
            if (itemIndex > 0) {
                itemIndex--;
                pointInex = glist.get(itemIndex).arrow_data.size() - 1;
                lastpos = pointInex - 1;
                recycleData(lastpos, itemIndex, false, itemIndex);
            } else {
                return;
            }
        } else {
            LogUtils.e("else");
            lastpos = pointInex - 1;
            recycleData(lastpos, itemIndex, false, itemIndex);
        }
    }

    private void setDataOfPostToNet() {
        // Real-time mode on the device is ended before the upload.
        if (MyApplication.getApplication().isConnected) {
            BleManager.getInstance().exitRealTime();
        }
        // View-only pages show no upload dialog, and when leaving through back they finish without
        // building anything.
        if (!isProcess) {
            uploadDialog = new MumProgressDialog(this);
            uploadDialog.setMessage("上传数据中...");
            uploadDialog.show();
        } else {
            if (clickBack) {
                finish();
                return;
            }
        }
        // Each group from the adapter is copied into upload beans. Empty values and subtotals
        // become "N", and the interval and heart averages are derived here instead of being taken
        // from the group.
        dataBean = new DataBean();
        groupDataBeanList = new ArrayList<>();
        if (!ObjectUtils.isNullOrEmpty(adapter.getBeginDataItemBean())) {
            for (int i = 0; i < adapter.getBeginDataItemBean().size(); i++) {
                int heatTime = 0;
                float heartSum = 0;
                float bloodSum = 0;
                float avg_heart = 0;
                float avg_blood = 0;
                int secTime = 0;
                float secSum = 0;
                long allDuration = 0;
                groupDataBean = new GroupDataBean();
                subtotalDataBeanList = new ArrayList<>();
                arrowDataBeanList = new ArrayList<>();
                float secAvg = 0;
                // The three subtotal lists (3, 6 and 10 arrows) are flattened into one list in
                // that order, each row keeping its type.
                for (int j = 0; j < adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_3_totals.size(); j++) {
                    subtotalDataBean = new SubtotalDataBean();
                    subtotalDataBean.type = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_3_totals.get(j).type);
                    subtotalDataBean.is_uploadpic = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_3_totals.get(j).is_uploadpic);
                    subtotalDataBean.is_comment = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_3_totals.get(j).is_comment);
                    subtotalDataBean.row = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_3_totals.get(j).row);
                    if (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_3_totals.get(j).value.equals("")) {
                        subtotalDataBean.value = ("N");
                    } else {
                        subtotalDataBean.value = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_3_totals.get(j).value);
                    }
                    LogUtils.e("j===" + j + "--type==" + subtotalDataBean.type +
                            "----------value==" + adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_3_totals.get(j).value
                            + "subtotalDataBean.row====" + subtotalDataBean.row);
                    subtotalDataBeanList.add(subtotalDataBean);
                }
                for (int j = 0; j < adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_6_totals.size(); j++) {
                    subtotalDataBean = new SubtotalDataBean();
                    subtotalDataBean.type = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_6_totals.get(j).type);
                    subtotalDataBean.is_uploadpic = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_6_totals.get(j).is_uploadpic);
                    subtotalDataBean.is_comment = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_6_totals.get(j).is_comment);
                    subtotalDataBean.row = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_6_totals.get(j).row);
                    if (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_6_totals.get(j).value.equals("")) {
                        subtotalDataBean.value = ("N");
                    } else {
                        subtotalDataBean.value = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_6_totals.get(j).value);
                    }
                    LogUtils.e("j===" + j + "--type==" + subtotalDataBean.type +
                            "----------value==" + adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_6_totals.get(j).value
                            + "subtotalDataBean.row====" + subtotalDataBean.row);
                    subtotalDataBeanList.add(subtotalDataBean);
                }
                for (int j = 0; j < adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_10_totals.size(); j++) {
                    subtotalDataBean = new SubtotalDataBean();
                    subtotalDataBean.type = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_10_totals.get(j).type);
                    subtotalDataBean.is_uploadpic = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_10_totals.get(j).is_uploadpic);
                    subtotalDataBean.is_comment = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_10_totals.get(j).is_comment);
                    subtotalDataBean.row = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_10_totals.get(j).row);
                    if (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_10_totals.get(j).value.equals("")) {
                        subtotalDataBean.value = ("N");
                    } else {
                        subtotalDataBean.value = (adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_10_totals.get(j).value);
                    }
                    LogUtils.e("j===" + j + "--type==" + subtotalDataBean.type +
                            "----------value==" + adapter.getBeginDataItemBean().get(i).subtotal_data.get(0).type_10_totals.get(j).value
                            + "subtotalDataBean.row====" + subtotalDataBean.row);
                    subtotalDataBeanList.add(subtotalDataBean);
                }

                for (int j = 0; j < adapter.getBeginDataItemBean().get(i).arrow_data.size(); j++) {
                    ArrowDataBean arrowDataBean = new ArrowDataBean();
                    arrowDataBean.heat_rate = adapter.getBeginDataItemBean().get(i).arrow_data.get(j).heat_rate;
                    arrowDataBean.index = adapter.getBeginDataItemBean().get(i).arrow_data.get(j).index;
                    arrowDataBean.mark_x = adapter.getBeginDataItemBean().get(i).arrow_data.get(j).mark_x;
                    arrowDataBean.mark_y = adapter.getBeginDataItemBean().get(i).arrow_data.get(j).mark_y;
                    arrowDataBean.oxygen = adapter.getBeginDataItemBean().get(i).arrow_data.get(j).oxygen;
                    arrowDataBean.score = adapter.getBeginDataItemBean().get(i).arrow_data.get(j).score;
                    if (adapter.getBeginDataItemBean().get(i).arrow_data.get(j).value.equals("")) {
                        arrowDataBean.value = "N";
                    } else {
                        arrowDataBean.value = adapter.getBeginDataItemBean().get(i).arrow_data.get(j).value;
                    }

                    arrowDataBean.timestamp = String.valueOf(adapter.getBeginDataItemBean().get(i).arrow_data.get(j).timestamp);
                    // Shooting interval is the gap to the previous slot's timestamp, with "" read
                    // as 0, and it counts only between 1 and 19. Worked case: timestamps 100, 108,
                    // 130 and 0 give gaps 8, 22 and -130; only 8 counts, so both the average
                    // interval and total_duration are 8.
                    if (j > 0) {
                        long time1;
                        if (adapter.getBeginDataItemBean().get(i).arrow_data.get(j).timestamp.equals("")) {
                            time1 = 0;
                        } else {
                            time1 = Long.parseLong(adapter.getBeginDataItemBean().get(i).arrow_data.get(j).timestamp);
                        }
                        long time2;
                        if (adapter.getBeginDataItemBean().get(i).arrow_data.get(j - 1).timestamp.equals("")) {
                            time2 = 0;
                        } else {
                            time2 = Long.parseLong(adapter.getBeginDataItemBean().get(i).arrow_data.get(j - 1).timestamp);
                        }
                        long sec = time1 - time2;
                        if (sec > 0 && sec < 20) {
                            secSum += sec;
                            allDuration += (sec);
                            secTime++;
                        }
                    }

                    // The average is over the counted gaps; with none it is 0.
                    secAvg = secTime == 0 ? 0 : (secSum / secTime);

                    // Only real readings count: placeholder slots hold "0". A group with none
                    // averages 0.
                    if (!adapter.getBeginDataItemBean().get(i).arrow_data.get(j).heat_rate.equals("") && !adapter.getBeginDataItemBean().get(i).arrow_data.get(j).heat_rate.equals("0")) {
                        bloodSum += (Float.parseFloat(adapter.getBeginDataItemBean().get(i).arrow_data.get(j).oxygen));
                        heartSum += (Float.parseFloat(adapter.getBeginDataItemBean().get(i).arrow_data.get(j).heat_rate));
                        heatTime++;
                    }
                    avg_blood = heatTime == 0 ? 0 : (bloodSum / heatTime);
                    avg_heart = heatTime == 0 ? 0 : (heartSum / heatTime);
                    arrowDataBeanList.add(arrowDataBean);
                }
                groupDataBean.subtotal_data = subtotalDataBeanList;
                groupDataBean.arrow_data = arrowDataBeanList;
                // Averages go out as float text, e.g. "0.0" for a group with no heart readings.
                groupDataBean.avg_heat_rate = String.valueOf(avg_heart);
                groupDataBean.avg_oxygen = String.valueOf(avg_blood);
                groupDataBean.avg_rings = adapter.getBeginDataItemBean().get(i).avg_rings;
                groupDataBean.avg_shoot_interval = String.valueOf(secAvg);
                groupDataBean.bow_cate = adapter.getBeginDataItemBean().get(i).bow_cate;
                groupDataBean.bullseyes_nums = adapter.getBeginDataItemBean().get(i).bullseyes_nums;
                groupDataBean.group_id = adapter.getBeginDataItemBean().get(i).group_id;
                groupDataBean.max_rings = adapter.getBeginDataItemBean().get(i).max_rings;
                groupDataBean.min_rings = adapter.getBeginDataItemBean().get(i).min_rings;
                groupDataBean.nums = adapter.getBeginDataItemBean().get(i).nums;
                groupDataBean.order_index = adapter.getBeginDataItemBean().get(i).order_index;
                groupDataBean.range = adapter.getBeginDataItemBean().get(i).range;
                groupDataBean.target_size = adapter.getBeginDataItemBean().get(i).target_size;
                groupDataBean.ten_rings_nums = adapter.getBeginDataItemBean().get(i).ten_rings_nums;
                groupDataBean.total_duration = String.valueOf(allDuration);
                groupDataBeanList.add(groupDataBean);
            }
            // The DataBean is kept in the field so that postDataSuccees can save the posted data.
            dataBean.date = date;
            dataBean.group_data = groupDataBeanList;
            dataBean.weather_info = new ArrayList<>();
            if (!isProcess) {
                beginShootPresenter.postDataToNet(new Gson().toJson(dataBean), dataBean);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The on-screen back button first closes the target face and returns to the list.
                // Only a second press leaves, uploading unless the page is view-only.
                if (rlTargetBar.getVisibility() == View.VISIBLE) {
                    rlTargetBar.setVisibility(View.GONE);
                    llModeChoose.setVisibility(View.VISIBLE);
                } else {
                    if (!isProcess) {
                        clickBack = true;
                        setDataOfPostToNet();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.iv_edit://打开上下文弹窗操作设备
                // With a device connected the menu opens and the battery level is refreshed;
                // otherwise the scan popup starts a connection.
                if (MyApplication.getApplication().isConnected) {
                    shContextMenu.showMenu();
                    BleManager.getInstance().getBattery();
                } else {
                    ShowScanPop();
                }
                break;
            case R.id.mode_selection:
                beginShootPresenter.showChooseMode();

                break;
            case R.id.choose_group:
                beginShootPresenter.showChooseGroup();
                break;
            case R.id.ll_psy_index: // 身心健康指数的管理窗口
                Intent intent = new Intent(this, PsychosomaticActivity.class);
                intent.putExtra("group_list", (Serializable) glist);
                intent.putExtra("group_pos", itemHeartRate_Index);
                startActivity(intent);
                break;
            case R.id.iv_recle_point:
                recyclePoint();

                break;
            // Same as ll_psy_index, but it also clears clickBack.
            case R.id.iv_gray_heart:
                clickBack = false;
                Intent intents = new Intent(this, PsychosomaticActivity.class);
                intents.putExtra("group_list", (Serializable) glist);
                intents.putExtra("group_pos", itemHeartRate_Index);
                LogUtils.e("itemHeartRate_Index  ==  " + itemHeartRate_Index);
                startActivity(intents);
                break;
            default:
                break;
        }
    }

    /**
     * 修改弹窗
     */
    private void showRenameDialog() {
        // ModifyDialog returns the new device name; a blank name is rejected with a toast.
        ModifyDialog dialog = new ModifyDialog(this, new ModifyDialog.OnModifyListener() {
            @Override
            public void back(String name) {
                if (name.trim().length() == 0) {
                    Toast.makeText(BeginShootActivity.this, R.string.personal_name_not_null, Toast.LENGTH_SHORT).show();
                } else {
                    BleManager.getInstance().setDeviceName(name);
                }

            }
        });
        // requestWindowFeature must come before show; size and animation are applied to the window
        // after it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.mystyle);

    }


    /**
     * 将显示弹窗的状态封装成一个私有函数
     */
    private void ShowScanPop() {
        SearchDevicePopWindow searchDevicePopWindow = new SearchDevicePopWindow(this);
        searchDevicePopWindow.show();
        // Registering the listener here lets a connection made from the popup start the bind and
        // data chain.
        BleManager.getInstance().setBleReceiverListener(bleReceiveListener);
    }

    @Override
    public void showChooseGroupDialog() {
        // Group-size chooser. The new size is shown and saved first; then either the empty single
        // group is rebuilt or bottomDialog offers to start a new group.
        ChooseGroupDialog dialog = new ChooseGroupDialog(this, new ChooseGroupDialog.OnClickListener() {

            @Override
            public void setGroupSize(int size) {
                group_number.setText(String.valueOf(size));
                wGroupValue = size;
                PreferencesUtils.putInt(MyApplication.getApplication(), "wGroupValue", wGroupValue);
                // When exactly one group exists and all its arrows are still empty ("" or the "N"
                // of a day's placeholder group), that group is rebuilt at the new size. Otherwise
                // the bottom dialog asks how to continue.
                if (glist.size() == 1) {
                    for (int i = 0; i < glist.get(0).arrow_data.size(); i++) {
                        if ((glist.get(0).arrow_data.get(i).value.equals("") || glist.get(0).arrow_data.get(i).value.equals("N")) && glist.size() == 1) {
                            isFirstAndEmptyGroup = true; // 当前第一组数据没有的时候 调用新建第一组数据
                        } else {
                            isFirstAndEmptyGroup = false; // 否认不能调用
                            break;
                        }
                    }
                } else {
                    isFirstAndEmptyGroup = false; // 否认不能调用
                }
                if (isFirstAndEmptyGroup) {
                    glist.remove(0);
                    creatNewItem("", size, true, 0, 0);
                } else {
                    if (!bottomDialog.isShowing()) {
                        bottomDialog.show();
                    }
                }
            }
        });
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth() - 150; //设置宽度
        dialog.getWindow().setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for inputs inside the
        // dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }


    /**
     * Closes off the current groups. Every "" or "N" slot becomes "/", which pointData skips and
     * the totals leave out of nums, and then a group of size slots is appended as the scoring
     * group. With isNewStart false nothing happens.
     */
    private void startNewGroup(int size, boolean isNewStart) {
        if (isNewStart) {
            for (int i = 0; i < glist.size(); i++) {
                for (int j = 0; j < glist.get(i).arrow_data.size(); j++) {
                    if (glist.get(i).arrow_data.get(j).value.equals("") || glist.get(i).arrow_data.get(j).value.equals("N")) {
                        glist.get(i).arrow_data.get(j).value = "/";
                    }
                }
            }
            creatNewItem("", size, true, 0, 0);
        }
    }

    /**
     * Wires list taps: returnIndex moves the scoring cursor, commentListener opens the comment
     * page for a subtotal row, and onClickModeStyle edits one group's settings.
     */
    private void setMyAdapter() {
        adapter = new BeginShootAdapter(glist,
                new BeginShootAdapter.OnNumClickListener() {
                    @Override
                    public void returnIndex(String index) {
                        // The index text is "group-slot-length", so "2-4-6" puts the cursor on
                        // slot 4 of group 2.
                        String[] indexArray = index.split("-");
                        parentPos = Integer.parseInt(indexArray[0]); // 父View的位置
                        childPos = Integer.parseInt(indexArray[1]); // 孩子所在的位置
                        length = Integer.parseInt(indexArray[2]); // 长度
                        LogUtils.e(indexArray);
                        itemIndex = parentPos;
                        pointInex = childPos;
                        itemClick = false;
                        for (int i = 0; i < glist.size(); i++) {
                            glist.get(i).isBg = false;
                        }
                        glist.get(parentPos).isBg = true;
                        glist.get(parentPos).nextpos = childPos;
                        recyclerview.scrollToPosition(parentPos);  // 光标保持到这个位置
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The keypad is shown only in list mode (target bar hidden) and never in
                        // view-only mode.
                        if (rlTargetBar.getVisibility() == View.VISIBLE) {
                            keyBoardShoot.setVisibility(View.GONE);
                        } else {
                            keyBoardShoot.setVisibility(View.VISIBLE);
                        }
                        if (isProcess) {
                            keyBoardShoot.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void commentListener(String index) {
                        clickBack = false;
                        BeginShootActivity.this.index = index;
                        // The same "/"-separated index is kept in the field so that
                        // onActivityResult can find the group, type and row again.
                        String[] pos = index.split("/");
                        Intent intent = new Intent(BeginShootActivity.this, PhotoCommentActivity.class);
                        // A group that has not been uploaded yet has no group_id, so "" is sent.
                        if (!ObjectUtils.isNullOrEmpty(glist.get(Integer.parseInt(pos[0])).group_id)) {
                            intent.putExtra("group_id", glist.get(Integer.parseInt(pos[0])).group_id);
                        }else{
                            intent.putExtra("group_id","");
                        }
                        intent.putExtra("row", pos[3]);
                        intent.putExtra("type", pos[2]);
                        startActivityForResult(intent, PHOTO_COMMENT_REQUEST);
                    }

                    @Override
                    public void onClickModeStyle(int pos) {
                        if (!isProcess) {
                            showChooseModeDialog(true, pos);
                        }

                    }
                });
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 marks the row as commented and 2 as commented with a picture; other codes
        // change only group_id. The returned group_id always replaces the group's.
        if (requestCode == PHOTO_COMMENT_REQUEST) {
            String[] pos = index.split("/");
            int position = Integer.parseInt(pos[0]);
            int type = Integer.parseInt(pos[2]);
            int i = Integer.parseInt(pos[3]);
            glist.get(position).group_id = (data.getStringExtra("group_id"));
            switch (type) {
                case 3:
                    if (resultCode == 1) {
                        glist.get(position).subtotal_data.get(0).type_3_totals.get(i).is_comment = "1";
                    } else if (resultCode == 2) {
                        glist.get(position).subtotal_data.get(0).type_3_totals.get(i).is_comment = "1";
                        glist.get(position).subtotal_data.get(0).type_3_totals.get(i).is_uploadpic = "1";
                    }
                    break;
                case 6:
                    if (resultCode == 1) {
                        glist.get(position).subtotal_data.get(0).type_6_totals.get(i).is_comment = "1";
                    } else if (resultCode == 2) {
                        glist.get(position).subtotal_data.get(0).type_6_totals.get(i).is_comment = "1";
                        glist.get(position).subtotal_data.get(0).type_6_totals.get(i).is_uploadpic = "1";
                    }
                    break;
                case 10:
                    if (resultCode == 1) {
                        glist.get(position).subtotal_data.get(0).type_10_totals.get(i).is_comment = "1";
                    } else if (resultCode == 2) {
                        glist.get(position).subtotal_data.get(0).type_10_totals.get(i).is_comment = "1";
                        glist.get(position).subtotal_data.get(0).type_10_totals.get(i).is_uploadpic = "1";
                    }
                    break;
                default:
                    break;
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Applies the chosen range, bow and target to one existing group without touching preferences;
     * the same object is removed and put back at its position.
     */
    private void modifyGroupData(int pos) {
        TargetPageBean.DataBean.GroupDataBean mData = glist.get(pos);
        mData.range = String.valueOf(rangeNum);
        selectMode(mData);
        glist.remove(pos);
        glist.add(pos, mData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies modeType 1 to 4 into bow_cate and speNum 1 to 8 into target_size as text. Values
     * outside those ranges leave the field unchanged.
     */
    private void selectMode(TargetPageBean.DataBean.GroupDataBean mData) {
        switch (modeType) {
            case 1:
                mData.bow_cate = "1";
                break;
            case 2:
                mData.bow_cate = "2";
                break;
            case 3:
                mData.bow_cate = "3";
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
            case 4:
                mData.target_size = "4";
                break;
            case 5:
                mData.target_size = "5";
                break;
            case 6:
                mData.target_size = "6";
                break;
            case 7:
                mData.target_size = "7";
                break;
            case 8:
                mData.target_size = "8";
                break;
        }
    }

    @Override
    public void showChooseModeDialog(boolean isModify, int pos) {

        // isModify decides where the choice goes: to one group through modifyGroupData, or to
        // preferences, which creatNewItem reads for every later group. Both cases set modeType,
        // rangeNum and speNum, but after a group edit the next creatNewItem rereads the
        // preferences.
        ChooseModeDialog dialog = new ChooseModeDialog(this, new ChooseModeDialog.OnClickListener() {
            @Override
            public void setvalues(int mode_type, int range, int spe) {
                modeType = mode_type;
                rangeNum = range;
                speNum = spe;
                if (isModify) {
                    modifyGroupData(pos);
                } else {
                    PreferencesUtils.putInt(MyApplication.getApplication(), "modeType", modeType);
                    PreferencesUtils.putInt(MyApplication.getApplication(), "rangeNum", rangeNum);
                    PreferencesUtils.putInt(MyApplication.getApplication(), "speNum", speNum);
                }
            }
        });
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth() - 150; //设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Preloads the dialog with the group's stored values, parsed from text, when editing, or
        // with the current settings otherwise. The argument order is bow, target, range.
        if (isModify) {
            dialog.setCurrentData(Integer.parseInt(glist.get(pos).bow_cate),
                    Integer.parseInt(glist.get(pos).target_size),
                    Integer.parseInt(glist.get(pos).range));
        } else {
            dialog.setCurrentData(modeType, speNum, rangeNum);
        }

    }

    @Override
    public void showModifyDialog(String index) {
    }

    @Override
    public void postDataSuccees() {
        // The posted DataBean is also saved locally, then the page closes if back started the
        // upload.
        dataBean.save();
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        if (clickBack) {
            finish();
        }
    }

    @Override
    public void postDataError() {
        // On failure the page stays open even when leaving was requested, so back can be pressed
        // again.
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        Toast.makeText(this, "数据上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getDetailData(List<TargetPageBean.DataBean.GroupDataBean> sglist, String pages, boolean isempty) {
        // Pages are appended in arrival order, and each request for the next page uses the same
        // user rule as start.
        this.glist.addAll(sglist);
        int totalPage = Integer.parseInt(pages);
        page++;
        if (page < totalPage) {
            beginShootPresenter.getDetailData(date, ObjectUtils.isNullOrEmpty(userid) ? Utils.getUser_id() : userid, String.valueOf(page));
        } else {
            // Heart samples and scoring continue at the first empty slot of the last loaded
            // group. At least one group must have arrived, or the get(-1) calls throw.
            itemHeartRate_Index = this.glist.size() - 1;
            itemIndex = itemHeartRate_Index;
            for (int i = 0; i < this.glist.get(this.glist.size() - 1).arrow_data.size(); i++) {
                if (this.glist.get(this.glist.size() - 1).arrow_data.get(i).heat_rate.equals("0") && (this.glist.get(this.glist.size() - 1).arrow_data.get(i).value.equals("")
                        || this.glist.get(this.glist.size() - 1).arrow_data.get(i).value.equals("N"))) {
                    heartRate_Index = i;
                    pointInex = i;
                    break;
                }
            }
            // The adapter is created only now, once every page has arrived.
            setMyAdapter();
            // Worked case: if the last group's last slot holds "8" (a value other than "N"), an
            // empty group is appended as the scoring group. A last slot with heat_rate "0" and
            // value "N" keeps the loaded group current, and isempty suppresses the append.
            if ((!this.glist.get(this.glist.size() - 1).arrow_data.get(this.glist.get(this.glist.size() - 1).arrow_data.size() - 1).heat_rate.equals("0") || !this.glist.get(this.glist.size() - 1).arrow_data.get(this.glist.get(this.glist.size() - 1).arrow_data.size() - 1).value.equals("N"))
                    && !isempty) { // 最后一组已有数据时新建一组
                creatNewItem("", wGroupValue, true, 0, 0);
            }
            // The loading dialog opened in start closes only after the last page.
            loadDialog.dismiss();
        }
    }


    @Override
    public void isBind() {
        // Bound to this user: sendDate syncs the device date, which starts the battery, version
        // and real-time chain.
        BleManager.getInstance().sendDate();
    }

    @Override
    public void isNotBind() {
        // An unbound device opens BindDeviceDialog with a fixed device_version extra.
        Intent intent = new Intent(this, BindDeviceDialog.class);
        intent.putExtra("device_version", "1.0.1");
        startActivity(intent);
    }

    @Override
    public void isBindByOther() {
        // Bound to someone else: the connection is dropped, a tip is shown and the heart area is
        // reset.
        if (MyApplication.getApplication().isConnected) {
            BleManager.cubicBLEDevice.disconnectedDevice();
            BleManager.cubicBLEDevice = null;
            MyApplication.getApplication().isConnected = false;
        }
        showTips();
        heartState();
    }

    /**
     * 显示提示设备被绑定弹窗
     */
    private void showTips() {
        // A bilingual tip with a single button that only dismisses it.
        final ShowContentInfoPopView timeOutPop = new ShowContentInfoPopView(this);
        timeOutPop.setTitleVisible(View.VISIBLE);//标题可见性为可见
        timeOutPop.setSingleButton();
        timeOutPop.setTitle("提示");
        timeOutPop.setTv_title_pop_show_info_en("Tips");
        timeOutPop.setTv_content_pop_show_info("设备已被他人绑定");
        timeOutPop.setTv_content_pop_show_info_en("The device has been bound by others");
        timeOutPop.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeOutPop.disMiss();
            }
        });
        timeOutPop.show();

    }

    /**
     * ll_psy_index is listed here too, but initView later calls setOnClickListener(this) on it.
     * That replaces the listener ButterKnife set, so its clicks reach onClick.
     */
    @OnClick({R.id.ll_target_page, R.id.ll_psy_index})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_target_page: // 切换到靶纸页面
                // The list panel slides out, and its end listener shows the target bar and slides
                // it in.
                llModeChoose.startAnimation(outToLeftAnimation());
                if (keyBoardShoot.getVisibility() == View.VISIBLE) {
                    keyBoardShoot.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // setPoint appends to pointXies, so the list is rebuilt from scratch.
                pointXies = new ArrayList<>();
                setPoint(glist, false);

                break;
            default:
                break;

        }
    }

    /**
     * Moves the view left by its parent's width over 1000 ms. At the end the mode panel is hidden,
     * the target bar shown and the list scrolled to the scoring group.
     */
    protected Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f
                , Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(1000);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        outtoLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llModeChoose.setVisibility(View.GONE);
                rlTargetBar.setVisibility(View.VISIBLE);
                rlTargetBar.startAnimation(inFromRightAnimation());
                recyclerview.smoothScrollToPosition(itemIndex);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return outtoLeft;
    }

    /**
     * Slides the target bar in from the right over 500 ms; at the end zoomview is told whether the
     * page is view-only.
     */
    protected Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        inFromRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                zoomview.setIsProcess(isProcess);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return inFromRight;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: a session dated today is uploaded before leaving, and the activity finishes
        // after a successful post; any other date just closes. Returning true stops the system
        // from finishing the activity itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TimeUtils.isToday(date)) {
                clickBack = true;
                setDataOfPostToNet();
            } else {
                finish();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
