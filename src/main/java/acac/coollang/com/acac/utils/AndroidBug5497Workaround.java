/*
 * Keeps the activity's content view as tall as the part of the window that is still visible. The
 * constructor is reached only through assistActivity. It takes the first child of the window's
 * content frame and hooks a global layout listener to it. Every layout pass then calls resize,
 * which compares the visible height with the one it last acted on. When the height has changed,
 * resize rewrites the child's layout height and asks for a new layout.
 */
package acac.coollang.com.acac.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In a full-screen window adjustResize does not shrink the content when the keyboard opens. This
 * helper does it by hand: whenever the visible part of the window changes, the content's height
 * is set to the visible height, so a layout that watches its own size (LinearLayoutView) sees the
 * keyboard come and go.
 */
public class AndroidBug5497Workaround {

    private final View content;
    private final FrameLayout.LayoutParams params;
    /**
     * Visible height last acted on. It starts at 0, so the first layout pass always applies a
     * height.
     */
    private int usableHeightPrevious;

    /**
     * Nothing needs to hold the new object, since the listener it registers keeps it reachable.
     * Call this after setContentView, because the content frame must already have a child.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        if (usableHeight != usableHeightPrevious) {
            int fullHeight = content.getRootView().getHeight();
            // Example: with a 1920 px root, a visible height of 1100 leaves 820 hidden, which is
            // more than 480, so the content shrinks to 1100. A visible height of 1850 leaves 70,
            // so the content goes back to full height.
            if (fullHeight - usableHeight > fullHeight / 4) {
                // The keyboard covers the rest of the window.
                params.height = usableHeight;
            } else {
                params.height = fullHeight;
            }
            content.requestLayout();
            // Remembering the height stops the requestLayout above, which causes another layout
            // pass, from looping.
            usableHeightPrevious = usableHeight;
        }
    }
}
