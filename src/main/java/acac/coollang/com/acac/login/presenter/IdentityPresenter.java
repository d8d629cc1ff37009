/*
 * Sends the user's document type, name and credential number to IdentityBiz, parses the JSON reply
 * with Gson, and either goes to the main screen or shows the reply in a dialog. back2Last and skip
 * only forward to view navigation, so skipping reaches the same screen as a successful check.
 */
package acac.coollang.com.acac.login.presenter;

import acac.coollang.com.acac.login.bean.IdentityBean;
import acac.coollang.com.acac.login.biz.IIdentityView;
import acac.coollang.com.acac.login.biz.IdentityBiz;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.utils.LogUtil;

import android.widget.Toast;

import com.google.gson.Gson;

public class IdentityPresenter {

    private IdentityBiz identityBiz;
    private IIdentityView iIdentityView;

    public IdentityPresenter(IIdentityView mIIdentityView) {

        this.iIdentityView = mIIdentityView;
        identityBiz = new IdentityBiz();

    }

    public void back2Last(){
        iIdentityView.back2last();
    }

    public void skip(){
        iIdentityView.turn2MainActivity();
    }

    public void upDataIdentity(){

        // Only null values block the request, and nothing is shown then; an empty name or number
        // still gets sent.
        if (iIdentityView.getName()!=null&&iIdentityView.getCredentialNo()!=null){
            iIdentityView.canntClick();
            LogUtil.d("devtag","身份验证参数="+iIdentityView.getDocunmentType()+";"+iIdentityView.getName());
            identityBiz.upData(iIdentityView.getDocunmentType(), iIdentityView.getName(), iIdentityView.getCredentialNo(), new OnRequestListener() {
                @Override
                public void requestSuccess(String result) {
                    iIdentityView.canClick();
                    Gson gson = new Gson();
                    IdentityBean mBean = gson.fromJson(result, IdentityBean.class);
                    // A code of "0" means success; any other code, including a missing one, opens
                    // the dialog.
                    if ("0".equals(mBean.getCode())){
                        iIdentityView.turn2MainActivity();
                    }else {
                        iIdentityView.showDialog(mBean);
                    }
                }

                @Override
                public void requestFailed() {
                    // A network failure enables the button and shows a fixed toast instead of the
                    // dialog.
                    iIdentityView.canClick();
                    Toast.makeText(iIdentityView.getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
