/*
 * Shows a two-button dialog from the dialog_delete_img layout and wires both buttons to its own
 * click handler. Either button dismisses the dialog if it is showing and then notifies the
 * listener, if one was given. The title and content fields are not applied to any view in this
 * code.
 */
package acac.zalriro.com.acac.views;

import acac.zalriro.com.acac.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public class ConfirmOrCancelDialog extends Dialog implements View.OnClickListener {


	private String cancel;
	private String confirm;
	private String title = "";
	private String content = "";
	private Context context;

	/**
	 * This constructor uses the default dialog theme and sets no listener, so both buttons only
	 * dismiss the dialog.
	 */
	protected ConfirmOrCancelDialog(@NonNull Context context) {
		super(context);
	}

	private OnSaveTargetListener lisetener;

	/**
	 * Applies the R.style.dialog theme; the listener may be null, and both click branches check
	 * for that.
	 */
	public ConfirmOrCancelDialog(@NonNull Context context, OnSaveTargetListener lisetener) {
		super(context, R.style.dialog);
		this.lisetener = lisetener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_img);
		TextView titleView = (TextView) findViewById(R.id.tv_dialog_title);
		TextView contentView = (TextView) findViewById(R.id.tv_dialog_content);
		TextView btn_cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
		TextView btn_confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_dialog_cancel:
				// The dialog is dismissed before the listener runs, so it is already closed when
				// the callback acts.
				if (this.isShowing()) {
					this.dismiss();
				}
				if (lisetener != null) {
					lisetener.cancle();
				}
				break;
			case R.id.tv_dialog_confirm:
				if (this.isShowing()) {
					this.dismiss();
				}
				if (lisetener != null) {
					// Confirm always passes an empty string, because this layout has no input
					// field to read from.
					lisetener.confirm("");
				}
				break;
		}
	}

	public interface OnSaveTargetListener {
		public void cancle();

		public void confirm(String name);

	}
}
