/*
 * Connects a BeginShootActivity's view fields to the views in its layout, and routes clicks on two
 * of those views to the activity. bind looks up each id in source through the ButterKnife Finder,
 * casts the found view to the field's type and stores it on the target, making thirty field
 * assignments in a fixed order. The edit icon and the target-page layout also get a debouncing
 * click listener that forwards to onViewClicked. unbind sets the same thirty fields back to null,
 * so it pairs with an earlier bind on the same target.
 */
package acac.coollang.com.acac.index.view;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.views.FontTextView;
import acac.coollang.com.acac.views.keyboard.KeyBoardShoot;
import acac.coollang.com.acac.views.zoomview.OverSurfaceView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by BeginShootActivity so bind can assign that activity's view fields directly, on
 * it or on any subclass instance.
 */
public class BeginShootActivity$$ViewBinder<T extends BeginShootActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and its message includes the quoted
   * field text, so bind stops at the first missing view and leaves later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local serves every lookup; it is only needed after the cast for the two views that get
    // click listeners.
    View view;
    view = finder.findRequiredView(source, R.id.title_zh, "field 'titleZh'");
    // castView converts the found view to the field's declared type and reports the id and field
    // name if the view is of another type.
    target.titleZh = finder.castView(view, R.id.title_zh, "field 'titleZh'");
    view = finder.findRequiredView(source, R.id.title_en, "field 'titleEn'");
    target.titleEn = finder.castView(view, R.id.title_en, "field 'titleEn'");
    // The description also names onViewClicked because this view gets a click listener as well as
    // a field.
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
    // ButterKnife's debouncing listener ignores further clicks until a posted reset runs on the
    // main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on, so the shared handler can tell the edit icon from the
        // target-page layout by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shoot_text1, "field 'shootText1'");
    target.shootText1 = finder.castView(view, R.id.shoot_text1, "field 'shootText1'");
    view = finder.findRequiredView(source, R.id.shoot_text2, "field 'shootText2'");
    target.shootText2 = finder.castView(view, R.id.shoot_text2, "field 'shootText2'");
    view = finder.findRequiredView(source, R.id.mode_selection, "field 'modeSelection'");
    target.modeSelection = finder.castView(view, R.id.mode_selection, "field 'modeSelection'");
    view = finder.findRequiredView(source, R.id.group_number, "field 'groupNumber'");
    target.groupNumber = finder.castView(view, R.id.group_number, "field 'groupNumber'");
    view = finder.findRequiredView(source, R.id.choose_group, "field 'chooseGroup'");
    target.chooseGroup = finder.castView(view, R.id.choose_group, "field 'chooseGroup'");
    // This is the second view that shares the onViewClicked handler; its listener goes on the
    // found view, the same object as the cast field.
    view = finder.findRequiredView(source, R.id.ll_target_page, "field 'llTargetPage' and method 'onViewClicked'");
    target.llTargetPage = finder.castView(view, R.id.ll_target_page, "field 'llTargetPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mode_view_en, "field 'modeViewEn'");
    target.modeViewEn = finder.castView(view, R.id.mode_view_en, "field 'modeViewEn'");
    view = finder.findRequiredView(source, R.id.total_view_en, "field 'totalViewEn'");
    target.totalViewEn = finder.castView(view, R.id.total_view_en, "field 'totalViewEn'");
    view = finder.findRequiredView(source, R.id.total_6_en, "field 'total6En'");
    target.total6En = finder.castView(view, R.id.total_6_en, "field 'total6En'");
    view = finder.findRequiredView(source, R.id.total_3_en, "field 'total3En'");
    target.total3En = finder.castView(view, R.id.total_3_en, "field 'total3En'");
    view = finder.findRequiredView(source, R.id.mode_view, "field 'modeView'");
    target.modeView = finder.castView(view, R.id.mode_view, "field 'modeView'");
    view = finder.findRequiredView(source, R.id.total_view, "field 'totalView'");
    target.totalView = finder.castView(view, R.id.total_view, "field 'totalView'");
    view = finder.findRequiredView(source, R.id.total_6, "field 'total6'");
    target.total6 = finder.castView(view, R.id.total_6, "field 'total6'");
    view = finder.findRequiredView(source, R.id.total_3, "field 'total3'");
    target.total3 = finder.castView(view, R.id.total_3, "field 'total3'");
    view = finder.findRequiredView(source, R.id.kbsshoot, "field 'kbsshoot'");
    target.kbsshoot = finder.castView(view, R.id.kbsshoot, "field 'kbsshoot'");
    view = finder.findRequiredView(source, R.id.ll_real_data, "field 'llRealData'");
    target.llRealData = finder.castView(view, R.id.ll_real_data, "field 'llRealData'");
    view = finder.findRequiredView(source, R.id.ll_psy_index, "field 'llPsyIndex'");
    target.llPsyIndex = finder.castView(view, R.id.ll_psy_index, "field 'llPsyIndex'");
    view = finder.findRequiredView(source, R.id.tv_blood_rate, "field 'tvBloodRate'");
    target.tvBloodRate = finder.castView(view, R.id.tv_blood_rate, "field 'tvBloodRate'");
    view = finder.findRequiredView(source, R.id.tv_heart_rate, "field 'tvHeartRate'");
    target.tvHeartRate = finder.castView(view, R.id.tv_heart_rate, "field 'tvHeartRate'");
    view = finder.findRequiredView(source, R.id.ll_mode_choose, "field 'llModeChoose'");
    target.llModeChoose = finder.castView(view, R.id.ll_mode_choose, "field 'llModeChoose'");
    view = finder.findRequiredView(source, R.id.zoomview, "field 'zoomview'");
    target.zoomview = finder.castView(view, R.id.zoomview, "field 'zoomview'");
    view = finder.findRequiredView(source, R.id.iv_recle_point, "field 'ivReclePoint'");
    target.ivReclePoint = finder.castView(view, R.id.iv_recle_point, "field 'ivReclePoint'");
    view = finder.findRequiredView(source, R.id.iv_gray_heart, "field 'ivGrayHeart'");
    target.ivGrayHeart = finder.castView(view, R.id.iv_gray_heart, "field 'ivGrayHeart'");
    view = finder.findRequiredView(source, R.id.rl_target_bar, "field 'rlTargetBar'");
    target.rlTargetBar = finder.castView(view, R.id.rl_target_bar, "field 'rlTargetBar'");
    view = finder.findRequiredView(source, R.id.iv_heart, "field 'ivHeart'");
    target.ivHeart = finder.castView(view, R.id.iv_heart, "field 'ivHeart'");
    view = finder.findRequiredView(source, R.id.ftv_percent, "field 'ftvPercent'");
    target.ftvPercent = finder.castView(view, R.id.ftv_percent, "field 'ftvPercent'");
    view = finder.findRequiredView(source, R.id.ll_zoom, "field 'llZoom'");
    target.llZoom = finder.castView(view, R.id.ll_zoom, "field 'llZoom'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on their views and still
   * capture target.
   */
  @Override public void unbind(T target) {
    target.titleZh = null;
    target.titleEn = null;
    target.ivEdit = null;
    target.shootText1 = null;
    target.shootText2 = null;
    target.modeSelection = null;
    target.groupNumber = null;
    target.chooseGroup = null;
    target.llTargetPage = null;
    target.modeViewEn = null;
    target.totalViewEn = null;
    target.total6En = null;
    target.total3En = null;
    target.modeView = null;
    target.totalView = null;
    target.total6 = null;
    target.total3 = null;
    target.kbsshoot = null;
    target.llRealData = null;
    target.llPsyIndex = null;
    target.tvBloodRate = null;
    target.tvHeartRate = null;
    target.llModeChoose = null;
    target.zoomview = null;
    target.ivReclePoint = null;
    target.ivGrayHeart = null;
    target.rlTargetBar = null;
    target.ivHeart = null;
    target.ftvPercent = null;
    target.llZoom = null;
  }
}
