/*
 * Logs a user in once the view's phone and password checks pass, sending phone, password, current
 * time, app version and a fixed "1" to LoginBiz. A "0" reply code stores the returned user id and
 * user-center url in Utils, saves a LoginInfo and a PersonalInfo row through LitePal, opens the
 * main screen, and then registers the user id as a push alias. Any other code shows the reply in a
 * dialog. The password check is a null test only.
 */
package acac.coollang.com.acac.login.presenter;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.login.bean.LoginFromServiceBean;
import acac.coollang.com.acac.login.biz.IUesrLoginView;
import acac.coollang.com.acac.login.biz.LoginBiz;
import acac.coollang.com.acac.login.biz.OnLoginListener;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.dbtable.PersonalInfo;
import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.Utils;

import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.litepal.crud.DataSupport;

public class UserLoginPresenter {
    private LoginBiz loginBiz;
    private IUesrLoginView iUesrLoginView;

    public UserLoginPresenter(IUesrLoginView mIUesrLoginView) {
        this.iUesrLoginView= mIUesrLoginView;
        loginBiz = new LoginBiz();
    }

    public void login(){
        if (!iUesrLoginView.isPhone()){
            Toast.makeText(iUesrLoginView.getContext(),iUesrLoginView.getContext().getString(R.string.check_text1),Toast.LENGTH_SHORT).show();
        }else if (iUesrLoginView.getPassword()==null){
            Toast.makeText(iUesrLoginView.getContext(),iUesrLoginView.getContext().getString(R.string.check_text2),Toast.LENGTH_SHORT).show();
        }else {
            // The button is disabled here and re-enabled first in both callbacks, so a failed
            // login also frees it; loginFailed shows nothing to the user.
            iUesrLoginView.loginBtnCanntClick();
            loginBiz.login(iUesrLoginView.getPhoneNum(), iUesrLoginView.getPassword(), String.valueOf(Utils.getCurrenttime()), Utils.getVersion(iUesrLoginView.getContext()), "1", new OnLoginListener() {
                @Override
                public void loginSucecess(String result) {
                    iUesrLoginView.loginBtnCanClick();
                    LogUtil.d("devtag","denglu");
                    Gson gson = new Gson();
                    LoginFromServiceBean mBean = gson.fromJson(result, LoginFromServiceBean.class);
                    if ("0".equals(mBean.getCode())){
                        // Utils must hold the new id before the saves, since their lookups and
                        // updates filter on Utils.getUser_id().
                        Utils.setUser_id(mBean.getData().getUser_id());
                        Utils.setUcenter_url(mBean.getData().getUcenter_url());
                        saveLoginInfo(mBean);
                        savePersonalInfo(mBean);
                        iUesrLoginView.loginMainActivity();
                        // This runs after navigation and reads the id just stored in Utils.
                        UmengSetAlias();
                    }else {
                        iUesrLoginView.showDialog(mBean);
                    }
                }

                @Override
                public void loginFailed() {
                    iUesrLoginView.loginBtnCanClick();
                    LogUtil.d("devtag","denglusserror");
                }
            });
        }
    }

    private void UmengSetAlias(){
        PushAgent mPushAgent = PushAgent.getInstance(iUesrLoginView.getContext());
        // The alias is the user id under the alias type "ACAC"; the callback only logs the result,
        // so a failed alias does not affect the login.
        mPushAgent.addAlias(Utils.getUser_id(), "ACAC", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtil.d("devtag","UmengSetAlias="+isSuccess+";"+message);
            }
        });
    }

    private void savePersonalInfo(LoginFromServiceBean mBean){

        PersonalInfo personalInfo=new PersonalInfo();
        personalInfo.setUser_id(Integer.valueOf(mBean.getData().getUser_id()));
        personalInfo.setGender(mBean.getData().getGender());
        personalInfo.setNickname(mBean.getData().getNickname());
        personalInfo.setHeight(Integer.valueOf(mBean.getData().getHeight()));
        personalInfo.setWeight(Integer.valueOf(mBean.getData().getWeight()));
        LogUtil.d("devtag","avater="+mBean.getData().getAvater());
        personalInfo.setAvatar(mBean.getData().getAvater());
        personalInfo.setBirth(mBean.getData().getBirth());
        // Unlike the reset and register saves, this one also stores the vip flag.
        personalInfo.setVip(mBean.getData().getVip());
        // The token is decrypted with Utils.decryptAES before it is stored, here and in LoginInfo.
        personalInfo.setToken(Utils.decryptAES(mBean.getData().getToken()));

        // Insert when no row has the current user id; otherwise updateAll writes these fields to
        // every matching row.
        PersonalInfo infoSelect = DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(PersonalInfo.class);

        if (infoSelect==null){
            personalInfo.save();
        }else {
            personalInfo.updateAll("user_id = ?", Utils.getUser_id());
        }
    }

    private void saveLoginInfo(LoginFromServiceBean mBean){
        LoginInfo info=new LoginInfo();
        // The saved timestamp is the device time at save, from Utils.getCurrenttime, not the time
        // sent with the request.
        info.setTimestamp(Utils.getCurrenttime());
        info.setToken(Utils.decryptAES(mBean.getData().getToken()));
        info.setUser_id(Integer.valueOf(mBean.getData().getUser_id()));


        LoginInfo infoSelect = DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(LoginInfo.class);

        if (infoSelect==null){
            info.save();
            LogUtil.d("devtag","save");
        }else {
            info.updateAll("user_id = ?", Utils.getUser_id());
            LogUtil.d("devtag","update");
        }

    }
}
