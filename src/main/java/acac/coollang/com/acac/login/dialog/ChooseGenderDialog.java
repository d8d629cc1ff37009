/*
 * Shows two image choices and reports the tapped one through the matching male or famale callback,
 * then closes the dialog. There is no confirm step, so the tap itself is the choice. Both images
 * get their click handler in onCreate.
 */
package acac.coollang.com.acac.login.dialog;

import acac.coollang.com.acac.R;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * 选择性别
 */

public class ChooseGenderDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private ChooseGenderDialog.OnClickListener onClickListener;

    private ImageView male,famale;

    public ChooseGenderDialog(Context context, ChooseGenderDialog.OnClickListener onClicklistener) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        onClickListener = onClicklistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_gender);
        initView();
    }

    private void initView() {
        male= (ImageView) findViewById(R.id.male);
        famale= (ImageView) findViewById(R.id.famale);
        male.setOnClickListener(this);
        famale.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch calls back before dismiss, so the caller's code runs while the dialog is
        // still showing. One tap calls exactly one of the two methods.
        switch (v.getId()) {
            case R.id.male:
                onClickListener.male();
                dismiss();
                break;
            case R.id.famale:
                onClickListener.famale();
                dismiss();
                break;
        }
    }

    public interface OnClickListener {
        void male();

        void famale();
    }

}
