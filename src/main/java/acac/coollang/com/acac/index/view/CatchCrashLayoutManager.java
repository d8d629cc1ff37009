/*
 * Behaves as a plain GridLayoutManager with the given span count, except that a layout pass that
 * throws an index error is caught and logged rather than left to propagate.
 */
package acac.coollang.com.acac.index.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The score list's grid manager. The list is changed and notified from many places while it
 * scrolls; a layout pass that meets a stale position is dropped instead of ending the app.
 */
public class CatchCrashLayoutManager extends GridLayoutManager {

    public CatchCrashLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is swallowed here; any other exception thrown during
            // layout still propagates.
            e.printStackTrace();
        }
    }
}
