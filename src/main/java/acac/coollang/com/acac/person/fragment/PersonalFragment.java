/*
 * Shows and edits the current user's profile. initData copies the stored PersonalInfo row into
 * mBean, the one model that PersonalAdapter draws the rows from. Every dialog callback and every
 * new avatar writes into mBean or avatar, redraws the list and calls personalPresenter.uploadData.
 * The presenter then reads the values back through the getters here and the LoginInfo through
 * getInfo. Showing the fragment again after it was hidden reloads everything from the database.
 */
package acac.coollang.com.acac.person.fragment;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.base.BaseFragment;
import acac.coollang.com.acac.index.MainActivity;
import acac.coollang.com.acac.login.adapter.PersonalAdapter;
import acac.coollang.com.acac.login.bean.PersonalDataBean;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.dbtable.PersonalInfo;
import acac.coollang.com.acac.login.dialog.AlterNameDialog;
import acac.coollang.com.acac.login.dialog.ChooseBirthdayDialog;
import acac.coollang.com.acac.login.dialog.ChooseGenderDialog;
import acac.coollang.com.acac.login.dialog.ChooseHeightDialog;
import acac.coollang.com.acac.login.dialog.ChooseWeightDialog;
import acac.coollang.com.acac.person.biz.IPersonalView;
import acac.coollang.com.acac.person.presenter.PersonalPresenter;
import acac.coollang.com.acac.utils.ObjectUtils;
import acac.coollang.com.acac.utils.Utils;
import acac.zalriro.com.acac.takephoto.TakePhotoDialog;
import acac.zalriro.com.acac.takephoto.TakePhotoFiles;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;

import java.io.File;

import org.litepal.crud.DataSupport;

/**
 * The personal page: the avatar and the five rows of the profile. A row opens its dialog, and
 * every change is sent at once.
 */
