/*
 * Shows a full-screen popup that lists Bluetooth LE devices found by a scan, lets the user pick
 * one and connect to it, and can power-cycle the Bluetooth adapter. The constructor inflates the
 * layout and wires every listener once. show() opens the popup and starts a scan on the shared
 * SearchDevice instance with the scan listener. Each discovery goes into devicelist, one entry per
 * address, and into the list adapter. Tapping a row toggles the selection and enables the connect
 * button. Every dismissal stops the scan and clears the list.
 */
package acac.zalriro.com.acac.SeachDevicePop;

import acac.zalriro.com.acac.R;
import acac.zalriro.com.acac.SeachDevicePop.adapter.MyArrayAdapter;
import acac.zalriro.com.acac.app.MyApplication;

import android.app.ActionBar;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalriro.blesdk.BLEDevice;
import com.zalriro.blesdk.BleManager;
import com.zalriro.blesdk.SearchDevice;
import com.zalriro.blesdk.interfaces.DeviceScannListener;

import java.util.ArrayList;

public class SearchDevicePopWindow {
    /**
     * Activity whose decor view anchors the popup and whose resources supply the strings and
     * colors.
     */
    private Activity context;
    private PopupWindow pop;
    private View rootView;
    private View rl_pop;
    private ListView listView;
    private LinearLayout btnSure;
    private MyArrayAdapter adapter;
    private TextView tvTitle;
    private TextView tvCounter;
    private BLEDevice.RFStarBLEBroadcastReceiver bleReceiver;

    private TextView tvRestartBle;
    private TextView bt_link;
    private TextView tv_link_en;
    private DeviceScannListener scannListener;
    /**
     * Kept at one entry per address by containDevice and emptied on each dismissal and on restart.
     */
    private ArrayList<BluetoothDevice> devicelist = new ArrayList<BluetoothDevice>(); // 设备列表

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public SearchDevicePopWindow(Activity context) {
        this.context = context;
        onCreate();
    }

