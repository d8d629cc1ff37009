/*
 * Builds a popup whose rows come from three parallel lists. It keeps the battery row's icon and
 * text views so later setBattery calls can update them in place, and it reports a tapped row's
 * index after closing itself. The constructor inflates the frame and fills it through setItemList,
 * so a menu is usable once created. showMenu must be called on a menu made with an Activity
 * context.
 */
package acac.coollang.com.acac.views.rightpop;

import acac.coollang.com.acac.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * The device menu that drops from the top right corner: one row per item, its icon and its
 * Chinese and English names; the battery row (the fourth) also shows the battery level. Choosing
 * a row closes the menu and reports its position.
 */
public class SHContextMenu extends PopupWindow {

    /**
     * Index of the row that gets the battery views; with fewer than four items there is no battery
     * row and setBattery does nothing.
     */
    private static final int BATTERY_ROW = 3;

    private final Context context;
    private final LinearLayout rows;
    private ImageView batteryImage;
    private TextView batteryText;
    private OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    public SHContextMenu(Context context, List<String> zhList, List<Integer> icons, List<String> enList, int battery) {
        super(context);
        this.context = context;
        View content = LayoutInflater.from(context).inflate(R.layout.popup_sh_context_menu, null);
        rows = (LinearLayout) content.findViewById(R.id.ll_sh_menu);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, here fully transparent, lets outside touches close the
        // PopupWindow; being focusable lets the back key close it too.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
        setItemList(zhList, icons, enList, battery);
    }

    /** Rebuilds the rows; the three lists run in parallel. */
    public void setItemList(List<String> zhList, List<Integer> icons, List<String> enList, int battery) {
        // Old rows and their battery views are dropped first, so a rebuild never leaves setBattery
        // pointing at views no longer shown; icons and enList must hold at least as many items as
        // zhList.
        rows.removeAllViews();
        batteryImage = null;
        batteryText = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < zhList.size(); i++) {
            // Inflated against rows without attaching, so the row gets LinearLayout params;
            // addView below attaches it.
            View row = inflater.inflate(R.layout.item_sh_context_menu, rows, false);
            ((ImageView) row.findViewById(R.id.iv_sh_menu_icon)).setImageResource(icons.get(i));
            ((TextView) row.findViewById(R.id.tv_sh_menu_zh)).setText(zhList.get(i));
            ((TextView) row.findViewById(R.id.tv_sh_menu_en)).setText(enList.get(i));
            if (i == BATTERY_ROW) {
                batteryImage = (ImageView) row.findViewById(R.id.iv_sh_menu_battery);
                batteryText = (TextView) row.findViewById(R.id.tv_sh_menu_battery);
                batteryImage.setVisibility(View.VISIBLE);
                batteryText.setVisibility(View.VISIBLE);
            }
            // Each row captures its own index, which is the value reported to the listener.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before reporting, so it is gone even when no listener is
                    // set.
                    dismiss();
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(position);
                    }
                }
            });
            rows.addView(row);
        }
        // Applies the level to the freshly built battery row, if there is one.
        setBattery(battery);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    /** Drops the menu from the top right corner of the activity it was made for. */
    public void showMenu() {
        // Anchored to the activity's decor view; a context that is not an Activity fails this cast
        // with ClassCastException.
        View anchor = ((Activity) context).getWindow().getDecorView();
        showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
    }

    /**
     * The level in percent: 100 or more a full battery, then a step less every 25, below 25 an
     * empty one; 120 or more (charging) the animated battery.
     */
    public void setBattery(int battery) {
        if (batteryImage == null) {
            return;
        }
        // Checked first because 120 also passes the 100 test below; the drawable must be an
        // animation list for the cast and start to work.
        if (battery >= 120) {
            batteryImage.setImageResource(R.drawable.anim_battery);
            ((AnimationDrawable) batteryImage.getDrawable()).start();
            batteryText.setText("");
            return;
        }
        if (battery >= 100) {
            batteryImage.setImageResource(R.drawable.ic_battery_4);
        } else if (battery >= 75) {
            batteryImage.setImageResource(R.drawable.ic_battery_3);
        } else if (battery >= 50) {
            batteryImage.setImageResource(R.drawable.ic_battery_2);
        } else if (battery >= 25) {
            batteryImage.setImageResource(R.drawable.ic_battery_1);
        } else {
            batteryImage.setImageResource(R.drawable.ic_battery_0);
        }
        // For example, 80 picks ic_battery_3 and shows 80%, while 24 picks ic_battery_0.
        batteryText.setText(battery + "%");
    }
}
