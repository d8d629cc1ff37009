/*
 * Validates the phone number and verification code through the view, then asks CheckCodeBiz to
 * verify them and steers the view by the outcome. The view supplies the values and the checks, and
 * it also receives the click-state changes, dialogs and navigation.
 */
package acac.coollang.com.acac.login.presenter;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.login.bean.CheckCodeFromServiceBean;
import acac.coollang.com.acac.login.biz.CheckCodeBiz;
import acac.coollang.com.acac.login.biz.ICheckCodeView;
import acac.coollang.com.acac.login.biz.OnCheckCodeListener;

import android.widget.Toast;

public class CheckCodePresenter {

    private CheckCodeBiz checkCodeBiz;
    private ICheckCodeView iCheckCodeView;

    public CheckCodePresenter(ICheckCodeView mICheckCodeView) {
        this.iCheckCodeView = mICheckCodeView;
        checkCodeBiz = new CheckCodeBiz();
    }

    public void checkCode(){

        // The phone check runs first, so a bad phone and a bad code together give only the phone
        // toast.
        if (!iCheckCodeView.checkPhone()){
            Toast.makeText(iCheckCodeView.getContext(), iCheckCodeView.getContext().getString(R.string.check_text1),Toast.LENGTH_SHORT).show();
        }else if (!iCheckCodeView.checkCode()){
            Toast.makeText(iCheckCodeView.getContext(), iCheckCodeView.getContext().getString(R.string.check_code_error),Toast.LENGTH_SHORT).show();
        }else {
            // The button stays disabled while the request is in flight, and each of the three
            // callbacks enables it again.
            iCheckCodeView.canntClick();
            checkCodeBiz.checkCode(iCheckCodeView.getPhoneNum(), iCheckCodeView.getCode(), new OnCheckCodeListener() {
                @Override
                public void checkCodeSuccess() {
                    iCheckCodeView.canClick();
                    iCheckCodeView.turnNextSetPassword();
                }

                @Override
                public void checkCodeFailed() {
                    iCheckCodeView.canClick();
                }

                @Override
                public void checkCodeError(CheckCodeFromServiceBean mBean) {
                    // An error shows the server bean in a dialog and stays on this screen; only
                    // success moves on to setting a password.
                    iCheckCodeView.showDialog(mBean);
                    iCheckCodeView.canClick();
                }
            });
        }
    }

}
