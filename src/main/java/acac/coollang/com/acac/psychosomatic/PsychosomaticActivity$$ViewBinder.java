/*
 * Binds the views of PsychosomaticActivity's layout to its fields. bind finds each required view
 * by id in source, casts it to the field's type and stores it. The two views tied to onViewClicked
 * also get a DebouncingOnClickListener that forwards the click to the target. unbind sets the same
 * nine fields back to null, so the activity no longer holds its views.
 */
package acac.coollang.com.acac.psychosomatic;

import acac.coollang.com.acac.R;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PsychosomaticActivity$$ViewBinder<T extends  PsychosomaticActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method, and it is what findRequiredView and
        // castView report if the id is missing or the view has another type.
        view = finder.findRequiredView(source, R.id.return_back, "field 'returnBack' and method 'onViewClicked'");
        target.returnBack = finder.castView(view, R.id.return_back, "field 'returnBack'");
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_zh, "field 'titleZh'");
        target.titleZh = finder.castView(view, R.id.title_zh, "field 'titleZh'");
        view = finder.findRequiredView(source, R.id.title_en, "field 'titleEn'");
        target.titleEn = finder.castView(view, R.id.title_en, "field 'titleEn'");
        view = finder.findRequiredView(source, R.id.vp_psychosomatic, "field 'vpPsychosomatic'");
        target.vpPsychosomatic = finder.castView(view, R.id.vp_psychosomatic, "field 'vpPsychosomatic'");
        // The root layout is clickable too; its case in onViewClicked does nothing, so taps on it
        // are accepted and ignored.
        view = finder.findRequiredView(source, R.id.activity_psychosomatic, "field 'activityPsychosomatic' and method 'onViewClicked'");
        target.activityPsychosomatic = finder.castView(view, R.id.activity_psychosomatic, "field 'activityPsychosomatic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
        view = finder.findRequiredView(source, R.id.tv_bow_typle, "field 'tvBowTyple'");
        target.tvBowTyple = finder.castView(view, R.id.tv_bow_typle, "field 'tvBowTyple'");
        view = finder.findRequiredView(source, R.id.tv_m, "field 'tvM'");
        target.tvM = finder.castView(view, R.id.tv_m, "field 'tvM'");
        view = finder.findRequiredView(source, R.id.tv_cm, "field 'tvCm'");
        target.tvCm = finder.castView(view, R.id.tv_cm, "field 'tvCm'");
    }

    @Override
    public void unbind(T target) {
        target.returnBack = null;
        target.titleZh = null;
        target.titleEn = null;
        target.vpPsychosomatic = null;
        target.activityPsychosomatic = null;
        target.rlTitle = null;
        target.tvBowTyple = null;
        target.tvM = null;
        target.tvCm = null;
    }
}
