/*
 * The screen for editing a profile. It fills its rows from the stored PersonalInfo, lets each
 * row's dialog change the shown value, and hands the values to UpdataInfoPresenter through the
 * view getters. The form values live in the TextViews, apart from gender and avatar, which are
 * kept in fields. The presenter drives the button state, the photo picker and moving on to the
 * identity form through canClick, canntClick, showTakePhoto and turn2MainActivity.
 */
package acac.coollang.com.acac.login.view;

import acac.coollang.com.acac.BaseController.BaseActivity;
import acac.coollang.com.acac.R;
import acac.coollang.com.acac.login.biz.IEditPersonalFileView;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.dbtable.PersonalInfo;
import acac.coollang.com.acac.login.dialog.AlterNameDialog;
import acac.coollang.com.acac.login.dialog.ChooseBirthdayDialog;
import acac.coollang.com.acac.login.dialog.ChooseGenderDialog;
import acac.coollang.com.acac.login.dialog.ChooseHeightDialog;
import acac.coollang.com.acac.login.dialog.ChooseWeightDialog;
import acac.coollang.com.acac.login.presenter.UpdataInfoPresenter;
import acac.coollang.com.acac.utils.ObjectUtils;
import acac.coollang.com.acac.utils.Utils;
import acac.zalriro.com.acac.takephoto.TakePhotoFiles;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;

import org.litepal.crud.DataSupport;

/**
 * The profile form after registration: avatar, name, gender, height, weight and birthday, each
 * changed through its dialog. Next sends them and opens the identity form.
 */
public class EditPersonalFileActivity extends BaseActivity implements View.OnClickListener, IEditPersonalFileView {

