/*
 * Declares the photo comment calls: fetch a page, add text, upload an image file and delete. Each
 * call names its target by group_id, row and type, and reports through an OnRequestListener.
 */
package acac.coollang.com.acac.comment.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;

import java.io.File;

public interface IPhotoCommentBiz {
    void getPhotoComment(String group_id, String row, String type,String page,OnRequestListener onRequestListener);
    void addComment(String group_id, String row, String type,String content,OnRequestListener onRequestListener);
    void postCommentImg(String group_id, String row, String type, File file,OnRequestListener onRequestListener);
    void deleteComment(String group_id, String row, String type,OnRequestListener onRequestListener);
}
