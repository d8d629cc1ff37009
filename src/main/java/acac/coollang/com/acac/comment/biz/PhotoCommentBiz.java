/*
 * Wraps the photo comment requests: fetch a page of comments, add a text comment, upload an image
 * and delete a comment. Each call targets a group_id, row and type, builds a URL with a sign,
 * timestamp and uid query from the stored LoginInfo row and posts form fields through OkHttpUtils,
 * passing the raw reply text or a bare failure to the listener. Three methods share the login row
 * and timestamp held in fields; deleteComment looks both up again at call time.
 */
package acac.coollang.com.acac.comment.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class PhotoCommentBiz implements IPhotoCommentBiz {
    /**
     * Read once when the object is built, from the LoginInfo row matching Utils.getUser_id(); a
     * login row must already be stored, since findFirst gives null otherwise and every method
     * reads its id and token.
     */
    LoginInfo info= DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(LoginInfo.class);
    /**
     * Also set once at construction, so getPhotoComment, addComment and postCommentImg on one
     * instance all sign with this same value; an instance built at time t signs each of those
     * calls with t.
     */
    long timesTamp=Utils.getCurrenttime();

    @Override
    public void getPhotoComment(String group_id, String row, String type,String page, final OnRequestListener onRequestListener) {
         // The sign and query use the same timestamp and uid. For example, uid 42 gives
         // GET_PHOTO_COMMENT?sign=s&timestamp=t&uid=42.
         String url=  MyURL.GET_PHOTO_COMMENT + "?sign=" + Utils.getSign(MyURL.GET_PHOTO_COMMENT_SIGN, info.getUser_id(),timesTamp,info.getToken())
        + "&timestamp=" + timesTamp + "&uid=" + info.getUser_id();
        OkHttpUtils.post()//
                .url(url)
                .addParams("group_id", group_id)
                .addParams("row",row)
                .addParams("type",type)
                .addParams("page",page)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onRequestListener.requestSuccess(response);
                    }
                });
    }

    @Override
    public void addComment(String group_id, String row, String type, String content, final OnRequestListener onRequestListener) {
        // Same signing scheme as the fetch, but with the add-comment endpoint and its own sign
        // key.
        String url=  MyURL.ADD_COMMENT_MESSAGE+ "?sign=" + Utils.getSign(MyURL.ADD_COMMENT_MESSAGE_SIGN, info.getUser_id(),timesTamp,info.getToken())
                + "&timestamp=" + timesTamp + "&uid=" + info.getUser_id();
        OkHttpUtils.post()//
                .url(url)
                .addParams("group_id", group_id)
                .addParams("row",row)
                .addParams("type",type)
                .addParams("content",content)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onRequestListener.requestSuccess(response);
                    }
                });
    }

    @Override
    public void postCommentImg(String group_id, String row, String type, File file, final OnRequestListener onRequestListener) {
        String url=  MyURL.POST_COMMENT_PHOTO+ "?sign=" + Utils.getSign(MyURL.POST_COMMENT_PHOTO_SIGN, info.getUser_id(),timesTamp,info.getToken())
                + "&timestamp=" + timesTamp + "&uid=" + info.getUser_id();
        // With a file added the body is sent as multipart: the file goes under the part name
        // upload_file with the fixed file name upload_file.png, whatever its real name, next to
        // the three target fields.
        OkHttpUtils.post()//
                .url(url)
                .addParams("group_id", group_id)
                .addParams("row",row)
                .addParams("type",type)
                .addFile("upload_file", "upload_file.png", file)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onRequestListener.requestSuccess(response);
                    }
                });
    }

    @Override
    public void deleteComment(String group_id, String row, String type, final OnRequestListener onRequestListener) {
        // Unlike the other three methods, this one reads the login row and timestamp at call time;
        // these locals hide the fields of the same names.
        LoginInfo info= DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(LoginInfo.class);
        long timesTamp=Utils.getCurrenttime();
        String url=  MyURL.REMOVE_COMMENT_MESSAGE + "?sign=" + Utils.getSign(MyURL.REMOVE_COMMENT_MESSAGE_SIGN, info.getUser_id(),timesTamp,info.getToken())
                + "&timestamp=" + timesTamp + "&uid=" + info.getUser_id();
        // Only the target triple is sent, with no page or content field.
        OkHttpUtils.post()//
                .url(url)
                .addParams("group_id", group_id)
                .addParams("row",row)
                .addParams("type",type)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onRequestListener.requestSuccess(response);
                    }
                });
    }
}
