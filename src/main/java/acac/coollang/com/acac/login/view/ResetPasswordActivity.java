/*
 * Takes the new password twice and leaves the reset to ResetPasswordPresenter, which is built with
 * this activity as its view. The presenter reads the phone and both fields back through the
 * getters here, and it switches the confirm button with canClick and canntClick. It reports server
 * replies through showDialog and, when the reset succeeds, calls turnMainActivity. The activity
 * only wires up its views, forwards taps and answers those callbacks.
 */
package acac.coollang.com.acac.login.view;

import acac.coollang.com.acac.BaseController.BaseActivity;
import acac.coollang.com.acac.R;
import acac.coollang.com.acac.index.MainActivity;
import acac.coollang.com.acac.login.bean.ResetPasswordFromServiceBean;
import acac.coollang.com.acac.login.biz.IResetPasswordView;
import acac.coollang.com.acac.login.dialog.MyDialog;
import acac.coollang.com.acac.login.presenter.ResetPasswordPresenter;
import acac.coollang.com.acac.utils.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Forgotten password, step two: the new password, typed twice, for the phone whose code was
 * checked (extra "phone"). Success logs in and opens the main screen.
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener, IResetPasswordView {

    /**
     * Built during field initialisation, before onCreate runs, so the EditText fields its getters
     * read are only set once onCreate has finished.
     */
    private ResetPasswordPresenter resetPasswordPresenter = new ResetPasswordPresenter(this);
    private EditText edt_password, edt_password_again;
    private LinearLayout btn_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_password_again = (EditText) findViewById(R.id.edt_password_again);
        btn_sure = (LinearLayout) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        findViewById(R.id.return_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Nothing is checked here; the presenter decides whether the fields are acceptable
                // and sends the request.
                resetPasswordPresenter.resetPassword();
                break;
            case R.id.return_back:
                finish();
                overridePendingTransition(R.anim.view_in, R.anim.view_out);
                break;
        }
    }

    @Override
    public boolean passwordIsSure() {
        // Both values are trimmed first, so "abc123 " and "abc123" count as equal. The first must
        // also pass Utils.isPassword, and the second must match it exactly, case included.
        return Utils.isPassword(getFristPassword()) && getFristPassword().equals(getSecondPassword());
    }

    @Override
    public String getPhone() {
        // Returns null when the screen that started this one set no "phone" extra.
        return getIntent().getStringExtra("phone");
    }

    @Override
    public String getFristPassword() {
        // Leading and trailing spaces are dropped, so they never become part of the password that
        // is sent.
        return String.valueOf(edt_password.getText()).trim();
    }

    @Override
    public String getSecondPassword() {
        return String.valueOf(edt_password_again.getText()).trim();
    }

    @Override
    public void turnMainActivity() {
        Intent main = new Intent(this, MainActivity.class);
        // Logged in now: the forms below are dropped, so Back from the main screen leaves the app.
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(main);
        overridePendingTransition(R.anim.view_in, R.anim.view_out);
        // The activity finishes after the main screen starts; together with the flags above,
        // nothing of the login flow stays behind it.
        finish();
    }

    @Override
    public void showDialog(ResetPasswordFromServiceBean mBean) {
        // The server reply is handed whole to MyDialog, which is built with the MyDialog style.
        showNarrowerDialog(new MyDialog(this, R.style.MyDialog, mBean));
    }

    @Override
    public void canClick() {
        // Undoes canntClick, so the confirm button accepts taps again.
        btn_sure.setEnabled(true);
    }

    @Override
    public void canntClick() {
        btn_sure.setEnabled(false);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
