/*
 * Drives a Bluetooth firmware upgrade screen. On start it asks the presenter for the server's
 * firmware version and compares it with the device version from the launching Intent. It then
 * either shows the firmware as current, or downloads the new file and enables the upgrade button.
 * A tap sends a command over BleManager, drops the BLE connection, then repeatedly starts the
 * Nordic DfuService until it reports starting. Progress broadcasts drive the ring and re-arm a
 * 60-second stall timer; a stall or certain DFU errors show a failure popup whose dismissal aborts
 * DFU, power-cycles Bluetooth and closes the screen.
 */
package acac.zalriro.com.acac.updatedevice;

import acac.coollang.com.acac.BaseController.BaseActivity;
import acac.zalriro.com.acac.R;
import acac.zalriro.com.acac.app.MyApplication;
import acac.zalriro.com.acac.utils.TextStyleUtils;
import acac.zalriro.com.acac.views.RippleView;
import acac.zalriro.com.acac.views.ShowContentInfoPopView;
import acac.zalriro.com.acac.views.UpdateCircleProgressView;

import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.zalriro.blesdk.BleManager;
import com.google.gson.Gson;
import com.lypeer.fcpermission.FcPermissionsB;
import com.lypeer.fcpermission.impl.OnPermissionsDeniedListener;
import com.lypeer.fcpermission.impl.OnPermissionsGrantedListener;

import java.io.File;
import java.util.List;

import no.nordicsemi.android.nrftoolbox.dfu.DfuService;

public class UpdateDeviceActivity extends BaseActivity implements UpDateView {

