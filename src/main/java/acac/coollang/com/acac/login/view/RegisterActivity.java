/*
 * Gathers the phone number, SMS code and password for UserRegistPresenter, which checks them
 * through this view and sends the request. On success the profile form opens and this screen
 * closes; the server's reply is shown in a dialog.
 */
package acac.coollang.com.acac.login.view;

import acac.coollang.com.acac.BaseController.BaseActivity;
import acac.coollang.com.acac.R;
import acac.coollang.com.acac.login.bean.RegistFromServiceBean;
import acac.coollang.com.acac.login.biz.IUserRegistView;
import acac.coollang.com.acac.login.dialog.MyDialog;
import acac.coollang.com.acac.login.presenter.UserRegistPresenter;
import acac.coollang.com.acac.utils.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Registration: phone, the SMS code and a password. Success opens the profile form.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, IUserRegistView {

    /**
     * Created with this view, so it reads the fields bound in onCreate.
     */
    private UserRegistPresenter userRegistPresenter = new UserRegistPresenter(this);
    private EditText edt_phone, edt_code, edt_password;
    private LinearLayout btn_regist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_code = (EditText) findViewById(R.id.edt_code);
        edt_password = (EditText) findViewById(R.id.edt_password);
        btn_regist = (LinearLayout) findViewById(R.id.btn_regist);
        TextView return_back = (TextView) findViewById(R.id.return_back);
        btn_regist.setOnClickListener(this);
        return_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_regist:
                // Validation, the request and the button state are all handled in the presenter.
                userRegistPresenter.regist();
                break;
            case R.id.return_back:
                finish();
                overridePendingTransition(R.anim.view_in, R.anim.view_out);
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getPassword() {
        // Trimmed, so spaces around the password are not counted by the rule or sent.
        String password = String.valueOf(edt_password.getText()).trim();
        // null tells the presenter that the password breaks the rule, as on the login screen.
        return Utils.isPassword(password) ? password : null;
    }

    @Override
    public boolean isPhone() {
        // Checks the same trimmed text that getPhoneNumber returns.
        return Utils.isPhone(getPhoneNumber());
    }

    @Override
    public void turnEditPersonalfile() {
        startActivity(new Intent(this, EditPersonalFileActivity.class));
        overridePendingTransition(R.anim.view_in, R.anim.view_out);
        // Finished after starting the profile form, so back there does not return to registration.
        finish();
    }

    @Override
    public void showDialog(RegistFromServiceBean mBean) {
        // The dialog shows the reply's code and msg.
        showNarrowerDialog(new MyDialog(this, R.style.MyDialog, mBean));
    }

    @Override
    public void canntClick() {
        btn_regist.setEnabled(false);
    }

    @Override
    public void canClick() {
        btn_regist.setEnabled(true);
    }

    @Override
    public String getPhoneNumber() {
        // Trimmed, so spaces typed around the number are neither checked nor sent.
        return String.valueOf(edt_phone.getText()).trim();
    }

    @Override
    public String getCode() {
        return String.valueOf(edt_code.getText()).trim();
    }
}
