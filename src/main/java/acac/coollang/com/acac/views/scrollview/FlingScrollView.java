/*
 * Feeds every event that passes through interception to an optional gesture detector, then decides
 * interception exactly as ScrollView does.
 */
package acac.coollang.com.acac.views.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that also hands the touches meant for its children to a gesture detector, so a
 * sideways fling over the calendar's days is seen as well as one over the view itself (which its
 * owner's touch listener sees).
 */
public class FlingScrollView extends ScrollView {

    private GestureDetector gestureDetector;

    public FlingScrollView(Context context) {
        super(context);
    }

    public FlingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // The detector's result is ignored so scrolling behaves unchanged; once the ScrollView
            // intercepts a drag, later events skip this method and no longer reach the detector.
            gestureDetector.onTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
