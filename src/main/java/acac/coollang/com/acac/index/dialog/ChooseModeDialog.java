/*
 * Dialog for picking a bow mode, one of eight specification buttons and a slider value, then
 * confirming them. The left and right arrows cycle index through 1 to 4, and setMainImg shows the
 * matching image and name. The specification buttons set specification_num from 1 to 8, and
 * setSelectted highlights just that button. Slider moves made by the user update values_seek.
 * Confirm sends index, values_seek and specification_num to the listener and dismisses the dialog.
 * setCurrentData preloads all three values and their views, so it needs the views found in
 * onCreate.
 */
package acac.coollang.com.acac.index.dialog;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.views.seekbar.RangeSeekBar;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;

public class ChooseModeDialog extends AlertDialog implements View.OnClickListener {

    private RangeSeekBar rb_seekbar;
    private LinearLayout turn_left, turn_right, mode_sure;
    private Button spe_40_q, spe_40_b, spe_60_q, spe_60_b, spe_80_q, spe_80_b, spe_122, spe_yuan;
    private ImageView main_img;
    private TextView stye_name, tv_seekbar_text;
    private Context mContext;
    private OnClickListener onClickListener;
    /**
     * Slider value reported as range on confirm; it starts at 10, matching the slider and label
     * set in initView.
     */
    private int values_seek = 10;
    /**
     * Mode shown, kept within 1 to 4 by the arrow wrap-around; 1 is the first image shown when the
     * dialog opens.
     */
    private int index = 1;
    /**
     * Selected specification button, numbered 1 to 8 in the order of the spe_ cases in onClick; 1
     * matches the button preselected in initView.
     */
    private int specification_num = 1;

