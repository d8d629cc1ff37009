/*
 * Connects ArcheryStageActivity's annotated view fields to the views in its layout, and detaches
 * them again. bind looks up each id through the Finder, casts the view to the field's type and
 * stores it on the target. It then wires clicks on the confirm layout to the target's no-argument
 * onClick. unbind clears the same nineteen fields. bind must run after the target's content view
 * exists, because every lookup is required.
 */
package acac.zalriro.com.acac.course;

import acac.zalriro.com.acac.R;
import acac.coollang.com.acac.views.FontTextView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ArcheryStageActivity$$ViewBinder<T extends acac.zalriro.com.acac.course.ArcheryStageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws if the view is absent, and castView, which
   * fails if the view is not the field's declared type. The quoted string names the field in that
   * error message. The local view is reused for every lookup, so each cast must read it before the
   * next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'returnBack'");
    target.returnBack = finder.castView(view, R.id.return_back, "field 'returnBack'");
    view = finder.findRequiredView(source, R.id.title_zh, "field 'titleZh'");
    target.titleZh = finder.castView(view, R.id.title_zh, "field 'titleZh'");
    view = finder.findRequiredView(source, R.id.title_en, "field 'titleEn'");
    target.titleEn = finder.castView(view, R.id.title_en, "field 'titleEn'");
    view = finder.findRequiredView(source, R.id.tv_start_date_zh, "field 'tvStartDateZh'");
    target.tvStartDateZh = finder.castView(view, R.id.tv_start_date_zh, "field 'tvStartDateZh'");
    view = finder.findRequiredView(source, R.id.tv_start_date_en, "field 'tvStartDateEn'");
    target.tvStartDateEn = finder.castView(view, R.id.tv_start_date_en, "field 'tvStartDateEn'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.tv_end_date_zh, "field 'tvEndDateZh'");
    target.tvEndDateZh = finder.castView(view, R.id.tv_end_date_zh, "field 'tvEndDateZh'");
    view = finder.findRequiredView(source, R.id.tv_end_date_en, "field 'tvEndDateEn'");
    target.tvEndDateEn = finder.castView(view, R.id.tv_end_date_en, "field 'tvEndDateEn'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.ftv_num_arrows, "field 'ftvNumArrows'");
    target.ftvNumArrows = finder.castView(view, R.id.ftv_num_arrows, "field 'ftvNumArrows'");
    view = finder.findRequiredView(source, R.id.ftv_cumulative_time, "field 'ftvCumulativeTime'");
    target.ftvCumulativeTime = finder.castView(view, R.id.ftv_cumulative_time, "field 'ftvCumulativeTime'");
    view = finder.findRequiredView(source, R.id.ftv_average_heart_rate, "field 'ftvAverageHeartRate'");
    target.ftvAverageHeartRate = finder.castView(view, R.id.ftv_average_heart_rate, "field 'ftvAverageHeartRate'");
    view = finder.findRequiredView(source, R.id.ftv_blood_oxygen, "field 'ftvBloodOxygen'");
    target.ftvBloodOxygen = finder.castView(view, R.id.ftv_blood_oxygen, "field 'ftvBloodOxygen'");
    view = finder.findRequiredView(source, R.id.ftv_relaxation_degree, "field 'ftvRelaxationDegree'");
    target.ftvRelaxationDegree = finder.castView(view, R.id.ftv_relaxation_degree, "field 'ftvRelaxationDegree'");
    view = finder.findRequiredView(source, R.id.ftv_tension, "field 'ftvTension'");
    target.ftvTension = finder.castView(view, R.id.ftv_tension, "field 'ftvTension'");
    view = finder.findRequiredView(source, R.id.ftv_focus, "field 'ftvFocus'");
    target.ftvFocus = finder.castView(view, R.id.ftv_focus, "field 'ftvFocus'");
    view = finder.findRequiredView(source, R.id.ftv_dynamic, "field 'ftvDynamic'");
    target.ftvDynamic = finder.castView(view, R.id.ftv_dynamic, "field 'ftvDynamic'");
    view = finder.findRequiredView(source, R.id.activity_archery_course, "field 'activityArcheryCourse'");
    target.activityArcheryCourse = finder.castView(view, R.id.activity_archery_course, "field 'activityArcheryCourse'");
    // The description names both the field and the click method because this one lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'onClick'");
    target.llConfirm = finder.castView(view, R.id.ll_confirm, "field 'llConfirm'");
    // DebouncingOnClickListener ignores a repeat click that arrives before its posted re-enable
    // has run. A fast double tap on confirm therefore produces one onClick call instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Calls the no-argument onClick, not the View.OnClickListener overload, so the clicked
        // view is not passed on.
        target.onClick();
      }
    });
  }

  /**
   * Clears every field that bind set, so the target stops holding the views. The click listener
   * installed on the confirm layout stays on that view.
   */
  @Override public void unbind(T target) {
    target.returnBack = null;
    target.titleZh = null;
    target.titleEn = null;
    target.tvStartDateZh = null;
    target.tvStartDateEn = null;
    target.tvStartDate = null;
    target.tvEndDateZh = null;
    target.tvEndDateEn = null;
    target.tvEndDate = null;
    target.ftvNumArrows = null;
    target.ftvCumulativeTime = null;
    target.ftvAverageHeartRate = null;
    target.ftvBloodOxygen = null;
    target.ftvRelaxationDegree = null;
    target.ftvTension = null;
    target.ftvFocus = null;
    target.ftvDynamic = null;
    target.activityArcheryCourse = null;
    target.llConfirm = null;
  }
}
