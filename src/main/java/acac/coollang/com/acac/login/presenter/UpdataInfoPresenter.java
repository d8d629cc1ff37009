/*
 * Uploads the edited profile (avatar, name, gender, height, weight, birthday) through
 * EditPersonalFileBiz. When the reply code is "0", it copies the same view values into a local
 * PersonalInfo row before opening the main screen. The view is read twice, once for the request
 * and once for the save, so it must still hold the same values when the reply arrives.
 * updataImgFile only asks the view to show its photo-taking UI.
 */
package acac.coollang.com.acac.login.presenter;

import acac.coollang.com.acac.login.bean.UploadInfoBean;
import acac.coollang.com.acac.login.biz.EditPersonalFileBiz;
import acac.coollang.com.acac.login.biz.IEditPersonalFileView;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.dbtable.PersonalInfo;
import acac.coollang.com.acac.utils.Utils;

import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

import org.litepal.crud.DataSupport;

public class UpdataInfoPresenter {
    private IEditPersonalFileView iEditPersonalFileView;

    private EditPersonalFileBiz editPersonalFileBiz;

    public UpdataInfoPresenter(IEditPersonalFileView mIEditPersonalFileView) {
        this.iEditPersonalFileView = mIEditPersonalFileView;
        editPersonalFileBiz = new EditPersonalFileBiz();
    }

    /**
     * Runs only when nameNotNull() is true. A non-"0" code enables the button again and shows the
     * server's message in a toast; a failed request shows one too.
     */
    public void upDataInfo(){
        if (iEditPersonalFileView.nameNotNull()){
            iEditPersonalFileView.canntClick();
            editPersonalFileBiz.nextStep(iEditPersonalFileView.getAvatar(),iEditPersonalFileView.getName(), iEditPersonalFileView.getGender(), iEditPersonalFileView.getHeight(), iEditPersonalFileView.getWeight(), iEditPersonalFileView.getBirthday(), new OnRequestListener() {
                @Override
                public void requestSuccess(String result) {
                    LogUtils.e(result);
                    iEditPersonalFileView.canClick();
                    Gson gson = new Gson();
                    UploadInfoBean uploadInfoBean = gson.fromJson(result, UploadInfoBean.class);
                    if ("0".equals(uploadInfoBean.getCode())){
                        savePersonalInfo();
                        iEditPersonalFileView.turn2MainActivity();
                    }else {
                        Toast.makeText(iEditPersonalFileView.getContext(), uploadInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void requestFailed() {
                    iEditPersonalFileView.canClick();
                    Toast.makeText(iEditPersonalFileView.getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void savePersonalInfo(){
        // The row's user id comes from the view's LoginInfo, but the existence check and the
        // update filter use Utils.getUser_id(), so the two ids must match for the row to land on
        // the right user.
        LoginInfo info = iEditPersonalFileView.getInfo();

        PersonalInfo personalInfo = new PersonalInfo();
        personalInfo.setUser_id(info.getUser_id());
        personalInfo.setGender(iEditPersonalFileView.getGender());
        personalInfo.setNickname(iEditPersonalFileView.getName());
        // Height and weight are strings from the view, and Integer.valueOf needs whole numbers:
        // "175" works, but "175.5" throws NumberFormatException.
        personalInfo.setHeight(Integer.valueOf(iEditPersonalFileView.getHeight()));
        personalInfo.setWeight(Integer.valueOf(iEditPersonalFileView.getWeight()));
        personalInfo.setAvatar(iEditPersonalFileView.getAvatar());
        personalInfo.setBirth(iEditPersonalFileView.getBirthday());

        // Without a matching row a new one is inserted; otherwise every row for the current user
        // id is overwritten. No token is set here, unlike the login and register saves.
        PersonalInfo infoSelect = DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(PersonalInfo.class);

        if (infoSelect==null){
            personalInfo.save();
        }else {
            personalInfo.updateAll("user_id = ?", Utils.getUser_id());
        }
    }

    public void updataImgFile(){
        iEditPersonalFileView.showTakePhoto();
    }

}
