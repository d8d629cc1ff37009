/*
 * A Butter Knife binder for PsyFragment. bind looks up four required views by id in the inflated
 * layout and casts each into the matching fragment field. unbind sets those fields back to null.
 * The quoted field name identifies the field in the error raised when a required view is absent.
 */
package acac.coollang.com.acac.psychosomatic.view;

import acac.coollang.com.acac.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;

public class PsyFragment$$ViewBinder<T extends acac.coollang.com.acac.psychosomatic.view.PsyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lc_heart_rate, "field 'lcHeartRate'");
    target.lcHeartRate = (LineChart) finder.castView(view, R.id.lc_heart_rate, "field 'lcHeartRate'");
    view = (View) finder.findRequiredView(source, R.id.lc_blood_rate, "field 'lcBloodRate'");
    target.lcBloodRate = (LineChart) finder.castView(view, R.id.lc_blood_rate, "field 'lcBloodRate'");
    view = (View) finder.findRequiredView(source, R.id.lc_rate, "field 'lcRate'");
    target.lcRate = (LineChart) finder.castView(view, R.id.lc_rate, "field 'lcRate'");
    view = (View) finder.findRequiredView(source, R.id.rlv_psy, "field 'rlvPsy'");
    target.rlvPsy = (RecyclerView) finder.castView(view, R.id.rlv_psy, "field 'rlvPsy'");
  }

  @Override
  public void unbind(T target) {
    target.lcHeartRate = null;
    target.lcBloodRate = null;
    target.lcRate = null;
    target.rlvPsy = null;
  }
}
