/*
 * The last registration step: it gathers a document type, name and number, and IdentityPresenter
 * submits them or skips. The presenter drives navigation through back2last and turn2MainActivity,
 * and the submit button's state through canClick and canntClick.
 */
package acac.coollang.com.acac.login.view;

import acac.coollang.com.acac.BaseController.BaseActivity;
import acac.coollang.com.acac.R;
import acac.coollang.com.acac.index.MainActivity;
import acac.coollang.com.acac.login.bean.IdentityBean;
import acac.coollang.com.acac.login.biz.IIdentityView;
import acac.coollang.com.acac.login.dialog.MyDialog;
import acac.coollang.com.acac.login.presenter.IdentityPresenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

/**
 * The identity form, the last step of registration: document type, real name and number. Submit
 * and skip open the main screen; back returns to the profile form.
 */
public class IdentityActivity extends BaseActivity implements View.OnClickListener, IIdentityView {

    /**
     * Created with this view, so the presenter's calls read the fields bound in onCreate.
     */
    private IdentityPresenter identityPresenter = new IdentityPresenter(this);
    private RadioGroup document_type;
    private EditText edt_name, edt_number;
    private LinearLayout btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity);
        document_type = (RadioGroup) findViewById(R.id.document_type);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_number = (EditText) findViewById(R.id.edt_number);
        btn_submit = (LinearLayout) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        findViewById(R.id.return_back).setOnClickListener(this);
        findViewById(R.id.skip).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                identityPresenter.upDataIdentity();
                break;
            case R.id.skip:
                // Skip also ends on the main screen, through the presenter.
                identityPresenter.skip();
                break;
            case R.id.return_back:
                // The on-screen back and the system back both go through the presenter, which ends
                // in back2last.
                identityPresenter.back2Last();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter alone decides what back does.
        identityPresenter.back2Last();
    }

    /**
     * "1" for an identity card, "2" for a passport.
     */
    @Override
    public String getDocunmentType() {
        // Any selection other than the passport button counts as an identity card; with nothing
        // selected, the result is "1".
        return document_type.getCheckedRadioButtonId() == R.id.type_passport ? "2" : "1";
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getName() {
        return String.valueOf(edt_name.getText()).trim();
    }

    @Override
    public String getCredentialNo() {
        return String.valueOf(edt_number.getText()).trim();
    }

    @Override
    public void back2last() {
        // Closing this screen returns to the profile form, which stayed open below it.
        finish();
        overridePendingTransition(R.anim.view_in, R.anim.view_out);
    }

    @Override
    public void showDialog(IdentityBean bean) {
        // Shows the server's reply in a MyDialog.
        showNarrowerDialog(new MyDialog(this, R.style.MyDialog, bean));
    }

    @Override
    public void turn2MainActivity() {
        Intent main = new Intent(this, MainActivity.class);
        // Registration is over: the forms below are dropped, so Back from the main screen leaves
        // the app.
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(main);
        overridePendingTransition(R.anim.view_in, R.anim.view_out);
        // Closing this one as well guarantees that it does not remain if the flags leave any
        // screen behind.
        finish();
    }

    @Override
    public void canClick() {
        btn_submit.setEnabled(true);
    }

    @Override
    public void canntClick() {
        btn_submit.setEnabled(false);
    }
}
