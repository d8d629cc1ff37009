/*
 * Binds the LoginActivity's views from a layout source into its annotated fields, and clears them
 * again. bind resolves each view id through the Finder and casts it to the field's declared type.
 * unbind sets the same eight fields back to null.
 */
package acac.coollang.com.acac.login.view;

import acac.coollang.com.acac.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats a missing id as an error, and castView does the same for a wrong
    // view type. The quoted field description names the field in the failure message.
    view = finder.findRequiredView(source, R.id.iv_login_logo, "field 'ivLoginLogo'");
    target.ivLoginLogo = finder.castView(view, R.id.iv_login_logo, "field 'ivLoginLogo'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.edt_password, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.eyes_con, "field 'eyesCon'");
    target.eyesCon = finder.castView(view, R.id.eyes_con, "field 'eyesCon'");
    view = finder.findRequiredView(source, R.id.ll_eyes, "field 'llEyes'");
    target.llEyes = finder.castView(view, R.id.ll_eyes, "field 'llEyes'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.login_regist, "field 'loginRegist'");
    target.loginRegist = finder.castView(view, R.id.login_regist, "field 'loginRegist'");
    view = finder.findRequiredView(source, R.id.login_forget_password, "field 'loginForgetPassword'");
    target.loginForgetPassword = finder.castView(view, R.id.login_forget_password, "field 'loginForgetPassword'");
  }

  /**
   * Nulling each field drops the target's references to the views after unbinding. The list must
   * stay in step with the fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.ivLoginLogo = null;
    target.edtPhone = null;
    target.edtPassword = null;
    target.eyesCon = null;
    target.llEyes = null;
    target.btnLogin = null;
    target.loginRegist = null;
    target.loginForgetPassword = null;
  }
}
