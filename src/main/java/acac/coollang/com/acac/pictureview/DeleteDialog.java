/*
 * A two-button confirmation dialog. A tap on either button first dismisses the dialog, then calls
 * exactly one of yes or no on the listener given to the constructor.
 */
package acac.coollang.com.acac.pictureview;

import acac.coollang.com.acac.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Asks before PictureViewUtils deletes the picture on screen: OK calls yes(), Cancel calls no();
 * either closes the dialog first.
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {

    private OnClickListener onClickListener;

    public DeleteDialog(Context context, OnClickListener onClickListener) {
        super(context, R.style.MyDialog);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_picture);
        findViewById(R.id.tv_yes).setOnClickListener(this);
        findViewById(R.id.tv_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the callback runs, so the listener never works with this dialog
        // still on screen.
        dismiss();
        if (view.getId() == R.id.tv_yes) {
            onClickListener.yes();
        } else {
            // Any click that is not tv_yes counts as no. In this layout that can only be tv_no.
            onClickListener.no();
        }
    }

    public interface OnClickListener {
        void yes();

        void no();
    }
}
