/*
 * Handles comments on a photo group: fetching the comment list, uploading an image comment,
 * posting a text comment and deleting a comment, each keyed by group_id, row and type through
 * PhotoCommentBiz. All replies are parsed with one shared Gson. Upload, post and delete then check
 * the bean's code field, where "0" means success. Text posts and deletes report failure to the
 * view both for another code and for a transport failure. The list fetch and the image upload make
 * no view call on transport failure.
 */
package acac.zalriro.com.acac.comment.presenter;

import acac.coollang.com.acac.comment.bean.PhotoCommentBean;
import acac.coollang.com.acac.comment.bean.ResultPhotoCommentBean;
import acac.coollang.com.acac.comment.biz.PhotoCommentBiz;
import acac.coollang.com.acac.comment.mvpview.IPotoCommentView;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.zalriro.com.acac.utils.PhotoBitmapUtils;
import acac.zalriro.com.acac.utils.common.RequestResultCommon;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

import java.io.File;

public class PhotoCommentPresenter {
    private IPotoCommentView ipcv;
    private PhotoCommentBiz photocbz;
    private Gson gson = new Gson();

    public PhotoCommentPresenter(IPotoCommentView ipcv) {
        this.ipcv = ipcv;
        photocbz = new PhotoCommentBiz();
    }
    //拉取评论列表
    public void getPhotoCommentData(String group_id, String row, String type, String page) {
        LogUtils.e(group_id);
        photocbz.getPhotoComment(group_id, row, type, page, new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                // No code check here: whatever the reply parses to, including an error body, is
                // handed to the view.
                PhotoCommentBean mBean = gson.fromJson(result,PhotoCommentBean.class);
                ipcv.getPhotoComment(mBean);
            }
            @Override
            public void requestFailed() {}
        });
    }
    //　图片评论，上传图片
    public void postCommentImg(String group_id,String row, String type,String img_path){
        // The image is compressed, written to storage, and the saved path opened as a File; this
        // runs on the calling thread before the upload starts.
        File file = new File(PhotoBitmapUtils.savePhotoToSD(PhotoBitmapUtils.getCompressPhoto(img_path, true)));
        // Logs the size in whole thousands of bytes, e.g. 153600 bytes logs as size3=153.
        LogUtils.e("size3=" + file.length() / 1000);
        photocbz.postCommentImg(group_id, row, type, file, new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                ResultPhotoCommentBean mBeam = gson.fromJson(result, ResultPhotoCommentBean.class);
                if(mBeam.code.equals("0")){
                    // The server's group_id is passed to the view first, then the stored image
                    // path.
                    ipcv.resultGroupId(mBeam.data.group_id);
                    ipcv.resultImgPath(mBeam.data.path);
                }
            }
            @Override
            public void requestFailed() {}
        });
    }
    //　发送评论文字
    public void addComment(String group_id,String row,String type,String content){
        photocbz.addComment(group_id, row, type, content, new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                ResultPhotoCommentBean mBeam = gson.fromJson(result, ResultPhotoCommentBean.class);
                LogUtils.e(mBeam);
                // code must be present in the reply; on "0" the whole bean goes to the view,
                // otherwise the view's failure handler runs.
                if(mBeam.code.equals("0")){
                    ipcv.addCommentSuccess(mBeam);
                }else {
                    ipcv.addCommentFailed();
                }
            }
            @Override
            public void requestFailed() {
                ipcv.addCommentFailed();
            }
        });
    }
    //　删除图片评论文字
    public void deleteCommentImg(String group_id, String row, String mtype){
        LogUtils.e(group_id+"--"+row+"--"+mtype);
        photocbz.deleteComment(group_id, row, mtype, new OnRequestListener() {
            @Override
            public void requestSuccess(String result) {
                LogUtils.e(result);
                RequestResultCommon mBean = gson.fromJson(result, RequestResultCommon.class);
                if (mBean.code.equals("0")){
                    ipcv.deleteSuccess();
                }else {
                    // A reply that parses but carries another code ends in the same deleteFailed
                    // call as a transport failure.
                    ipcv.deleteFailed();
                }
            }
            @Override
            public void requestFailed() {
                ipcv.deleteFailed();
            }
        });
    }
}
