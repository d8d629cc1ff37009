/*
 * Refreshes the stored login for a given user id through RefreshLoginDataBiz, sending the app
 * version read from the view's context, and routes to the main or login screen by the result.
 */
package acac.coollang.com.acac.login.presenter;

import acac.coollang.com.acac.login.biz.IRefreshLoginDataView;
import acac.coollang.com.acac.login.biz.OnRefreshLoginListener;
import acac.coollang.com.acac.login.biz.RefreshLoginDataBiz;
import acac.coollang.com.acac.utils.Utils;

import android.os.Handler;

public class RefreshLoginDataPresenter  {
    private RefreshLoginDataBiz refreshLoginDataBiz;
    private IRefreshLoginDataView iRefreshLoginDataView;
    /**
     * Records whether the last refresh succeeded; the callbacks set it before they navigate.
     */
    private boolean isOk = false;

    public RefreshLoginDataPresenter(IRefreshLoginDataView mIRefreshLoginDataView) {
        this.iRefreshLoginDataView = mIRefreshLoginDataView;
        refreshLoginDataBiz = new RefreshLoginDataBiz();
    }

    public void refreshLoginInfo(final String userid){
        refreshLoginDataBiz.refreshLoginData(userid, Utils.getVersion(iRefreshLoginDataView.getContext()), new OnRefreshLoginListener() {
            @Override
            public void refreshSucecess(String response) {
                // The id is stored only on success, before turning to the main screen; a failed
                // refresh leaves the stored id as it was and goes to login.
                Utils.setUser_id(userid);
                isOk = true;
                iRefreshLoginDataView.turn2Main();
            }

            @Override
            public void refreshFailed() {
                isOk = false;
                iRefreshLoginDataView.turn2Login();
            }
        });
    }

    private void countDown(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOk){
                    iRefreshLoginDataView.turn2Main();
                }else {
                    iRefreshLoginDataView.turn2Login();
                }
            }
        },3000);

    }
}
