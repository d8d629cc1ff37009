/*
 * Fills the home tab through the IHomeView callbacks and opens other screens from its buttons. The
 * views are looked up once in onActivityCreated, before HomePresenter is built. Data is requested
 * again every time the tab resumes or is shown, so the totals, changes, chart and firmware notice
 * stay current. totalData writes the text views and rebuilds the chart from the 30-day list.
 * versionInfo stores the firmware version for the update screen and shows the notice.
 */
package acac.coollang.com.acac.home.fragment;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.base.BaseFragment;
import acac.coollang.com.acac.comment.view.ArcheryProcessActivity;
import acac.coollang.com.acac.home.bean.HomeData;
import acac.coollang.com.acac.home.presenter.HomePresenter;
import acac.coollang.com.acac.home.view.IHomeView;
import acac.coollang.com.acac.index.MainActivity;
import acac.coollang.com.acac.index.view.BeginShootActivity;
import acac.coollang.com.acac.utils.Utils;
import acac.zalriro.com.acac.app.MyApplication;
import acac.zalriro.com.acac.targetpage.TargetPageActivity;
import acac.zalriro.com.acac.updatedevice.UpdateDeviceActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The home tab: the last 30 days' totals with their changes and chart, the weather, the notice of
 * new firmware, and the entries to today's session, the user's own calendar and today's target
 * page.
 */
public class HomeFragment extends BaseFragment implements IHomeView, View.OnClickListener {

