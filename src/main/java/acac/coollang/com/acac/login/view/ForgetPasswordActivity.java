/*
 * The first step of a password reset: it gathers the phone number and SMS code, and
 * CheckCodePresenter checks them through the view methods. On success the phone number goes on to
 * ResetPasswordActivity and this screen closes.
 */
package acac.coollang.com.acac.login.view;

import acac.coollang.com.acac.BaseController.BaseActivity;
import acac.coollang.com.acac.R;
import acac.coollang.com.acac.login.bean.CheckCodeFromServiceBean;
import acac.coollang.com.acac.login.biz.ICheckCodeView;
import acac.coollang.com.acac.login.dialog.MyDialog;
import acac.coollang.com.acac.login.presenter.CheckCodePresenter;
import acac.coollang.com.acac.utils.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Forgotten password, step one: the phone's SMS code is checked, then the new password is set on
 * ResetPasswordActivity.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, ICheckCodeView {

    /**
     * Given this view at construction and calls back into the getters and checks below.
     */
    private CheckCodePresenter checkCodePresenter = new CheckCodePresenter(this);
    private EditText edt_phone, edt_code;
    private LinearLayout btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_code = (EditText) findViewById(R.id.edt_code);
        btn_next = (LinearLayout) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        findViewById(R.id.return_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // All validation and the request are in the presenter; this only starts it.
                checkCodePresenter.checkCode();
                break;
            case R.id.return_back:
                finish();
                overridePendingTransition(R.anim.view_in, R.anim.view_out);
                break;
        }
    }

    @Override
    public boolean checkPhone() {
        // The phone number is trimmed before the rule is applied.
        return Utils.isPhone(getPhoneNum());
    }

    @Override
    public boolean checkCode() {
        // Only checks that a code was entered; whether it is right is up to the server.
        return getCode().length() > 0;
    }

    @Override
    public void turnNextSetPassword() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        // ResetPasswordActivity reads the phone number from the "phone" extra.
        intent.putExtra("phone", getPhoneNum());
        startActivity(intent);
        overridePendingTransition(R.anim.view_in, R.anim.view_out);
        // Finished after starting the next screen, so back from there skips this step.
        finish();
    }

    @Override
    public void showDialog(CheckCodeFromServiceBean mBean) {
        // Shows the server's reply in a MyDialog.
        showNarrowerDialog(new MyDialog(this, R.style.MyDialog, mBean));
    }

    @Override
    public void canntClick() {
        btn_next.setEnabled(false);
    }

    @Override
    public void canClick() {
        btn_next.setEnabled(true);
    }

    @Override
    public String getPhoneNum() {
        // Trimmed so that leading or trailing spaces do not fail the phone rule.
        return String.valueOf(edt_phone.getText()).trim();
    }

    @Override
    public String getCode() {
        return String.valueOf(edt_code.getText()).trim();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
