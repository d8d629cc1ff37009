/*
 * Lists the user's bound devices, followed by one trailing "add device" card. Each row inflates
 * both cards, and bind shows only one of them. Tapping the add card first checks that the phone
 * has Bluetooth. If the app is not yet connected, the card's view id and position go to the
 * listener given by setListener. Tapping a device's status sends that device's bid to the
 * OnBindClickListener passed to the constructor. A status of "0" leaves that button enabled, and
 * "1" disables it.
 */
package acac.coollang.com.acac.set.adapter;

import acac.coollang.com.acac.R;
import acac.zalriro.com.acac.app.MyApplication;
import acac.coollang.com.acac.set.bean.DeviceBean;
import acac.coollang.com.acac.utils.LogUtil;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {
    private List<DeviceBean.DataBean.BindListBean> bindList;
    private Context mContext;
    private OnItemClickInterface onItemClickInterface;
    private OnBindClickListener onBindClickListener;
    private Activity myActivity;

    public DeviceAdapter(Activity activity, List<DeviceBean.DataBean.BindListBean> data, OnBindClickListener onBindClickListener) {
        this.bindList = data;
        this.onBindClickListener = onBindClickListener;
        this.myActivity = activity;
    }

    /**
     * Must be called before the add card can be tapped. The click handler calls this listener
     * without a null check.
     */
    public void setListener(OnItemClickInterface onItemClickInterface) {
        this.onItemClickInterface = onItemClickInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.device_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Click listeners are attached once for each holder. The position is read at tap time, so
        // a recycled row reports its current position.
        holder.view_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                LogUtil.d("devtag", "position=" + position);

                // getDefaultAdapter returns null on a device without Bluetooth. Then a long toast
                // is shown instead.
                final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter == null) {
                    Toast.makeText(mContext, "该手机不支持蓝牙", Toast.LENGTH_LONG).show();
                } else {
                    // While MyApplication reports isConnected, a tap on the add card does nothing.
                    if (!MyApplication.getApplication().isConnected) {
                        onItemClickInterface.OnClickView(holder.view_add.getId(), position);
                    }
                }
            }
        });

        holder.device_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("devtag", "申请解绑");
                // This passes the bid of the device in this row. A row with status "1" has this
                // view disabled, so it sends no request. While the list is refreshed the row has
                // no position (NO_POSITION), and the tap is dropped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onBindClickListener.yes(bindList.get(position).getBid());
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // the row after the last bound device is the "add device" card
        if (bindList.size() == position) {
            holder.view_add.setVisibility(View.VISIBLE);
            holder.data_view.setVisibility(View.GONE);
        } else {
            holder.view_add.setVisibility(View.GONE);
            holder.data_view.setVisibility(View.VISIBLE);
            // This branch runs only when position is less than the list size, so the get stays in
            // range.
            final DeviceBean.DataBean.BindListBean bindData = bindList.get(position);
            holder.device_name.setText(bindData.getName());
            holder.device_unique_code.setText("唯一码：" + bindData.getUnique_code());
            holder.device_bind_time.setText("注册日期：" + bindData.getBinding_time());
            // The switch has no default. Any other status leaves the enabled state and text from
            // the row's previous bind. A null status makes the switch throw NullPointerException.
            switch (bindData.getStatus()) {
                case "0":
                    holder.device_status.setEnabled(true);
                    holder.device_status.setText("申请解绑");
                    break;
                case "1":
                    holder.device_status.setEnabled(false);
                    holder.device_status.setText("正在解绑");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give size + 1. For example, 0 devices gives 1 (just the add card), and 3
        // devices gives 4.
        return bindList.size() == 0 ? 1 : bindList.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        CardView view_add;
        CardView data_view;
        TextView device_name;
        TextView device_unique_code;
        TextView device_bind_time;
        TextView device_status;

        public ViewHolder(View view) {
            super(view);
            view_add = (CardView) view.findViewById(R.id.view_add);
            data_view = (CardView) view.findViewById(R.id.data_view);
            device_name = (TextView) view.findViewById(R.id.device_name);
            device_unique_code = (TextView) view.findViewById(R.id.device_unique_code);
            device_bind_time = (TextView) view.findViewById(R.id.device_bind_time);
            device_status = (TextView) view.findViewById(R.id.device_status);

        }
    }

    /**
     * Receives the bid of the device whose status was tapped.
     */
    public interface OnBindClickListener {
        void yes(String bindCode);
    }
}
