/*
 * Loads one row's comments and picture through PhotoCommentPresenter. It lets the user send a
 * comment, add a picture from the camera or gallery, or delete the picture in the viewer. The
 * group_id, row and type from the intent go with every request. group_id is replaced whenever the
 * presenter hands back a new one, so later requests and the result carry the current value. The
 * commented and photo flags record what changed, and finishThis turns them into the result code
 * when the screen is left by back or return_back.
 */
package acac.coollang.com.acac.comment.view;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.comment.bean.PhotoCommentBean;
import acac.coollang.com.acac.comment.bean.ResultPhotoCommentBean;
import acac.coollang.com.acac.comment.mvpview.IPotoCommentView;
import acac.coollang.com.acac.pictureview.PictureViewUtils;
import acac.coollang.com.acac.utils.ObjectUtils;
import acac.zalriro.com.acac.comment.adapter.PhotoCommentAdapter;
import acac.zalriro.com.acac.comment.presenter.PhotoCommentPresenter;
import acac.zalriro.com.acac.takephoto.TakePhotoFiles;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The comments and the picture of one subtotal row. BeginShootActivity starts it for a result with
 * the String extras group_id ("" while the group has none), row and type; it always answers with
 * the group_id (the server gives one to a new group) and 1 when a comment was added, 2 when a
 * picture is on the row, 0 otherwise.
 */
