/*
 * Routes the launch. With no stored LoginInfo row the login screen opens at once. With a row,
 * RefreshLoginDataPresenter gets that user's id and later calls turn2Main or turn2Login through
 * this view.
 */
package acac.coollang.com.acac.login.view;

import acac.coollang.com.acac.BaseController.BaseActivity;
import acac.coollang.com.acac.R;
import acac.coollang.com.acac.index.MainActivity;
import acac.coollang.com.acac.login.biz.IRefreshLoginDataView;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.presenter.RefreshLoginDataPresenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.litepal.crud.DataSupport;

/**
 * The start screen (launcher): a stored login has its token refreshed and opens the main screen;
 * with none, or when the refresh fails, the login screen opens.
 */
public class SplashActivity extends BaseActivity implements IRefreshLoginDataView {

    private RefreshLoginDataPresenter refreshLoginDataPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Created before the database lookup so that the refresh can already report back through
        // turn2Login and turn2Main.
        refreshLoginDataPresenter = new RefreshLoginDataPresenter(this);
        // Logging out deletes every LoginInfo row, so a row means the user is still logged in.
        LoginInfo info = DataSupport.findFirst(LoginInfo.class);
        if (info == null) {
            turn2Login();
        } else {
            // The numeric user id is sent as a String. Which screen follows is decided by the
            // presenter, not here.
            refreshLoginDataPresenter.refreshLoginInfo(String.valueOf(info.getUser_id()));
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void turn2Login() {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.view_in, R.anim.view_out);
        // The splash finishes after the next screen starts, so Back from that screen never returns
        // to it.
        finish();
    }

    @Override
    public void turn2Main() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.view_in, R.anim.view_out);
        finish();
    }
}
