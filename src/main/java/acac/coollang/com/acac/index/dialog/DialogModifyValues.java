/*
 * Non-cancelable keypad dialog for editing value entries. Each value key sends its label together
 * with the current mode flag to the OnClickListener and leaves the dialog open, so several values
 * can be entered in a row. Two mutually exclusive tabs switch modify_type between replace and
 * insert, and what the delete key does depends on that mode. Only the back key, or a clicked view
 * not matched in onClick, dismisses the dialog.
 */
package acac.coollang.com.acac.index.dialog;

import acac.coollang.com.acac.R;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;

public class DialogModifyValues extends AlertDialog implements View.OnClickListener {

    private TextView text_x, text_10, text_9, text_8, text_7, text_6, text_5, text_4, text_3, text_2, text_1, text_m, data_modify_replace, data_modify_insert;
    private Context mContext;
    private boolean modify_type = true;  // true - replace false - insert
    private OnClickListener onClickListener;
    private ImageView modify_delete, modify_back;
    /**
     * Stores the context and listener; the views are looked up later in onCreate.
     */
    public DialogModifyValues(Context context, OnClickListener onClicklistener) {
        super(context, R.style.TakePhotoDialog);
        this.mContext = context;
        this.onClickListener = onClicklistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_values);
        initView();
        initData();
    }

    /**
     * Finds the fourteen text views and two image buttons, routes all their clicks to onClick, and
     * sets the starting tab state.
     */
    private void initView() {
        text_x =  findViewById(R.id.text_x);
        text_10 =  findViewById(R.id.text_10);
        text_9 =  findViewById(R.id.text_9);
        text_8 =  findViewById(R.id.text_8);
        text_7 =  findViewById(R.id.text_7);
        text_6 = findViewById(R.id.text_6);
        text_5 = findViewById(R.id.text_5);
        text_4 =  findViewById(R.id.text_4);
        text_3 = findViewById(R.id.text_3);
        text_2 =  findViewById(R.id.text_2);
        text_1 =  findViewById(R.id.text_1);
        text_m =  findViewById(R.id.text_m);
        data_modify_replace =  findViewById(R.id.data_modify_replace);
        data_modify_insert =  findViewById(R.id.data_modify_insert);
        modify_delete = (ImageView) findViewById(R.id.modify_delete);
        modify_back = (ImageView) findViewById(R.id.modify_back);

        text_x.setOnClickListener(this);
        text_10.setOnClickListener(this);
        text_9.setOnClickListener(this);
        text_8.setOnClickListener(this);
        text_7.setOnClickListener(this);
        text_6.setOnClickListener(this);
        text_5.setOnClickListener(this);
        text_4.setOnClickListener(this);
        text_3.setOnClickListener(this);
        text_2.setOnClickListener(this);
        text_1.setOnClickListener(this);
        text_m.setOnClickListener(this);
        modify_back.setOnClickListener(this);
        modify_delete.setOnClickListener(this);
        data_modify_replace.setOnClickListener(this);
        data_modify_insert.setOnClickListener(this);
        // The replace tab starts selected to match modify_type = true.
        data_modify_replace.setSelected(true);

        // The system back press and outside taps are blocked, so the dialog closes only through
        // onClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Switching tabs only when the mode actually changes keeps exactly one tab selected
            // and the flag in step with it.
            case R.id.data_modify_replace:
                if (!modify_type) {
                    data_modify_replace.setSelected(true);
                    data_modify_insert.setSelected(false);
                    modify_type = true;
                }
                break;
            case R.id.data_modify_insert:
                if (modify_type) {
                    data_modify_insert.setSelected(true);
                    data_modify_replace.setSelected(false);
                    modify_type = false;
                }
                break;
            case R.id.modify_delete:
                // In replace mode, delete is sent as a value of one space with the replace flag;
                // in insert mode it becomes a deleteValues call instead.
                if (modify_type) {
                    LogUtils.e(modify_type);
                    onClickListener.setvalues(" ", modify_type);
                } else {
                    onClickListener.deleteValues();
                }
                break;
            case R.id.modify_back:
                dismiss();
                break;
            // Value keys send their label exactly as shown, from X through 10 down to 1 and M, and
            // do not dismiss the dialog.
            case R.id.text_x:
                onClickListener.setvalues("X", modify_type);
                break;
            case R.id.text_10:
                onClickListener.setvalues("10", modify_type);
                break;
            case R.id.text_9:
                onClickListener.setvalues("9", modify_type);
                break;
            case R.id.text_8:
                onClickListener.setvalues("8", modify_type);
                break;
            case R.id.text_7:
                onClickListener.setvalues("7", modify_type);
                break;
            case R.id.text_6:
                onClickListener.setvalues("6", modify_type);
                break;
            case R.id.text_5:
                onClickListener.setvalues("5", modify_type);
                break;
            case R.id.text_4:
                onClickListener.setvalues("4", modify_type);
                break;
            case R.id.text_3:
                onClickListener.setvalues("3", modify_type);
                break;
            case R.id.text_2:
                onClickListener.setvalues("2", modify_type);
                break;
            case R.id.text_1:
                onClickListener.setvalues("1", modify_type);
                break;
            case R.id.text_m:
                onClickListener.setvalues("M", modify_type);
                break;
            // Any clicked view not matched above closes the dialog.
            default:
                dismiss();
                break;
        }
    }

    private void initData() {
    }

    /**
     * Implemented by the caller to receive values with their replace-or-insert flag, plus
     * deletions made in insert mode.
     */
    public interface OnClickListener {
        void setvalues(String values, boolean modify_type);

        void deleteValues();
    }
}
