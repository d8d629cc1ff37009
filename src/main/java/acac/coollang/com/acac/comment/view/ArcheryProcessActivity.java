/*
 * Shows one user's archery practice as a month calendar, together with the totals for a chosen
 * day. The month changes through the arrow buttons, a horizontal fling on the scroll view, or a
 * tap on a day of the neighbouring month. The IProcessCalendarView callbacks deliver results:
 * getMonthData marks days in the calendar, and getMonthDetailData stores the per-day records and
 * selects the last one. Selecting a day goes through SelectDateListener, which fills the four
 * totals from mList. The detail row then opens BeginShootActivity for the selected date.
 */
package acac.coollang.com.acac.comment.view;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.comment.bean.ProcessCalendarBean;
import acac.coollang.com.acac.comment.mvpview.IProcessCalendarView;
import acac.zalriro.com.acac.comment.presenter.ProceesCalendarPresenter;
import acac.zalriro.com.acac.course.ArcheryStageActivity;
import acac.coollang.com.acac.index.view.BeginShootActivity;
import acac.coollang.com.acac.utils.Utils;
import acac.coollang.com.acac.views.FontTextView;
import acac.coollang.com.acac.views.MyCalendar;
import acac.coollang.com.acac.views.scrollview.AnimationControl;
import acac.coollang.com.acac.views.scrollview.FlingScrollView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Covers the deprecated GestureDetector constructor without a Context that initView uses.
 */
@SuppressWarnings("deprecation")
public class ArcheryProcessActivity extends Activity implements View.OnClickListener, IProcessCalendarView {

