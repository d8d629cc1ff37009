/*
 * Shows and hides a centred, focusable progress popup inflated from popup_progress. The static
 * field keeps only the most recently shown window; dismissIt closes that one and does nothing if
 * none was shown.
 */
package acac.coollang.com.acac.set.popupwindow;

import acac.coollang.com.acac.R;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class ProgressPopupwindow {
    public static PopupWindow popupWindow;
    public static void showPopupWindow(Activity mContext, View view) {
        //加载布局
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_progress, null);
        //创建PopupWindow实例,宽高自适应

        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    public static void dismissIt(){
        if(popupWindow!=null)
        popupWindow.dismiss();
    }
}
