/*
 * Shows a message dialog for a result from the server or from an action. Each constructor takes
 * one kind of result bean, stores it and sets witchOne to a code from 1 to 8 that records which
 * bean is held. onCreate inflates the layout, looks up the text views, and then setData uses the
 * code to pick the title strings and show the held bean's getMsg text as the body. Confirm always
 * dismisses the dialog; only the CommentsBean form also takes a listener and calls it first.
 */
package acac.coollang.com.acac.login.dialog;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.comment.bean.CommentsBean;
import acac.coollang.com.acac.comment.bean.ToAddBean;
import acac.coollang.com.acac.login.bean.CheckCodeFromServiceBean;
import acac.coollang.com.acac.login.bean.IdentityBean;
import acac.coollang.com.acac.login.bean.LoginFromServiceBean;
import acac.coollang.com.acac.login.bean.RegistFromServiceBean;
import acac.coollang.com.acac.login.bean.ResetPasswordFromServiceBean;
import acac.coollang.com.acac.set.bean.FeedBackBean;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 提示框
 */

public class MyDialog extends AlertDialog implements View.OnClickListener {


    /**
     * Fixed by the constructor: 1 login, 2 register, 3 check code, 4 reset password, 5
     * IdentityBean, 6 CommentsBean, 7 ToAddBean, 8 FeedBackBean. setData and onClick both branch
     * on it.
     */
    private int witchOne=0;

    /**
     * Each constructor sets only the bean that matches its code, and setData reads only that one.
     * The others stay null.
     */
    private ResetPasswordFromServiceBean resetPasswordFromServiceBean;
    private LoginFromServiceBean mBeanLogin;
    private RegistFromServiceBean mBeanRegist;
    private CheckCodeFromServiceBean mBeanCheckCode;
    private IdentityBean identityBean;
    private CommentsBean commentsBean;
    private ToAddBean toAddBean;
    private FeedBackBean feedBackBean;

    private TextView btn_sure,content_zh,title_zh,title_en;
    private Context mContext;
    /**
     * Set only by the CommentsBean constructor; onClick calls it only when witchOne is 6.
     */
    private OnMyClickListener onMyClickListener;

    /**
     * The only form that takes a listener; code 6 is the one case onClick reports back.
     */
    public MyDialog(Context context, int themeResId, CommentsBean mBean,OnMyClickListener onMyClickListener) {
        super(context, themeResId);
        this.commentsBean = mBean;
        this.onMyClickListener=onMyClickListener;
        witchOne=6;
        this.mContext=context;
    }

    public MyDialog(Context context, int themeResId, ToAddBean mBean) {
        super(context, themeResId);
        this.toAddBean = mBean;
        witchOne=7;
        this.mContext=context;
    }

    public MyDialog(Context context, int themeResId, CheckCodeFromServiceBean mBean) {
        super(context, themeResId);
        this.mBeanCheckCode = mBean;
        witchOne=3;
        this.mContext=context;
    }

    public MyDialog(Context context, int themeResId, IdentityBean mBean) {
        super(context, themeResId);
        this.identityBean = mBean;
        witchOne=5;
        this.mContext=context;
    }

    public MyDialog(Context context, int themeResId, LoginFromServiceBean mBean) {
        super(context, themeResId);
        this.mBeanLogin = mBean;
        witchOne=1;
        this.mContext=context;
    }

    public MyDialog(Context context, int themeResId, RegistFromServiceBean mBean) {
        super(context, themeResId);
        this.mBeanRegist = mBean;
        witchOne=2;
        this.mContext=context;
    }
    public MyDialog(Context context, int themeResId, ResetPasswordFromServiceBean mBean) {
        super(context, themeResId);
        this.resetPasswordFromServiceBean = mBean;
        witchOne=4;
        this.mContext=context;
    }

    public MyDialog(Context context, int themeResId, FeedBackBean mBean) {
        super(context, themeResId);
        this.witchOne=8;
        this.feedBackBean = mBean;
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before setData, which writes into the views it finds.
        setContentView(R.layout.dialog_my);
        initView();
        setData();

    }

    private void setData() {
        switch (witchOne){
            case 1:
                title_zh.setText(mContext.getString(R.string.dialog_login_title_zh));
                title_en.setText(mContext.getString(R.string.dialog_login_title_en));
                content_zh.setText(mBeanLogin.getMsg());
                break;
            case 2:
                title_zh.setText(mContext.getString(R.string.dialog_title_zh));
                title_en.setText(mContext.getString(R.string.dialog_title_en));
                content_zh.setText(mBeanRegist.getMsg());
                break;
            case 3:
                title_zh.setText(mContext.getString(R.string.dialog_check_code_title_zh));
                title_en.setText(mContext.getString(R.string.dialog_check_code_title_en));
                content_zh.setText(mBeanCheckCode.getMsg());
                break;
            case 4:
                title_zh.setText(mContext.getString(R.string.dialog_reset_code_title_zh));
                title_en.setText(mContext.getString(R.string.dialog_reset_code_title_en));
                content_zh.setText(resetPasswordFromServiceBean.getMsg());
                break;
            // Code 5 reuses the check-code titles of code 3.
            case 5:
                title_zh.setText(mContext.getString(R.string.dialog_check_code_title_zh));
                title_en.setText(mContext.getString(R.string.dialog_check_code_title_en));
                content_zh.setText(identityBean.getMsg());
                break;
            case 6:
                title_zh.setText(mContext.getString(R.string.dialog_reset_error_zh));
                // Code 6 pairs its own Chinese title with the check-code English title.
                title_en.setText(mContext.getString(R.string.dialog_check_code_title_en));
                content_zh.setText(commentsBean.getMsg());
                break;
            case 7:
                title_zh.setText(mContext.getString(R.string.add_friends_result));
                title_en.setText(mContext.getString(R.string.add_friends_result_en));
                content_zh.setText(toAddBean.getMsg());
                break;
            case 8:
                title_zh.setText(mContext.getString(R.string.feedback_dialog_title_zh));
                // Feedback has no English title, so that view is hidden. INVISIBLE still keeps its
                // space in the layout.
                title_en.setVisibility(View.INVISIBLE);
                content_zh.setText(feedBackBean.getMsg());
                break;
        }


    }

    private void initView() {
        btn_sure = (TextView) findViewById(R.id.btn_sure);
        content_zh= (TextView) findViewById(R.id.content_zh);
        title_zh= (TextView) findViewById(R.id.title_zh);
        title_en= (TextView) findViewById(R.id.title_en);
        btn_sure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // Only the CommentsBean form notifies its listener, before closing; the other
                // seven forms just dismiss.
                if(6==witchOne){
                    onMyClickListener.sure();
                }
                dismiss();
                break;
        }
    }
    public interface OnMyClickListener {
        void sure();
    }

}
