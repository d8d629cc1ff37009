/*
 * Runs the login screen: it sets the layout, binds its views and routes taps to a password
 * visibility toggle, the login presenter, or the register and forget-password screens. The
 * presenter reads input through getPhoneNum, getPassword and isPhone, and calls back to enable or
 * disable the login button, show a dialog, or open the main screen. Keyboard show and hide events
 * from the layout's LinearLayoutView shrink and lift the logo and lift the input block, then
 * reverse both. iszoomIn is the flag shared between those handlers.
 */
package acac.coollang.com.acac.login.view;

import acac.coollang.com.acac.BaseController.BaseActivity;
import acac.coollang.com.acac.R;
import acac.coollang.com.acac.index.MainActivity;
import acac.coollang.com.acac.login.bean.LoginFromServiceBean;
import acac.coollang.com.acac.login.biz.IUesrLoginView;
import acac.coollang.com.acac.login.dialog.MyDialog;
import acac.coollang.com.acac.login.presenter.UserLoginPresenter;
import acac.coollang.com.acac.utils.AndroidBug5497Workaround;
import acac.coollang.com.acac.utils.Utils;
import acac.coollang.com.acac.views.keyboard.LinearLayoutView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener, IUesrLoginView,
        LinearLayoutView.KeyBordStateListener {
    @Bind(R.id.iv_login_logo)
    ImageView ivLoginLogo;
    @Bind(R.id.edt_phone)
    EditText edtPhone;
    @Bind(R.id.edt_password)
    EditText edtPassword;
    @Bind(R.id.eyes_con)
    TextView eyesCon;
    @Bind(R.id.ll_eyes)
    LinearLayout llEyes;
    @Bind(R.id.btn_login)
    LinearLayout btnLogin;
    @Bind(R.id.login_regist)
    LinearLayout loginRegist;
    @Bind(R.id.login_forget_password)
    LinearLayout loginForgetPassword;
    /**
     * Built with this activity as its view when the instance is constructed, before onCreate has
     * set any layout.
     */
    private UserLoginPresenter userLoginPresenter = new UserLoginPresenter(this);
    private LinearLayout btn_login;
    private LinearLayout ll_eyes;
    private TextView eyes_con;
    private EditText edt_password, edt_phone;
    private LinearLayout login_regist;
    private LinearLayout login_forget_password;
    private LinearLayout lleditext;
    private LinearLayoutView llView;
    /**
     * Logo scale while the keyboard is up: 0.5 halves its width and height.
     */
    private float scale = 0.5f;
    /**
     * True from a zoomIn until the next zoomOut; stateChange reads it so repeated show events
     * don't restart the shrink.
     */
    private boolean iszoomIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the full-screen branch, ButterKnife.bind and initView,
        // since all of them work on views from it.
        setContentView(R.layout.activity_login);
        if (isFullScreen(this)) {
            AndroidBug5497Workaround.assistActivity(this);
        }
        ButterKnife.bind(this);
        initView();

    }


    /**
     * 是否为全屏
     */
    public boolean isFullScreen(Activity activity) {
        // Masks the window flags with FLAG_FULLSCREEN, so other set bits are ignored and the
        // result is true only when that one bit is on.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    private void initView() {
        // These fields hold a second lookup of views ButterKnife also bound; the click handling
        // and button callbacks use these, while the animations use the bound ivLoginLogo.
        btn_login = (LinearLayout) findViewById(R.id.btn_login);
        login_regist = (LinearLayout) findViewById(R.id.login_regist);
        login_forget_password = (LinearLayout) findViewById(R.id.login_forget_password);
        ll_eyes = (LinearLayout) findViewById(R.id.ll_eyes);
        eyes_con = (TextView) findViewById(R.id.eyes_con);
        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // The focus listener only logs the new focus state.
                LogUtils.e(hasFocus);
            }
        });
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        /**
         * 键盘的状态控制控件
         */
        llView = (LinearLayoutView) findViewById(R.id.ll_view);
        lleditext = (LinearLayout) findViewById(R.id.ll_editext);
        // Makes this activity receive stateChange callbacks for keyboard show and hide.
        llView.setKeyBordStateListener(this);
        // All four clickable areas share onClick, which dispatches on the view id.
        btn_login.setOnClickListener(this);
        login_regist.setOnClickListener(this);
        login_forget_password.setOnClickListener(this);
        ll_eyes.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.ll_eyes:
                // The selected state of eyes_con tracks visibility: selected means plain text via
                // HideReturnsTransformationMethod, unselected means masked, and each tap flips
                // both together.
                if (eyes_con.isSelected()) {
                    eyes_con.setSelected(false);
                    edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    eyes_con.setSelected(true);
                    edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_login:
                // Checking input and sending the request are left to the presenter.
                userLoginPresenter.login();
                break;
            case R.id.login_regist:
                Intent it = new Intent(this, RegisterActivity.class);
                startActivity(it);
                // Called right after startActivity so view_in and view_out apply to this
                // transition.
                overridePendingTransition(R.anim.view_in, R.anim.view_out);
                break;
            case R.id.login_forget_password:
                Intent it1 = new Intent(this, ForgetPasswordActivity.class);
                startActivity(it1);
                overridePendingTransition(R.anim.view_in, R.anim.view_out);
                break;
        }
    }


    @Override
    public String getPhoneNum() {
        // String.valueOf turns the Editable into a String and trim drops surrounding spaces, so "
        // 138 " becomes "138".
        String phone = String.valueOf(edt_phone.getText()).trim();
        return phone;
    }

    @Override
    public String getPassword() {
        String password = String.valueOf(edt_password.getText()).trim();
        // Gives null instead of the text when Utils.isPassword rejects it, so callers get null for
        // a rejected password.
        if (!Utils.isPassword(password)) {
            password = null;
        }
        return password;
    }

    @Override
    public boolean isPhone() {

        return Utils.isPhone(String.valueOf(edt_phone.getText()).trim());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog(LoginFromServiceBean mBean) {
        // The dialog is shown first, then its window width is set to the screen width minus 150
        // px; on a 1080 px wide display that is 930 px.
        MyDialog dialog = new MyDialog(this, R.style.MyDialog, mBean);
        dialog.show();
        //将dialog适配屏幕的宽度
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth() - 150;
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void loginBtnCanntClick() {
        btn_login.setEnabled(false);
    }

    @Override
    public void loginBtnCanClick() {
        btn_login.setEnabled(true);
    }

    @Override
    public void loginMainActivity() {
        Intent main = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(main);
        overridePendingTransition(R.anim.view_in, R.anim.view_out);
        // finish removes the login screen, so going back from the main screen does not return
        // here.
        finish();
    }

    @Override
    public void stateChange(int state) {
        // 1: 键盘弹出
        if (state == 1) {
            LogUtils.e("KEYBORAD_SHOW");
            // Only the first show event after a hide animates; further show events while iszoomIn
            // is true are ignored.
            if (iszoomIn == false) {
                zoomIn(ivLoginLogo, 300);
                translationLayout(lleditext, 300);
            }
        } else

        {
            LogUtils.e("KEYBORAD_hide");
            // The hide branch runs whatever iszoomIn holds, and both resets start from the views'
            // current translation.
            zoomOut(ivLoginLogo);
            translationLayout(lleditext);
        }
    }

    /**
     * 垂直移动
     * 登录界面编辑牵牵移动
     *
     * @param view
     * @param dist 目标距离
     */
    private void translationLayout(final View view, float dist) {
        // Always starts at translation 0, so with dist 300 the view moves from 0 to -300 px,
        // upward, over 300 ms, whatever offset it had before.
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", 0, -dist);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(mAnimatorTranslateY);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }


    /**
     * 垂直移动
     *
     * @param view
     */
    private void translationLayout(final View view) {

        AnimatorSet mAnimatorSet = new AnimatorSet();
        //y轴位移
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0);

        mAnimatorSet.play(mAnimatorTranslateY);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }

    /**
     * 放大缩小
     *
     * @param view
     * @param dist 目标距离
     */
    private void zoomIn(final View view, float dist) {
        iszoomIn = true;
        // Pivot at the bottom centre keeps the logo's bottom edge fixed and its middle centred; a
        // 200 by 100 px view pivots at (100, 100).
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet = new AnimatorSet();

        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, scale);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, scale);
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", 0, -dist);
        // The two play-with calls tie translation to scaleX and scaleX to scaleY, so all three
        // start together and share the 300 ms duration.
        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX);
        mAnimatorSet.play(mAnimatorScaleX).with(mAnimatorScaleY);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }


    /**
     * 复原
     *
     * @param view
     */
    private void zoomOut(final View view) {
        // Clears the flag at once so the next show event can shrink the logo again.
        iszoomIn = false;
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet = new AnimatorSet();

        // Scale animates from the scale field back to 1, not from the view's current scale.
        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", scale, 1.0f);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", scale, 1.0f);

        //y轴位移
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0);

        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX);
        mAnimatorSet.play(mAnimatorScaleX).with(mAnimatorScaleY);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();

    }

}
