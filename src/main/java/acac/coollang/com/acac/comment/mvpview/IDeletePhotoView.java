/*
 * Two callbacks a view gets after a photo delete succeeds or fails.
 */
package acac.coollang.com.acac.comment.mvpview;

public interface IDeletePhotoView {
    void deleteSuccess();

    void deleteFailed();
}
