/*
 * Validates a feedback submission from IFeedbackView and sends it through FeedbackBiz. The submit
 * control stays disabled and a progress popup stays shown while the request runs.
 */
package acac.coollang.com.acac.set.presenter;

import acac.zalriro.com.acac.app.MyApplication;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.set.bean.FeedBackBean;
import acac.coollang.com.acac.set.biz.FeedbackBiz;
import acac.coollang.com.acac.set.biz.IFeedbackView;
import acac.coollang.com.acac.utils.Utils;

import com.google.gson.Gson;

import java.util.List;

public class FeedbackPresenter {
    private IFeedbackView iFeedbackView;
    private FeedbackBiz feedbackBiz;

    public FeedbackPresenter(IFeedbackView iFeedbackView) {
        this.iFeedbackView = iFeedbackView;
        feedbackBiz = new FeedbackBiz();
    }

    public void exitThisActivity() {
        iFeedbackView.finishThis();
    }

    public void showDialog() {
        iFeedbackView.showTakePhoto();
    }

    public void upDateText() {
        String content = iFeedbackView.getContent();
        List<String> fileList = iFeedbackView.getFileList();
        // Submits when there is text or at least one file. For example, empty text with two images
        // is sent, but empty text with an empty list does nothing and gives the user no message.
        if (!content.isEmpty() || fileList.size()>0) {
            iFeedbackView.canntClick();
            iFeedbackView.showPopupwindow();
            // The device field is always sent as "1", and the version is read from the application
            // context.
            feedbackBiz.upDate(Utils.getVersion(MyApplication.getContext()), "1", content, fileList, new OnRequestListener() {


                @Override
                public void requestSuccess(String result) {
                    Gson gson = new Gson();
                    FeedBackBean mBean = gson.fromJson(result, FeedBackBean.class);
                    if (!("0".equals(mBean.getCode()))) {
                        iFeedbackView.showDialogError(mBean);
                    } else {
                        iFeedbackView.showSuccessView();
                    }
                    // Both outcomes re-enable the control and dismiss the popup, so each
                    // submission must end in one of the two callbacks.
                    iFeedbackView.canClick();
                    iFeedbackView.dismisspopupwindow();
                }

                @Override
                public void requestFailed() {
                    iFeedbackView.canClick();
                    iFeedbackView.dismisspopupwindow();
                }
            });
        }
    }
}