    MyCalendar popupwindow_calendar;
    /**
     * These three fields are static, so the day parsed from the most recent tap is shared by every
     * instance in the process. They are written only in the calendar click listener.
     */
    public static int selectmonth;
    public static int selectri;
    public static int selectyears;
    private List<String> historyNameList;
    TextView tv_date;
    private LinearLayout view_detail;
    private GestureDetector gestureDetector;
    private SelectDateListener listener;
    /**
     * date is null until either a day is tapped in the shown month or month detail data arrives.
     * onClick does nothing while date is null.
     */
    public String date = null;
    @Bind(R.id.return_back)
    ImageView returnBack;
    @Bind(R.id.title_zh)
    TextView titleZh;
    @Bind(R.id.title_en)
    TextView titleEn;
    @Bind(R.id.iv_stage_btn)
    ImageView ivStageBtn;
    @Bind(R.id.left)
    ImageView left;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.week_title)
    LinearLayout weekTitle;
    @Bind(R.id.inside)
    LinearLayout inside;
    @Bind(R.id.tv_number_arrows)
    FontTextView tvNumberArrows;
    @Bind(R.id.tv_cumulative_time)
    FontTextView tvCumulativeTime;
    @Bind(R.id.tv_avg_heart_rate)
    FontTextView tvAvgHeartRate;
    @Bind(R.id.tv_blood_oxygen)
    FontTextView tvBloodOxygen;
    @Bind(R.id.ll_view_detail)
    LinearLayout llViewDetail;
    @Bind(R.id.fling_scroll)
    FlingScrollView flingScroll;
    /**
     * The presenter is created during field initialisation with this activity as its view, before
     * onCreate runs.
     */
    private ProceesCalendarPresenter presenter = new ProceesCalendarPresenter(this);
    /**
     * mList holds the per-day records last delivered for the month. selectConfirm reads it by the
     * location it is given.
     */
    private List<ProcessCalendarBean.DataBean.MonthDataBean> mList;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archery_process);
        // The binding must come before initView, because initView uses flingScroll and the
        // listener uses the four totals views, and only the binding sets these.
        ButterKnife.bind(this);
        initView();
        // initdata registers on popupwindow_calendar, so it must follow initView, which looks that
        // view up.
        initdata();

    }

    @Override
    public void getMonthData(List<String> calendarlist) {
        // With a null list, the calendar keeps the days it already has marked.
        if (calendarlist != null && !calendarlist.equals("")) {
            popupwindow_calendar.setDateList(calendarlist);
        }
    }

    @Override
    public void getMonthDetailData(List<ProcessCalendarBean.DataBean.MonthDataBean> mList) {
        // The list is stored before the size check, so selectConfirm below reads these records.
        this.mList = mList;
        if (mList.size() > 0) {
            // The last record becomes the default day. With three records, for example, date takes
            // the date of record 2, selectConfirm receives location 2, and that day's cell alone
            // gets the highlight background.
            date = mList.get(mList.size() - 1).date;
            listener.selectConfirm(date, mList.size() - 1);
            popupwindow_calendar.removeAllBgColor(true);
            popupwindow_calendar.setCalendarDayBgColor(mList.get(mList.size() - 1).date,
                    R.drawable.calendar_date_bg);
        }

    }

    @Override
    public void getStage(String avg_heat_rate, String avg_oxygen, String total_duration, String total_nums) {

    }

    /**
     * Passes the selected day, an is_process flag and the shown user's id to BeginShootActivity.
     */
    @OnClick(R.id.ll_view_detail)
    public void onClick() {
        if (date != null) {
            Intent intent = new Intent(ArcheryProcessActivity.this, BeginShootActivity.class);
            intent.putExtra("DETAIL_DATE", date);
            intent.putExtra("is_process", true);
            intent.putExtra("user_id", user_id);
            startActivity(intent);
        }
    }

    private void initdata() {
        popupwindow_calendar.setOnCalendarClickListener(new MyCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat, int location) {
                // dateFormat is read as year, month and day separated by hyphens. The month lies
                // between the first and last hyphen, the day after the last, and the year before
                // the first. If there is only one hyphen, the month part is empty and parseInt
                // throws.
                selectmonth = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                selectri = Integer.parseInt(dateFormat.substring(dateFormat.lastIndexOf("-") + 1));
                selectyears = Integer.parseInt(dateFormat.substring(0, dateFormat.indexOf("-")));

                // 点击上个月、下个月
                if (popupwindow_calendar.getCalendarMonth() - selectmonth == 1//跨年
                        || popupwindow_calendar.getCalendarMonth() - selectmonth == -11) {
                    popupwindow_calendar.lastMonth();

                } else if (selectmonth - popupwindow_calendar.getCalendarMonth() == 1 //跨年
                        || selectmonth - popupwindow_calendar.getCalendarMonth() == -11) {
                    popupwindow_calendar.nextMonth();

                } else {
                    // Clearing first keeps exactly one highlighted day before the tapped day is
                    // marked and reported.
                    popupwindow_calendar.removeAllBgColor(true);
                    popupwindow_calendar.setCalendarDayBgColor(dateFormat,
                            R.drawable.calendar_date_bg);
                    date=dateFormat;
                    if (listener != null) {
                        listener.selectConfirm(date,location);
                    }
                }
            }
        });

    }

    private void initView() {
        iv_stage_btn = (ImageView) findViewById(R.id.iv_stage_btn);
        return_back = (ImageView) findViewById(R.id.return_back);
        return_back.setOnClickListener(this);
        popupwindow_calendar = (MyCalendar) findViewById(R.id.popupwindow_calendar);
        gestureDetector = new GestureDetector(new FlingGestureDetector());
        // Touches on the scroll view are routed to the gesture detector, which lets flings there
        // change the month.
        flingScroll.setOnTouchListener(onTouchListener);
        flingScroll.setGestureDetector(gestureDetector);
        tv_date = (TextView) findViewById(R.id.tv_date);
        left = (ImageView) findViewById(R.id.left);
        right = (ImageView) findViewById(R.id.right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        iv_stage_btn.setOnClickListener(this);
        tv_date.setText(popupwindow_calendar.getCalendarYear() + "年" + popupwindow_calendar.getCalendarMonth() + "月");
        // The shown user comes from the intent, and a missing extra makes contentEquals throw. The
        // stage button stays visible only when this id equals Utils.getUser_id().
        user_id = getIntent().getStringExtra("user_id");
        if (!user_id.contentEquals(Utils.getUser_id())) {
            iv_stage_btn.setVisibility(View.GONE);
        }
        LogUtils.e(user_id);
        // This requests the first month here. Each later month is requested with the year and
        // month passed to onCalendarDateChanged.
        presenter.getMonthData(String.valueOf(popupwindow_calendar.getCalendarYear()),
                String.valueOf(popupwindow_calendar.getCalendarMonth()), user_id);
        popupwindow_calendar.setOnCalendarDateChangedListener(new MyCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                tv_date.setText(year + "年" + month + "月");
                presenter.getMonthData(String.valueOf(year), String.valueOf(month), user_id);
            }
        });
        // getMonthDetailData calls this listener without a null check, so it has to be set before
        // month data is delivered.
        listener = new SelectDateListener() {

            @Override
            public void selectConfirm(String target, int location) {
                // When no month data has arrived yet, an empty list is created and the totals are
                // not touched. A day with no entry in mList (location -1) shows zeros.
                if (mList == null) {
                    mList = new ArrayList<>();
                } else if (location < 0 || location >= mList.size()) {
                    tvNumberArrows.setText("0");
                    tvCumulativeTime.setText("0");
                    tvBloodOxygen.setText("0");
                    tvAvgHeartRate.setText("0");
                } else {
                    tvNumberArrows.setText(mList.get(location).total_nums);//箭支数
                    // Duration is divided by 3600, so "5400" shows as 1.5 and "5500" (1.527…) as
                    // 1.6. Oxygen is multiplied by 100, so "0.5" shows as 50. A value that is not
                    // numeric makes parseDouble throw.
                    tvCumulativeTime.setText(formatDouble(Double.parseDouble(mList.get(location).total_duration) / 3600));//累计时间
                    tvBloodOxygen.setText(formatDouble(Double.parseDouble(mList.get(location).avg_oxygen) * 100));//血氧率
                    tvAvgHeartRate.setText(formatDouble(Double.parseDouble(mList.get(location).avg_heat_rate)));
                }

            }
        };

    }

    // 格式化Double类型，最多保留一位小数
    public static String formatDouble(double d) {
        // Uses the default locale's number format, so both the grouping and the decimal mark
        // follow that locale: 1234.5 gives "1,234.5" in English. With no minimum fraction digits,
        // 2.0 gives "2", and 1.21 gives "1.3".
        NumberFormat nf = NumberFormat.getNumberInstance();
        // 保留一位小数
        nf.setMaximumFractionDigits(1);
        // 远离零方向舍入
        nf.setRoundingMode(RoundingMode.UP);
        return nf.format(d);
    }

    @Override
    public void onClick(View view) {
        // The arrows only move the calendar. Unlike a day tap, they leave date and the totals
        // unchanged.
        switch (view.getId()) {
            case R.id.left:
                // 上一个月
                popupwindow_calendar.lastMonth();
                break;
            case R.id.right:
                // 下一个月
                popupwindow_calendar.nextMonth();
                break;
            case R.id.return_back:
                finish();
                break;
            case R.id.iv_stage_btn://阶段按钮
                // This button is reachable only on the user's own calendar, since initView hides
                // it for any other user_id.
                Intent intent = new Intent(ArcheryProcessActivity.this, ArcheryStageActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.view_in, R.anim.view_out);
                break;
            default:
                break;
        }
    }

    /**
     * 左右滑动切换月份
     */
    class FlingGestureDetector extends GestureDetector.SimpleOnGestureListener {
        public FlingGestureDetector() {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // A fling counts only when it travels more than 100 px horizontally and is faster than
            // 50 px/s. For example, moving from x=400 to x=250 covers 150 px leftward and goes to
            // the next month. Rightward travel goes to the previous month, and each direction uses
            // its matching slide animations.
            if (e1.getX() - e2.getX() > 100.0F && Math.abs(velocityX) > 50.0F) {
                popupwindow_calendar.setInAnimation(AnimationControl.inFromRightAnimation());
                popupwindow_calendar.setOutAnimation(AnimationControl.outToLeftAnimation());
                popupwindow_calendar.nextMonth();
            } else if (e2.getX() - e1.getX() > 100.0F && Math.abs(velocityX) > 50.0F) {
                popupwindow_calendar.setInAnimation(AnimationControl.inFromLeftAnimation());
                popupwindow_calendar.setOutAnimation(AnimationControl.outToRightAnimation());
                popupwindow_calendar.lastMonth();

            }
            // Returns true whether or not the month changed.
            return true;
        }
    }

    /**
     * 创建手势监听器
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When the detector returns true, the scroll view skips its own handling of that
            // event.
            return gestureDetector.onTouchEvent(event);
        }
    };

   /**
    * selectConfirm receives a day string and the position in mList that holds its totals.
    */
   public interface SelectDateListener {
        // 点击事件
        public void selectConfirm(String target,int location);

    }

    /**
     * These two fields are filled by findViewById in initView, separately from the bound
     * ivStageBtn and returnBack, which share the same ids.
     */
    private ImageView iv_stage_btn;
    private ImageView return_back;
}
