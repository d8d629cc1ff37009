/*
 * Connects the view fields and the detail-row click of an ArcheryProcessActivity to the views in
 * its layout, and disconnects them again. bind looks up each id in source through the finder,
 * casts the view to the field's type and stores it on the target. The detail row also gets a click
 * listener that calls target.onClick(). unbind sets the same fifteen fields back to null. bind
 * must run before the activity reads any of these fields.
 */
package acac.coollang.com.acac.comment.view;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.views.FontTextView;
import acac.coollang.com.acac.views.scrollview.FlingScrollView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ArcheryProcessActivity$$ViewBinder<T extends ArcheryProcessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id. The quoted text only names the
    // binding in that error. The local view is reused for every lookup in turn.
    view = finder.findRequiredView(source, R.id.return_back, "field 'returnBack'");
    // castView converts the found view to the declared type of returnBack, and the text again
    // names the binding if that conversion fails.
    target.returnBack = finder.castView(view, R.id.return_back, "field 'returnBack'");
    view = finder.findRequiredView(source, R.id.title_zh, "field 'titleZh'");
    target.titleZh = finder.castView(view, R.id.title_zh, "field 'titleZh'");
    view = finder.findRequiredView(source, R.id.title_en, "field 'titleEn'");
    target.titleEn = finder.castView(view, R.id.title_en, "field 'titleEn'");
    view = finder.findRequiredView(source, R.id.iv_stage_btn, "field 'ivStageBtn'");
    target.ivStageBtn = finder.castView(view, R.id.iv_stage_btn, "field 'ivStageBtn'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.week_title, "field 'weekTitle'");
    target.weekTitle = finder.castView(view, R.id.week_title, "field 'weekTitle'");
    view = finder.findRequiredView(source, R.id.inside, "field 'inside'");
    target.inside = finder.castView(view, R.id.inside, "field 'inside'");
    view = finder.findRequiredView(source, R.id.tv_number_arrows, "field 'tvNumberArrows'");
    target.tvNumberArrows = finder.castView(view, R.id.tv_number_arrows, "field 'tvNumberArrows'");
    view = finder.findRequiredView(source, R.id.tv_cumulative_time, "field 'tvCumulativeTime'");
    target.tvCumulativeTime = finder.castView(view, R.id.tv_cumulative_time, "field 'tvCumulativeTime'");
    view = finder.findRequiredView(source, R.id.tv_avg_heart_rate, "field 'tvAvgHeartRate'");
    target.tvAvgHeartRate = finder.castView(view, R.id.tv_avg_heart_rate, "field 'tvAvgHeartRate'");
    view = finder.findRequiredView(source, R.id.tv_blood_oxygen, "field 'tvBloodOxygen'");
    target.tvBloodOxygen = finder.castView(view, R.id.tv_blood_oxygen, "field 'tvBloodOxygen'");
    // The text names both the field and onClick, because this single lookup serves both the field
    // assignment and the listener attached just below.
    view = finder.findRequiredView(source, R.id.ll_view_detail, "field 'llViewDetail' and method 'onClick'");
    target.llViewDetail = finder.castView(view, R.id.ll_view_detail, "field 'llViewDetail'");
    // DebouncingOnClickListener ignores clicks that arrive before its own re-enable, which it
    // posts to the main thread, has run. A quick double tap on the detail row therefore reaches
    // onClick() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fling_scroll, "field 'flingScroll'");
    target.flingScroll = finder.castView(view, R.id.fling_scroll, "field 'flingScroll'");
  }

  /**
   * unbind clears every field that bind assigned, so the target no longer refers to the views. The
   * views themselves and the click listener set on the detail row are not changed here.
   */
  @Override public void unbind(T target) {
    target.returnBack = null;
    target.titleZh = null;
    target.titleEn = null;
    target.ivStageBtn = null;
    target.left = null;
    target.tvDate = null;
    target.right = null;
    target.weekTitle = null;
    target.inside = null;
    target.tvNumberArrows = null;
    target.tvCumulativeTime = null;
    target.tvAvgHeartRate = null;
    target.tvBloodOxygen = null;
    target.llViewDetail = null;
    target.flingScroll = null;
  }
}
