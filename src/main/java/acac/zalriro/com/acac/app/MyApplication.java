/*
 * Initialises the app's third-party SDKs at start-up and holds app-wide state: a static instance,
 * the Bluetooth adapter, the location service, a vibrator and a connection flag. onCreate sets up
 * the Mob, Bugly and logging SDKs, stores the instance, and then configures HTTP, push and the
 * Baidu map in turn. The Bluetooth adapter is set only by initBle, so its getter returns null
 * until something calls initBle.
 */
package acac.zalriro.com.acac.app;

import acac.zalriro.com.acac.bdmap.LocationService;
import acac.coollang.com.acac.utils.LogUtil;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.baidu.mapapi.SDKInitializer;
import com.zalriro.blesdk.BleManager;
import com.mob.mobapi.MobAPI;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.litepal.LitePalApplication;

public class MyApplication extends LitePalApplication{


    /**
     * Null until onCreate reaches the assignment below. getApplication, getContext and getmContext
     * all return it.
     */
    private  static MyApplication mContext;
    private PushAgent mPushAgent;
    private BluetoothAdapter mbluetoothAdapter;
    public LocationService locationService;
    public Vibrator mVibrator;
    /**
     * Public flag, false by default. No shown code writes it.
     */
    public boolean isConnected = false;

    @Override
    public void onCreate() {
        super.onCreate();
        //mob初始化
        MobAPI.initSDK(this, "MOB_APP_KEY");
         //腾讯Bugly
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);
        //log日志
        LogUtils.getLogConfig()
                .configAllowLog(true)//是否输出log
                .configTagPrefix("ACAC")//设置标签前缀
                .configShowBorders(true)//是否排版显示 来一个漂亮的边框
                .configFormatTag("%d{HH:mm:ss:SSS} %t %c{-5}")  //设置格式化日志头的格式
                .configLevel(1);//设置打印等级
        mContext = this;

        setOkHttpUtilsConfig();
        // setPushSDK must run first because setMySelfnotification dereferences mPushAgent, which
        // setPushSDK assigns.
        setPushSDK();//友盟初始化
        setMySelfnotification();//友盟推送

        //百度地图定位相关
        locationService = new LocationService(getApplicationContext());
        // The location service is built from the application context before the Baidu SDK
        // initialise call below.
        mVibrator =(Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * Posting to the main looper lets this run from any thread, because a Toast needs a looper
     * thread.
     */
    private void showToast(final String text) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(),"发生异常",Toast.LENGTH_SHORT).show();
            }
        });
    }
    public static MyApplication getApplication(){
        return mContext ;
    }

    public static Context getContext() {
        return mContext;
    }
    /**
     * 初始化蓝牙适配器
     */
    public void initBle() {
        // SearchDevicePopWindow checks getMbluetoothAdapter for null after calling this.
        mbluetoothAdapter = BleManager.openble(this);
    }


    public BluetoothAdapter getMbluetoothAdapter() {
        return mbluetoothAdapter;
    }
    /**
     * 友盟消息推送：自定义消息通知
     */
    private void setMySelfnotification() {

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // The toast uses the static application instance as its context, not the handler's
                // context argument.
                Toast.makeText(mContext, msg.custom, Toast.LENGTH_LONG).show();
                LogUtil.d("PushLog", "友盟推送.msg.custom=" + msg.custom);
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }
    /**
     * 友盟推送SDK方法配置
     */
    private void setPushSDK() {
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.d("PushLog", "友盟推送.deviceToken=" + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {

            }
        });
    }

    /**
     * OkHttpUtils工具包秒速配置
     */
    private void setOkHttpUtilsConfig() {
        // Connect and read timeouts of 10 seconds each. The client is installed process-wide for
        // OkHttpUtils calls.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    public Context getmContext() {
        return mContext;
    }
}
