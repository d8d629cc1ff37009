/*
 * Resets a password once the view confirms the two entries and Utils accepts the phone, sending
 * phone, first password and app version to ResetPasswordBiz. A "0" reply code stores the returned
 * user id and user-center url in Utils, writes a LoginInfo and a PersonalInfo row with LitePal,
 * and opens the main screen; other codes show the reply in a dialog. Both save methods insert a
 * row when none matches the current user id, and otherwise update every matching row.
 */
package acac.coollang.com.acac.login.presenter;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.login.bean.ResetPasswordFromServiceBean;
import acac.coollang.com.acac.login.biz.IResetPasswordView;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.login.biz.ResetPasswordBiz;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.dbtable.PersonalInfo;
import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.Utils;

import android.widget.Toast;

import com.google.gson.Gson;

import org.litepal.crud.DataSupport;

public class ResetPasswordPresenter  {

    private ResetPasswordBiz resetPasswordBiz;
    private IResetPasswordView iResetPasswordView;

    public ResetPasswordPresenter(IResetPasswordView mIResetPasswordView) {
        this.iResetPasswordView = mIResetPasswordView;
        resetPasswordBiz = new ResetPasswordBiz();
    }

    public void resetPassword(){
        // When passwordIsSure() is false, nothing is shown here and no request is sent; only a bad
        // phone gets a toast.
        if (iResetPasswordView.passwordIsSure()){
            if (Utils.isPhone(iResetPasswordView.getPhone())){
                iResetPasswordView.canntClick();
                // Only the first password entry is sent.
                resetPasswordBiz.resetPassword(iResetPasswordView.getPhone(), iResetPasswordView.getFristPassword(), Utils.getVersion(iResetPasswordView.getContext()), new OnRequestListener() {
                    @Override
                    public void requestSuccess(String result) {
                        // The button is enabled before parsing, so it is usable again whatever the
                        // reply code.
                        iResetPasswordView.canClick();
                        Gson gson = new Gson();
                        ResetPasswordFromServiceBean mBean = gson.fromJson(result, ResetPasswordFromServiceBean.class);
                        if ("0".equals(mBean.getCode())){
                            // The new id is stored first, so the saves look rows up by it.
                            Utils.setUser_id(mBean.getData().getUser_id());
                            Utils.setUcenter_url(mBean.getData().getUcenter_url());
                            saveLoginInfo(mBean);
                            savePersonalInfo(mBean);
                            iResetPasswordView.turnMainActivity();
                        }else {
                            iResetPasswordView.showDialog(mBean);
                        }
                    }

                    @Override
                    public void requestFailed() {
                        iResetPasswordView.canClick();
                    }
                });
            }else {
                Toast.makeText(iResetPasswordView.getContext(), iResetPasswordView.getContext().getString(R.string.check_text1),Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void savePersonalInfo(ResetPasswordFromServiceBean mBean){

        PersonalInfo personalInfo=new PersonalInfo();
        // Integer.valueOf throws NumberFormatException when user id, height or weight is not a
        // whole number, which stops the save inside the success callback before navigation.
        personalInfo.setUser_id(Integer.valueOf(mBean.getData().getUser_id()));
        personalInfo.setGender(mBean.getData().getGender());
        personalInfo.setNickname(mBean.getData().getNickname());
        personalInfo.setHeight(Integer.valueOf(mBean.getData().getHeight()));
        personalInfo.setWeight(Integer.valueOf(mBean.getData().getWeight()));
        personalInfo.setAvatar(mBean.getData().getAvater());
        personalInfo.setBirth(mBean.getData().getBirth());
        // The token is stored after Utils.decryptAES, not as received.
        personalInfo.setToken(Utils.decryptAES(mBean.getData().getToken()));


        // The lookup uses the id set in requestSuccess. For user 42, a missing row means an
        // insert; otherwise every row with user_id 42 is overwritten with these fields.
        PersonalInfo infoSelect = DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(PersonalInfo.class);

        if (infoSelect==null){
            personalInfo.save();
        }else {
            personalInfo.updateAll("user_id = ?", Utils.getUser_id());
        }
    }

    private void saveLoginInfo(ResetPasswordFromServiceBean mBean){
        LoginInfo info=new LoginInfo();
        // The timestamp comes from Utils.getCurrenttime at save time, not from the server reply.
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
