/*
 * Activity that binds a connected Bluetooth device to the user's account. The user fills in the
 * device's unique code by scanning a QR code with CaptureActivity, asking for camera permission
 * first if needed, and can pick a version from a popup list. Confirm sends the connected device's
 * MAC with colons removed, the unique code and the device name to BindDevicePresenter. The
 * presenter answers through the BindDeviceView callbacks, which set the bindDevice flag. Closing
 * without a successful bind disconnects the shared BleManager.cubicBLEDevice and clears
 * MyApplication's isConnected.
 */
package acac.zalriro.com.acac.binddevice;

import acac.zalriro.com.acac.R;
import acac.zalriro.com.acac.app.MyApplication;
import acac.coollang.com.acac.home.fragment.BindDevicePopAdapter;
import acac.coollang.com.acac.home.view.OnPopItemClick;
import acac.coollang.com.acac.utils.ObjectUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.zalriro.blesdk.BleManager;
import com.google.zxing.client.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceDialog extends Activity implements View.OnClickListener, OnPopItemClick, BindDeviceView {


    private Context mContext;
    private LinearLayout ll_please_enter;
    private TextView tv_no_action;
    private LinearLayout ll_confirm;
    private TextView tv_scan_device;
    private TextView tv_equiment_code;
    private FrameLayout ll_device_select;
    private PopupWindow popDevice;
    private BindDevicePopAdapter adapter;
    private TextView tv_equiment_code_en;
    private TextView tv_version_enter_en;
    private TextView tv_version_enter;
    /**
     * Version choices shown in the popup; the entries are added in initData, which runs after
     * initView has already given this list to the adapter.
     */
    private List<String> item = new ArrayList<>();
    /**
     * Built during field initialization with this activity as its view, so server outcomes come
     * back to the callbacks below.
     */
    private BindDevicePresenter bindDevicePresenter = new BindDevicePresenter(this);
    /**
     * Filled only from a successful QR scan in onActivityResult; confirm will not submit while it
     * is null or empty.
     */
    private String unique_code;
    /**
     * Request code for the scanner activity, checked again in onActivityResult to pick out the
     * scan result.
     */
    private final int REQUESTCODE = 1003;
    /**
     * Becomes true through isBind or bindSuccess; onDestroy reads it to decide whether to keep the
     * Bluetooth connection.
     */
    private boolean bindDevice = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
        initData();

    }


    /**
     * Inflates the screen, routes every clickable view to onClick, and builds the version popup
     * with a RecyclerView list whose row taps come back to onPopViewClick.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bind_device, null);
        setContentView(view);
        ll_please_enter = (LinearLayout) view.findViewById(R.id.ll_please_enter);
        tv_no_action = (TextView) view.findViewById(R.id.tv_no_action);
        ll_confirm = (LinearLayout) view.findViewById(R.id.ll_confirm);
        tv_scan_device = (TextView) view.findViewById(R.id.tv_scan_device);

        tv_equiment_code = (TextView) view.findViewById(R.id.tv_equiment_code);
        tv_equiment_code_en = (TextView) view.findViewById(R.id.tv_equiment_code_en);
        ll_device_select = (FrameLayout) view.findViewById(R.id.ll_device_select);
        tv_version_enter_en = (TextView) view.findViewById(R.id.tv_version_enter_en);
        tv_version_enter = (TextView) view.findViewById(R.id.tv_version_enter);
        tv_no_action.setOnClickListener(this);
        ll_confirm.setOnClickListener(this);
        ll_device_select.setOnClickListener(this);
        ll_please_enter.setOnClickListener(this);
        tv_scan_device.setOnClickListener(this);
        LayoutInflater inflaterPop = LayoutInflater.from(mContext);
        // A throwaway LinearLayout parent with attachToRoot false lets the popup root's layout
        // params resolve without attaching it anywhere.
        View popView = inflaterPop.inflate(R.layout.layout_bind_device_pop, new LinearLayout(mContext), false);
        popDevice = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popDevice.setOutsideTouchable(true);
        popDevice.setFocusable(true);
        // A background drawable together with outside-touchable lets a tap outside close the popup
        // on older platform versions.
        popDevice.setBackgroundDrawable(new BitmapDrawable());
        RecyclerView rlDevice = (RecyclerView) popView.findViewById(R.id.rl_bind_device);
        adapter = new BindDevicePopAdapter(item, this);
        LinearLayoutManager llM = new LinearLayoutManager(mContext);
        rlDevice.setLayoutManager(llM);
        rlDevice.setAdapter(adapter);
        adapter.setPopViewClick(this);

    }

    private void initData() {
        item.add("1.0");
        item.add("2.0");
    }


    /**
     * Hides the English placeholder label and puts the scanned code in its place.
     */
    private void setEquitmentCode(String code) {
        tv_equiment_code_en.setVisibility(View.GONE);
        tv_equiment_code.setText(code);
    }

    /**
     * Same pattern as setEquitmentCode, used for the version picked from the popup.
     */
    private void setVersion(String version) {
        tv_version_enter_en.setVisibility(View.GONE);
        tv_version_enter.setText(version);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_confirm:
                // All three values must be non-empty: the MAC of the currently connected device,
                // the scanned unique code and the device name kept by BleManager.
                if (!ObjectUtils.isNullOrEmpty(BleManager.cubicBLEDevice.deviceMac)
                        && !ObjectUtils.isNullOrEmpty(unique_code)
                        && !ObjectUtils.isNullOrEmpty(BleManager.getInstance().getDeviceName())) {
                    // For example "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" before it is sent.
                    String formartmac = BleManager.cubicBLEDevice.deviceMac.replaceAll(":", "");
                    bindDevicePresenter.addBindDevice(formartmac, unique_code, BleManager.getInstance().getDeviceName());
                } else {
                    // Only a missing unique code gets a message; a missing MAC or name makes the
                    // tap do nothing visible.
                    if (ObjectUtils.isNullOrEmpty(unique_code)) {
                        Toast.makeText(this, "请填写设备唯一码", Toast.LENGTH_SHORT).show();
                    }

                }

                break;
            case R.id.ll_device_select:
                showPop();
                break;
            case R.id.tv_scan_device:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    //申请CAMERA权限
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},2);
                }else {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, REQUESTCODE);
                }

                break;
            case R.id.tv_no_action:
                // Cancel drops the connection and the shared connected state before closing, so no
                // half-bound device stays connected.
                if (MyApplication.getApplication ().isConnected){
                    BleManager.cubicBLEDevice.disconnectedDevice();
                    BleManager.cubicBLEDevice=null;
                    MyApplication.getApplication ().isConnected = false;
                }
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty grantResults array, as when the request is interrupted, is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, REQUESTCODE);
                } else {
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Dismisses any open instance first, then shows the popup anchored under the selector view.
     */
    private void showPop() {
        if (popDevice.isShowing()) {
            popDevice.dismiss();
        }
        popDevice.showAsDropDown(ll_device_select);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan leaves unique_code and the displayed code as they were.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUESTCODE:
                    // The scanner returns its text under the "qr_code_result" extra.
                    unique_code = data.getStringExtra("qr_code_result");
                    setEquitmentCode(unique_code);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * pos indexes item directly, so row 0 shows "1.0" and row 1 shows "2.0".
     */
    @Override
    public void onPopViewClick(int pos) {
        if (popDevice.isShowing()) {
            popDevice.dismiss();
        }
        setVersion(item.get(pos));
    }

    /**
     * Setting the flag before finish keeps onDestroy from disconnecting the device.
     */
    @Override
    public void bindSuccess() {
        bindDevice=true;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exit without a confirmed bind, including the back button, releases the shared device
        // and resets the connected flag.
        if (bindDevice==false&&MyApplication.getApplication ().isConnected) {
            BleManager.cubicBLEDevice.disconnectedDevice();
            BleManager.cubicBLEDevice=null;
            MyApplication.getApplication ().isConnected = false;
            LogUtils.e(getClass().getName()+"-->>onDestroy");

        }
    }

    /**
     * Reached when the HTTP request itself fails; it disconnects the device and closes the screen.
     */
    @Override
    public void bindFailed() {
        if (MyApplication.getApplication ().isConnected) {
            BleManager.cubicBLEDevice.disconnectedDevice();
            BleManager.cubicBLEDevice=null;
            MyApplication.getApplication ().isConnected = false;
        }
        finish();

    }

    /**
     * Server code "0": marks the device connected and schedules BleManager.sendDate 500 ms later
     * on the calling thread's looper, while the activity finishes at once, so the send runs after
     * the screen is gone.
     */
    @Override
    public void isBind() {
        bindDevice = true;
        MyApplication.getApplication ().isConnected = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().sendDate();
            }
        },500);

        finish();

    }

    /**
     * Server code "-20003": the flag stays false and the screen stays open, so leaving later
     * disconnects the device.
     */
    @Override
    public void isNotBind() {
        bindDevice = false;
    }

    /**
     * Server code "-20004": handled like isNotBind, with no message to the user.
     */
    @Override
    public void isBindByOther() {
        bindDevice = false;
    }
}
