/*
 * Bottom sheet dialog offering two choices, camara and choose, plus a cancel row. The caller
 * passes an OnClickListener at construction, and onCreate inflates the layout and wires the three
 * rows to onClick. onClick forwards camara or choose to that listener and then dismisses the
 * dialog. show restyles the window as a full-width bottom panel with its own animation before
 * displaying it.
 */
package acac.zalriro.com.acac.takephoto;

import acac.zalriro.com.acac.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class TakePhotoDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private LinearLayout camara;
    private LinearLayout choose;
    private LinearLayout cancel;
    private OnClickListener onClickListener;

    public TakePhotoDialog(Context context, OnClickListener onClicklistener) {
        super(context, R.style.TakePhotoDialog);
        mContext = context;
        // Must be non-null whenever camara or choose is tapped, since onClick calls it without a
        // check.
        this.onClickListener = onClicklistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_take_photo);
        initView();

    }

    private void initView() {
        camara = (LinearLayout) findViewById(R.id.camara);
        choose = (LinearLayout) findViewById(R.id.choose);
        cancel = (LinearLayout) findViewById(R.id.cancel);
        camara.setOnClickListener(this);
        choose.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The callback runs before dismiss, so it is invoked while the dialog is still showing.
        // Cancel only dismisses and calls nothing.
        switch (view.getId()) {
            case R.id.camara:
                onClickListener.camara();
                dismiss();
                break;
            case R.id.choose:
                onClickListener.choose();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        // 去掉Dialog顶部的空白
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The window attributes are set before super.show, so the dialog appears already stretched
        // to the screen width, sized to its content and pinned to the bottom.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.take_photo_style);
        window.setGravity(Gravity.BOTTOM);
        super.show();
    }

    /**
     * Callbacks for the two action rows; the cancel row has none.
     */
    public interface OnClickListener {
        void camara();
        void choose();
    }
}
