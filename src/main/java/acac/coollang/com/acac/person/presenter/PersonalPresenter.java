/*
 * Runs the profile save for the screen: it blocks clicks, has PersonalBiz upload the form values,
 * and re-enables clicks on either outcome. On a success reply it parses the JSON into
 * UploadInfoBean. When the code is "0", it writes the same form values to the local PersonalInfo
 * table, so the phone's copy matches what was sent.
 */
package acac.coollang.com.acac.person.presenter;

import acac.coollang.com.acac.login.bean.UploadInfoBean;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.dbtable.PersonalInfo;
import acac.coollang.com.acac.person.biz.IPersonalView;
import acac.coollang.com.acac.person.biz.PersonalBiz;
import acac.coollang.com.acac.utils.Utils;

import android.widget.Toast;

import com.google.gson.Gson;

import org.litepal.crud.DataSupport;

public class PersonalPresenter {
    private IPersonalView iPersonalView;
    private PersonalBiz personalBiz;
    public PersonalPresenter(IPersonalView iPersonalView){
        this.iPersonalView=iPersonalView;
        personalBiz=new PersonalBiz();
    }
    public void uploadData(){
        iPersonalView.canntClick();
        personalBiz.uploadInfo(iPersonalView.getAvatar(), iPersonalView.getName(), iPersonalView.getGender(),
                iPersonalView.getHeight(), iPersonalView.getWeight(), iPersonalView.getBirthday(), new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                // Clicks come back before parsing, so a reply that fails to parse still leaves the
                // screen usable.
                iPersonalView.canClick();
                Gson gson=new Gson();
                UploadInfoBean uploadInfoBean=gson.fromJson(result, UploadInfoBean.class);
                // Only code "0" saves locally and shows a toast. Any other code shows the
                // server's message and saves nothing.
                if("0".equals(uploadInfoBean.getCode())){
                    savePersonalInfo();
                    Toast.makeText(iPersonalView.getContext(),"设置成功",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(iPersonalView.getContext(),uploadInfoBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void requestFailed() {
                // A network failure shows no message; only the buttons come back.
                iPersonalView.canClick();
            }
        });
    }
    private void savePersonalInfo(){
        LoginInfo info=iPersonalView.getInfo();
        PersonalInfo personalInfo=new PersonalInfo();
        personalInfo.setUser_id(info.getUser_id());
        personalInfo.setGender(iPersonalView.getGender());
        personalInfo.setNickname(iPersonalView.getName());
        // Height and weight are stored as ints, so their strings must be decimal integers here or
        // Integer.valueOf throws NumberFormatException; for example "175" becomes 175.
        personalInfo.setHeight(Integer.valueOf(iPersonalView.getHeight()));
        personalInfo.setWeight(Integer.valueOf(iPersonalView.getWeight()));
        personalInfo.setAvatar(iPersonalView.getAvatar());
        personalInfo.setBirth(iPersonalView.getBirthday());
        // Insert-or-update keyed on user_id: a first save inserts a row, and later saves overwrite
        // every row with that id.
        PersonalInfo infoSelect= DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(PersonalInfo.class);
        if(infoSelect==null){
            personalInfo.save();
        }else{
            personalInfo.updateAll("user_id = ?",Utils.getUser_id());
        }
    }
}
