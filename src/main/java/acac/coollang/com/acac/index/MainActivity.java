/*
 * Hosts the app's main screen: a drawer menu whose entries switch among four tab fragments in one
 * container, open a web page, or sign out. Tabs are tagged in the FragmentManager with their index
 * as a string ("0" to "3"), and curFragment keeps the tag of the visible one. switchContent hides
 * and shows those tagged fragments rather than replacing them, and initFragment rebuilds the
 * factory cache from them after recreation. Sign-out goes through MainPresenter, which receives
 * this activity as its view.
 */
package acac.coollang.com.acac.index;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.base.BaseFragment;
import acac.coollang.com.acac.index.biz.IMainAcitivtyView;
import acac.coollang.com.acac.index.presenter.MainPresenter;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.dbtable.PersonalInfo;
import acac.coollang.com.acac.login.view.LoginActivity;
import acac.coollang.com.acac.utils.ObjectUtils;
import acac.coollang.com.acac.utils.Utils;
import acac.coollang.com.acac.webActivity.DataWebActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import org.litepal.crud.DataSupport;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, IMainAcitivtyView {
    private RelativeLayout home, comment, person, set_help,inquiry,exit;
    private CircleImageView nav_head_icon;
    private ImageView nav_headview_head_identity;
    private TextView nav_headview_name;
    private PersonalInfo personalInfo;
    private DrawerLayout drawerlayout;
    /**
     * The presenter is given this activity as its view when the field is initialised, before
     * onCreate runs.
     */
    private MainPresenter mainPresenter = new MainPresenter(this);
    private FragmentManager fragmentManager;
    /**
     * Tag of the tab now shown, the tab index as a string (TAB_COMMENT gives "1").
     */
    private  String curFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initMenuView();
        initFragment();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e(getClass().getName() + "-->onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // LitePal query for the signed-in user's profile row. findFirst gives null when there is
        // none, and then the drawer header keeps its layout defaults.
        personalInfo = DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(PersonalInfo.class);
        if (personalInfo != null) {
            Glide.with(this).load(personalInfo.getAvatar()).into(nav_head_icon);
            // A vip of "0" hides the badge and any other non-empty value shows it. A null or empty
            // vip leaves the badge as the layout set it.
            if (ObjectUtils.isNullOrEmpty(personalInfo.getVip()) == false) {
                if (personalInfo.getVip().equals("0")) {
                    nav_headview_head_identity.setVisibility(View.GONE);
                } else {
                    nav_headview_head_identity.setVisibility(View.VISIBLE);
                }
            }
            nav_headview_name.setText(personalInfo.getNickname());
        }
    }

    /**
     * Restores the tabs left after a recreation, or adds the home tab on a fresh start.
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Defaults to the home tag. The loop below overrides it with whichever restored tab is not
        // hidden.
        curFragment = String.valueOf(FragmentFactory.TAB_INDEX);
        // A recreated screen gets its tabs back from the manager: the factory hands out those, and
        // the one not hidden is current.
        for (int tab = FragmentFactory.TAB_INDEX; tab <= FragmentFactory.TAB_SETTING; tab++) {
            Fragment restored = fragmentManager.findFragmentByTag(String.valueOf(tab));
            if (restored != null) {
                // Registers restored instances in the factory, so later clicks reuse them instead
                // of adding a second fragment under the same tag.
                FragmentFactory.mFragmentMap.put(tab, (BaseFragment) restored);
                if (!restored.isHidden()) {
                    curFragment = String.valueOf(tab);
                }
            }
        }
        // Fresh start: nothing is restored, curFragment stays "0", no fragment has that tag, so
        // home is added as "0". After recreation with tab 2 visible, curFragment is "2", a
        // fragment is found, and nothing is added. The transaction is committed only in this
        // branch.
        if (fragmentManager.findFragmentByTag(curFragment) == null) {
            transaction.add(R.id.main_fragment, FragmentFactory.createFragment(FragmentFactory.TAB_INDEX), String.valueOf(FragmentFactory.TAB_INDEX))
                    .commit();
        }
    }

    /**
     * Does nothing when the target tag is already current. Otherwise it hides the current
     * fragment, so its state and view stay alive, and adds or shows the target.
     */
    private void switchContent(String from, Fragment to, String tag) {
        if (!curFragment.equals(tag)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fromFragment = fragmentManager.findFragmentByTag(from);
            // curFragment changes before the commit, so the next click compares against the new
            // tab.
            curFragment = tag;

            if (!to.isAdded()) {    // 先判断是否被add过
                // Adding with the tag is what lets findFragmentByTag find this tab later, here and
                // in initFragment.
                transaction.hide(fromFragment).add(R.id.main_fragment, to, tag).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(fromFragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * 替换页面
     * @param fragment
     */
    @Override
    public void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.main_fragment, fragment);
        transaction.commit();
    }

    /**
     * 退出当前账号
     */
    @Override
    public void exitMainActivity() {
        // Deleting all LoginInfo rows clears the stored login before the login screen opens.
        DataSupport.deleteAll(LoginInfo.class);
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(intent);
        // The animation override comes right after startActivity so that it applies to this
        // transition.
        overridePendingTransition(R.anim.view_in, R.anim.view_out);
        // Finishing removes this screen from the back stack, so Back from login does not return
        // here.
        finish();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        drawerlayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerlayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Makes the opened drawer take taps on its blank areas, so they do not reach the
                // content underneath.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    /**
     * 初始化侧边栏视图
     */
    private void initMenuView() {
        home = (RelativeLayout) findViewById(R.id.home);
        comment = (RelativeLayout) findViewById(R.id.comment);
        person = (RelativeLayout) findViewById(R.id.person);
        set_help = (RelativeLayout) findViewById(R.id.set_help);
        inquiry = (RelativeLayout) findViewById(R.id.acac);
        exit = (RelativeLayout) findViewById(R.id.exit);
        nav_head_icon = (CircleImageView) findViewById(R.id.nav_head_icon);
        nav_headview_head_identity = (ImageView) findViewById(R.id.nav_headview_head_identity);
        nav_headview_name = (TextView) findViewById(R.id.nav_headview_name);
        home.setOnClickListener(this);
        comment.setOnClickListener(this);
        person.setOnClickListener(this);
        set_help.setOnClickListener(this);
        inquiry.setOnClickListener(this);
        exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The four tab entries go through the factory, so a tab's instance is reused. Each entry
        // except exit closes the drawer afterwards.
        switch (view.getId()) {
            case R.id.home:
                switchContent(curFragment, FragmentFactory.createFragment(FragmentFactory.TAB_INDEX),
                        String.valueOf(FragmentFactory.TAB_INDEX));
                drawerlayout.closeDrawers();
                break;
            case R.id.comment:
                switchContent(curFragment, FragmentFactory.createFragment(FragmentFactory.TAB_COMMENT)
                        , String.valueOf(FragmentFactory.TAB_COMMENT));
                drawerlayout.closeDrawers();
                break;
            case R.id.person:
                switchContent(curFragment, FragmentFactory.createFragment(FragmentFactory.TAB_PROFILE)
                        , String.valueOf(FragmentFactory.TAB_PROFILE));
                drawerlayout.closeDrawers();
                break;
            case R.id.set_help:
                switchContent(curFragment, FragmentFactory.createFragment(FragmentFactory.TAB_SETTING)
                        , String.valueOf(FragmentFactory.TAB_SETTING));
                drawerlayout.closeDrawers();
                break;
            case R.id.acac:
                LogUtils.e(Utils.getUcenter_url());
                DataWebActivity.startWeb(this, Utils.getUcenter_url(), "官方查询", "Officlal Inquiry");
                drawerlayout.closeDrawers();
                break;
            case R.id.exit:
                // The presenter decides the sign-out flow. exitMainActivity is the view method it
                // can call.
                mainPresenter.exitMain();
                break;
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMenu() {
        // Opens the drawer that slides in from the left edge.
        drawerlayout.openDrawer(Gravity.LEFT);
    }

}
