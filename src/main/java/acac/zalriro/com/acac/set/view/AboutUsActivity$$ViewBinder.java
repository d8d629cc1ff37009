/*
 * Copies the two version TextViews out of a source view into an AboutUsActivity and later clears
 * them. bind looks up each id as a required view and casts it, and unbind nulls the same two
 * fields.
 */
package acac.zalriro.com.acac.set.view;

import acac.zalriro.com.acac.R;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * layout, so both version labels must exist in that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'");
    target.tvAppVersion = finder.castView(view, R.id.tv_app_version, "field 'tvAppVersion'");
    view = finder.findRequiredView(source, R.id.tv_app_version_en, "field 'tvAppVersionEn'");
    target.tvAppVersionEn = finder.castView(view, R.id.tv_app_version_en, "field 'tvAppVersionEn'");
  }

  @Override public void unbind(T target) {
    target.tvAppVersion = null;
    target.tvAppVersionEn = null;
  }
}
