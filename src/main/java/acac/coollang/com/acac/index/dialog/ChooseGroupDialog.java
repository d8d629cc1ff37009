/*
 * Number-picker dialog for a group size: a non-looping wheel lists 6 through 144, the latest wheel
 * selection is kept in values_set, and the confirm button passes it to the OnClickListener and
 * dismisses the dialog.
 */
package acac.coollang.com.acac.index.dialog;

import acac.coollang.com.acac.R;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jeesoft.widget.pickerview.LoopListener;
import cn.jeesoft.widget.pickerview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class ChooseGroupDialog extends AlertDialog implements View.OnClickListener {
    private TextView btn_sure;
    private LoopView values;
    private Context mContext;
    private OnClickListener onClickListener;
    /**
     * Defaults to 6, the first wheel entry, so confirming without scrolling reports 6.
     */
    private int values_set = 6;

    public ChooseGroupDialog(Context context, OnClickListener onClicklistener) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.onClickListener = onClicklistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_group);
        initView();
        initData();
    }

    private void initData() {
        final List<String> data = new ArrayList<>();
        // Fills 139 entries, so wheel index i holds the value i + 6.
        for (int i=6;i<=144;i++) {
            data.add(String.valueOf(i));
        }
        values.setNotLoop();
        values.setCurrentItem(0);
        values.setArrayList(data);
        values.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // Maps the wheel index back to its number; for example, index 4 reads "10" and
                // stores 10.
                values_set = Integer.parseInt(data.get(item));
            }
        });

    }

    private void initView() {
        values =  findViewById(R.id.values);
        btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Reports the last selected size; the listener from the constructor is called
                // without a null check.
                onClickListener.setGroupSize(values_set);
                dismiss();
                break;
        }
    }

    public interface OnClickListener {
        void setGroupSize(int size);
    }
}