public class PhotoCommentActivity extends Activity implements View.OnClickListener, IPotoCommentView {
    /**
     * Request codes: CAMERA and GALLERY are for the chooser from TakePhotoFiles, PICTURE for the
     * viewer and PERMISSION for the runtime permission request.
     */
    private static final int CAMERA = 1;
    private static final int GALLERY = 2;
    private static final int PICTURE = 3;
    private static final int PERMISSION = 4;
    private ImageView return_back, iv_take_photo, iv_picture;
    private RecyclerView recyclerview;
    private EditText et_content;
    private PhotoCommentPresenter presenter;
    /**
     * group_id can change while the screen is open; row and type stay as they were given.
     */
    private String group_id, row, type;
    /**
     * The current picture, null or empty while the row has none; the viewer is opened with it.
     */
    private String picPath;
    /**
     * photo takes precedence over commented in the result code.
     */
    private boolean commented, photo;
    /**
     * The file the camera writes to, kept from when the chooser is shown until the CAMERA result
     * arrives.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_comment);
        Intent it = getIntent();
        group_id = it.getStringExtra("group_id");
        row = it.getStringExtra("row");
        type = it.getStringExtra("type");
        initView();
        // Built after initView, and initData sends a request straight away, so the views exist
        // before any answer can be shown.
        presenter = new PhotoCommentPresenter(this);
        initData();
    }

    private void initData() {
        // Reloads the picture and the whole comment list; it runs at start and again after each
        // comment is added.
        presenter.getPhotoCommentData(group_id, row, type, "0");
    }

    private void initView() {
        return_back = (ImageView) findViewById(R.id.return_back);
        iv_take_photo = (ImageView) findViewById(R.id.iv_take_photo);
        iv_picture = (ImageView) findViewById(R.id.iv_picture);
        et_content = (EditText) findViewById(R.id.et_content);
        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
        // A grid with one column lays the comments out as a plain vertical list.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 1));
        return_back.setOnClickListener(this);
        iv_take_photo.setOnClickListener(this);
        iv_picture.setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                finishThis();
                break;
            case R.id.tv_send:
                // The text is trimmed but not checked here; the presenter gets it as it is.
                presenter.addComment(group_id, row, type, et_content.getText().toString().trim());
                break;
            case R.id.iv_take_photo:
                // Both camera and storage are needed. If either is missing, both are requested and
                // the chooser opens from onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION);
                } else {
                    showTakePhotoDialog();
                }
                break;
            case R.id.iv_picture:
                ArrayList<String> list = new ArrayList<>();
                // The viewer gets a list holding only the current picture, so the list it hands
                // back shows whether that picture was kept.
                list.add(picPath);
                Intent intent = new Intent(this, PictureViewUtils.class);
                intent.putStringArrayListExtra("PICTURELIST", list);
                intent.putExtra("POSITION", 1);
                startActivityForResult(intent, PICTURE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The chooser opens only when both permissions come back granted. A cancelled request
        // returns empty arrays and ends in the toast.
        if (requestCode == PERMISSION && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            showTakePhotoDialog();
        } else {
            Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
        }
    }

    private void showTakePhotoDialog() {
        // The returned file is kept so that the CAMERA result can upload it.
        cameraFile = TakePhotoFiles.showDialog(this, CAMERA, GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or viewer leaves everything as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAMERA:
                // Uploads the file the camera wrote; data is not read in this case.
                presenter.postCommentImg(group_id, row, type, cameraFile.getPath());
                break;
            case GALLERY:
                // The chosen item is first copied to a file path; if that gives null, nothing is
                // uploaded.
                String path = TakePhotoFiles.copyChosen(this, data.getData());
                if (path != null) {
                    presenter.postCommentImg(group_id, row, type, path);
                }
                break;
            case PICTURE:
                // The viewer hands back what is left; the row has one picture, so an empty list
                // means it was deleted.
                if (data.getStringArrayListExtra("FILELIST").isEmpty()) {
                    // This only starts the server delete; the picture leaves the screen in
                    // deleteSuccess.
                    presenter.deleteCommentImg(group_id, row, type);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishThis, so the result is set just as for return_back.
        finishThis();
    }

    private void finishThis() {
        // For example, a picture added after a comment gives 2, a comment alone gives 1, and a
        // picture added then deleted with no comment gives 0. group_id always goes back, whether
        // or not it changed.
        setResult(photo ? 2 : commented ? 1 : 0, new Intent().putExtra("group_id", group_id));
        finish();
    }

    private void showPicture(String path) {
        // Stored even when empty, so the viewer opened later gets the same value.
        picPath = path;
        // With no picture, the camera icon takes its place so one can be added.
        if (ObjectUtils.isNullOrEmpty(path)) {
            iv_picture.setVisibility(View.GONE);
            iv_take_photo.setVisibility(View.VISIBLE);
        } else {
            iv_picture.setVisibility(View.VISIBLE);
            iv_take_photo.setVisibility(View.GONE);
            Glide.with(this).load(path).into(iv_picture);
        }
    }

    @Override
    public void getPhotoComment(PhotoCommentBean bean) {
        // Any code other than "0" leaves the screen as it was.
        if (!"0".equals(bean.code)) {
            return;
        }
        // A null pic_info counts as no picture.
        showPicture(bean.data.pic_info == null ? null : bean.data.pic_info.pic_path);
        // A new adapter on every load, so the list shows exactly the comments in this reply.
        recyclerview.setAdapter(new PhotoCommentAdapter(this, bean.data.result_list));
    }

    @Override
    public void addCommentSuccess(ResultPhotoCommentBean bean) {
        // Taken from the reply, so later uploads and the result name the group this comment went
        // to.
        group_id = bean.data.group_id;
        commented = true;
        et_content.setText("");
        // Reloads so the new comment appears in the list.
        initData();
    }

    @Override
    public void addCommentFailed() {
        Toast.makeText(this, "评论失败 Comment failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void resultGroupId(String group_id) {
        // Stores the group id handed back for later requests and for the result.
        this.group_id = group_id;
    }

    @Override
    public void resultImgPath(String path) {
        // Setting photo here makes the result code 2 unless the picture is deleted afterwards.
        photo = true;
        showPicture(path);
    }

    @Override
    public void deleteFailed() {
        Toast.makeText(this, "删除失败 Delete failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteSuccess() {
        // With photo cleared, the result code falls back to 1 or 0, depending on commented.
        photo = false;
        showPicture(null);
    }
}
