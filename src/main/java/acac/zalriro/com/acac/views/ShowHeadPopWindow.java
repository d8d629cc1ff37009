/*
 * Shows an image loaded from a URL in a focusable popup centred over the host activity, with pinch
 * zoom through PhotoViewAttacher. The constructor builds the popup, its views and the image load
 * at once, so callers only pick a show method. showFromTop and showFromLeft display the popup and
 * animate its root layout in, and showFromLeft also makes the host window fully transparent.
 * Tapping the image dismisses the popup, and the dismiss listener plays the exit animation and
 * restores the host window alpha to 1.
 */
package acac.zalriro.com.acac.views;

import acac.zalriro.com.acac.R;
import acac.zalriro.com.acac.app.MyApplication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowHeadPopWindow {

    private PopupWindow pop;
    private ImageView civHead;
    private String headUrl;
    private Activity context;
    private PhotoViewAttacher attacher;
    private RelativeLayout rl_pop;

    public ShowHeadPopWindow(Activity context, String url) {
        this.context = context;
        this.headUrl = url;
        onCreate();
    }

    private void onCreate() {
        // With a null root, the layout_ attributes on the XML root are ignored, and the popup
        // wraps its content.
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.pop_show_head, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        // With focusable set, a non-null background lets outside touches and the back key dismiss
        // the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setTouchable(true);
        civHead = (ImageView) view.findViewById(R.id.civ_head_pop_show);
        rl_pop = (RelativeLayout) view.findViewById(R.id.rl_pop);
        // The attacher is created before the bitmap arrives, so onResourceReady must call update
        // to make it measure the new image.
        attacher = new PhotoViewAttacher(civHead);
        // SOURCE caches the original downloaded data; the load is asynchronous and may finish
        // after the popup is already showing.
        Glide.with(MyApplication.getContext()).load(headUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                civHead.setImageBitmap(resource);
                attacher.update();
            }
        });
        civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    LogUtils.e("pop_dismiss");
                    pop.dismiss();
                }
            }
        });
        // Runs on every dismissal, whether by tap, outside touch or a show method re-showing, so
        // the host alpha always returns to 1.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                dismissFromLeft();
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);

            }
        });
    }

    public void showFromTop() {

        if (pop.isShowing()) {
            pop.dismiss();
        }
        // Unlike showFromLeft, this leaves the host window alpha unchanged.
        pop.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        AnimationSet anims = new AnimationSet(true);
        // The layout slides down from 1.5 of its own heights above its place while growing from
        // 30% around its centre; AnimationSet(true) makes both parts share one interpolator over
        // 300 ms.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF, 0);
        anims.addAnimation(translate);
        ScaleAnimation scale = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anims.addAnimation(scale);
        anims.setDuration(300);
        rl_pop.startAnimation(anims);
    }

    public void showFromLeft(int x, int y) {

        // A showing popup is dismissed first, as its dismiss listener sets the host alpha to 1.
        if (pop.isShowing()) {
            pop.dismiss();
        }
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Alpha 0 makes the host window fully transparent while the popup shows.
        lp.alpha = 0f;
        context.getWindow().setAttributes(lp);

        pop.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        AnimationSet anims = new AnimationSet(true);
        // Starts one own width to the left and y pixels below its place, since the Y start is
        // ABSOLUTE, then slides to its resting position.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                -1f, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, y, Animation.RELATIVE_TO_SELF, 0);
        anims.addAnimation(translate);
        // The pivot at 20% of the width and half the height makes the image grow out of its left
        // side.
        ScaleAnimation scale = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f);
        anims.addAnimation(scale);
        anims.setDuration(300);
        rl_pop.startAnimation(anims);


    }

    public void dismissFromLeft() {

        AnimationSet anims = new AnimationSet(true);
        // Reverses the entry: moves one width left and 1.5 heights up while shrinking to 10%
        // around a pivot at half the width and 20% of the height.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, -1f, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, -1.5f);
        anims.addAnimation(translate);
        ScaleAnimation scale = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.2f);
        anims.addAnimation(scale);
        anims.setDuration(300);
        rl_pop.startAnimation(anims);
    }
}