    /**
     * Built in onActivityCreated, which comes before onResume, where initData first uses it.
     */
    private HomePresenter homePresenter;
    /**
     * The host cast to MainActivity, so this fragment must be hosted by MainActivity; it serves as
     * context and for showMenu.
     */
    private MainActivity activity;
    private View view;
    private TextView tv_avg_rings, tv_total_hours, tv_total_nums, tv_avg_interval, tv_avg_oxygen, tv_avg_heat_rate;
    private TextView tv_avg_rings_change, tv_total_hours_change, tv_total_nums_change, tv_avg_interval_change,
            tv_avg_oxygen_change, tv_avg_heat_rate_change;
    private TextView tv_weather_date, tv_weather_city, tv_weather, tv_wind, tv_temperature;
    private View ll_firmware;
    private TextView tv_firmware;
    private LineChart chart_30days;
    /**
     * Set by versionInfo and passed to the update screen as web_version.
     */
    private String webVersion;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept so initView can look up views after onCreateView has returned.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MainActivity) getActivity();
        initView();
        // Built once the views exist: the presenter asks for the weather as it is built.
        homePresenter = new HomePresenter(this);
    }

    private void initView() {
        tv_avg_rings = (TextView) view.findViewById(R.id.tv_avg_rings);
        tv_total_hours = (TextView) view.findViewById(R.id.tv_total_hours);
        tv_total_nums = (TextView) view.findViewById(R.id.tv_total_nums);
        tv_avg_interval = (TextView) view.findViewById(R.id.tv_avg_interval);
        tv_avg_oxygen = (TextView) view.findViewById(R.id.tv_avg_oxygen);
        tv_avg_heat_rate = (TextView) view.findViewById(R.id.tv_avg_heat_rate);
        tv_avg_rings_change = (TextView) view.findViewById(R.id.tv_avg_rings_change);
        tv_total_hours_change = (TextView) view.findViewById(R.id.tv_total_hours_change);
        tv_total_nums_change = (TextView) view.findViewById(R.id.tv_total_nums_change);
        tv_avg_interval_change = (TextView) view.findViewById(R.id.tv_avg_interval_change);
        tv_avg_oxygen_change = (TextView) view.findViewById(R.id.tv_avg_oxygen_change);
        tv_avg_heat_rate_change = (TextView) view.findViewById(R.id.tv_avg_heat_rate_change);
        tv_weather_date = (TextView) view.findViewById(R.id.tv_weather_date);
        tv_weather_city = (TextView) view.findViewById(R.id.tv_weather_city);
        tv_weather = (TextView) view.findViewById(R.id.tv_weather);
        tv_wind = (TextView) view.findViewById(R.id.tv_wind);
        tv_temperature = (TextView) view.findViewById(R.id.tv_temperature);
        ll_firmware = view.findViewById(R.id.ll_firmware);
        tv_firmware = (TextView) view.findViewById(R.id.tv_firmware);
        chart_30days = (LineChart) view.findViewById(R.id.chart_30days);
        // The left axis starts at 0 rather than at the lowest value, so small day-to-day changes
        // are not exaggerated.
        chart_30days.getAxisLeft().setAxisMinimum(0f);
        // All five buttons share onClick, which tells them apart by id.
        int[] clickable = {R.id.menu, R.id.ll_firmware, R.id.begin_shoot, R.id.my_calendar, R.id.target_page};
        for (int id : clickable) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    private void initData() {
        // Two requests on every call; totalData and versionInfo are the callbacks that display
        // them.
        homePresenter.getHomeData();
        homePresenter.getServiceFirmVersion();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the tab comes back to the front, not only the first time.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so a reshow reloads here.
        if (!hidden) {
            initData();
        }
    }

    private static String today() {
        // Locale.US keeps the digits ASCII in any device language; the date follows the device's
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu:
                activity.showMenu();
                break;
            case R.id.ll_firmware:
                // Without a connected device, the update screen is not opened.
                if (!MyApplication.getApplication().isConnected) {
                    Toast.makeText(activity, "未连接设备 No device connected", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent update = new Intent(activity, UpdateDeviceActivity.class);
                // The device's own version is learnt by the update screen's link; none is known
                // here.
                update.putExtra("device_version", "");
                update.putExtra("web_version", webVersion);
                startActivity(update);
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_live);
                break;
            case R.id.begin_shoot:
                Intent shoot = new Intent(activity, BeginShootActivity.class);
                // Today's date as yyyy-MM-dd, the same form that setChart parses.
                shoot.putExtra("DETAIL_DATE", today());
                startActivity(shoot);
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_live);
                break;
            case R.id.my_calendar:
                Intent calendar = new Intent(activity, ArcheryProcessActivity.class);
                // Opens the calendar for the signed-in user's own id.
                calendar.putExtra("user_id", Utils.getUser_id());
                startActivity(calendar);
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_live);
                break;
            case R.id.target_page:
                Intent target = new Intent(activity, TargetPageActivity.class);
                target.putExtra("DETAIL_DATE", today());
                startActivity(target);
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_live);
                break;
        }
    }

    /**
     * The home tab does not link the device, so it never asks for the bind check; these are
     * answered where the device is linked.
     */
    @Override
    public void isNotBind() {
    }

    @Override
    public void isBind() {
    }

    @Override
    public void isBindByOther() {
    }

    /**
     * HomePresenter passes the date, "province·district", the weather, the wind and the
     * temperature, in that order.
     */
    @Override
    public void weatherData(String date, String address, String weather, String wind, String temperature) {
        tv_weather_date.setText(date);
        tv_weather_city.setText(address);
        tv_weather.setText(weather);
        tv_wind.setText(wind);
        tv_temperature.setText(temperature);
    }

    /**
     * HomePresenter passes, in order: average rings, hours, arrows, average interval (s), average
     * oxygen (%), average heart rate, the 30 days, then the changes of heart rate, oxygen (%),
     * rings, interval, hours and arrows against the 30 days before.
     */
    @Override
    public void totalData(String avgRings, String totalHours, String totalNums, String avgInterval, String avgOxygen,
                          String avgHeatRate, List<HomeData.DataBean.Days30Bean> days30Bean, float heatRateChange,
                          float oxygenChange, float ringsChange, float intervalChange, float hoursChange,
                          float numsChange) {
        tv_avg_rings.setText(avgRings);
        tv_total_hours.setText(totalHours);
        tv_total_nums.setText(totalNums);
        tv_avg_interval.setText(avgInterval);
        tv_avg_oxygen.setText(avgOxygen);
        tv_avg_heat_rate.setText(avgHeatRate);
        // change() formats each value: 2.0 shows as +2, 0.5 as +0.5, -3 as -3 and 0 as 0.
        tv_avg_rings_change.setText(change(ringsChange));
        tv_total_hours_change.setText(change(hoursChange));
        tv_total_nums_change.setText(change(numsChange));
        tv_avg_interval_change.setText(change(intervalChange));
        tv_avg_oxygen_change.setText(change(oxygenChange));
        tv_avg_heat_rate_change.setText(change(heatRateChange));
        // The chart is rebuilt from scratch on every call.
        setChart(days30Bean);
    }

    /**
     * The 30 days' heart rate and blood oxygen (%), a point per day with a session; x is the day,
     * 0 for 29 days ago and 29 for today.
     */
    private void setChart(List<HomeData.DataBean.Days30Bean> days) {
        List<Entry> heart = new ArrayList<>();
        List<Entry> oxygen = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if (days != null) {
            for (HomeData.DataBean.Days30Bean day : days) {
                try {
                    // Both dates are parsed with no time part. For example, a day five days before
                    // today gives daysAgo 5 and an x of 24.
                    long daysAgo = (format.parse(today()).getTime() - format.parse(day.date).getTime()) / 86400000L;
                    // A missing or unreadable value is plotted as 0 through number().
                    heart.add(new Entry(29 - daysAgo, number(day.avg_heat_rate)));
                    // Multiplied by 100 to plot on the percent scale; for example, "0.97" gives
                    // 97.
                    oxygen.add(new Entry(29 - daysAgo, number(day.avg_oxygen) * 100));
                } catch (ParseException e) {
                    // a day the server names in another form is left out
                }
            }
        }
        // Both sets are rebuilt each time, and invalidate below redraws the chart at once.
        LineDataSet heartSet = new LineDataSet(heart, "心率 Heart rate (bpm)");
        heartSet.setColor(Color.rgb(0xE5, 0x39, 0x35));
        LineDataSet oxygenSet = new LineDataSet(oxygen, "血氧 Blood oxygen (%)");
        oxygenSet.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        chart_30days.setData(new LineData(heartSet, oxygenSet));
        chart_30days.invalidate();
    }

    /**
     * Any runtime failure, such as null or text that is not a number, gives 0 instead of an
     * exception.
     */
    private static float number(String text) {
        try {
            return Float.parseFloat(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String change(float value) {
        // Whole values lose their decimals, so 2.0 gives "2"; others keep one decimal, so 2.5
        // gives "2.5".
        String text = value == (long) value ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
        // Only positive values get a plus sign; negative values keep their own minus.
        return value > 0 ? "+" + text : text;
    }

    @Override
    public void versionInfo(String versionName, String path) {
        // Stored for the ll_firmware click, which passes it to the update screen.
        webVersion = versionName;
        // Both language strings take the version as their argument and are joined by a space.
        tv_firmware.setText(getString(R.string.new_firmware_update, versionName) + " "
                + getString(R.string.new_firmware_update_en, versionName));
        // Shown whenever a version arrives; nothing in this class hides it again.
        ll_firmware.setVisibility(View.VISIBLE);
    }
}
