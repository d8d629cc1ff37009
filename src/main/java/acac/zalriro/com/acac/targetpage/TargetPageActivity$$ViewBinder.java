/*
 * Looks up each of the target page's views by id in the source layout, casts it to the field's
 * type and stores it on the activity. Clicks on back, edit, the undo point and the gray heart all
 * go to the activity's single onClick. unbind clears the same twelve fields so the activity stops
 * holding its views. findRequiredView fails with the given description when an id is missing from
 * the layout, so the layout ids and this list must stay in step.
 */
package acac.zalriro.com.acac.targetpage;

import acac.zalriro.com.acac.R;
import acac.zalriro.com.acac.views.ZoomImageView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TargetPageActivity$$ViewBinder<T extends TargetPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, so each setOnClickListener call must come right
    // after the lookup of its own view and before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores repeat clicks that come in quick succession, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_zh, "field 'titleZh'");
    target.titleZh = finder.castView(view, R.id.title_zh, "field 'titleZh'");
    view = finder.findRequiredView(source, R.id.title_en, "field 'titleEn'");
    target.titleEn = finder.castView(view, R.id.title_en, "field 'titleEn'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mode_view, "field 'modeView'");
    target.modeView = finder.castView(view, R.id.mode_view, "field 'modeView'");
    view = finder.findRequiredView(source, R.id.total_view, "field 'totalView'");
    target.totalView = finder.castView(view, R.id.total_view, "field 'totalView'");
    view = finder.findRequiredView(source, R.id.total_6, "field 'total6'");
    target.total6 = finder.castView(view, R.id.total_6, "field 'total6'");
    view = finder.findRequiredView(source, R.id.total_3, "field 'total3'");
    target.total3 = finder.castView(view, R.id.total_3, "field 'total3'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.zoomview, "field 'zoomview'");
    target.zoomview = finder.castView(view, R.id.zoomview, "field 'zoomview'");
    // The activity may disable this view for past dates, and a disabled view no longer delivers
    // these clicks.
    view = finder.findRequiredView(source, R.id.iv_recle_point, "field 'ivReclePoint' and method 'onClick'");
    target.ivReclePoint = finder.castView(view, R.id.iv_recle_point, "field 'ivReclePoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gray_heart, "field 'ivGrayHeart' and method 'onClick'");
    target.ivGrayHeart = finder.castView(view, R.id.iv_gray_heart, "field 'ivGrayHeart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.titleZh = null;
    target.titleEn = null;
    target.edit = null;
    target.modeView = null;
    target.totalView = null;
    target.total6 = null;
    target.total3 = null;
    target.recyclerView = null;
    target.zoomview = null;
    target.ivReclePoint = null;
    target.ivGrayHeart = null;
  }
}