    /**
     * Created together with the activity and given this view, so its calls back into the getters
     * work only after onCreate has bound the views.
     */
    private UpdataInfoPresenter updataInfoPresenter = new UpdataInfoPresenter(this);
    private ImageView head_icon;
    private TextView tv_name, tv_gender, tv_height, tv_weight, tv_birthday;
    private LinearLayout btn_next;
    /**
     * Empty until a stored avatar or a picked photo sets it; it then holds either a URL or a local
     * file path.
     */
    private String avatar = "";
    /** "1" male, "0" female. */
    private String gender = "1";
    /**
     * Set by showTakePhoto and read back when the camera result returns; if it is null, a camera
     * result is ignored.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_file);
        head_icon = (ImageView) findViewById(R.id.head_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_height = (TextView) findViewById(R.id.tv_height);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        btn_next = (LinearLayout) findViewById(R.id.btn_next);
        // One shared listener serves every row; onClick tells them apart by view id.
        int[] clickable = {R.id.return_back, R.id.ll_head, R.id.ll_name, R.id.ll_gender, R.id.ll_height,
                R.id.ll_weight, R.id.ll_birthday, R.id.btn_next};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        // The form starts from what the server gave at registration.
        PersonalInfo info = DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(PersonalInfo.class);
        if (info != null) {
            tv_name.setText(info.getNickname());
            // Goes through setGender so that any stored value other than "0", null included,
            // becomes "1".
            setGender(info.getGender());
            // The int is shown as text, so an unset height reads as "0".
            tv_height.setText(String.valueOf(info.getHeight()));
            tv_weight.setText(String.valueOf(info.getWeight()));
            tv_birthday.setText(info.getBirth());
            // Glide loads the avatar only when there is one; otherwise the layout's default image
            // stays.
            if (!ObjectUtils.isNullOrEmpty(info.getAvatar())) {
                avatar = info.getAvatar();
                Glide.with(this).load(avatar).into(head_icon);
            }
        }
    }

    private void setGender(String value) {
        // Only "0" means female; for example, null, "" or "2" all give "1" and the label shows
        // male.
        gender = "0".equals(value) ? "0" : "1";
        tv_gender.setText("1".equals(gender) ? "男 Male" : "女 Female");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                overridePendingTransition(R.anim.view_in, R.anim.view_out);
                break;
            case R.id.ll_head:
                updataInfoPresenter.updataImgFile();
                break;
            case R.id.ll_name:
                // Each dialog only rewrites the shown text; nothing is sent until Next.
                showDialogf(new AlterNameDialog(this, new AlterNameDialog.OnClickListener() {
                    @Override
                    public void sure(String name) {
                        tv_name.setText(name);
                    }
                }));
                break;
            case R.id.ll_gender:
                showDialogf(new ChooseGenderDialog(this, new ChooseGenderDialog.OnClickListener() {
                    @Override
                    public void male() {
                        setGender("1");
                    }

                    @Override
                    public void famale() {
                        setGender("0");
                    }
                }));
                break;
            case R.id.ll_height:
                showDialogf(new ChooseHeightDialog(this, new ChooseHeightDialog.OnClickListener() {
                    @Override
                    public void setHeight(int height) {
                        tv_height.setText(String.valueOf(height));
                    }
                }));
                break;
            case R.id.ll_weight:
                showDialogf(new ChooseWeightDialog(this, new ChooseWeightDialog.OnClickListener() {
                    @Override
                    public void setWeight(int weight) {
                        tv_weight.setText(String.valueOf(weight));
                    }
                }));
                break;
            case R.id.ll_birthday:
                ChooseBirthdayDialog birthdayDialog = new ChooseBirthdayDialog(this, new ChooseBirthdayDialog.OnClickListener() {
                    @Override
                    public void setBirthday(String birthday) {
                        tv_birthday.setText(birthday);
                    }
                });
                // Shown first and then preset, so the dialog opens on the current birthday when
                // one is shown.
                showDialogf(birthdayDialog);
                // For example, "1990-05-12" splits into 1990, 5 and 12; text that does not split
                // into three parts leaves the dialog at its own default.
                String[] date = getBirthday().split("-");
                if (date.length == 3) {
                    birthdayDialog.setNewData(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
                }
                break;
            case R.id.btn_next:
                updataInfoPresenter.upDataInfo();
                break;
        }
    }

    /**
     * Shows a dialog 150 px narrower than the screen; clearing FLAG_ALT_FOCUSABLE_IM lets the
     * keyboard serve the name dialog.
     */
    private void showDialogf(Dialog dialog) {
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, on a screen 1080 px wide the dialog is 930 px wide.
        lp.width = getWindowManager().getDefaultDisplay().getWidth() - 150;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery returns here and leaves the avatar as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == TakePhotoFiles.REQUEST_CAMERA && cameraFile != null) {
            path = cameraFile.getAbsolutePath();
        } else if (requestCode == TakePhotoFiles.REQUEST_GALLERY && data != null) {
            // A gallery pick is copied through TakePhotoFiles, and the copy's path is used; a null
            // path changes nothing.
            path = TakePhotoFiles.copyChosen(this, data.getData());
        }
        if (path != null) {
            // The avatar now holds a local path in place of any URL, and the presenter reads it
            // through getAvatar.
            avatar = path;
            Glide.with(this).load(new File(path)).into(head_icon);
        }
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public boolean nameNotNull() {
        // The name is trimmed first, so a name of spaces only counts as empty.
        if (getName().length() == 0) {
            Toast.makeText(this, getString(R.string.personal_name_not_null), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The profile is sent: registration goes on to the identity form, whose submit and skip open
     * the main screen. This form stays below it for the form's back.
     */
    @Override
    public void turn2MainActivity() {
        // This activity is not finished, so back on the identity form returns here.
        startActivity(new Intent(this, IdentityActivity.class));
        overridePendingTransition(R.anim.view_in, R.anim.view_out);
    }

    @Override
    public void showTakePhoto() {
        // The file returned for the camera is kept so that onActivityResult can find the photo.
        cameraFile = TakePhotoFiles.showDialog(this, TakePhotoFiles.REQUEST_CAMERA, TakePhotoFiles.REQUEST_GALLERY);
    }

    @Override
    public String getName() {
        return String.valueOf(tv_name.getText()).trim();
    }

    @Override
    public String getGender() {
        return gender;
    }

    @Override
    public String getHeight() {
        // Height, weight and birthday are read back from the shown text, so they carry whatever a
        // dialog last set, or the stored value.
        return String.valueOf(tv_height.getText());
    }

    @Override
    public String getWeight() {
        return String.valueOf(tv_weight.getText());
    }

    @Override
    public String getBirthday() {
        return String.valueOf(tv_birthday.getText());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public LoginInfo getInfo() {
        // Returns null when no LoginInfo row has the current user id.
        return DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(LoginInfo.class);
    }

    @Override
    public void canClick() {
        // Re-enables Next; the presenter calls canntClick while a request is running.
        btn_next.setEnabled(true);
    }

    @Override
    public void canntClick() {
        btn_next.setEnabled(false);
    }
}