    /**
     * Handler message codes: TIME_OUT checks for a stalled upgrade, and UPGRAET_FAIL aborts DFU
     * and closes the screen.
     */
    private final int TIME_OUT = 1001;
    private final int UPGRAET_FAIL = 1002;
    private ImageView imgCircle;
    private ImageView imgUpdatting;
    private UpdateCircleProgressView circleView;
    private TextView tv_current_version;
    private TextView tv_current_version_en;
    private TextView tv_progress;
    private TextView tv_progress_en;
    private RippleView mRippleView;
    /**
     * Device firmware version from the launching Intent, cut at the first "-"; it is never null
     * after loadBundleData.
     */
    private String deviceVersion = "";
    protected String serverVersion = "";
    /**
     * MAC address copied at tap time, before the BLE device reference is nulled, so update() can
     * still target the device.
     */
    protected String deviceAdress;
    protected String path = "";
    protected String filename = "";
    protected File file;
    protected Gson gson;
    /**
     * Server version string; versionInfo sets it again, and it is passed to the firmware download
     * request.
     */
    private String webVersion;
    /**
     * True from the upgrade tap until DFU completes; while it is true, back navigation is refused
     * with a toast.
     */
    private boolean isUpdating = false;
    /**
     * Set on DFU completion; it turns any pending TIME_OUT message into a no-op.
     */
    private boolean isfinishUpdate = false;
    /**
     * True once the firmware file is saved; it decides whether a tap starts the upgrade or retries
     * the download.
     */
    private boolean isDownloadSuccess = false;
    private boolean isDownloading = false;
    /**
     * Created during field initialisation, so the presenter holds this activity from construction
     * on.
     */
    private UpDatePresenter upDatePresenter=new UpDatePresenter(this);
    private FcPermissionsB mFcPermissionsB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatedevice);
        // The permission prompt is requested first, but initView and initData run without waiting
        // for its answer.
        requestStoragePermission();
        initView();
        initData();
    }

    private void requestStoragePermission() {
        // The granted and denied listeners do nothing; the builder only sets the dialog button and
        // rationale texts and request code 10010.
        mFcPermissionsB = new FcPermissionsB.Builder(this)
                .onGrantedListener(new OnPermissionsGrantedListener() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                    }
                }).onDeniedListener(new OnPermissionsDeniedListener() {
                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms) {

                    }

                }).positiveBtn4ReqPer(android.R.string.ok)
                .negativeBtn4ReqPer(R.string.smssdk_cancel)
                .positiveBtn4NeverAskAgain(R.string.setting)
                .negativeBtn4NeverAskAgain(R.string.smssdk_cancel)
                .rationale4ReqPer(getString(R.string.Compound_Bow))
                .rationale4NeverAskAgain(getString(R.string.check_code_error))
                .requestCode(10010)
                .build();
        mFcPermissionsB.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to FcPermissionsB, which issued the request.
        mFcPermissionsB.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        // Stops the DfuService restart loop and any pending stall check, so neither touches the
        // views after destruction.
        handler.removeCallbacks(runnable);
        handler.removeMessages(TIME_OUT);
        if (mDfuUpdateReceiver != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
            broadcastManager.unregisterReceiver(mDfuUpdateReceiver);
        }
        super.onDestroy();
    }

    private void initView() {
        loadBundleData();
        findViewByIds();
        initUI();
        initListener();

    }


    private void loadBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null for a missing key, so both fields are normalised to "" below.
            deviceVersion = bundle.getString("device_version");
            webVersion = bundle.getString("web_version");
        }
        if (deviceVersion == null) {
            deviceVersion = "";
        }
        // Keeps only the part before the first "-", so "2.1.0-x" becomes "2.1.0" and checkVersion
        // sees only dotted numbers.
        if (deviceVersion != null && deviceVersion.contains("-")) {
            deviceVersion = deviceVersion.split("-")[0];
        }
        if (webVersion == null) {
            webVersion = "";
        }

    }


    private void findViewByIds() {
        tv_current_version_en = (TextView) findViewById(R.id.tv_current_version_en);
        tv_current_version = (TextView) findViewById(R.id.tv_current_version);
        //设置圆环进度条
        circleView = (UpdateCircleProgressView) findViewById(R.id.circleView);
        //进度text
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_progress_en = (TextView) findViewById(R.id.tv_progress_en);
        //更新
        mRippleView = (RippleView) findViewById(R.id.mRippleView);
        imgCircle = (ImageView) findViewById(R.id.imgv_ring_upgrate);
        imgUpdatting = (ImageView) findViewById(R.id.imgv_updatting);
        //back
        ImageView return_back = (ImageView) findViewById(R.id.return_back);
        return_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow is refused while an upgrade runs, matching onKeyDown.
                if (isUpdating) {
                    Toast.makeText(UpdateDeviceActivity.this, "正在升级，请勿退出", Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
            }
        });
    }

    private void initUI() {
        // The upgrade button stays inert until a server version reply shows newer firmware.
        mRippleView.setClickable(false);
    }

    private void initListener() {
        mRippleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a finished download starts DFU; otherwise the tap shows the failure text
                // and requests the file again.
                if (isDownloadSuccess) {
                    setUpdattingUI();
                    // Sends the bytes 0x05, 12 and 1 through BleManager while the device is still
                    // connected.
                    BleManager.getInstance().sendEightData((byte) 0x05, (byte) 12, (byte) 1);
                    isfinishUpdate = false;
                    isUpdating = true;

                    // The MAC must be read here, because the delayed step below sets
                    // cubicBLEDevice to null.
                    deviceAdress = BleManager.cubicBLEDevice.deviceMac;

                    // Disconnects and nulls BleManager's shared device 200 ms after the command
                    // call, so later BleManager users see no device.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleManager.cubicBLEDevice.disconnectedDevice();
                            BleManager.cubicBLEDevice = null;
                        }
                    }, 200);

                    // After 5 s the runnable starts DfuService and keeps restarting it every 2 s
                    // until a PROGRESS_STARTING broadcast removes it.
                    handler.postDelayed(runnable, 5 * 1000);
                    // Arms the first stall check with 0; setUpdattingUI showed "0%", so the tip
                    // appears if no progress arrives within 60 s.
                    sendTimeOutMessage(0);
                } else {
                    tv_current_version.setText(R.string.upgrade_failed);
                    tv_current_version_en.setText(R.string.upgrade_failed_en);
                    // Skips a new request while isDownloading is set.
                    if (!isDownloading) {
                        downloadFirmware();
                    }

                }
            }
        });


    }

    private void initData() {
        // The reply arrives through versionInfo, which picks between the latest-version and
        // upgrade layouts.
        upDatePresenter.getServiceFirmVersion();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered here and unregistered in onDestroy, or earlier by the UPGRAET_FAIL path.
        broadcastManager.registerReceiver(mDfuUpdateReceiver, makeDfuUpdateIntentFilter());

    }

    private void setIsLastVersion(String version) {
        imgCircle.setVisibility(View.VISIBLE);
        circleView.setVisibility(View.GONE);
        imgUpdatting.setVisibility(View.GONE);

        // Both the ripple and progress views are disabled, so taps cannot start an upgrade of
        // current firmware.
        mRippleView.setClickable(false);
        mRippleView.setEnabled(false);
        circleView.setClickable(false);
        circleView.setEnabled(false);

        tv_progress.setTextSize(16f);
        tv_progress.setText(R.string.firmware_is_latest);
        tv_progress_en.setVisibility(View.VISIBLE);
        tv_progress_en.setText(R.string.firmware_is_latest_en);
        String version_zh = getString(R.string.current_firmware_version) + version;
        String version_en = getString(R.string.current_firmware_version_en) + version;
        tv_current_version.setText(TextStyleUtils.setTextStyle(version, version_zh, 18, getResources().getColor(R.color.ffa)));
        tv_current_version_en.setText(version_en);
    }

    /**
     * Shows the upgrade prompt and makes the button clickable; versionInfo starts the download
     * right after this call.
     */
    public void setBeAbleUpdate(String webVersion) {

        imgCircle.setVisibility(View.VISIBLE);
        circleView.setVisibility(View.GONE);
        imgUpdatting.setVisibility(View.GONE);
        // The button is clickable before the download ends, so a tap before onGetVersionFile lands
        // in the retry branch of the click listener.
        mRippleView.setClickable(true);

        tv_progress.setTextSize(16f);
        tv_progress.setText(getString(R.string.click_to_upgrade));
        tv_progress_en.setText(getString(R.string.click_to_upgrade_en));
        tv_progress.setTextColor(getResources().getColor(R.color.white));
        tv_progress_en.setTextColor(getResources().getColor(R.color.white_ban));
        tv_progress_en.setVisibility(View.VISIBLE);

        tv_current_version.setText(TextStyleUtils.setTextStyle(webVersion, String.format(getString(R.string.new_firmware_update), webVersion), 18, getResources().getColor(R.color.ffa)));
        tv_current_version_en.setText(TextStyleUtils.setTextSizeStyle(webVersion, String.format(getString(R.string.new_firmware_update_en), webVersion), 12));

    }

    private void setUpdattingUI() {
        // Clearing isDownloadSuccess means the file must be downloaded again before another tap
        // can start DFU.
        isDownloadSuccess = false;
        imgCircle.setVisibility(View.GONE);
        circleView.setVisibility(View.VISIBLE);
        imgUpdatting.setVisibility(View.VISIBLE);
        mRippleView.setClickable(false);

        tv_progress.setTextSize(40f);
        // "0%" is the text that the first stall check compares against.
        tv_progress.setText("0%");
        tv_progress.setTextColor(getResources().getColor(R.color.ffa));
        tv_progress_en.setVisibility(View.GONE);

        tv_current_version.setText(R.string.upgrade_ing);
        tv_current_version_en.setText(R.string.upgrade_ing_en);
    }

    /**
     * Builds the DfuService Intent with the Nordic library's extra keys; the target address is the
     * MAC captured at tap time.
     */
    public void update() {
        Intent service = new Intent(UpdateDeviceActivity.this, DfuService.class);
        service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", deviceAdress);
        service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", "KL_TNS_DFU");
        service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_MIME_TYPE", "application/zip");
        service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_TYPE", DfuService.TYPE_AUTO);
        // The path is set after every download; the URI is set only on Android N and later and
        // otherwise stays null.
        service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", mFilePath);
        LogUtils.e(mFilePath);
        service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_URI", mFileStreamUri);
        // No init packet is supplied; both init fields are never assigned in this class and stay
        // null.
        service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_INIT_FILE_PATH", mInitFilePath);
        service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_INIT_FILE_URI", mInitFileStreamUri);
        startService(service);
    }

    /**
     * Self-reposting loop: each run starts DfuService again and schedules itself 2 s later, until
     * updateProgressBar, onDestroy or the UPGRAET_FAIL path removes it.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            update();
            handler.postDelayed(this, 2000);
        }
    };

    private Uri mFileStreamUri = null;
    private String mInitFilePath = null;
    private Uri mInitFileStreamUri = null;
    public String mFilePath = "";
    /**
     * BroadcastReceiver for DFU service
     */
    private final BroadcastReceiver mDfuUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS".equals(action)) {
                // Missing extras default to progress 0 and a single part, 1 of 1.
                final int progress = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);
                final int currentPart = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_PART_CURRENT", 1);
                final int totalParts = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_PARTS_TOTAL", 1);

                updateProgressBar(progress, currentPart, totalParts);
            } else if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR".equals(action)) {
                final int error = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);

                // Only these two error codes open the failure tip; hasTip stops the stall timer
                // from opening a second one.
                if (error == 133 || error == 129) {
                    showTips();
                    hasTip = true;
                }
            }
        }
    };
    private boolean hasTip;
    private boolean notGetDeviceVersion = false;

    private static IntentFilter makeDfuUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR");
        // Log broadcasts match the filter, but onReceive ignores them.
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG");
        return intentFilter;
    }

    private void updateProgressBar(int progress, int currentPart, int totalParts) {
        // Completion cancels the DFU notification 200 ms later, hides the ring, shows the
        // latest-version text, marks the app disconnected and closes the screen 5 s later.
        if (progress == DfuService.PROGRESS_COMPLETED) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationmanager.cancel(DfuService.NOTIFICATION_ID);
                }
            }, 200);

            circleView.setVisibility(View.INVISIBLE);
            tv_progress.setTextSize(18f);
            tv_progress.setText(R.string.firmware_is_latest);
            tv_progress_en.setVisibility(View.VISIBLE);
            tv_progress_en.setText(R.string.firmware_is_latest_en);
            findViewById(R.id.imgv_ring_upgrate).setVisibility(View.INVISIBLE);
            // isfinishUpdate makes any still-pending stall check do nothing.
            isfinishUpdate = true;
            isUpdating = false;
            mRippleView.setClickable(true);
            MyApplication.getApplication().isConnected = false;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 5 * 1000);

        } else if (progress == DfuService.PROGRESS_STARTING) {
            // DfuService has begun, so the 2 s restart loop stops.
            handler.removeCallbacks(runnable);
        } else {
            // Values of 0 or below that match neither constant change nothing here.
            if (progress > 0) {

                LogUtils.i("upgrate progress", progress + "%");

                tv_progress.setText(Integer.toString(progress) + "%");
                circleView.setProgress(progress);
                // Each report cancels the previous stall check and arms a new one, so the tip
                // appears only after 60 s with no new percentage.
                if (handler.hasMessages(TIME_OUT)) {
                    handler.removeMessages(TIME_OUT);
                }
                if (progress == 0) {
                    sendTimeOutMessage(progress);
                } else if (progress == 99) {
                    if (currentPart != totalParts) {
                        sendTimeOutMessage(progress);
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationmanager.cancel(DfuService.NOTIFICATION_ID);
                        }
                    }, 2 * 1000);
                } else {
                    sendTimeOutMessage(progress);
                }

            }
        }
    }

    /**
     * @param curProgress 根据进度发送超时消息
     */
    private void sendTimeOutMessage(int curProgress) {
        // Stores the progress as a string so the handler can compare it with the shown text, e.g.
        // 45 becomes "45" and is checked against "45%" 60 s later.
        Message msg = Message.obtain();
        msg.obj = Integer.toString(curProgress);
        msg.what = TIME_OUT;
        handler.sendMessageDelayed(msg, 60 * 1000);
    }

    private void downloadFirmware() {
        // Uses the path from the server reply and the server version; the file comes back through
        // onGetVersionFile.
        upDatePresenter.getNewFirmware(downUrl, webVersion);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_OUT:
                    // Shows the tip only if the upgrade is unfinished, the screen still shows the
                    // same percentage, no tip was shown yet and the stored value is not "100".
                    if (!isfinishUpdate && tv_progress.getText().toString().equalsIgnoreCase(msg.obj + "%") && !hasTip && !((String) msg.obj).equalsIgnoreCase("100")) {
                        showTips();
                        hasTip = true;
                    }
                    break;
                case UPGRAET_FAIL:
                    // Aborts DFU through the library's action broadcast and stops listening for
                    // its progress.
                    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(UpdateDeviceActivity.this);
                    Intent abortAction = new Intent("no.nordicsemi.android.dfu.broadcast.BROADCAST_ACTION");
                    abortAction.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_ACTION", DfuService.ACTION_ABORT);
                    broadcastManager.sendBroadcast(abortAction);
                    broadcastManager.unregisterReceiver(mDfuUpdateReceiver);
                    // Bluetooth is switched off here and back on 1 s later, just before the screen
                    // closes.
                    BluetoothAdapter.getDefaultAdapter().disable();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Also stops the DfuService restart loop and removes the DFU
                            // notification.
                            handler.removeCallbacks(runnable);
                            NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationmanager.cancel(DfuService.NOTIFICATION_ID);
                        }
                    }, 200);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BluetoothAdapter.getDefaultAdapter().enable();
                            MyApplication.getApplication().isConnected = false;
                            finish();
                        }
                    }, 1 * 1000);

                    break;
            }
        }

        ;
    };
    private String downUrl = "";


    /**
     * 是否可以升级此版本
     *
     * @param deviceVersion 设备当前版本
     * @param webVersion    服务器最新版本
     * @return 是否升级
     */

    private boolean checkVersion(String deviceVersion, String webVersion) {


        // A null or empty device version, or an empty server version, counts as upgradeable, so an
        // unknown device version still leads to a download.
        if (deviceVersion == null || deviceVersion.isEmpty() || webVersion.equals("")) {
            return true;
        }
        // Case is folded and one leading "v" is removed from each side before splitting on dots; a
        // non-numeric part makes parseInt throw NumberFormatException.
        deviceVersion = deviceVersion.toLowerCase();
        webVersion = webVersion.toLowerCase();
        if (deviceVersion.startsWith("v")) {
            deviceVersion = deviceVersion.substring(1);
        }

        if (webVersion.startsWith("v")) {
            webVersion = webVersion.substring(1);
        }
        String[] deviceNumbers = deviceVersion.split("\\.");
        String[] webNumbers = webVersion.split("\\.");

        Integer[] deviceIntNumbers = new Integer[deviceNumbers.length];


        for (int i = 0; i < deviceNumbers.length; i++) {
            deviceIntNumbers[i] = Integer.parseInt(deviceNumbers[i]);
        }
        Integer[] webIntNumbers = new Integer[webNumbers.length];
        for (int i = 0; i < webNumbers.length; i++) {
            webIntNumbers[i] = Integer.parseInt(webNumbers[i]);
        }
        // The shared leading parts are compared first, e.g. "v1.2.3" vs "1.3.0" gives [1,2,3] vs
        // [1,3,0], and 2 < 3 returns true. "1.2" vs "1.2.1" returns true.
        int sharedLength = Math.min(deviceIntNumbers.length, webIntNumbers.length);

        for (int i = 0; i < sharedLength; i++) {
            if (deviceIntNumbers[i] > webIntNumbers[i]) {
                return false;
            } else if (deviceIntNumbers[i] >= webIntNumbers[i]) {
                continue;

            } else {
                return true;
            }
        }
        // Equal shared parts mean an upgrade only when a further server part is above 0.
        for (int i = sharedLength; i < webIntNumbers.length; i++) {
            if (webIntNumbers[i] > 0) {
                return true;
            }
        }
        // No further server part above 0 means no upgrade: device "1.2.1" against server "1.2", or
        // "1.2" against "1.2.0", both return false.
        return false;
    }

    /**
     * Builds a bilingual failure popup; its dismissal, by the button or otherwise, sends
     * UPGRAET_FAIL, which aborts DFU and closes the screen.
     */
    private void showTips() {
        final ShowContentInfoPopView timeOutPop = new ShowContentInfoPopView(UpdateDeviceActivity.this);
        timeOutPop.setTitleVisible(View.VISIBLE);
        timeOutPop.setSingleButton();
        timeOutPop.setTitle(getString(R.string.upgrade_failed));
        timeOutPop.setTv_title_pop_show_info_en(getString(R.string.upgrade_failed_en));
        timeOutPop.setTv_content_pop_show_info(getString(R.string.update_failed));
        timeOutPop.setTv_content_pop_show_info_en(getString(R.string.update_failed_en));
        timeOutPop.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeOutPop.disMiss();
            }
        });
        timeOutPop.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                handler.sendEmptyMessage(UPGRAET_FAIL);
            }
        });
        timeOutPop.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during an upgrade shows a toast and is not passed to super; other keys, and back
        // when idle, get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isUpdating) {
            if (isUpdating) {
                Toast.makeText(UpdateDeviceActivity.this, "正在升级，请勿退出", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void versionInfo(String version, String path) {
        LogUtils.e(version+";;;"+path);
        // Both version fields take the server version, and the download URL is kept for
        // downloadFirmware and for retries.
        serverVersion = version;
        webVersion = version;
        downUrl = path;
        if (deviceVersion.contains("-")) {
            deviceVersion = deviceVersion.split("-")[0];
        }

        // checkVersion returning false means the device is current; true shows the prompt and
        // starts downloading at once.
        if (!checkVersion(deviceVersion, serverVersion)) {
            setIsLastVersion(serverVersion);
        } else {
            setBeAbleUpdate(serverVersion);
            downloadFirmware();
        }

    }

    @Override
    public void onGetVersionFile(File file) {
        // The absolute path is kept on every API level, and DfuService gets it as EXTRA_FILE_PATH.
        mFilePath =file.getAbsolutePath();
        isDownloadSuccess = true;
        // On Android N and later a content URI from the app's FileProvider authority is also
        // passed, because file URIs cannot be shared with other apps there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mFileStreamUri = FileProvider.getUriForFile(this,
                    "acac.zalriro.com.acac.fileprovider", file);
            LogUtils.e(mFileStreamUri);
        } else {
            mFilePath =file.getAbsolutePath();
        }

        // Only from this point does a tap reach the DFU branch of the click listener.
        tv_progress.setText(R.string.click_to_upgrade);
        tv_progress_en.setText(R.string.click_to_upgrade_en);
        mRippleView.setClickable(true);
        isDownloading = false;
    }
}
