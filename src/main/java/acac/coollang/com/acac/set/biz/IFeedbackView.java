/*
 * Feedback screen as FeedbackPresenter sees it: it supplies the text and file paths, toggles the
 * submit control and progress popup, and shows results.
 */
package acac.coollang.com.acac.set.biz;

import acac.coollang.com.acac.set.bean.FeedBackBean;

import java.util.List;

public interface IFeedbackView {
    void showTakePhoto();
    void canClick();
    void canntClick();
    void finishThis();
    void showPopupwindow();
    void dismisspopupwindow();
    void showSuccessView();
    void showDialogError(FeedBackBean mBean);
    List<String> getFileList();
    String getContent();
}
