/*
 * Collects the feedback text and pictures. Taps go to FeedbackPresenter, which calls back
 * showTakePhoto, finishThis, the progress popup methods and the result methods declared here.
 * Camera and gallery results append local paths to fileList. The picture viewer returns a
 * replacement list, and every result re-sends the list to FeedBackAdapter. On submit the presenter
 * reads getContent and getFileList.
 */
package acac.coollang.com.acac.set.view;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.login.dialog.MyDialog;
import acac.coollang.com.acac.pictureview.PictureViewUtils;
import acac.coollang.com.acac.set.adapter.FeedBackAdapter;
import acac.coollang.com.acac.set.bean.FeedBackBean;
import acac.coollang.com.acac.set.biz.IFeedbackView;
import acac.coollang.com.acac.set.popupwindow.ProgressPopupwindow;
import acac.coollang.com.acac.set.presenter.FeedbackPresenter;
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
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Feedback: a text and up to four pictures (camera or gallery, through TakePhotoDialog), sent
 * together by FeedbackPresenter. A picture opens in PictureViewUtils, which hands back the list
 * left after its deletions.
 */
public class FeedbackActivity extends Activity implements IFeedbackView, View.OnClickListener,
        FeedBackAdapter.OnMyItemClickListenner {

    /**
     * These codes tell apart the results in onActivityResult, and REQUEST_PERMISSION identifies
     * the permission reply. Each must stay distinct from the others.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_PICTURE_VIEW = 3;
    private static final int REQUEST_PERMISSION = 4;

    private ImageView return_back;
    private EditText et_content;
    private RecyclerView rv_img;
    private TextView tv_submit;
    private FeedbackPresenter feedbackPresenter;
    private FeedBackAdapter feedBackAdapter;
    /**
     * Local paths of the chosen pictures. The picture viewer's return replaces this object, so the
     * adapter is handed the list again after every result.
     */
    private ArrayList<String> fileList = new ArrayList<>();
    /**
     * Set when the pick dialog opens, and read when the camera result arrives.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackPresenter = new FeedbackPresenter(this);
        initView();
    }

    private void initView() {
        return_back = (ImageView) findViewById(R.id.return_back);
        et_content = (EditText) findViewById(R.id.et_content);
        rv_img = (RecyclerView) findViewById(R.id.rv_img);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        feedBackAdapter = new FeedBackAdapter(this);
        rv_img.setLayoutManager(new GridLayoutManager(this, 4));
        rv_img.setAdapter(feedBackAdapter);
        // The adapter gets the list at once, before any picture has been added.
        feedBackAdapter.notifyFeedBackAdapter(fileList);
        return_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                // Leaving goes through the presenter, which ends by calling finishThis.
                feedbackPresenter.exitThisActivity();
                break;
            case R.id.tv_submit:
                feedbackPresenter.upDateText();
                break;
        }
    }

    /** The add cell. */
    @Override
    public void onClick(int position) {
        feedbackPresenter.showDialog();
    }

    /** A picture, 1-based. */
    @Override
    public void pictureView(int position) {
        Intent intent = new Intent(this, PictureViewUtils.class);
        intent.putStringArrayListExtra("PICTURELIST", fileList);
        intent.putExtra("POSITION", position);
        // PictureViewUtils gets the full list and the position as received. Its reply carries
        // "FILELIST", which onActivityResult uses.
        startActivityForResult(intent, REQUEST_PICTURE_VIEW);
    }

    /** The camera and the pictures folder need their permissions first. */
    @Override
    public void showTakePhoto() {
        // If either permission is missing, both are requested together, in this order.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        } else {
            showTakePhotoDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both results must be granted, in the requested order. An empty result, as when the
        // request is interrupted, ends in the toast.
        if (requestCode == REQUEST_PERMISSION && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            showTakePhotoDialog();
        } else {
            Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
        }
    }

    private void showTakePhotoDialog() {
        // The returned file is where a camera shot will be written, and it is kept for
        // REQUEST_CAMERA.
        cameraFile = TakePhotoFiles.showDialog(this, REQUEST_CAMERA, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel from any of the three screens leaves fileList as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                fileList.add(cameraFile.getAbsolutePath());
                break;
            case REQUEST_GALLERY:
                // The gallery item is copied to a local path; a null return adds nothing.
                String path = TakePhotoFiles.copyChosen(this, data.getData());
                if (path != null) {
                    fileList.add(path);
                }
                break;
            case REQUEST_PICTURE_VIEW:
                // The returned list replaces the old one outright, so deletions made in the viewer
                // take effect.
                fileList = data.getStringArrayListExtra("FILELIST");
                break;
        }
        // Called after every accepted result, because fileList may now be a different object.
        feedBackAdapter.notifyFeedBackAdapter(fileList);
    }

    @Override
    public void canClick() {
        tv_submit.setEnabled(true);
    }

    @Override
    public void canntClick() {
        tv_submit.setEnabled(false);
    }

    @Override
    public void finishThis() {
        finish();
        overridePendingTransition(R.anim.right_back_in, R.anim.right_back_out);
    }

    @Override
    public void showPopupwindow() {
        // The progress popup is anchored on the submit button.
        ProgressPopupwindow.showPopupWindow(this, tv_submit);
    }

    @Override
    public void dismisspopupwindow() {
        ProgressPopupwindow.dismissIt();
    }

    @Override
    public void showSuccessView() {
        Toast.makeText(this, "提交成功 Thank you for your feedback", Toast.LENGTH_SHORT).show();
        finishThis();
    }

    @Override
    public void showDialogError(FeedBackBean mBean) {
        new MyDialog(this, R.style.MyDialog, mBean).show();
    }

    @Override
    public List<String> getFileList() {
        // Returns the live list, not a copy.
        return fileList;
    }

    @Override
    public String getContent() {
        // Sent untrimmed, exactly as typed.
        return et_content.getText().toString();
    }
}
