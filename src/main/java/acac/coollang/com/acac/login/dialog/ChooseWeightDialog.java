/*
 * Offers a single picker of whole numbers from 0 to 199 for weight, starting at 60, and sends the
 * chosen number to setWeight on confirm, then closes. The dialog is its own select listener, so
 * each selection overwrites the stored value and confirm sends the last one stored. The picker is
 * found in initView, which must run before initData fills it.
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
 * 设置体重
 */

public class ChooseWeightDialog extends AlertDialog implements View.OnClickListener,PickerView.onSelectListener{


    private TextView btn_sure;
    private PickerView weight;
    private Context mContext;
    private ChooseWeightDialog.OnClickListener onClickListener;

    /**
     * Only onSelect changes this. Confirming before any selection sends this starting value, the
     * picker's initial 60.
     */
    private int weight_set=60;

    public ChooseWeightDialog(Context context, ChooseWeightDialog.OnClickListener onClicklistener) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        onClickListener = onClicklistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_weight);
        initView();
        initData();

    }

    private void initData() {
        List<String> list=new ArrayList<>();
        // Entry i is the text of i for 0 to 199, so index 60 shows 60, in line with weight_set's
        // starting value.
        for(int i=0;i<200;i++){
            list.add(String.valueOf(i));
        }
        weight.setData(list);
        weight.setSelected(60);
    }

    private void initView() {
        weight= (PickerView) findViewById(R.id.height);
        btn_sure = (TextView) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);

        weight.setOnSelectListener(this);
    }

    @Override
    public void onSelect(String text) {
        // initData fills the picker only with digit strings, so parseInt gives back the shown
        // number.
        weight_set=Integer.parseInt(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // The listener is called before dismiss, while the dialog is still showing.
                onClickListener.setWeight(weight_set);
                dismiss();
                break;
        }
    }

    public interface OnClickListener {
        void setWeight(int weight);
    }

}
