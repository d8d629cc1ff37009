package acac.zalriro.com.acac.targetpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalriro.blesdk.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import acac.server.ApiServer;
import acac.zalriro.com.acac.R;
import acac.server.TrainingApi;
import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class TargetPageTest extends AppTestCase {

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTouchScoresItsRingAndBackUploadsTheDay() {
        ApiServer.User user = storedLogin("13900000501");
        String today = TimeUtils.getCurrentDay();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetPageActivity.class)
                .putExtra("DETAIL_DATE", today);
        TargetPageActivity activity = Robolectric.buildActivity(TargetPageActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);

        View face = activity.findViewById(R.id.zoomview);
        System.out.println("face " + face.getMeasuredWidth() + "x" + face.getMeasuredHeight());
        // 30 px right of and 40 px below the centre: 50 px out, inside ring 9 (41 < 50 <= 82).
        tap(face, face.getMeasuredWidth() / 2 + 30, face.getMeasuredHeight() / 2 + 40);
        waitFor(() -> true);
        View card = list.getChildAt(0);
        assertEquals("箭数：1", ((TextView) card.findViewById(R.id.tv_ring_num)).getText().toString());

        activity.findViewById(R.id.back).performClick();
        waitFor(activity::isFinishing);
        List<Map<String, Object>> groups = TrainingApi.session(user.id, today);
        assertEquals(1, groups.size());
        List<Map<String, Object>> arrows = (List<Map<String, Object>>) groups.get(0).get("arrow_data");
        assertEquals("9", arrows.get(0).get("value"));
        assertTrue(!"".equals(arrows.get(0).get("mark_x")));
    }
}
