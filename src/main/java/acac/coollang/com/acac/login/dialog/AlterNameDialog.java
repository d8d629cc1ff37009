/*
 * Shows a dialog where the user types a new name; pressing the confirm view hands the trimmed text
 * to the caller's sure callback and closes the dialog, while an empty entry shows a short toast
 * and leaves the dialog open. The views are looked up in onCreate, so the click handling only
 * exists once the dialog has been shown.
 */
package acac.coollang.com.acac.login.dialog;

import acac.coollang.com.acac.R;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 修改昵称
 */

public class AlterNameDialog extends AlertDialog implements View.OnClickListener {

    private EditText edt_name;
    private TextView btn_sure;
    private Context mContext;
    /**
     * Supplied by the constructor and called from onClick only with a non-empty name.
     */
    private AlterNameDialog.OnClickListener onClickListener;

    public AlterNameDialog(Context context, AlterNameDialog.OnClickListener onClicklistener) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        onClickListener = onClicklistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alter_name);
        initView();
    }

    private void initView() {
        edt_name = (EditText) findViewById(R.id.edt_name);
        btn_sure = (TextView) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                String name=String.valueOf(edt_name.getText()).trim();
                // Input made only of spaces trims to "" and goes to the toast branch, so sure is
                // not called with an empty name.
                if(!"".equals(name)&&name!=null){
                    onClickListener.sure(name);
                    dismiss();
                }else{
                    Toast.makeText(mContext,"昵称不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public interface OnClickListener {
        void sure(String name);
    }

}