    public ChooseModeDialog(Context context, OnClickListener onClicklistener) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.onClickListener = onClicklistener;
    }

    /**
     * Restores a previous choice into both the fields and the views; it dereferences the views
     * found in initView, so it must run after onCreate, for example after show().
     */
    public void setCurrentData(int index, int specification_num, int values_seek) {
        // A zero slider value is treated as unset and replaced by the default 10; other values,
        // including out-of-range ones, pass through unchanged.
        if (values_seek == 0) {
            values_seek = 10;
        }
        this.values_seek = values_seek;
        this.specification_num = specification_num;
        this.index = index;
        setMainImg(index);
        setSelectted(specification_num);
        // Only the first slider value is read back in onRangeChanged; the second is fixed at 90
        // here and in initView.
        rb_seekbar.setValue(values_seek, 90);
        tv_seekbar_text.setText(String.valueOf(values_seek));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_mode);
        initView();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        rb_seekbar = (RangeSeekBar) findViewById(R.id.rb_seekbar);
        mode_sure =  findViewById(R.id.mode_sure);
        spe_40_q =  findViewById(R.id.spe_40_q);
        spe_40_b =  findViewById(R.id.spe_40_b);
        spe_60_q =  findViewById(R.id.spe_60_q);
        spe_60_b =  findViewById(R.id.spe_60_b);
        spe_80_q =  findViewById(R.id.spe_80_q);
        spe_80_b =  findViewById(R.id.spe_80_b);
        spe_122 =  findViewById(R.id.spe_122);
        spe_yuan =  findViewById(R.id.spe_yuan);
        turn_left =  findViewById(R.id.turn_left);
        turn_right =  findViewById(R.id.turn_right);
        main_img =  findViewById(R.id.main_img);
        stye_name =  findViewById(R.id.stye_name);
        tv_seekbar_text = (TextView) findViewById(R.id.tv_seekbar_text);

        turn_left.setOnClickListener(this);
        turn_right.setOnClickListener(this);
        // Preselects the first specification button to agree with specification_num = 1.
        spe_40_q.setSelected(true);
        spe_40_q.setOnClickListener(this);
        spe_40_b.setOnClickListener(this);
        spe_60_q.setOnClickListener(this);
        spe_60_b.setOnClickListener(this);
        spe_80_q.setOnClickListener(this);
        spe_80_b.setOnClickListener(this);
        spe_122.setOnClickListener(this);
        spe_yuan.setOnClickListener(this);
        mode_sure.setOnClickListener(this);
        // Slider, image and label start from the field defaults of 10 and index 1; setCurrentData
        // can overwrite them later.
        rb_seekbar.setValue(10, 90);
        setMainImg(index);
        tv_seekbar_text.setText(String.valueOf(10));

        rb_seekbar.setOnRangeChangedListener(onRangeChangedListener);
    }

    /**
     * Changes not flagged as coming from the user are ignored, so only user drags alter
     * values_seek. The float is truncated by the cast, so 23.8 becomes 23.
     */
    private RangeSeekBar.OnRangeChangedListener onRangeChangedListener = new RangeSeekBar.OnRangeChangedListener() {
        @Override
        public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
            if (isFromUser) {
                LogUtils.e(min);
                values_seek =(int)min;
                tv_seekbar_text.setText(String.valueOf(values_seek));
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.turn_left:
                // Wraps below 1 back to 4, so pressing left on mode 1 shows mode 4.
                index--;
                if (index < 1) {
                    index = 4;
                }
                setMainImg(index);
                break;
            case R.id.turn_right:
                // Wraps above 4 back to 1, so pressing right on mode 4 shows mode 1.
                index++;
                if (index > 4) {
                    index = 1;
                }
                setMainImg(index);
                break;
            // Each specification button stores its number and refreshes the highlight so that only
            // it stays selected.
            case R.id.spe_40_q:
                specification_num = 1;
                setSelectted(1);
                break;
            case R.id.spe_40_b:
                specification_num = 2;
                setSelectted(2);
                break;
            case R.id.spe_60_q:
                specification_num = 3;
                setSelectted(3);
                break;
            case R.id.spe_60_b:
                specification_num = 4;
                setSelectted(4);
                break;
            case R.id.spe_80_q:
                specification_num = 5;
                setSelectted(5);
                break;
            case R.id.spe_80_b:
                specification_num = 6;
                setSelectted(6);
                break;
            case R.id.spe_122:
                specification_num = 7;
                setSelectted(7);
                break;
            case R.id.spe_yuan:
                specification_num = 8;
                setSelectted(8);
                break;
            case R.id.mode_sure:
                // Sends index as modeType and values_seek as range; the listener is called without
                // a null check.
                onClickListener.setvalues(index, values_seek, specification_num);
                dismiss();
                break;
        }
    }

    /**
     * Clears all eight buttons first so at most one stays selected; a number outside 1 to 8 leaves
     * none selected.
     */
    private void setSelectted(int index) {
        spe_40_q.setSelected(false);
        spe_40_b.setSelected(false);
        spe_60_q.setSelected(false);
        spe_60_b.setSelected(false);
        spe_80_q.setSelected(false);
        spe_80_b.setSelected(false);
        spe_122.setSelected(false);
        spe_yuan.setSelected(false);
        switch (index) {
            case 1:
                spe_40_q.setSelected(true);
                break;
            case 2:
                spe_40_b.setSelected(true);
                break;
            case 3:
                spe_60_q.setSelected(true);
                break;
            case 4:
                spe_60_b.setSelected(true);
                break;
            case 5:
                spe_80_q.setSelected(true);
                break;
            case 6:
                spe_80_b.setSelected(true);
                break;
            case 7:
                spe_122.setSelected(true);
                break;
            case 8:
                spe_yuan.setSelected(true);
                break;
        }
    }

    /**
     * Maps modes 1 to 4 to their image and bilingual name; any other value leaves the previous
     * image and name unchanged.
     */
    private void setMainImg(int index) {
        switch (index) {
            case 1:
                main_img.setImageResource(R.drawable.mode_fanqu);
                stye_name.setText("反曲弓 Recurve Bow");
                break;
            case 2:
                main_img.setImageResource(R.drawable.mode_fuhe);
                stye_name.setText("复合弓 Compound Bow");
                break;
            case 3:
                main_img.setImageResource(R.drawable.mode_chuantong);
                stye_name.setText("传统弓 Conventional Bow");
                break;
            case 4:
                main_img.setImageResource(R.drawable.mode_meilie);
                stye_name.setText("光弓 Instinctive Bow");
                break;
        }
    }

    /**
     * Receives the confirmed mode, slider value and specification number.
     */
    public interface OnClickListener {
        void setvalues(int modeType, int range, int specification_num);
    }
}
