/*
 * Pages through a list of target groups, one PsyFragment per group, and shows the selected group's
 * bow type, range and target size above the pager. The group list and the start index come from
 * the Intent. setPosData fills the three labels at start and again on every page change, reading
 * the same list by pager position.
 */
package acac.coollang.com.acac.psychosomatic;

import acac.coollang.com.acac.BaseController.BaseActivity;
import acac.coollang.com.acac.R;
import acac.coollang.com.acac.psychosomatic.adapter.PsyPageAdapter;
import acac.coollang.com.acac.psychosomatic.view.PsyFragment;
import acac.zalriro.com.acac.targetpage.bean.TargetPageBean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PsychosomaticActivity extends BaseActivity {
    @Bind(R.id.return_back)
    ImageView returnBack;
    @Bind(R.id.title_zh)
    TextView titleZh;
    @Bind(R.id.title_en)
    TextView titleEn;
    @Bind(R.id.vp_psychosomatic)
    ViewPager vpPsychosomatic;
    @Bind(R.id.activity_psychosomatic)
    LinearLayout activityPsychosomatic;
    private ArrayList<Fragment> fragmentList;
    /**
     * Replaced by the Intent's "group_list" in switchFragment; the initial empty list exists only
     * until then.
     */
    private List<TargetPageBean.DataBean.GroupDataBean> list = new ArrayList<>();
    private int position;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_bow_typle)
    TextView tvBowTyple;
    @Bind(R.id.tv_m)
    TextView tvM;
    @Bind(R.id.tv_cm)
    TextView tvCm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psychosomatic);
        ButterKnife.bind(this);
        switchFragment();
    }

    private void switchFragment() {
        LogUtils.e("switchFragment");
        fragmentList = new ArrayList<>();
        Intent intent = getIntent();
        // The Intent must carry "group_list", a Serializable list of GroupDataBean; the cast is
        // unchecked.
        list = (List<TargetPageBean.DataBean.GroupDataBean>) intent.getSerializableExtra("group_list");
        // Without "group_pos" the first group is shown; the value must be a valid index, because
        // setPosData reads it before the pager exists.
        position = intent.getIntExtra("group_pos", 0);
        LogUtils.e("switchFragment1");
        setPosData(position);
        for (int i = 0; i < list.size(); i++) {
            // Each fragment gets only its index i, so page i and list entry i line up.
            fragmentList.add(PsyFragment.newInstance(i));
        }

        vpPsychosomatic.setAdapter(new PsyPageAdapter(getSupportFragmentManager(), fragmentList));
        // setPosData has already run for this position, so the labels match the first visible
        // page.
        vpPsychosomatic.setCurrentItem(position);
        vpPsychosomatic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPosData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps codes to text: bow_cate "1" to "4" picks a bow name from string resources, and
     * target_size "1" to "8" picks a face label. For example, bow_cate "2", range 70 and
     * target_size "3" show the compound-bow string, "70M" and "60CM". A code not listed leaves
     * that label empty.
     */
    private void setPosData(int position) {
        String modeStyle = "";
        // bow_cate and target_size must be non-null, because equals is called on them.
        if (list.get(position).bow_cate.equals("1")) {
            modeStyle = "反曲弓";
            modeStyle = getResources().getString(R.string.Recurve_Bow);
        } else if (list.get(position).bow_cate.equals("2")) {
            modeStyle = "复合弓";
            modeStyle = getResources().getString(R.string.Compound_Bow);
        } else if (list.get(position).bow_cate.equals("3")) {
            modeStyle = "传统弓";
            modeStyle = getResources().getString(R.string.Conventinoal_Bow);
        } else if (list.get(position).bow_cate.equals("4")) {
            modeStyle = "光弓";
            modeStyle = getResources().getString(R.string.Instinctive_Bow);
        }
        tvBowTyple.setText(modeStyle);
        tvM.setText(list.get(position).range + "M");
        String targetSize = "";
        if (list.get(position).target_size.equals("1")) {
            targetSize = "40CM";
        } else if (list.get(position).target_size.equals("2")) {
            targetSize = "40CM 1/2";
        } else if (list.get(position).target_size.equals("3")) {
            targetSize = "60CM";
        } else if (list.get(position).target_size.equals("4")) {
            targetSize = "60CM 1/2";
        } else if (list.get(position).target_size.equals("5")) {
            targetSize = "80CM";
        } else if (list.get(position).target_size.equals("6")) {
            targetSize = "80CM 1/2";
        } else if (list.get(position).target_size.equals("7")) {
            targetSize = "122";
        } else if (list.get(position).target_size.equals("8")) {
            targetSize = "原野射箭";
        }
        tvCm.setText(targetSize);
    }


    @OnClick({R.id.return_back, R.id.activity_psychosomatic})
    public void onViewClicked(View view) {
        // return_back closes the screen; a click on the root layout is accepted and ignored.
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.activity_psychosomatic:
                break;
        }
    }
}
