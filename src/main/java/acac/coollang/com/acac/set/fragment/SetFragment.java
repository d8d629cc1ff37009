/*
 * Settings menu screen inside MainActivity that wires six tappable rows to click handling and
 * performs the navigation SetHelpPresenter asks for. A tap goes from onClick to a presenter
 * method, which calls straight back into one of the turn2 methods here. The exception is the menu
 * icon, which calls MainActivity.showMenu directly. The inflated root and the host activity are
 * kept in fields because initView and every turn2 method depend on them.
 */
package acac.coollang.com.acac.set.fragment;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.base.BaseFragment;
import acac.coollang.com.acac.index.MainActivity;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.view.LoginActivity;
import acac.coollang.com.acac.set.biz.ISetAndHelpView;
import acac.coollang.com.acac.set.presenter.SetHelpPresenter;
import acac.zalriro.com.acac.set.view.AboutUsActivity;
import acac.coollang.com.acac.set.view.DeviceControllerActivity;
import acac.coollang.com.acac.set.view.FeedbackActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.litepal.crud.DataSupport;

public class SetFragment extends BaseFragment implements View.OnClickListener,ISetAndHelpView {

    private SetHelpPresenter setHelpPresenter;
    private View view;


    private ImageView menu;
    private RelativeLayout device_manage;
    private RelativeLayout quick_start;
    private RelativeLayout feedback;
    private RelativeLayout about_us;
    private RelativeLayout sign_out;

    private MainActivity activity;
    /**
     * The presenter is created in the constructor, not in a lifecycle callback, so it exists
     * before any view does; it holds only this fragment as its view.
     */
    public SetFragment() {
        setHelpPresenter = new SetHelpPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_set,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be MainActivity, otherwise it throws ClassCastException.
        // It runs before initView, so activity is already set by the time any listener can fire.
        activity = (MainActivity) getActivity();
        initView();
    }

    /**
     * Looks up the rows inside the root kept by onCreateView, so it only works after that call.
     * Listeners are attached here, so no click can arrive before activity is assigned.
     */
    private void initView() {
        menu = (ImageView) view.findViewById(R.id.menu);
        device_manage = (RelativeLayout) view.findViewById(R.id.device_manage);
        quick_start = (RelativeLayout) view.findViewById(R.id.quick_start);
        feedback = (RelativeLayout) view.findViewById(R.id.feedback);
        about_us = (RelativeLayout) view.findViewById(R.id.about_us);
        sign_out = (RelativeLayout) view.findViewById(R.id.sign_out);
        device_manage.setOnClickListener(this);
        quick_start.setOnClickListener(this);
        feedback.setOnClickListener(this);
        about_us.setOnClickListener(this);
        sign_out.setOnClickListener(this);
        menu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu :
                activity.showMenu();
                break;
            case R.id.device_manage:
                setHelpPresenter.deviceManage();
                break;
            case R.id.quick_start :
                setHelpPresenter.quickStart();
                break;
            case R.id.feedback :
                setHelpPresenter.feedBack();
                break;
            case R.id.about_us :
                setHelpPresenter.aboutUs();
                break;
            case R.id.sign_out :
                setHelpPresenter.exit();
                break;
        }
    }

    @Override
    public void turn2DeviceManage() {
        // Device management, feedback and about all open the same way: start the activity, then
        // slide it in from the right with the right_in and right_live animations.
        Intent about = new Intent(activity,DeviceControllerActivity.class);
        activity.startActivity(about);
        activity.overridePendingTransition(R.anim.right_in,R.anim.right_live);
    }

    @Override
    public void turn2QuickStart() {
        // Quick start opens no screen; it only shows a short toast with the text quick_start.
        Toast.makeText(activity,"quick_start",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void turn2FeedBack() {
        Intent about = new Intent(activity,FeedbackActivity.class);
        activity.startActivity(about);
        activity.overridePendingTransition(R.anim.right_in,R.anim.right_live);
    }

    @Override
    public void turn2AboutUs() {
        Intent about = new Intent(activity,AboutUsActivity.class);
        activity.startActivity(about);
        activity.overridePendingTransition(R.anim.right_in,R.anim.right_live);
    }

    @Override
    public void turn2SignOut() {
        // Every stored LoginInfo row is cleared through LitePal before the login screen starts.
        // MainActivity is then finished, so pressing back does not return to it.
        DataSupport.deleteAll(LoginInfo.class);
        Intent login = new Intent(activity,LoginActivity.class);
        startActivity(login);
        activity.overridePendingTransition(R.anim.view_in,R.anim.view_out);
        activity.finish();
    }

}
