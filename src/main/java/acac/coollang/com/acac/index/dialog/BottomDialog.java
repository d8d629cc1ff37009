/*
 * Bottom-anchored, full-width dialog with two tappable rows; each tap calls the matching
 * OnItemClick method and then dismisses the dialog. The layout and listeners are set up in
 * onCreate, while the callback is only a stored field that must be in place before either row is
 * tapped.
 */
package acac.coollang.com.acac.index.dialog;

import acac.coollang.com.acac.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Bottom dialog offering to start a new item or to continue from the next one.
 */
public class BottomDialog extends AlertDialog implements View.OnClickListener {
    private LinearLayout newStart, nextStart;
    /**
     * Receiver of both row taps; onClick calls it without a null check.
     */
    private OnItemClick onItemClick;

    public BottomDialog(Context context) {
        super(context);
    }

    protected BottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnItemClick(OnItemClick onClicklistener) {
        this.onItemClick = onClicklistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_pop);
        initView();
    }

    private void initView() {
        newStart =  findViewById(R.id.tv_start_new_item);
        nextStart =  findViewById(R.id.tv_start_from_next);
        newStart.setOnClickListener(this);
        nextStart.setOnClickListener(this);
        // Gravity and size are applied to the window after setContentView, pinning the dialog to
        // the bottom edge at full width with its height fitted to the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_new_item:
                // The callback runs before dismiss, so it sees the dialog still showing.
                onItemClick.onNewStart();
                dismiss();
                break;
            case R.id.tv_start_from_next:
                onItemClick.onNextStart();
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnItemClick {
        void onNewStart();

        void onNextStart();
    }
}
