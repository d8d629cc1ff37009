/*
 * Renders each shooting group as a card: header labels decoded from its bow, distance and target
 * codes, then the group's arrow scores in rows of three, with three subtotal columns beside them.
 * onBindViewHolder copies the group's arrow list into the shared adlist field and derives rowCount
 * and yuCount from it. It then calls fillViews, fillViews_3, fillViews_6 and fillViews_total in
 * that order, and all four read adlist, so those fields describe only the group being bound. The
 * three subtotal passes also write row, type and value back into the group's subtotal_data
 * entries. Taps on generated cells all reach one onClick, which uses the format of the view's tag
 * to pick the OnNumClickListener callback.
 */
package acac.zalriro.com.acac.index.adapter;

import acac.zalriro.com.acac.R;
import acac.zalriro.com.acac.targetpage.bean.TargetPageBean;
import acac.coollang.com.acac.utils.ObjectUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;

import java.util.List;

/**
 * The adapter itself is the click listener for every arrow and subtotal cell it builds, so routing
 * depends only on the tag strings set in the fill methods.
 */
public class BeginShootAdapter extends RecyclerView.Adapter<BeginShootAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * One card per element, held by reference, so the subtotal write-backs during binding change
     * the caller's objects.
     */
    private List<TargetPageBean.DataBean.GroupDataBean> beginDataItemBean;
    /**
     * Arrow count of the group most recently bound.
     */
    private int size;
    /**
     * Number of complete three-arrow rows in the bound group. fillViews_6 adds one when arrows are
     * left over, and later readers in the same bind see the larger value.
     */
    private int rowCount;
    /**
     * Arrows left after the complete rows, 0 to 2; for example, 8 arrows give rowCount 2 and
     * yuCount 2.
     */
    private int yuCount;
    /**
     * Taken from the first parent seen in onCreateViewHolder; onBindViewHolder relies on it, which
     * holds because RecyclerView creates a holder before binding it.
     */
    private Context mContext;
    /**
     * Arrow list of the group being bound, replaced on every bind and read by every fill method
     * and by getArrowScore.
     */
    private List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> adlist;
    /**
     * Receives all callbacks; every click path calls it without a null check.
     */
    public OnNumClickListener onNumClickListener;

    /**
     * onClickModeStyle gets the adapter position of the tapped card, returnIndex gets an arrow tag
     * "group-arrowIndex-arrowCount", and commentListener gets a subtotal tag
     * "group/arrowIndex/type/row" with type 3, 6 or 10.
     */
    public interface OnNumClickListener {
        void onClickModeStyle(int position);

        void returnIndex(String index);

        void commentListener(String index);
    }

    /**
     * Only stores the list and the listener; mContext stays null until the first
     * onCreateViewHolder.
     */
    public BeginShootAdapter(List<TargetPageBean.DataBean.GroupDataBean> targetPageBean, OnNumClickListener listener) {
        this.beginDataItemBean = targetPageBean;
        this.onNumClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context of the first parent is kept and reused for all later inflation and resource
        // lookups.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.begin_shoot_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the views of begin_shoot_item; the four containers layout_more, layout_3, layout_6
     * and layout_total are emptied and rebuilt on every bind, so recycled holders keep no old
     * cells.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup layout_more;
        ViewGroup layout_3;
        ViewGroup layout_6;
        ViewGroup layout_total;
        TextView modeStyle;
        TextView range;
        TextView spe;
        TextView tv_ring_num;
        TextView tv_x_num;
        TextView tv_ten_num;
        TextView tv_avg_num;
        TextView modeStyle_en;
        LinearLayout ll_group_data;

        public ViewHolder(View view) {
            super(view);
            layout_more = (ViewGroup) view.findViewById(R.id.layout_more);
            layout_3 = (ViewGroup) view.findViewById(R.id.layout_3);
            layout_6 = (ViewGroup) view.findViewById(R.id.layout_6);
            layout_total = (ViewGroup) view.findViewById(R.id.layout_total);
            modeStyle = (TextView) view.findViewById(R.id.modeStyle);
            range = (TextView) view.findViewById(R.id.range);
            spe = (TextView) view.findViewById(R.id.spe);
            tv_ring_num = (TextView) view.findViewById(R.id.tv_ring_num);
            tv_x_num = (TextView) view.findViewById(R.id.tv_x_num);
            tv_ten_num = (TextView) view.findViewById(R.id.tv_ten_num);
            tv_avg_num = (TextView) view.findViewById(R.id.tv_avg_num);
            modeStyle_en = (TextView) view.findViewById(R.id.tv_modeStyle_en);
            // Looked up by R.id.ll_mode; its click is what reports onClickModeStyle.
            ll_group_data = (LinearLayout) view.findViewById(R.id.ll_mode);
        }
    }

    /**
     * @param n：当前行，每行三个箭值
     * @param loc：当前某条数据，0,1,2,3....
     * @param context：上下文
     * @param ll_parent：根布局
     */
    private void loopFillView(int n, int loc, Context context, ViewGroup ll_parent, int x, int y, int nextpos, boolean isBg, int parentPos, boolean isHeart, int currentPos) {
        // Row n covers arrows n*3 to n*3+2, e.g. n = 2 gives 6, 7 and 8; adlist must reach k3,
        // which holds because callers pass only complete rows.
        int k1 = n * 3;
        int k2 = n * 3 + 1;
        int k3 = n * 3 + 2;
        String v1 = adlist.get(k1).value;
        String v2 = adlist.get(k2).value;
        String v3 = adlist.get(k3).value;
        // Three cell layouts are inflated into one LinearLayout with the default horizontal
        // orientation, so children 0, 1 and 2 line up with k1, k2 and k3.
        LinearLayout linearLayout = new LinearLayout(context);
        View.inflate(context, R.layout.item_table_list, linearLayout);
        View.inflate(context, R.layout.item_table_list, linearLayout);
        View.inflate(context, R.layout.item_table_list, linearLayout);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_parent.addView(linearLayout, layoutParam);
        View view1 = linearLayout.getChildAt(0);
        // Tag "group-arrowIndex-arrowCount", such as "0-4-12" for arrow 4 of a 12-arrow group in
        // card 0; the "-" makes onClick send it to returnIndex.
        view1.setTag(loc + "-" + k1 + "-" + adlist.size());
        TextView textView1 = (TextView) view1.findViewById(R.id.value);
        TextView tv_bg1 = (TextView) view1.findViewById(R.id.value_bg);
        // "N" is shown as an empty cell. Here the swap happens before the "/" test, while the
        // other two cells test first; in both orders an "N" cell stays tappable.
        if (v1.equals("N")) {
            v1 = "";
        }
        textView1.setText(v1);
        // Cells holding "/" get no listener, so they cannot be tapped.
        if (!v1.equals("/")) {
            view1.setOnClickListener(this);
        }
        View view2 = linearLayout.getChildAt(1);
        view2.setTag(loc + "-" + k2 + "-" + adlist.size());
        if (!v2.equals("/")) {
            view2.setOnClickListener(this);
        }
        TextView textView2 = (TextView) view2.findViewById(R.id.value);
        TextView tv_bg2 = (TextView) view2.findViewById(R.id.value_bg);
        if (v2.equals("N")) {
            v2 = "";
        }
        textView2.setText(v2);
        View view3 = linearLayout.getChildAt(2);
        view3.setTag(loc + "-" + k3 + "-" + adlist.size());
        if (!v3.equals("/")) {
            view3.setOnClickListener(this);
        }
        TextView textView3 = (TextView) view3.findViewById(R.id.value);
        TextView tv_bg3 = (TextView) view3.findViewById(R.id.value_bg);
        if (v3.equals("N")) {
            v3 = "";
        }
        textView3.setText(v3);
        // The cursor drawable marks the cell whose index equals nextpos, only when isBg is set and
        // nextpos falls in this row.
        if (isBg) {
            if (nextpos == k1) {
                textView1.setBackgroundResource(R.drawable.ic_shoot_cursor);
            } else if (nextpos == k2) {
                textView2.setBackgroundResource(R.drawable.ic_shoot_cursor);
            } else if (nextpos == k3) {
                textView3.setBackgroundResource(R.drawable.ic_shoot_cursor);
            }
        }
        // Scans the whole group for isHeart flags; only a flag whose index is k1, k2 or k3 matches
        // a cell of this row.
        for (int m = 0; m < beginDataItemBean.get(loc).arrow_data.size(); m++) {
            if (beginDataItemBean.get(loc).arrow_data.get(m).isHeart) {
                if (m == k1) {
                    tv_bg1.setBackgroundResource(R.drawable.item_row_bg);
                } else if (m == k2) {
                    tv_bg2.setBackgroundResource(R.drawable.item_row_bg);
                } else if (m == k3) {
                    tv_bg3.setBackgroundResource(R.drawable.item_row_bg);
                }
            }
        }
        // isHeart is the flag of arrow currentPos, read in onBindViewHolder, and highlights that
        // cell when it lies in this row.
        if (isHeart) {
            if (currentPos == k1) {
                tv_bg1.setBackgroundResource(R.drawable.item_row_bg);
            } else if (currentPos == k2) {
                tv_bg2.setBackgroundResource(R.drawable.item_row_bg);
            } else if (currentPos == k3) {
                tv_bg3.setBackgroundResource(R.drawable.item_row_bg);
            }
        }
    }

    /**
     * Clears the container, adds rows x to y-1 through loopFillView, then one shorter row for the
     * yuCount leftover arrows. With 8 arrows, rows 0 and 1 show arrows 0 to 5 and the leftover row
     * shows arrows 6 and 7.
     */
    private void fillViews(int i, Context context, ViewGroup viewGroup, int x, int y,
                           int nextpos, boolean isBg, int parentPos, boolean isHeart, int currentPos) {
        viewGroup.removeAllViews();
        for (int j = x; j < y; j++) {
            loopFillView(j, i, context, viewGroup, 0, rowCount, nextpos, isBg, parentPos, isHeart, currentPos);
        }
        // These reads happen before the switch even when yuCount is 0 or 1. With one arrow,
        // index2 is -1 and v11, which only case 2 shows, stays empty.
        int index = adlist.size() - 1;
        int index2 = adlist.size() - 2;
        String v11 = index2 < 0 ? "" : adlist.get(index2).value;
        String v12 = adlist.get(index).value;
        if (v11.equals("N")) {
            v11 = "";
        }
        if (v12.equals("N")) {
            v12 = "";
        }
        // With yuCount 0 no leftover row is added.
        switch (yuCount) {
            case 1:
                LinearLayout linearLayout = new LinearLayout(context);
                View.inflate(context, R.layout.item_table_list, linearLayout);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                viewGroup.addView(linearLayout, layoutParam);
                View view1 = linearLayout.getChildAt(0);
                // The leftover cells use the same dash tag format, so their taps also reach
                // returnIndex.
                view1.setTag(i + "-" + index + "-" + adlist.size());
                if (!v12.equals("/")) {
                    view1.setOnClickListener(this);
                }
                TextView textView1 = (TextView) view1.findViewById(R.id.value);
                TextView tv_bg1 = (TextView) view1.findViewById(R.id.value_bg);
                textView1.setText(v12);
                if (isBg) {
                    if (nextpos == index) {
                        textView1.setBackgroundResource(R.drawable.ic_shoot_cursor);
                    }
                }
                // Same heart marking as in loopFillView, limited to the last arrow.
                for (int m = 0; m < beginDataItemBean.get(i).arrow_data.size(); m++) {
                    if (beginDataItemBean.get(i).arrow_data.get(m).isHeart) {
                        if (m == index) {
                            tv_bg1.setBackgroundResource(R.drawable.item_row_bg);
                        }
                    }
                }
                if (isHeart) {
                    if (currentPos == index) {
                        tv_bg1.setBackgroundResource(R.drawable.item_row_bg);
                    }
                }
                break;

            // Two leftover arrows: the first cell shows index2 (size-2) and the second shows index
            // (size-1).
            case 2:
                LinearLayout linearLayout1 = new LinearLayout(context);
                View.inflate(context, R.layout.item_table_list, linearLayout1);
                View.inflate(context, R.layout.item_table_list, linearLayout1);
                LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                viewGroup.addView(linearLayout1, layoutParam1);
                View view11 = linearLayout1.getChildAt(0);
                view11.setTag(i + "-" + index2 + "-" + adlist.size());
                if (!v11.equals("/")) {
                    view11.setOnClickListener(this);
                }
                TextView textView11 = (TextView) view11.findViewById(R.id.value);
                TextView tv_bg11 = (TextView) view11.findViewById(R.id.value_bg);
                textView11.setText(v11);
                View view12 = linearLayout1.getChildAt(1);
                view12.setTag(i + "-" + index + "-" + adlist.size());
                if (!v12.equals("/")) {
                    view12.setOnClickListener(this);
                }
                TextView textView12 = (TextView) view12.findViewById(R.id.value);
                TextView tv_bg12 = (TextView) view12.findViewById(R.id.value_bg);
                textView12.setText(v12);
                // The cursor lands on at most one of the two cells.
                if (isBg) {
                    if (nextpos == index2) {
                        textView11.setBackgroundResource(R.drawable.ic_shoot_cursor);
                    } else if (nextpos == index) {
                        textView12.setBackgroundResource(R.drawable.ic_shoot_cursor);
                    }
                }
                for (int m = 0; m < beginDataItemBean.get(i).arrow_data.size(); m++) {
                    if (beginDataItemBean.get(i).arrow_data.get(m).isHeart) {
                        if (m == index2) {
                            tv_bg11.setBackgroundResource(R.drawable.item_row_bg);
                        } else if (m == index) {
                            tv_bg12.setBackgroundResource(R.drawable.item_row_bg);
                        }
                    }
                }
                if (isHeart) {
                    if (currentPos == index2) {
                        tv_bg11.setBackgroundResource(R.drawable.item_row_bg);
                    } else if (currentPos == index) {
                        tv_bg12.setBackgroundResource(R.drawable.item_row_bg);
                    }
                }

                break;
        }
    }

    /**
     * Adds one cell per complete row holding the sum of its three scores, e.g. "X", "9", "M" give
     * 10 + 9 + 0 = 19, then one cell for the leftover arrows. Row cells are tagged
     * "n/firstArrow/3/row", which onClick sends to commentListener.
     */
    private void fillViews_3(int n, Context context, ViewGroup viewGroup, int x, int y, TargetPageBean.DataBean.GroupDataBean dataBean) {
        viewGroup.removeAllViews();
        for (int j = x; j < y; j++) {
            int k1 = j * 3;
            int k2 = j * 3 + 1;
            int k3 = j * 3 + 2;
            int is_result = getArrowScore(k1) + getArrowScore(k2) + getArrowScore(k3);
            String value = String.valueOf(is_result);
            LinearLayout linearLayout = new LinearLayout(context);
            View.inflate(context, R.layout.item_total_3, linearLayout);
            LinearLayout.LayoutParams layoutParam = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            viewGroup.addView(linearLayout, layoutParam);
            View view1 = linearLayout.getChildAt(0);
            view1.setTag(n + "/" + k1 + "/" + 3 + "/" + j);
            view1.setOnClickListener(this);
            TextView textView1 = (TextView) view1.findViewById(R.id.value);
            textView1.setText(value);
            ImageView iv_item_chat = (ImageView) view1.findViewById(R.id.iv_item_chat);
            ImageView iv_item_take_photo = (ImageView) view1.findViewById(R.id.iv_item_take_photo);
            // subtotal_data must have at least one element; the write-back and icons only apply
            // when type_3_totals has an entry for row j.
            if (!ObjectUtils.isNullOrEmpty(dataBean.subtotal_data.get(0).type_3_totals) && dataBean.subtotal_data.get(0).type_3_totals.size() > j) {
                LogUtils.e(dataBean.subtotal_data.get(0).type_3_totals.size() + "===i======" + j);
                // A value of "1" in is_comment or is_uploadpic swaps in the chat or photo icon;
                // any other value leaves the layout's default image.
                if (dataBean.subtotal_data.get(0).type_3_totals.get(j).is_comment.equals("1")) {
                    iv_item_chat.setImageResource(R.drawable.begin_chat);
                }
                if (dataBean.subtotal_data.get(0).type_3_totals.get(j).is_uploadpic.equals("1")) {
                    iv_item_take_photo.setImageResource(R.drawable.begin_car);
                }
                // Stores the row index, type "3" and the displayed sum into the entry, so the data
                // matches what the cell shows.
                dataBean.subtotal_data.get(0).type_3_totals.get(j).row = String.valueOf(j);
                dataBean.subtotal_data.get(0).type_3_totals.get(j).type = "3";
                dataBean.subtotal_data.get(0).type_3_totals.get(j).value = value;
            }


        }
        // getArrowScore scores indices outside the list as 0, so index2 = -1 for a single arrow
        // gives "0" here.
        int index = adlist.size() - 1;
        int index2 = adlist.size() - 2;
        String v11 = String.valueOf(getArrowScore(index2));
        String v12 = String.valueOf(getArrowScore(index));
        // One leftover arrow shows its own score and two show their sum. These cells are tagged
        // with the number itself, not the slash form, and nothing is written back to type_3_totals
        // for them.
        switch (yuCount) {
            case 1:
                LinearLayout linearLayout = new LinearLayout(context);
                View.inflate(context, R.layout.item_total_3, linearLayout);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                viewGroup.addView(linearLayout, layoutParam);
                View view1 = linearLayout.getChildAt(0);
                view1.setTag(v12);
                view1.setOnClickListener(this);
                TextView textView1 = (TextView) view1.findViewById(R.id.value);
                textView1.setText(v12);
                break;

            case 2:
                // Both strings come from String.valueOf of an int, so parseInt reads them back
                // exactly.
                int is_result_ys = Integer.parseInt(v12) + Integer.parseInt(v11);
                String value_ys = String.valueOf(is_result_ys);
                LinearLayout linearLayout1 = new LinearLayout(context);
                View.inflate(context, R.layout.item_total_3, linearLayout1);
                LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                viewGroup.addView(linearLayout1, layoutParam1);
                View view11 = linearLayout1.getChildAt(0);
                view11.setTag(value_ys);
                view11.setOnClickListener(this);
                TextView textView11 = (TextView) view11.findViewById(R.id.value);
                textView11.setText(value_ys);
                break;
        }
    }

    /**
     * Six-arrow subtotals are placed on every second three-arrow row, so each sum sits beside the
     * row that completes its block of six.
     */
    private void fillViews_6(int n, Context context, ViewGroup viewGroup, int x, int y, TargetPageBean.DataBean.GroupDataBean dataBean) {
        viewGroup.removeAllViews();
        // The first loop uses j as a six-arrow block index while y counts three-arrow rows. Blocks
        // past the end sum to 0 because getArrowScore returns 0 for out-of-range indices.
        String[] total_6_array = new String[y + 1];
        for (int j = x; j < y; j++) {
            int first_index = j * 6;
            int second_index = j * 6 + 1;
            int third_index = j * 6 + 2;
            int fourth_index = j * 6 + 3;
            int five_index = j * 6 + 4;
            int six_index = j * 6 + 5;
            int is_result_6 = getArrowScore(first_index) + getArrowScore(second_index) + getArrowScore(third_index) + getArrowScore(fourth_index) + getArrowScore(five_index) + getArrowScore(six_index);
            String value_6 = String.valueOf(is_result_6);
            total_6_array[j] = value_6;
        }
        LogUtils.e(total_6_array);
        // k2 points at the next unused six-arrow sum; each odd row takes one and advances it.
        int k2 = 0;
        // With 12 arrows, rows 0 and 2 show "/", row 1 shows the sum of arrows 0 to 5 and row 3
        // the sum of arrows 6 to 11.
        for (int j = x; j < y; j++) {
            // k1 is the row's middle arrow, unlike the first arrow in fillViews_3 and the last in
            // fillViews_total; the tag is "n/k1/6/row".
            int k1 = j * 3 + 1;
            LinearLayout linearLayout = new LinearLayout(context);
            View.inflate(context, R.layout.item_total_3, linearLayout);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            viewGroup.addView(linearLayout, layoutParam);
            View view1 = linearLayout.getChildAt(0);
            view1.setTag(n + "/" + k1 + "/" + 6 + "/" + j);
            view1.setOnClickListener(this);
            TextView textView1 = (TextView) view1.findViewById(R.id.value);
            if (j % 2 != 0) {
                LogUtils.e("thedex=" + k2 + ";total_6_array[thedex]=" + total_6_array[k2]);
                textView1.setText(total_6_array[k2]);
                if (dataBean.subtotal_data.get(0).type_6_totals.size() > j) {
                    dataBean.subtotal_data.get(0).type_6_totals.get(j).value = total_6_array[k2];
                }
                k2++;
            } else {
                // Rows without a six-arrow sum store "N" as their value and show "/".
                if (dataBean.subtotal_data.get(0).type_6_totals.size() > j) {
                    dataBean.subtotal_data.get(0).type_6_totals.get(j).value = "N";
                }
                textView1.setText("/");
            }
            ImageView iv_item_chat = (ImageView) view1.findViewById(R.id.iv_item_chat);
            ImageView iv_item_take_photo = (ImageView) view1.findViewById(R.id.iv_item_take_photo);
            if (!ObjectUtils.isNullOrEmpty(dataBean.subtotal_data.get(0).type_6_totals) && dataBean.subtotal_data.get(0).type_6_totals.size() > j) {
                if (dataBean.subtotal_data.get(0).type_6_totals.get(j).is_comment.equals("1")) {
                    iv_item_chat.setImageResource(R.drawable.begin_chat);
                }
                if (dataBean.subtotal_data.get(0).type_6_totals.get(j).is_uploadpic.equals("1")) {
                    iv_item_take_photo.setImageResource(R.drawable.begin_car);
                }
            }
            if (!ObjectUtils.isNullOrEmpty(dataBean.subtotal_data.get(0).type_6_totals) && dataBean.subtotal_data.get(0).type_6_totals.size() > j) {
                dataBean.subtotal_data.get(0).type_6_totals.get(j).row = String.valueOf(j);
                dataBean.subtotal_data.get(0).type_6_totals.get(j).type = "6";
            }

        }
        // This changes the shared field. Afterwards rowCount is the leftover row's index plus one,
        // so an even rowCount means the leftover row is odd and closes a six-arrow block;
        // onBindViewHolder also reads this raised value for fillViews_total.
        if (yuCount > 0) {
            rowCount++;
        }
        int index = adlist.size() - 1;
        int index2 = adlist.size() - 2;
        String v11 = String.valueOf(getArrowScore(index2));
        String v12 = String.valueOf(getArrowScore(index));
        // With 10 arrows, rowCount goes from 3 to 4 and k2 is 1 after the loop, so the cell shows
        // block 1, the sum of arrows 6 to 9. With 7 arrows, rowCount goes from 2 to 3 and the cell
        // shows "/".
        switch (yuCount) {
            case 1:
                LinearLayout linearLayout = new LinearLayout(context);
                View.inflate(context, R.layout.item_total_3, linearLayout);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                viewGroup.addView(linearLayout, layoutParam);
                View view1 = linearLayout.getChildAt(0);
                // The Integer tag becomes "2" in onClick, which contains neither "-" nor "/".
                view1.setTag(2);
                view1.setOnClickListener(this);
                TextView textView1 = (TextView) view1.findViewById(R.id.value);
                if (rowCount % 2 == 0) {
                    textView1.setText(total_6_array[k2]);
                    k2++;
                } else {
                    textView1.setText("/");
                }
                break;

            case 2:
                // value_ys, the sum of the last two arrows, is used only as the tag; the text
                // comes from total_6_array or "/".
                int is_result_ys = Integer.parseInt(v12) + Integer.parseInt(v11);
                String value_ys = String.valueOf(is_result_ys);
                LinearLayout linearLayout1 = new LinearLayout(context);
                View.inflate(context, R.layout.item_total_3, linearLayout1);
                LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                viewGroup.addView(linearLayout1, layoutParam1);
                View view11 = linearLayout1.getChildAt(0);
                view11.setTag(value_ys);
                view11.setOnClickListener(this);
                TextView textView11 = (TextView) view11.findViewById(R.id.value);
                if (rowCount % 2 == 0) {
                    textView11.setText(total_6_array[k2]);
                    k2++;
                } else {
                    textView11.setText("/");
                }
                break;
        }
    }

    /**
     * Shows a running total per row: rows scoring 27, 25 and 28 display 27, 52 and 80. y is
     * rowCount as raised by fillViews_6, so with leftover arrows one more row is added, and its
     * sum counts only the arrows that exist.
     */
    private void fillViews_total(int n, Context context, ViewGroup viewGroup, int x, int y, TargetPageBean.DataBean.GroupDataBean dataBean) {
        viewGroup.removeAllViews();
        int[] total_total_array = new int[y + 1];

        int total_result = 0;

        for (int j = x; j < y; j++) {
            // k3 is the row's last arrow; the tag is "n/k3/10/row".
            int k3 = j * 3 + 2;
            int total_total = getTotalValues(j);
            total_total_array[j] = total_total;
            total_result += total_total_array[j];
            LinearLayout linearLayout = new LinearLayout(context);
            View.inflate(context, R.layout.item_total_3, linearLayout);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            viewGroup.addView(linearLayout, layoutParam);
            View view1 = linearLayout.getChildAt(0);
            view1.setTag(n + "/" + k3 + "/" + 10 + "/" + j);
            view1.setOnClickListener(this);
            TextView textView1 = (TextView) view1.findViewById(R.id.value);

            textView1.setText(String.valueOf(total_result));
            ImageView iv_item_chat = (ImageView) view1.findViewById(R.id.iv_item_chat);
            ImageView iv_item_take_photo = (ImageView) view1.findViewById(R.id.iv_item_take_photo);
            if (!ObjectUtils.isNullOrEmpty(dataBean.subtotal_data.get(0).type_10_totals) && dataBean.subtotal_data.get(0).type_10_totals.size() > j) {
                if (dataBean.subtotal_data.get(0).type_10_totals.get(j).is_comment.equals("1")) {
                    iv_item_chat.setImageResource(R.drawable.begin_chat);
                }
                if (dataBean.subtotal_data.get(0).type_10_totals.get(j).is_uploadpic.equals("1")) {
                    iv_item_take_photo.setImageResource(R.drawable.begin_car);
                }
                // Stores the row index, type "10" and the running total into the matching
                // type_10_totals entry.
                dataBean.subtotal_data.get(0).type_10_totals.get(j).row = String.valueOf(j);
                dataBean.subtotal_data.get(0).type_10_totals.get(j).type = "10";
                dataBean.subtotal_data.get(0).type_10_totals.get(j).value = String.valueOf(total_result);
            }

        }

    }

    /**
     * Returns null rather than the list when ObjectUtils.isNullOrEmpty reports it empty, so
     * callers must handle null.
     */
    public List<TargetPageBean.DataBean.GroupDataBean> getBeginDataItemBean() {
        if (!ObjectUtils.isNullOrEmpty(beginDataItemBean)) {
            return beginDataItemBean;
        }
        return null;
    }

    /**
     * Sums row j the same way fillViews_3 does; indices past the end score 0, so a leftover row
     * sums only its real arrows.
     */
    private int getTotalValues(int j) {
        int k1 = j * 3;
        int k2 = j * 3 + 1;
        int k3 = j * 3 + 2;
        return getArrowScore(k1) + getArrowScore(k2) + getArrowScore(k3);
    }

    /**
     * Converts an arrow's stored value into ring points. "X" scores 10. "M", a single space, "",
     * "N", "/", null and indices outside the list score 0. Any other text is parsed as an integer,
     * so non-numeric text throws NumberFormatException.
     */
    private int getArrowScore(int k1) {
        int total = 0;
        if (k1 >= 0 && k1 < adlist.size()) {
            if ("X".equals(adlist.get(k1).value)) {
                total = 10;
            } else if ("M".equals(adlist.get(k1).value)) {
                total = 0;
            } else if (" ".equals(adlist.get(k1).value)) {
                total = 0;
            } else if (adlist.get(k1).value == null) {
                total = 0;
            } else if (!"/".equals(adlist.get(k1).value)) {
                if ("".equals(adlist.get(k1).value) || adlist.get(k1).value.equals("N")) {
                    total = 0;
                } else {
                    total = Integer.parseInt(adlist.get(k1).value);
                }
            }
        } else {
            total = 0;
        }

        return total;
    }

    /**
     * Binding fills the header from the bean's codes and counters, resets the shared arrow state
     * for this group and rebuilds all four columns.
     */
    @Override
    public void onBindViewHolder(final BeginShootAdapter.ViewHolder holder, final int position) {
        TargetPageBean.DataBean.GroupDataBean mBean = beginDataItemBean.get(position);

        String modeStyle = "";
        String modeStype_en = "";
        // bow_cate codes "1" to "4" select a fixed label and a localized string; any other code
        // leaves both empty, and a null code throws on equals.
        if (mBean.bow_cate.equals("1")) {
            modeStyle = "反曲弓";
            modeStype_en = mContext.getResources().getString(R.string.Recurve_Bow);
        } else if (mBean.bow_cate.equals("2")) {
            modeStyle = "复合弓";
            modeStype_en = mContext.getResources().getString(R.string.Compound_Bow);
        } else if (mBean.bow_cate.equals("3")) {
            modeStyle = "传统弓";
            modeStype_en = mContext.getResources().getString(R.string.Conventinoal_Bow);
        } else if (mBean.bow_cate.equals("4")) {
            modeStyle = "光弓";
            modeStype_en = mContext.getResources().getString(R.string.Instinctive_Bow);
        }
        holder.modeStyle.setText(modeStyle);
        holder.modeStyle_en.setText(modeStype_en);
        holder.range.setText(mBean.range + "M");

        // target_size codes "1" to "8" map to fixed labels; any other code leaves the text empty.
        String targetSize = "";
        if (mBean.target_size.equals("1")) {
            targetSize = "40CM";
        } else if (mBean.target_size.equals("2")) {
            targetSize = "40CM 1/2";
        } else if (mBean.target_size.equals("3")) {
            targetSize = "60CM";
        } else if (mBean.target_size.equals("4")) {
            targetSize = "60CM 1/2";
        } else if (mBean.target_size.equals("5")) {
            targetSize = "80CM";
        } else if (mBean.target_size.equals("6")) {
            targetSize = "80CM 1/2";
        } else if (mBean.target_size.equals("7")) {
            targetSize = "122";
        } else if (mBean.target_size.equals("8")) {
            targetSize = "原野 Field";
        }
        holder.spe.setText(targetSize);
        // The counts and average are shown from the bean's own fields, not recomputed from the
        // arrows.
        holder.tv_ring_num.setText("箭数：" + mBean.nums);
        holder.tv_x_num.setText("X:" + mBean.bullseyes_nums);
        holder.tv_ten_num.setText("10:" + mBean.ten_rings_nums);
        holder.tv_avg_num.setText("均环：" + mBean.avg_rings);
        List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> adlist = mBean.arrow_data;
        // Shared state is replaced here and must be set before any fill method runs.
        this.adlist = adlist;
        size = adlist.size();
        // For example, 8 arrows give rowCount 2 and yuCount 2.
        rowCount = size / 3;
        yuCount = size % 3;
        holder.ll_group_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time.
                onNumClickListener.onClickModeStyle(position);
            }
        });


        int nextpos = mBean.nextpos;
        boolean isBg = mBean.isBg;
        int parentPos = mBean.parentPos;
        int currentPos = mBean.currentPos;
        // currentPos must be a valid index into arrow_data, so an empty arrow list throws here.
        boolean isHeart = mBean.arrow_data.get(currentPos).isHeart;
        // Order matters: fillViews_6 raises rowCount, and fillViews_total's argument is read after
        // that.
        fillViews(position, mContext, holder.layout_more, 0, rowCount, nextpos, isBg, parentPos, isHeart, currentPos); //每3箭一行，每次传入对应的集合值进行显示
        fillViews_3(position, mContext, holder.layout_3, 0, rowCount, mBean);  // 每3个箭的总环数值，每次传入对应的集合值进行显示
        fillViews_6(position, mContext, holder.layout_6, 0, rowCount, mBean);  // 每6个箭的总环数值，每次传入对应的集合值进行显示
        fillViews_total(position, mContext, holder.layout_total, 0, rowCount, mBean); // 总的环数值，每次传入对应的集合值进行显示


    }

    @Override
    public int getItemCount() {
        // One card per group; a null list would throw here.
        return beginDataItemBean.size();
    }

    @Override
    public void onClick(View v) {
        // Arrow tags contain "-" and go to returnIndex; subtotal tags contain "/" and go to
        // commentListener; tags with neither, such as the leftover subtotal numbers, fire no
        // callback.
        Object tag = v.getTag();
        if (tag == null)
            return;
        String index = String.valueOf(tag);
        LogUtils.e(index);
        if (index.contains("-")) {
            onNumClickListener.returnIndex(index);
        } else if (index.contains("/")) {
            onNumClickListener.commentListener(index);
        }
    }
}