    /**
     * Runs once from the constructor, so every listener refers to the same adapter, list and
     * popup.
     */
    private void onCreate() {
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_linknrefresh, null);
        pop = new PopupWindow(rootView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        rl_pop = rootView.findViewById(R.id.rl_pop);
        tvRestartBle = (TextView) rootView.findViewById(R.id.tv_cant_find_device);
        tvCounter = (TextView) rootView.findViewById(R.id.tv_counter);
        listView = (ListView) rootView.findViewById(R.id.blelist);
        tvTitle = (TextView) rootView.findViewById(R.id.textView3);
        btnSure = (LinearLayout) rootView.findViewById(R.id.ll_link);
        bt_link = (TextView) rootView.findViewById(R.id.bt_link);
        tv_link_en = (TextView) rootView.findViewById(R.id.tv_link_en);


        // setFlags replaces all paint flags, including anti-aliasing, so the next line switches
        // anti-aliasing back on.
        tvRestartBle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRestartBle.getPaint().setAntiAlias(true);

        // The list is emptied before it is handed to the adapter.
        devicelist.clear();
        adapter = new MyArrayAdapter(context, devicelist);
        bleReceiver = BleManager.getInstance();

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected row again clears the selection (-1) and disables connect;
                // tapping any other row moves the selection there. Example: with row 2 selected,
                // tapping row 2 gives -1, and tapping row 3 gives 3.
                if (adapter.getSelectedPosition() == position) {
                    adapter.setPosition(-1);
                    btnSure.setEnabled(false);
                } else {
                    adapter.setPosition(position);
                    btnSure.setEnabled(true);

                }
                //连接按钮可用时颜色为白色，不可用时为灰色
                bt_link.setTextColor(context.getResources().getColor(btnSure.isEnabled() ? R.color.white : R.color.black_666));
                tv_link_en.setTextColor(context.getResources().getColor(btnSure.isEnabled() ? R.color.white_ban : R.color.black_666));
            }
        });

        // 连接按钮处理连接逻辑
        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With nothing selected the click does nothing.
                if (adapter.getSelectedPosition() != -1) {
                    BluetoothDevice device = adapter.getSelectedDevice();
                    if (device != null) {
                        // SearchDevice gets the selected row's pid first, and then BleManager
                        // connects to the device.
                        SearchDevice.getinstance().connectBle(adapter.getSelectPid());
                        BleManager.getInstance().connectBLE(device, MyApplication.getApplication(), BleManager.getInstance());
                    } else {
                        Toast.makeText(context, R.string.ble_connect_fail, Toast.LENGTH_SHORT).show();
                    }
                    // The popup closes whether or not a device was found, and its dismiss listener
                    // stops the scan.
                    popupwindowDismiss();
                }
            }
        });

        // Runs for every way the popup closes: a background tap, a connect, a failed restart, or
        // show() reopening it.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 退出时停止扫描，刷新界面
                SearchDevice.getinstance().stopScan();
                adapter.onStopscan();
                devicelist.clear();
            }
        });
        // 扫描监听：处理发现的设备和扫描结束
        scannListener = new DeviceScannListener() {

            @Override
            public void onDeviceDiscovered(BluetoothDevice device, int Rssi, String pid) {
                Log.i("onDeviceDiscovered", "address: = " + device.getAddress() + " Rssi = " + Rssi);
                // Only devicelist is deduplicated here; adapter.addDevice is called for every
                // report, with its RSSI and pid.
                if (!containDevice(device))
                    devicelist.add(device);
                adapter.addDevice(device.getAddress(), Rssi, pid);
                // Each discovery schedules its own refresh one second later. new Handler() binds
                // to the calling thread's looper and throws if that thread has none.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        adapter.DataSetChanged();
                    }
                }, 1000);
            }

            @Override
            public void onScannFinished() {
                // The empty-result title is set only if the adapter has no rows when the scan
                // ends.
                if (adapter.getCount() == 0) {
                    tvTitle.setText(R.string.search_device_empty);
                }
                adapter.setScannFinished();
            }
        };
        // The root view fills the screen, so a tap outside the inner panel closes the popup.
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupwindowDismiss();
            }
        });

        // The empty click handler consumes taps inside the panel so they never reach the root
        // view's dismiss handler.
        rl_pop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        tvRestartBle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doRestartBle();

            }
        });
    }

    /**
     * Replaces the BleManager instance that onCreate assigned.
     */
    public void setBleReceiver(BLEDevice.RFStarBLEBroadcastReceiver bleReceiver) {
        this.bleReceiver = bleReceiver;
    }

    /**
     * 显示浮窗，用于初始化浮窗的状态
     */
    public void show() {
        // Dismissing first avoids showing an already-shown popup, and it also runs the dismiss
        // listener, which stops any old scan and clears the list.
        if (pop.isShowing()) {
            pop.dismiss();
        }

        pop.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // 设置扫描监听并开始扫描
        SearchDevice.getinstance().setScannListener(scannListener);
        SearchDevice.getinstance().scanLeDevice(true, Integer.MAX_VALUE);
    }

    /**
     * Resets the list and the selection, turns Bluetooth off, and then runs a five-second
     * countdown that turns it back on and restarts the scan.
     */
    private void doRestartBle() {
        //重启蓝牙设备

        setReconnecttingStatus();
        devicelist.clear();
        adapter.setPosition(-1);
        adapter.notifyDataSetChanged();
        //将连接按钮的颜色设为灰色
        bt_link.setTextColor(context.getResources().getColor(R.color.black_666));
        tv_link_en.setTextColor(context.getResources().getColor(R.color.black_666));
        // If the adapter is still null after initBle, only the UI reset happens: the title shows
        // the restart text, the counter stays visible and connect stays disabled.
        if (MyApplication.getApplication().getMbluetoothAdapter() == null) {
            // 蓝牙适配器未初始化时先初始化
            MyApplication.getApplication().initBle();
        }
        if (MyApplication.getApplication().getMbluetoothAdapter() != null) {
            SearchDevice.getinstance().stopScan(); // 停止扫描
            // BluetoothAdapter.disable() returns before the radio is off, so turning it back on is
            // deferred to the countdown ticks.
            MyApplication.getApplication().getMbluetoothAdapter().disable(); // 关闭蓝牙硬件
            // 这里做一个倒计时
            final ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            // Ticks about once a second for five seconds. The counter shows millisUntilFinished /
            // 1000, so a tick at 3998 ms displays 3.
            new CountDownTimer(5000, 1000) {
                // isFirst limits the enable request to one per countdown, and isBleEnable records
                // what enable() returned.
                boolean isFirst = true;
                boolean isBleEnable = false;

                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick posts a check one second later. The first check that finds the
                    // default adapter off requests enable, and later checks skip it because
                    // isFirst is false.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!BluetoothAdapter.getDefaultAdapter().isEnabled() && isFirst) {
                                isBleEnable = BluetoothAdapter.getDefaultAdapter().enable();
                                isFirst = false;
                            }
                        }
                    }, 1000);
                    tvCounter.setText("" + millisUntilFinished / 1000);
                    tvCounter.startAnimation(scaleAnimation);
                    tvCounter.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    isFirst = true;
                    setSearchingStatus();
                    // Three outcomes. If the adapter is on, the scan restarts. If it is off and
                    // enable() returned false, a toast is shown and the popup closes. If it is off
                    // but enable() returned true, only the status is reset and no scan starts.
                    if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        // A popup closed during the countdown stays without a scan: its dismissal
                        // stopped scanning, and nothing would stop this one.
                        if (pop.isShowing()) {
                            SearchDevice.getinstance().scanLeDevice(true, Integer.MAX_VALUE);
                        }
                    } else {
                        if (!isBleEnable) {
                            Toast.makeText(context, context.getString(R.string.open_ble_fail_check_permission), Toast.LENGTH_SHORT).show();
                            if (pop != null && pop.isShowing()) {
                                pop.dismiss();
                            }
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Linear search that compares MAC address strings, so each discovery costs time proportional
     * to the list size.
     */
    private boolean containDevice(BluetoothDevice device) {
        boolean containflag = false;
        for (int i = 0; i < devicelist.size(); i++) {
            if (devicelist.get(i).getAddress().equals(device.getAddress())) {
                containflag = true;
                break;
            }
        }
        return containflag;
    }

    public void popupwindowDismiss() {
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * Restart state: the restart link is hidden, the counter is shown and connect is disabled.
     */
    private void setReconnecttingStatus() {
        tvTitle.setText(R.string.re_start_ble);
        tvRestartBle.setVisibility(View.INVISIBLE);
        tvCounter.setVisibility(View.VISIBLE);
        btnSure.setEnabled(false);
    }

    private void setSearchingStatus() {
        tvTitle.setText(R.string.popuwindow_link_text1);
        tvRestartBle.setVisibility(View.VISIBLE);
        tvCounter.setVisibility(View.GONE);
        // Connect is enabled again only if a row is selected. doRestartBle clears the selection,
        // so connect stays disabled unless the user picks a row during the countdown.
        if (adapter.getSelectedPosition() != -1) {
            btnSure.setEnabled(true);
        } else {
            btnSure.setEnabled(false);
        }
    }
}
