/*
 * Runs a phone search and a follow request through AddFriendsPresenter, which reads the typed
 * phone and the found user's id back through the IAddFriendsView getters and drives the screen
 * through its setters. A search hides the result panel first. setData then fills the panel from
 * the first result and stores that user's id, which getOtherUserId gives to the follow request.
 * Every change to the follow button's state goes through showAddButton, and the outcome of a
 * request is shown in a dialog narrowed to the display width.
 */
package acac.coollang.com.acac.comment.view;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.comment.bean.AddFriendsBean;
import acac.coollang.com.acac.comment.bean.ToAddBean;
import acac.coollang.com.acac.comment.mvpview.IAddFriendsView;
import acac.coollang.com.acac.login.dialog.MyDialog;
import acac.zalriro.com.acac.comment.presenter.AddFriendsPresenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Finds a user by phone number and asks to follow them: the phone box with its clear and search
 * buttons, the result panel (avatar, name, VIP badge, follow button) and the dialog that tells
 * the outcome of the request.
 */
public class AddFriendsActivity extends Activity implements View.OnClickListener, IAddFriendsView {

    /**
     * Created during field initialization, before onCreate runs, so the views are still null when
     * the presenter is built.
     */
    private AddFriendsPresenter addFriendsPresenter = new AddFriendsPresenter(this);
    private ImageView return_back, iv_clear, iv_vip;
    private EditText et_phone;
    private TextView tv_search, tv_name, tv_add;
    private RelativeLayout rl_info;
    private CircleImageView civ_head;
    /** The user the result panel shows, whom the follow button asks for. */
    private String otherUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        initView();
    }

    private void initView() {
        return_back = (ImageView) findViewById(R.id.return_back);
        et_phone = (EditText) findViewById(R.id.et_phone);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        tv_search = (TextView) findViewById(R.id.tv_search);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_vip = (ImageView) findViewById(R.id.iv_vip);
        tv_add = (TextView) findViewById(R.id.tv_add);
        return_back.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        // The keyboard's search key searches too.
        et_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions, such as done or next, return false so the keyboard handles
                // them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every button goes through the presenter; search also hides the old result first.
        switch (v.getId()) {
            case R.id.return_back:
                addFriendsPresenter.returnBack();
                break;
            case R.id.iv_clear:
                addFriendsPresenter.clearAddSeach();
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_add:
                addFriendsPresenter.addFriends();
                break;
            default:
                break;
        }
    }

    /** A new search takes the last result away; the panel shows again only for a user found. */
    private void search() {
        setInfoGone();
        addFriendsPresenter.selectPhone();
    }

    @Override
    public String getPhone() {
        // Trimmed, so spaces around the number never reach the search; an empty box gives "".
        return et_phone.getText().toString().trim();
    }

    @Override
    public void showDialog(ToAddBean bean) {
        // Shown before resizing; for example, a display 1080 px wide gives a dialog 930 px wide.
        MyDialog dialog = new MyDialog(this, R.style.MyDialog, bean);
        dialog.show();
        //调整dialog背景大小
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth() - 150; //设置宽度
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void finishThis() {
        // Called right after finish, so this slide animation replaces the default exit animation.
        finish();
        overridePendingTransition(R.anim.right_back_in, R.anim.right_back_out);
    }

    @Override
    public void setInfoGone() {
        rl_info.setVisibility(View.GONE);
    }

    @Override
    public void setInfoVisiable() {
        rl_info.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(AddFriendsBean bean) {
        // Only the first result is read, so result_list must hold at least one user when this is
        // called.
        AddFriendsBean.DataBean.ResultListBean user = bean.data.result_list.get(0);
        // The follow button uses this id through getOtherUserId until the next setData; hiding the
        // panel does not clear it.
        otherUserId = user.user_id;
        tv_name.setText(user.nickname);
        Glide.with(this).load(user.avatar).error(R.drawable.default_head_img).into(civ_head);
        //是否为vip，字符串"0"非vip，"1"vip
        iv_vip.setVisibility("1".equals(user.vip) ? View.VISIBLE : View.GONE);
        // "1": already followed, so there is nothing to ask.
        if ("1".equals(user.is_follow)) {
            showAddButton("已关注 Following", false);
        } else {
            showAddButton("关注 Follow", true);
        }
    }

    @Override
    public String getOtherUserId() {
        return otherUserId;
    }

    @Override
    public void clearSeach() {
        // Clearing the search also hides the panel, but otherUserId is kept.
        et_phone.setText("");
        rl_info.setVisibility(View.GONE);
    }

    @Override
    public void setAddState() {
        // Greys out the button once a request has gone, so it cannot be sent again from this
        // panel. A later setData for a user who is not followed enables it again.
        showAddButton("已申请 Requested", false);
    }

    /** The follow button: a live button, or a grey label once there is nothing to ask. */
    private void showAddButton(String text, boolean enabled) {
        tv_add.setText(text);
        tv_add.setEnabled(enabled);
        // A resource id of 0 removes the background, so a disabled button looks like plain grey
        // text.
        tv_add.setBackgroundResource(enabled ? R.drawable.bgbutton : 0);
        tv_add.setTextColor(getResources().getColor(enabled ? R.color.white : R.color.black_999));
    }
}
