/*
 * Builds a fixed-width popup menu of device actions and a battery indicator from one layout. The
 * constructor builds the content and wires every listener at once, so setBattery can be called
 * right after construction. Taps on disconnect, close, modify or elec each show a short toast,
 * pass that item's view id to the OnClickInterface set through setOnViewClick, and dismiss the
 * popup. The update item opens UpdateDeviceActivity instead, and a touch outside the window
 * dismisses it.
 */
package acac.coollang.com.acac.index.popupwindow;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.home.model.OnClickInterface;
import acac.zalriro.com.acac.updatedevice.UpdateDeviceActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class MyPopupwindow extends PopupWindow {

	/**
	 * Receives the view id of the tapped item; it must be set before disconnect, close, modify or
	 * elec is tapped, because those handlers call it without a null check.
	 */
	private OnClickInterface onclick;
	
	/**
	 * Assigned while the content is built; setBattery reads it, so it is ready once the
	 * constructor returns.
	 */
	private ImageView iv_battery_img;

	public MyPopupwindow(Context context) {
		super(context);
		// Despite its name, showPopupWindow only builds content and listeners; nothing in this
		// class calls a show method, so displaying the window is left to the caller.
		showPopupWindow(context);
	}
	
	public void setOnViewClick(OnClickInterface click){
		onclick = click;
	}

	public void showPopupWindow(final Context mContext) {
		//加载布局
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_my_index, new LinearLayout(mContext), false);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 获取条目Item
        final RelativeLayout disconnect = (RelativeLayout) contentView.findViewById(R.id.disconnect);
        final RelativeLayout close = (RelativeLayout) contentView.findViewById(R.id.close);
        final RelativeLayout modify = (RelativeLayout) contentView.findViewById(R.id.modify);
        final RelativeLayout elec = (RelativeLayout) contentView.findViewById(R.id.elec);
        final RelativeLayout update = (RelativeLayout) contentView.findViewById(R.id.update);
        iv_battery_img = (ImageView) contentView.findViewById(R.id.iv_battery_img);

        // 设置弹出窗体的宽
        this.setWidth(300);
        
        // 设置可以获取焦点
        setBackgroundDrawable(new BitmapDrawable());
        // Outside-touchable plus focusable lets a touch beyond the window reach the interceptor
        // below as ACTION_OUTSIDE.
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        // 触摸窗口外部时关闭
        this.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean onTouch = false;
				switch (event.getAction()) {
				// Only ACTION_OUTSIDE is consumed (true); every other action returns false and
				// goes on to the normal touch and click handling of the items.
				case MotionEvent.ACTION_OUTSIDE:
					//如果触摸位置在窗口外面则销毁
					dismiss();
					onTouch = true;
					break;

				}
				return onTouch;
			}
		});
        
        disconnect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "disconnect", Toast.LENGTH_SHORT).show();
				// The id is passed before dismiss, so the listener runs while the popup is still
				// showing.
				onclick.OnViewClick(disconnect.getId());
				MyPopupwindow.this.dismiss();
			}
		});
        
        close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "close", Toast.LENGTH_SHORT).show();
				onclick.OnViewClick(close.getId());
				MyPopupwindow.this.dismiss();
			}
		}); 
        
        modify.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "modify", Toast.LENGTH_SHORT).show();
				onclick.OnViewClick(modify.getId());
				MyPopupwindow.this.dismiss();
			}
        });
        
        elec.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "elec", Toast.LENGTH_SHORT).show();
				onclick.OnViewClick(elec.getId());
				MyPopupwindow.this.dismiss();
			}
        });
        
        update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Unlike the other four items, this one never notifies onclick; it starts the
				// activity from the context given at construction, then dismisses.
				Intent intent = new Intent(mContext, UpdateDeviceActivity.class);
				mContext.startActivity(intent);
				MyPopupwindow.this.dismiss();
			}
		});

	}
	
	/**
	 * A value of 120 or above shows an animated image and 100 or above shows a full battery. Below
	 * that the image steps down every 25, and below 25 shows an empty battery.
	 */
	public void setBattery(int batteryValue) { 
		// Only this branch makes the image visible; the lower branches leave visibility as it is
		// and swap in a still image. The cast assumes anim_battery is an animation drawable. For
		// example, 87 picks ic_battery_3, while 24 or a negative value picks ic_battery_0.
		if(batteryValue >= 120){
			iv_battery_img.setVisibility(View.VISIBLE);
			iv_battery_img.setBackgroundResource(R.drawable.anim_battery);
			
			AnimationDrawable aniDraw = (AnimationDrawable) iv_battery_img.getBackground();
			aniDraw.start();
		}else if(batteryValue >= 100){
			iv_battery_img.setBackgroundResource(R.drawable.ic_battery_4); 
		}else if(75 <= batteryValue && batteryValue < 100){ 
			iv_battery_img.setBackgroundResource(R.drawable.ic_battery_3); 
		}else if(50 <= batteryValue && batteryValue < 75){ 
			iv_battery_img.setBackgroundResource(R.drawable.ic_battery_2); 
		}else if(25 <= batteryValue && batteryValue < 50){ 
			iv_battery_img.setBackgroundResource(R.drawable.ic_battery_1); 
		}else{ 
			iv_battery_img.setBackgroundResource(R.drawable.ic_battery_0); 
		} 
	} 
}
