/*
 * Registers a user once the view checks the phone and the password is not null, sending phone
 * number, password, verification code, the fixed values "86" and "1", app version and current time
 * to RegisterBiz. A "0" reply code stores the user id and user-center url in Utils, saves
 * LoginInfo and PersonalInfo rows with LitePal, and hands off to the view; other codes show the
 * reply bean in a dialog.
 */
package acac.coollang.com.acac.login.presenter;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.login.bean.RegistFromServiceBean;
import acac.coollang.com.acac.login.biz.IUserRegistView;
import acac.coollang.com.acac.login.biz.OnRegistListener;
import acac.coollang.com.acac.login.biz.RegisterBiz;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.dbtable.PersonalInfo;
import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.Utils;

import android.widget.Toast;

import com.google.gson.Gson;

import org.litepal.crud.DataSupport;

public class UserRegistPresenter {
    private IUserRegistView iUserRegistView;
    private RegisterBiz registBiz;

    public UserRegistPresenter(IUserRegistView mIUserRegistView) {
        this.iUserRegistView = mIUserRegistView;
        registBiz = new RegisterBiz();
    }

    public void regist(){
        // The phone check comes first, so with both a bad phone and a null password only the phone
        // toast appears.
        if (!iUserRegistView.isPhone()){
            Toast.makeText(iUserRegistView.getContext(),iUserRegistView.getContext().getString(R.string.check_text1),Toast.LENGTH_SHORT).show();
        }else if (iUserRegistView.getPassword()==null){
            Toast.makeText(iUserRegistView.getContext(),iUserRegistView.getContext().getString(R.string.check_text2),Toast.LENGTH_SHORT).show();
        }else {
            // The button stays disabled until a callback arrives, and both callbacks enable it
            // again before anything else.
            iUserRegistView.canntClick();
            registBiz.regist(iUserRegistView.getPhoneNumber(), iUserRegistView.getPassword(), iUserRegistView.getCode(), "86", "1", Utils.getVersion(iUserRegistView.getContext()), String.valueOf(Utils.getCurrenttime()), new OnRegistListener() {
                @Override
                public void registSuccess(String result) {
                    iUserRegistView.canClick();
                    Gson gson = new Gson();
                    RegistFromServiceBean mBean = gson.fromJson(result, RegistFromServiceBean.class);
                    if ("0".equals(mBean.getCode())){
                        // The new id is stored first, so the saves' lookups use it. Success
                        // leads to the personal file editor, not the main screen.
                        Utils.setUser_id(mBean.getData().getUser_id());
                        Utils.setUcenter_url(mBean.getData().getUcenter_url());
                        saveLoginInfo(mBean);
                        savePersonalInfo(mBean);
                        iUserRegistView.turnEditPersonalfile();
                    }else {
                        iUserRegistView.showDialog(mBean);
                    }
                }

                @Override
                public void registFailed() {
                    iUserRegistView.canClick();
                    // A failed request shows the literal text registFailed rather than a string
                    // resource.
                    Toast.makeText(iUserRegistView.getContext(), "registFailed", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void savePersonalInfo(RegistFromServiceBean mBean){
        PersonalInfo personalInfo=new PersonalInfo();
        // Integer.valueOf requires user id, height and weight as whole-number strings; anything
        // else throws NumberFormatException inside the success callback, before
        // turnEditPersonalfile runs.
        personalInfo.setUser_id(Integer.valueOf(mBean.getData().getUser_id()));
        personalInfo.setGender(mBean.getData().getGender());
        personalInfo.setNickname(mBean.getData().getNickname());
        personalInfo.setHeight(Integer.valueOf(mBean.getData().getHeight()));
        personalInfo.setWeight(Integer.valueOf(mBean.getData().getWeight()));
        personalInfo.setAvatar(mBean.getData().getAvater());
        personalInfo.setBirth(mBean.getData().getBirth());
        personalInfo.setToken(Utils.decryptAES(mBean.getData().getToken()));

        PersonalInfo infoSelect = DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(PersonalInfo.class);

        // Only this save also stores the user-center url on the row; it is set after the lookup,
        // which does not read it.
        personalInfo.setUcenter_url(mBean.getData().getUcenter_url());
        // No matching row means an insert; otherwise every row with the current user id gets these
        // fields.
        if (infoSelect==null){
            personalInfo.save();
        }else {
            personalInfo.updateAll("user_id = ?", Utils.getUser_id());
        }
    }

    private void saveLoginInfo(RegistFromServiceBean mBean){
        LoginInfo info=new LoginInfo();
        // The timestamp is taken at save time, and the token is decrypted with Utils.decryptAES
        // before storing.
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