public class PersonalFragment extends BaseFragment implements IPersonalView, View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Holds no profile values of its own. On uploadData it pulls them from this fragment through
     * getName, getGender, getHeight, getWeight, getBirthday, getAvatar and getInfo.
     */
    private PersonalPresenter personalPresenter = new PersonalPresenter(this);
    private MainActivity activity;
    private View view;
    private ImageView head_icon;
    private ListView list_personal;
    private PersonalAdapter adapter;
    /**
     * The same object is given to PersonalAdapter, so it must be changed in place. Replacing it
     * would leave the adapter drawing the old instance.
     */
    private PersonalDataBean mBean = new PersonalDataBean();
    /**
     * "" means no picture. After a pick it holds the local file path, and getAvatar returns that
     * to the presenter.
     */
    private String avatar = "";
    /**
     * Remembered from the moment the camera is launched until its result arrives in
     * onActivityResult.
     */
    private File cameraFile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_personal, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MainActivity; the cast fails otherwise, and the menu button relies on
        // its showMenu.
        activity = (MainActivity) getActivity();
        head_icon = (ImageView) view.findViewById(R.id.head_icon);
        list_personal = (ListView) view.findViewById(R.id.list_personal);
        view.findViewById(R.id.menu).setOnClickListener(this);
        head_icon.setOnClickListener(this);
        list_personal.setOnItemClickListener(this);
        adapter = new PersonalAdapter(activity, mBean);
        list_personal.setAdapter(adapter);
        // Runs only after the adapter is attached, because initData ends by notifying it.
        initData();
    }

    /**
     * The rows show the stored profile of the user.
     */
    private void initData() {
        // Looks up the row for Utils.getUser_id(). When there is none, mBean keeps whatever it
        // held and only the refresh below happens.
        PersonalInfo info = DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(PersonalInfo.class);
        if (info != null) {
            mBean.setName(info.getNickname());
            // The stored gender is a string. "0" maps to 0; anything else, null included, maps to
            // 1. This matches famale() setting 0 and male() setting 1.
            mBean.setGender("0".equals(info.getGender()) ? 0 : 1);
            mBean.setHeight(info.getHeight());
            mBean.setWeight(info.getWeight());
            mBean.setBirthday(info.getBirth());
            // A null avatar becomes "", so getAvatar never passes on null from here.
            avatar = info.getAvatar() == null ? "" : info.getAvatar();
            if (!ObjectUtils.isNullOrEmpty(avatar)) {
                Glide.with(this).load(avatar).into(head_icon);
            }
        }
        // Outside the if, so the list redraws even when no stored row was found.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A fragment that is hidden and then shown again is not recreated, so this reload is
            // what picks up profile changes saved while it was out of sight.
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu:
                activity.showMenu();
                break;
            case R.id.head_icon:
                new TakePhotoDialog(activity, new TakePhotoDialog.OnClickListener() {
                    @Override
                    public void camara() {
                        // The target file is created first and kept in cameraFile, because the
                        // result intent is not used to locate the photo.
                        cameraFile = TakePhotoFiles.newFile();
                        startActivityForResult(TakePhotoFiles.cameraIntent(activity, cameraFile), TakePhotoFiles.REQUEST_CAMERA);
                    }

                    @Override
                    public void choose() {
                        startActivityForResult(TakePhotoFiles.galleryIntent(), TakePhotoFiles.REQUEST_GALLERY);
                    }
                }).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery pick leaves the avatar and the server untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        // Without cameraFile there is no path, and nothing is shown or uploaded.
        if (requestCode == TakePhotoFiles.REQUEST_CAMERA && cameraFile != null) {
            path = cameraFile.getAbsolutePath();
        } else if (requestCode == TakePhotoFiles.REQUEST_GALLERY && data != null) {
            // The chosen picture is copied to a local file. A null return means no path, so
            // nothing changes.
            path = TakePhotoFiles.copyChosen(activity, data.getData());
        }
        if (path != null) {
            avatar = path;
            Glide.with(this).load(new File(path)).into(head_icon);
            // The new avatar is sent straight away. avatar already holds the path that the
            // presenter will read through getAvatar.
            personalPresenter.uploadData();
        }
    }

    /**
     * Rows: 0 name, 1 gender, 2 height, 3 weight, 4 birthday (PersonalAdapter's order).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        switch (position) {
            case 0:
                showDialogf(new AlterNameDialog(activity, new AlterNameDialog.OnClickListener() {
                    @Override
                    public void sure(String name) {
                        mBean.setName(name);
                        changed();
                    }
                }));
                break;
            case 1:
                showDialogf(new ChooseGenderDialog(activity, new ChooseGenderDialog.OnClickListener() {
                    @Override
                    public void male() {
                        mBean.setGender(1);
                        changed();
                    }

                    @Override
                    public void famale() {
                        mBean.setGender(0);
                        changed();
                    }
                }));
                break;
            case 2:
                showDialogf(new ChooseHeightDialog(activity, new ChooseHeightDialog.OnClickListener() {
                    @Override
                    public void setHeight(int height) {
                        mBean.setHeight(height);
                        changed();
                    }
                }));
                break;
            case 3:
                showDialogf(new ChooseWeightDialog(activity, new ChooseWeightDialog.OnClickListener() {
                    @Override
                    public void setWeight(int weight) {
                        mBean.setWeight(weight);
                        changed();
                    }
                }));
                break;
            case 4:
                ChooseBirthdayDialog birthdayDialog = new ChooseBirthdayDialog(activity, new ChooseBirthdayDialog.OnClickListener() {
                    @Override
                    public void setBirthday(String birthday) {
                        mBean.setBirthday(birthday);
                        changed();
                    }
                });
                showDialogf(birthdayDialog);
                // A stored "1990-05-12" splits into three parts and presets the dialog to 1990, 5,
                // 12. An empty birthday splits into a single "" part, so the dialog keeps its own
                // starting date.
                String[] date = getBirthday().split("-");
                if (date.length == 3) {
                    birthdayDialog.setNewData(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
                }
                break;
        }
    }

    /**
     * Every row edit ends here: the rows redraw from mBean and the whole profile is sent again.
     */
    private void changed() {
        adapter.notifyDataSetChanged();
        personalPresenter.uploadData();
    }

    /**
     * Shows a dialog 150 px narrower than the screen; clearing FLAG_ALT_FOCUSABLE_IM lets the
     * keyboard serve the name dialog.
     */
    private void showDialogf(Dialog dialog) {
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The screen width minus 150 px, for example 1080 gives a 930 px wide dialog.
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth() - 150;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public String getName() {
        return mBean.getName();
    }

    @Override
    public String getGender() {
        // Sent as "0" or "1", the same form that initData compares against.
        return String.valueOf(mBean.getGender());
    }

    @Override
    public String getHeight() {
        return String.valueOf(mBean.getHeight());
    }

    @Override
    public String getWeight() {
        return String.valueOf(mBean.getWeight());
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getBirthday() {
        // Never returns null, which the split in onItemClick relies on.
        return mBean.getBirthday() == null ? "" : mBean.getBirthday();
    }

    @Override
    public void canntClick() {
        // Turns off both ways of starting an edit, the list rows and the avatar, until canClick
        // turns them back on.
        list_personal.setEnabled(false);
        head_icon.setEnabled(false);
    }

    @Override
    public void canClick() {
        list_personal.setEnabled(true);
        head_icon.setEnabled(true);
    }

    @Override
    public LoginInfo getInfo() {
        // Reads the current user's LoginInfo fresh on every call. The result is null when no row
        // exists for Utils.getUser_id().
        return DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(LoginInfo.class);
    }
}
