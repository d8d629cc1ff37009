/*
 * Lists the user's bound devices and handles unbinding and adding. onResume loads the list through
 * DevicePresenter, and setMyAdapter refills the shared bindList. A row's unbind stores its code in
 * bid and asks for confirmation before devicePresenter.unBindDevice, which reads bid back through
 * getBid. The add card opens the scan popup and registers bleReceiveListener. A connection then
 * sends the device's MAC to checkMacBind, and the presenter answers with isNotBind, isBind or
 * isBindByOther.
 */
package acac.coollang.com.acac.set.view;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.set.adapter.DeviceAdapter;
import acac.coollang.com.acac.set.adapter.OnItemClickInterface;
import acac.coollang.com.acac.set.bean.DeviceBean;
import acac.coollang.com.acac.set.bean.UnBindbean;
import acac.coollang.com.acac.set.biz.IDeviceControllerView;
import acac.coollang.com.acac.set.presenter.DevicePresenter;
import acac.zalriro.com.acac.SeachDevicePop.SearchDevicePopWindow;
import acac.zalriro.com.acac.app.MyApplication;
import acac.zalriro.com.acac.binddevice.BindDeviceDialog;
import acac.zalriro.com.acac.views.ConfirmOrCancelDialog;
import acac.zalriro.com.acac.views.ShowContentInfoPopView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalriro.blesdk.BleManager;
import com.zalriro.blesdk.interfaces.BleReceiveListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Device management: the devices bound to the user, each with its unbind request, and an add
 * card that scans, links a device and checks its bind before opening the bind screen.
 */
public class DeviceControllerActivity extends Activity implements IDeviceControllerView, View.OnClickListener,
        OnItemClickInterface, DeviceAdapter.OnBindClickListener {

    private ImageView return_back;
    private RecyclerView rv_device;
    private DevicePresenter devicePresenter;
    private DeviceAdapter deviceAdapter;
    /**
     * This one list is handed to DeviceAdapter and only ever refilled in place, so the adapter
     * always holds the current reference.
     */
    private List<DeviceBean.DataBean.BindListBean> bindList = new ArrayList<>();
    /**
     * Bridges the unbind tap and the confirmation; it is only read, through getBid, once the user
     * confirms.
     */
    private String bid;

    /** A device linked from the scan popup has its bind checked. */
    private BleReceiveListener bleReceiveListener = new BleReceiveListener() {
        @Override
        public void onBleConnected() {
            super.onBleConnected();
            // An app-wide flag. isBindByOther reads it to decide whether a link must be dropped.
            MyApplication.getApplication().isConnected = true;
            if (BleManager.cubicBLEDevice.deviceMac != null) {
                // Colons are stripped, so "AA:BB:CC:DD:EE:FF" is sent as "AABBCCDDEEFF". No MAC
                // means no check.
                devicePresenter.checkMacBind(BleManager.cubicBLEDevice.deviceMac.replaceAll(":", ""));
            }
        }

        @Override
        public void onBleDisconnected() {
            super.onBleDisconnected();
            MyApplication.getApplication().isConnected = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_controller);
        devicePresenter = new DevicePresenter(this);
        return_back = (ImageView) findViewById(R.id.return_back);
        rv_device = (RecyclerView) findViewById(R.id.rv_device);
        deviceAdapter = new DeviceAdapter(this, bindList, this);
        deviceAdapter.setListener(this);
        rv_device.setLayoutManager(new LinearLayoutManager(this));
        rv_device.setAdapter(deviceAdapter);
        return_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also after the bind screen closes, so a device bound there is listed.
        devicePresenter.getBindDataList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                overridePendingTransition(R.anim.right_back_in, R.anim.right_back_out);
                break;
        }
    }

    @Override
    public void setMyAdapter(List<DeviceBean.DataBean.BindListBean> list) {
        // Cleared and refilled rather than reassigned, because the adapter keeps a reference to
        // bindList.
        bindList.clear();
        bindList.addAll(list);
        deviceAdapter.notifyDataSetChanged();
    }

    /** A row's unbind button: asks first. */
    @Override
    public void yes(String bindCode) {
        bid = bindCode;
        // Cancel does nothing. bid stays set, but it is only read after a confirm.
        new ConfirmOrCancelDialog(this, new ConfirmOrCancelDialog.OnSaveTargetListener() {
            @Override
            public void cancle() {
            }

            @Override
            public void confirm(String name) {
                devicePresenter.unBindDevice();
            }
        }).show();
    }

    @Override
    public String getBid() {
        return bid;
    }

    @Override
    public void showUnbindResult(UnBindbean unBindbean) {
        if ("0".equals(unBindbean.getCode())) {
            Toast.makeText(this, "解绑成功 Unbound", Toast.LENGTH_SHORT).show();
            // Reloads the list so that the unbound device's new state shows.
            devicePresenter.getBindDataList();
        } else {
            Toast.makeText(this, unBindbean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /** The add card. */
    @Override
    public void OnClickView(int viewId, int position) {
        new SearchDevicePopWindow(this).show();
        // Registered right after the popup opens, so a device the popup connects to reaches
        // bleReceiveListener. viewId and position are not used.
        BleManager.getInstance().setBleReceiverListener(bleReceiveListener);
    }

    @Override
    public void isNotBind() {
        // BindDeviceDialog is started as an activity. onResume reloads the list when it closes.
        startActivity(new Intent(this, BindDeviceDialog.class));
    }

    @Override
    public void isBind() {
        // Already the user's: go on with the handshake, as after a bind.
        BleManager.getInstance().sendDate();
        Toast.makeText(this, "设备已绑定 The device is already bound", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void isBindByOther() {
        if (MyApplication.getApplication().isConnected) {
            // The shared device is disconnected and cleared only when the flag says a link is up,
            // and the flag is reset to match.
            BleManager.cubicBLEDevice.disconnectedDevice();
            BleManager.cubicBLEDevice = null;
            MyApplication.getApplication().isConnected = false;
        }
        showTips();
    }

    /** The tip that the device is someone else's, as the training screen shows it. */
    private void showTips() {
        // Final so that its own OK listener can dismiss it.
        final ShowContentInfoPopView timeOutPop = new ShowContentInfoPopView(this);
        timeOutPop.setTitleVisible(View.VISIBLE);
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
}
