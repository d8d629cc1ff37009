/*
 * Photo-comment screen contract: results of adding and deleting comments, a chosen image path, a
 * group id and the loaded comments.
 */
package acac.coollang.com.acac.comment.mvpview;

import acac.coollang.com.acac.comment.bean.PhotoCommentBean;
import acac.coollang.com.acac.comment.bean.ResultPhotoCommentBean;

public interface IPotoCommentView {
    void addCommentSuccess(ResultPhotoCommentBean resultPhotoCommentBean);

    void addCommentFailed();

    void resultImgPath(String path);

    void resultGroupId(String group_id);

    void getPhotoComment(PhotoCommentBean photoCommentBean);

    void deleteFailed();

    void deleteSuccess();
}
