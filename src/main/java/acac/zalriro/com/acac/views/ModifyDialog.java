/*
 * Shows a text-entry dialog from the dialog_modify layout: onCreate finds the name field and the
 * yes button, and clicking yes trims the text, hands it to the listener and then dismisses. The
 * field is assigned only in onCreate, so setEditText and getEditext work only after the dialog has
 * been shown.
 */
package acac.zalriro.com.acac.views;

import acac.zalriro.com.acac.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ModifyDialog extends Dialog implements View.OnClickListener {

	private EditText etName;
	private Button srue;
	private OnModifyListener mOnModifyListener;
	private Context mContext;


	public ModifyDialog(Context context, OnModifyListener modifyListener) {
		super(context);
		this.mContext = context;
		this.mOnModifyListener = modifyListener;

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_modify);
		srue = (Button) findViewById(R.id.yes);
		etName = (EditText) findViewById(R.id.newName);
		srue.setOnClickListener(this);

	}

	/**
	 * Call this only after the dialog has been shown, because etName is assigned in onCreate.
	 */
	public void setEditText(String name) {
		etName.setText(name);


	}

	/**
	 * Returns null until onCreate has run.
	 */
	public EditText getEditext() {
		return etName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.yes:
				// Leading and trailing spaces are removed, so "  abc " is delivered as "abc", and
				// input made only of spaces arrives as an empty string.
				String name = etName.getText().toString().trim();
				// The listener is called without a null check, so the constructor must receive a
				// non-null listener.
				mOnModifyListener.back(name);
				dismiss();
				etName.clearFocus();
				break;
		}

	}

	public interface OnModifyListener {
		public void back(String name);

	}
}
