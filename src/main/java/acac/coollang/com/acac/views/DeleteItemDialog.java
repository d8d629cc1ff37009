/*
 * A confirm-or-cancel dialog for removing a row. onCreate inflates the layout and routes both
 * buttons to onClick. Confirm calls the listener's doConfirm, while cancel dismisses the dialog
 * directly. The owner sets the listener with setClicklistener, and the label with setTextviews
 * once show() has created the views.
 */
package acac.coollang.com.acac.views;

import acac.coollang.com.acac.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Asks before a row is removed: the action's label (set after show()) confirms it, cancel closes.
 */
public class DeleteItemDialog extends Dialog implements View.OnClickListener {

    private TextView tv_delete;
    private ClickListenerInterface clickListenerInterface;

    public DeleteItemDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_item);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /** The label of the action; the views exist once the dialog is shown. */
    public void setTextviews(String text) {
        tv_delete.setText(text);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                // Confirm does not dismiss, so the dialog stays up until doConfirm or the owner
                // closes it.
                clickListenerInterface.doConfirm();
                break;
            case R.id.tv_cancel:
                // Only cancel closes the dialog from inside this class.
                dismiss();
                break;
        }
    }

    public interface ClickListenerInterface {
        void doConfirm();
    }
}
