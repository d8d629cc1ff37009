/*
 * Wraps a full-screen PopupWindow built from layout_pop_show_info. The constructor inflates the
 * layout and looks up all views at once, so the setters can be called before show. The setters
 * fill the title and content views in two languages, hide the title or the cancel button, and
 * attach button listeners. show centres the popup on the activity's decor view and fades in the
 * root view. Cancel dismisses the popup until setOnCancelClickListener replaces that handler.
 */
package acac.zalriro.com.acac.views;

import acac.zalriro.com.acac.R;
import acac.zalriro.com.acac.utils.DisplayUtils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ShowContentInfoPopView {

    private PopupWindow pop;
    private Activity context;
    private View rootView;
    private TextView tvTitle;
    private LinearLayout tvCancel;
    private LinearLayout tvSure;
    private LinearLayout llBottom;
    private TextView tvContent;
    private TextView tv_title_pop_show_info_en;
    private TextView tv_content_pop_show_info;
    private TextView tv_content_pop_show_info_en;

    public ShowContentInfoPopView(Activity context) {
        this.context = context;
        onCreate();
    }


    private void onCreate() {
        // Inflating against a throwaway LinearLayout with attachToRoot false lets the layout's
        // root parameters resolve without attaching the view anywhere.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pop_show_info, new LinearLayout(context),  false);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // A non-null background lets outside touches dismiss the popup on older platform versions,
        // together with the outside-touchable and focusable flags.
        pop.setBackgroundDrawable(new BitmapDrawable());
        rootView = view.findViewById(R.id.rl_parent_show_info);
        tvTitle = (TextView) view.findViewById(R.id.tv_title_pop_show_info);
        tvContent = (TextView) view.findViewById(R.id.tv_content_pop_show_info);
        tvCancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        tvSure = (LinearLayout) view.findViewById(R.id.ll_confirm);
        llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom_btn);
        tv_title_pop_show_info_en = (TextView) view.findViewById(R.id.tv_title_pop_show_info_en);
        // This looks up the same id as tvContent, so both fields refer to one view, and
        // setTitleVisible changes the layout of the view this setter fills.
        tv_content_pop_show_info = (TextView) view.findViewById(R.id.tv_content_pop_show_info);
        tv_content_pop_show_info_en = (TextView) view.findViewById(R.id.tv_content_pop_show_info_en);


        // This default handler is replaced, not chained, by setOnCancelClickListener, so a
        // replacement must call disMiss itself if the popup should close.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pop.dismiss();
            }
        });

    }

    /**
     * 设置 标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // A null title becomes empty text rather than being passed through.
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("");
        }
    }
    /**
     * 设置 标题  英文
     *
     * @param title
     */
    public void setTv_title_pop_show_info_en(String title) {
        tv_title_pop_show_info_en.setText(title);
    }
    /**
     * 设置 内容  中文
     *
     * @param content
     */
    public void setTv_content_pop_show_info(String content) {
        tv_content_pop_show_info.setText(content);
    }

    /**
     * 设置 内容  英文
     *
     * @param content
     */
    public void setTv_content_pop_show_info_en(String content) {
        tv_content_pop_show_info_en.setText(content);
    }

    /**
     * 设置标题的隐藏或显示
     *
     * @param visibile 隐藏或显示状态
     */
    public void setTitleVisible(int visibile) {
        tvTitle.setVisibility(visibile);

        // Any value other than VISIBLE, so INVISIBLE or GONE, switches to the compact layout;
        // passing VISIBLE later does not restore the height or the content layout.
        if (visibile != View.VISIBLE) {

            //设置rootview高度
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            // Sets the root height to 146 dp, converted to pixels by DisplayUtils.
            params.height = DisplayUtils.dip2px(context, 146);
            rootView.setLayoutParams(params);

            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            para.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Places the content at the top and above the bottom button row, with 30 dp margins on
            // the sides; the text size of 16 is in sp.
            para.addRule(RelativeLayout.ABOVE, llBottom.getId());
            para.setMargins(DisplayUtils.dip2px(context, 30), 0, DisplayUtils.dip2px(context, 30), 0);
            tvContent.setLayoutParams(para);
            tvContent.setTextSize(16f);
        }
    }

    /**
     * 设置只有一个按钮
     */
    public void setSingleButton() {
        // Only the cancel button is hidden; the confirm button keeps its layout parameters.
        tvCancel.setVisibility(View.GONE);

    }


    /**
     * 设置确定按钮监听
     */
    public void setOnSureClickListener(View.OnClickListener listener) {
        // Confirm has no default handler, so the caller's listener decides whether to call
        // disMiss.
        tvSure.setOnClickListener(listener);
    }

    /**
     * 设置取消按钮监听
     */
    public void setOnCancelClickListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void show() {
        // Closing first means a repeated show places the popup again and restarts the fade,
        // instead of calling showAtLocation on a popup that is already showing.
        if (pop.isShowing()) {
            pop.dismiss();
        }
        // Anchors to the activity's decor view, so the activity's window must already be attached.
        pop.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        /**
         * 在这里添加淡入动画
         */
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.show_window_anim);
        // The animation runs on the root view inside the popup, not on the window itself.
        rootView.startAnimation(anim);
    }

    public boolean isShowing() {
        return pop.isShowing();
    }

    /**
     * Does nothing when the popup is already hidden, so it can be called repeatedly.
     */
    public void disMiss() {
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }

    public void setDismissListener(PopupWindow.OnDismissListener l) {
        // The listener fires on every dismissal, including the default cancel handler, outside
        // touches and disMiss.
        pop.setOnDismissListener(l);
    }
}
