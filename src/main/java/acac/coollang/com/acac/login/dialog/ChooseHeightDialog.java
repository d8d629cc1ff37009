/*
 * Offers a single picker of whole numbers from 0 to 299 for height, starting at 170, and sends the
 * chosen number to setHeight on confirm, then closes. The dialog itself is the picker's select
 * listener: each selection stores the parsed value, and confirm sends whatever was stored last.
 * initView must run before initData because the picker is looked up there.
 */
package acac.coollang.com.acac.login.dialog;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.views.PickerView;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择身高
 */

public class ChooseHeightDialog extends AlertDialog implements View.OnClickListener,PickerView.onSelectListener{


    private TextView btn_sure;
    private PickerView height;
    private Context mContext;
    private ChooseHeightDialog.OnClickListener onClickListener;

    /**
     * Matches the picker's starting entry, so confirming without scrolling sends 170.
     */
    private int height_set=170;

    public ChooseHeightDialog(Context context, ChooseHeightDialog.OnClickListener onClicklistener) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        onClickListener = onClicklistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_height);
        initView();
        initData();

    }

    private void initData() {
        List<String> list=new ArrayList<>();
        // Entry i is the text of i, so index and value coincide; that is why setSelected(170)
        // shows 170.
        for(int i=0;i<300;i++){
            list.add(String.valueOf(i));
        }
        height.setData(list);
        height.setSelected(170);
    }

    private void initView() {
        height= (PickerView) findViewById(R.id.height);
        btn_sure = (TextView) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);

        height.setOnSelectListener(this);
    }

    @Override
    public void onSelect(String text) {
        // initData fills the picker only with digit strings, which parseInt turns back into the
        // same number.
        height_set=Integer.parseInt(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                onClickListener.setHeight(height_set);
                dismiss();
                break;
        }
    }

    public interface OnClickListener {
        void setHeight(int height);
    }

}
