/*
 * Shows each group of a score list as one RecyclerView card: a header with bow type, distance,
 * target size and counts, then a grid of arrow marks three per row, beside columns of per-row
 * three-arrow totals, six-arrow totals on every second row, and a running total. onBindViewHolder
 * loads the group's arrows into the shared fields adlist, size, rowCount and yuCount. Only then
 * does it call fillViews, fillViews_3, fillViews_6 and fillViews_total, which all read those
 * fields, so that order must hold. The subtotal methods also write each row's number, type and
 * value back into the group's subtotal_data, and clicks return through OnNumClickListener, routed
 * by each cell's tag.
 */
package acac.zalriro.com.acac.targetpage.adapter;

import acac.zalriro.com.acac.R;
import acac.zalriro.com.acac.targetpage.bean.TargetPageBean;
import acac.zalriro.com.acac.targetpage.bean.TargetPageBean.DataBean.GroupDataBean;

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

public class TargetPageAdapter extends RecyclerView.Adapter<TargetPageAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * The caller's list itself; getBeginDataItemBean returns this same reference, so subtotal
     * values written into its groups during binding are visible to the caller.
     */
    private List<TargetPageBean.DataBean.GroupDataBean> beginDataItemBean;
    /**
     * Arrow marks of the group currently being bound; overwritten on every onBindViewHolder, so it
     * holds the right group only while that call runs.
     */
    private List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> adlist;
    /**
     * Taken from the first parent in onCreateViewHolder; onBindViewHolder reads resources from it,
     * which works because RecyclerView creates a holder before binding it.
     */
    private Context mContext;
    /**
     * Number of full three-arrow rows, size / 3; fillViews_6 raises it by one when a partial row
     * exists, and the next bind resets it.
     */
    private int rowCount;
    /**
     * Arrows left over after the full rows, size % 3, so 0, 1 or 2; it decides how many extra
     * cells the fill methods add.
     */
    private int yuCount;
    private int size;
    public OnNumClickListener onNumClickListener;

    /**
     * returnIndex receives a "pos-index" tag from an arrow cell, commentListener a
     * "pos/index/type" tag from a subtotal cell, and onClickModeStyle the adapter position when
     * the header row is tapped.
     */
    public interface OnNumClickListener {
        public void returnIndex(String index);

        public void commentListener(String index);

        public void onClickModeStyle(int index);
    }

    /**
     * onClick and the header handler call the listener without a null check, so it must be
     * non-null once cells can be tapped.
     */
    public TargetPageAdapter(List<TargetPageBean.DataBean.GroupDataBean> bean, OnNumClickListener listener) {
        LogUtils.e("TargetPageAdapter");
        beginDataItemBean = bean;
        onNumClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set from the first parent only; later parents reuse the same context.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.begin_shoot_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        LogUtils.e("onCreateViewHolder");
        return holder;
    }

    /**
     * Builds the arrow grid: rows start to end-1 each get three cells showing adlist values i*3 to
     * i*3+2, each tagged "pos-index" so a tap reaches returnIndex with the card position and arrow
     * index. When isBg is set, the cell whose index equals nextPos gets the cursor background.
     * Leftover arrows go into one short last row. For example, 8 arrows give rowCount 2 and
     * yuCount 2: the full rows hold indices 0-5, and the last row holds 6 and 7, tagged "0-6" and
     * "0-7" on card 0.
     */
    private void fillViews(int pos, Context mContext, ViewGroup layout_more, int start, int end, int nextPos, boolean isBg) {
        // Clears cells from a recycled holder so rows aren't appended to a previous group's grid.
        layout_more.removeAllViews();
        // Called with end = rowCount = size / 3, so i*3+2 stays inside adlist.
        for (int i = start; i < end; i++) {
            //一共size箭，rowCount为组数
            int firstIndex = i * 3;
            int secondIndex = i * 3 + 1;
            int thirdIndex = i * 3 + 2;
            String firstCategory = adlist.get(firstIndex).value;
            String secondCategory = adlist.get(secondIndex).value;
            String thirdCategory = adlist.get(thirdIndex).value;

            LinearLayout linearLayout = new LinearLayout(mContext);
            // Three inflations give the row exactly three children, read back below by
            // getChildAt(0), (1) and (2).
            View.inflate(mContext, R.layout.item_table_list, linearLayout);//将item装到linearlayout
            View.inflate(mContext, R.layout.item_table_list, linearLayout);
            View.inflate(mContext, R.layout.item_table_list, linearLayout);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout_more.addView(linearLayout, layoutParams);//将装了item的linearlayout装到要求的容器中

            View firstView = linearLayout.getChildAt(0); //拿到实例化的View
            firstView.setTag(pos + "-" + firstIndex);
            firstView.setOnClickListener(this);

            TextView firstTextView = (TextView) firstView.findViewById(R.id.value);//拿到View的Textview
            firstTextView.setText(firstCategory);

            View secondView = linearLayout.getChildAt(1); //拿到实例化的View
            secondView.setTag(pos + "-" + secondIndex);
            secondView.setOnClickListener(this);
            TextView secondTextView = (TextView) secondView.findViewById(R.id.value);
            secondTextView.setText(secondCategory);

            View thirdView = linearLayout.getChildAt(2); //拿到实例化的View
            thirdView.setTag(pos + "-" + thirdIndex);
            thirdView.setOnClickListener(this);
            TextView thirdTextView = (TextView) thirdView.findViewById(R.id.value);
            thirdTextView.setText(thirdCategory);

            //代表是否是需要判断是将
            if (isBg) {
                // The three indices differ, so at most one cell per row matches nextPos; the
                // leftover row below is never highlighted.
                if (nextPos == firstIndex) {
                    firstTextView.setBackgroundResource(R.drawable.ic_shoot_cursor);
                } else if (nextPos == secondIndex) {
                    secondTextView.setBackgroundResource(R.drawable.ic_shoot_cursor);
                } else if (nextPos == thirdIndex) {
                    thirdTextView.setBackgroundResource(R.drawable.ic_shoot_cursor);
                }
            }

        }

        // When yuCount is 1 or 2, the leftover arrows are the last one or two entries of adlist.
        int lastFirstIndex = adlist.size() - 1;
        int lastSecondIndex = adlist.size() - 2;
        //总结 text
        String lastSecondCategory = adlist.get(lastSecondIndex).value;
        String lastFristCategory = adlist.get(lastFirstIndex).value;
        // yuCount 0 adds nothing; 1 adds one cell for the last arrow; 2 adds two cells,
        // second-to-last then last, keeping arrow order.
        switch (yuCount) {
            case 1:

                LinearLayout linearLayout = new LinearLayout(mContext);
                View.inflate(mContext, R.layout.item_table_list, linearLayout);//将item装到linearlayout

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout_more.addView(linearLayout, layoutParams);//将装了item的linearlayout装到要求的容器中

                View firstView = linearLayout.getChildAt(0); //拿到实例化的View
                firstView.setTag(pos + "-" + lastFirstIndex);
                firstView.setOnClickListener(this);
                TextView firstTextView = (TextView) firstView.findViewById(R.id.value);//拿到View的Textview
                firstTextView.setText(lastFristCategory);

                break;
            case 2:

                LinearLayout linearLayout1 = new LinearLayout(mContext);

                View.inflate(mContext, R.layout.item_table_list, linearLayout1);//将item装到linearlayout
                View.inflate(mContext, R.layout.item_table_list, linearLayout1);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout_more.addView(linearLayout1, layoutParams1);//将装了item的linearlayout装到要求的容器中

                View firstView1 = linearLayout1.getChildAt(0); //拿到实例化的View
                firstView1.setTag(pos + "-" + lastSecondIndex);
                firstView1.setOnClickListener(this);
                TextView firstTextView1 = (TextView) firstView1.findViewById(R.id.value);//拿到View的Textview
                firstTextView1.setText(lastSecondCategory);

                View secondView1 = linearLayout1.getChildAt(1); //拿到实例化的View
                secondView1.setTag(pos + "-" + lastFirstIndex);
                secondView1.setOnClickListener(this);
                TextView secondTextView1 = (TextView) secondView1.findViewById(R.id.value);
                secondTextView1.setText(lastFristCategory);

                break;

        }

    }

    /**
     * Builds the three-arrow total column: one cell per full row with the sum of that row's scores
     * from getArrowScore, e.g. marks "X","9","M" give 19. Each cell is tagged "pos/firstIndex/3"
     * for commentListener. It shows the comment and photo icons when the row's type_3_totals entry
     * has is_comment or is_uploadpic "1", and it writes the 1-based row number, type "3" and the
     * total back into that entry. type_3_totals needs at least end entries.
     */
    private void fillViews_3(int pos, Context mContext, ViewGroup layout_3, int start, int end, GroupDataBean mBean) {
        layout_3.removeAllViews();
        for (int i = start; i < end; i++) {
            //一共size箭，rowCount为组数
            int firstIndex = i * 3;
            int secondIndex = i * 3 + 1;
            int thirdIndex = i * 3 + 2;
            String total_3 = String.valueOf(getArrowScore(firstIndex) + getArrowScore(secondIndex) + getArrowScore(thirdIndex));
            LinearLayout linearLayout = new LinearLayout(mContext);
            View.inflate(mContext, R.layout.item_total_3, linearLayout);//将item装到linearlayout
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout_3.addView(linearLayout, layoutParams);//将装了item的linearlayout装到要求的容器中
            View firstView = linearLayout.getChildAt(0); //拿到实例化的View
            firstView.setTag(pos + "/" + firstIndex + "/" + 3);
            firstView.setOnClickListener(this);
            TextView firstTextView = (TextView) firstView.findViewById(R.id.value);//拿到View的Textview
            firstTextView.setText(total_3);
            // 拿到批注和相机view并判断是否需要显示
            ImageView iv_item_chat = (ImageView) firstView.findViewById(R.id.iv_item_chat);
            ImageView iv_item_take_photo = (ImageView) firstView.findViewById(R.id.iv_item_take_photo);
            // The icon changes only when the flag is "1"; otherwise the layout's default image
            // stays.
            if (mBean.subtotal_data.get(0).type_3_totals.get(i).is_comment.equals("1")) {
                iv_item_chat.setImageResource(R.drawable.begin_chat);
            }
            if (mBean.subtotal_data.get(0).type_3_totals.get(i).is_uploadpic.equals("1")) {
                iv_item_take_photo.setImageResource(R.drawable.begin_car);
            }
            mBean.subtotal_data.get(0).type_3_totals.get(i).row = String.valueOf(i + 1);
            mBean.subtotal_data.get(0).type_3_totals.get(i).type = "3";
            mBean.subtotal_data.get(0).type_3_totals.get(i).value = total_3;
        }
        int lastFirstIndex = adlist.size() - 1;
        int lastSecondIndex = adlist.size() - 2;
        //总结 text
        String lastSecondCategory = String.valueOf(getArrowScore(lastSecondIndex));
        String lastFristCategory = String.valueOf(getArrowScore(lastFirstIndex));
        // The leftover cell shows the last arrow's score (one leftover) or the sum of the last two
        // (two leftovers). Its tag is that score text rather than a pos/index/type key, and it
        // gets no icons and no write-back into type_3_totals.
        switch (yuCount) {
            case 1:
                LinearLayout linearLayout = new LinearLayout(mContext);
                View.inflate(mContext, R.layout.item_total_3, linearLayout);//将item装到linearlayout
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout_3.addView(linearLayout, layoutParams);//将装了item的linearlayout装到要求的容器中
                View firstView = linearLayout.getChildAt(0); //拿到实例化的View
                firstView.setTag(lastFristCategory);
                firstView.setOnClickListener(this);
                TextView firstTextView = (TextView) firstView.findViewById(R.id.value);//拿到View的Textview
                firstTextView.setText(lastFristCategory);

                break;
            case 2:
                String total_2 = String.valueOf(Integer.parseInt(lastFristCategory) + Integer.parseInt(lastSecondCategory));
                LinearLayout linearLayout1 = new LinearLayout(mContext);
                View.inflate(mContext, R.layout.item_total_3, linearLayout1);//将item装到linearlayout
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout_3.addView(linearLayout1, layoutParams1);//将装了item的linearlayout装到要求的容器中
                View firstView1 = linearLayout1.getChildAt(0); //拿到实例化的View
                firstView1.setTag(total_2);
                firstView1.setOnClickListener(this);
                TextView firstTextView1 = (TextView) firstView1.findViewById(R.id.value);//拿到View的Textview
                firstTextView1.setText(total_2);

                break;

        }
    }


    /**
     * Builds the six-arrow column: one cell per three-arrow row, with a six-arrow total on every
     * second row and "/" on the others. The first loop sums arrows i*6 to i*6+5 into
     * total_6_array[i]; getArrowScore gives 0 past the end, so later entries hold partial sums or
     * 0. The second loop hands these out in order to odd rows only, so row 1 shows arrows 0-5 and
     * row 3 shows arrows 6-11. Cells are tagged "pos/(i*3+1)/6", and each type_6_totals entry gets
     * the row number, type "6" and the shown total or "N".
     */
    private void fillViews_6(int pos, Context mContext, ViewGroup layout_6, int start, int end, GroupDataBean mBean) {
        layout_6.removeAllViews();
        // end + 1 slots leave room for the leftover row: odd rows use end / 2 entries, and the
        // leftover row may read the next one.
        String[] total_6_array = new String[end + 1];
        for (int i = start; i < end; i++) {
            //一共size箭，rowCount为组数
            int first_Index = i * 6;
            int second_Index = i * 6 + 1;
            int third_Index = i * 6 + 2;
            int fourth_Index = i * 6 + 3;
            int five_Index = i * 6 + 4;
            int six_Index = i * 6 + 5;
            String total_6 = String.valueOf(getArrowScore(first_Index) + getArrowScore(second_Index) + getArrowScore(third_Index) + getArrowScore(fourth_Index)
                    + getArrowScore(five_Index) + getArrowScore(six_Index));
            LogUtils.d("total_6=" + total_6);
            total_6_array[i] = total_6;
        }

        // Index of the next unused six-arrow total; it advances only on rows that show one.
        int thedex = 0;
        for (int i = start; i < end; i++) {
            //一共size箭，rowCount为组数
            int secondIndex = i * 3 + 1;
            LinearLayout linearLayout = new LinearLayout(mContext);
            View.inflate(mContext, R.layout.item_total_3, linearLayout);//将item装到linearlayout
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout_6.addView(linearLayout, layoutParams);//将装了item的linearlayout装到要求的容器中
            View firstView = linearLayout.getChildAt(0); //拿到实例化的View
            firstView.setTag(pos + "/" + secondIndex + "/" + 6);
            firstView.setOnClickListener(this);
            TextView firstTextView = (TextView) firstView.findViewById(R.id.value);//拿到View的Textview
            // An odd i closes a pair of three-arrow rows, e.g. i = 1 ends arrows 0-5, so it shows
            // the next total; an even i opens a pair and shows "/".
            if (i % 2 != 0) {
                LogUtils.d("thedex=" + thedex + ";total_6_array[thedex]=" + total_6_array[thedex]);
                firstTextView.setText(total_6_array[thedex]);
                thedex++;
            } else {
                firstTextView.setText("/");
            }
            // 拿到批注和相机view并判断是否需要显示
            ImageView iv_item_chat = (ImageView) firstView.findViewById(R.id.iv_item_chat);
            ImageView iv_item_take_photo = (ImageView) firstView.findViewById(R.id.iv_item_take_photo);
            if (mBean.subtotal_data.get(0).type_6_totals.get(i).is_comment.equals("1")) {
                iv_item_chat.setImageResource(R.drawable.begin_chat);
            }
            if (mBean.subtotal_data.get(0).type_6_totals.get(i).is_uploadpic.equals("1")) {
                iv_item_take_photo.setImageResource(R.drawable.begin_car);
            }
            mBean.subtotal_data.get(0).type_6_totals.get(i).row = String.valueOf(i + 1);
            mBean.subtotal_data.get(0).type_6_totals.get(i).type = "6";
            // The value shown: the six-arrow total on odd rows, "N" (no total) where "/" shows.
            mBean.subtotal_data.get(0).type_6_totals.get(i).value = i % 2 != 0 ? total_6_array[thedex - 1] : "N";
        }
        // Counting the partial row sets the parity test below. The later calls in this bind
        // already received end as an argument, and the next bind recomputes the field.
        if (yuCount > 0) {
            rowCount = rowCount + 1;
        }

        int lastFirstIndex = adlist.size() - 1;
        int lastSecondIndex = adlist.size() - 2;
        //总结 text
        String lastSecondCategory = String.valueOf(getArrowScore(lastSecondIndex));
        String lastFristCategory = String.valueOf(getArrowScore(lastFirstIndex));
        // Example with 10 arrows: rowCount 3 and yuCount 1, so rows 0-2 show "/", the total of
        // arrows 0-5, and "/". rowCount then becomes 4, which is even, so the leftover row shows
        // total_6_array[1], the sum of arrows 6-9, because indices 10 and 11 score 0.
        switch (yuCount) {
            case 1:
                LinearLayout linearLayout = new LinearLayout(mContext);
                View.inflate(mContext, R.layout.item_total_3, linearLayout);//将item装到linearlayout
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout_6.addView(linearLayout, layoutParams);//将装了item的linearlayout装到要求的容器中
                View firstView = linearLayout.getChildAt(0); //拿到实例化的View
                // The Integer tag 2 contains neither "-" nor "/", so onClick passes it to no
                // callback.
                firstView.setTag(2);
                firstView.setOnClickListener(this);
                TextView firstTextView = (TextView) firstView.findViewById(R.id.value);//拿到View的Textview
                if (rowCount % 2 == 0) {
                    firstTextView.setText(total_6_array[thedex]);
                    thedex++;
                } else {
                    firstTextView.setText("/");
                }
                break;
            case 2:
                String total_2 = String.valueOf(Integer.parseInt(lastFristCategory) + Integer.parseInt(lastSecondCategory));
                LinearLayout linearLayout1 = new LinearLayout(mContext);
                View.inflate(mContext, R.layout.item_total_3, linearLayout1);//将item装到linearlayout
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout_6.addView(linearLayout1, layoutParams1);//将装了item的linearlayout装到要求的容器中
                View firstView1 = linearLayout1.getChildAt(0); //拿到实例化的View
                // total_2 serves only as this cell's tag; the text follows the same parity rule as
                // the one-arrow case.
                firstView1.setTag(total_2);
                firstView1.setOnClickListener(this);
                TextView firstTextView1 = (TextView) firstView1.findViewById(R.id.value);//拿到View的Textview
                if (rowCount % 2 == 0) {
                    firstTextView1.setText(total_6_array[thedex]);
                    thedex++;
                } else {
                    firstTextView1.setText("/");
                }

                break;

        }
    }


    /**
     * Builds the running-total column: each full row adds its three-arrow total from
     * getTotalValues to total_result and shows the sum so far, e.g. row totals 19 and 27 show 19
     * and then 46. Cells are tagged "pos/(i*3+2)/10", and each type_10_totals entry gets the row
     * number, type "10" and the running sum. Leftover arrows get no cell here and are not added.
     */
    private void fillViews_total(int pos, Context mContext, ViewGroup layout_total, int start, int end, GroupDataBean mBean) {
        layout_total.removeAllViews();
        // This array only holds each row's total for the next line; the value shown is
        // total_result.
        int[] total_total_array = new int[end + 1];

        int total_result = 0;
        for (int i = start; i < end; i++) {
            //一共size箭，rowCount为组数
            int thirdIndex = i * 3 + 2;
            total_total_array[i] = getTotalValues(i);
            total_result += total_total_array[i];
            LinearLayout linearLayout = new LinearLayout(mContext);
            View.inflate(mContext, R.layout.item_total_3, linearLayout);//将item装到linearlayout
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout_total.addView(linearLayout, layoutParams);//将装了item的linearlayout装到要求的容器中
            View firstView = linearLayout.getChildAt(0); //拿到实例化的View
            firstView.setTag(pos + "/" + thirdIndex + "/" + "10");
            firstView.setOnClickListener(this);
            TextView firstTextView = (TextView) firstView.findViewById(R.id.value);//拿到View的Textview
            firstTextView.setText(String.valueOf(total_result));
            // 拿到批注和相机view并判断是否需要显示
            ImageView iv_item_chat = (ImageView) firstView.findViewById(R.id.iv_item_chat);
            ImageView iv_item_take_photo = (ImageView) firstView.findViewById(R.id.iv_item_take_photo);
            if (mBean.subtotal_data.get(0).type_10_totals.get(i).is_comment.equals("1")) {
                iv_item_chat.setImageResource(R.drawable.begin_chat);
            }
            if (mBean.subtotal_data.get(0).type_10_totals.get(i).is_uploadpic.equals("1")) {
                iv_item_take_photo.setImageResource(R.drawable.begin_car);
            }
            mBean.subtotal_data.get(0).type_10_totals.get(i).row = String.valueOf(i + 1);
            mBean.subtotal_data.get(0).type_10_totals.get(i).type = "10";
            mBean.subtotal_data.get(0).type_10_totals.get(i).value = String.valueOf(total_result);
        }


    }

    /**
     * Returns the list given to the constructor, including the subtotal rows written during
     * binding.
     */
    public List<GroupDataBean> getBeginDataItemBean() {
        return beginDataItemBean;
    }


    /**
     * 传入index获得对应总计的值
     *
     * @param index
     * @return
     */
    private int getTotalValues(int index) {
        //一共size箭，rowCount为组数
        int oneIndex = index * 3;
        int twoIndex = index * 3 + 1;
        int threeIndex = index * 3 + 2;
        // The same sum fillViews_3 shows for row index: arrows index*3 to index*3+2 through
        // getArrowScore, so missing or past-end arrows count 0.
        int total = getArrowScore(oneIndex) + getArrowScore(twoIndex) + getArrowScore(threeIndex);
        return total;
    }

    /**
     * Turns one arrow mark into a score. "X" scores 10. "M", " ", "", "N", null, "/" and any index at
     * or past the end of adlist score 0, so sums may run over the last arrow. Any other text must
     * be an integer, or parseInt throws NumberFormatException. For example, "X","9","M" gives
     * 10+9+0 = 19.
     */
    private int getArrowScore(int index) {
        int score = 0;
        if (index < adlist.size()) {
            if ("X".equals(adlist.get(index).value)) {
                score = 10;
            } else if ("M".equals(adlist.get(index).value)) {
                score = 0;
            } else if (" ".equals(adlist.get(index).value)) {
                score = 0;
            } else if (adlist.get(index).value == null) {
                score = 0;
            } else if (!"/".equals(adlist.get(index).value)) {
                if ("".equals(adlist.get(index).value) || "N".equals(adlist.get(index).value)) {
                    score = 0;
                } else {
                    score = Integer.parseInt(adlist.get(index).value);
                }
            }
        } else {
            score = 0;
        }
        return score;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GroupDataBean mBean = beginDataItemBean.get(position);

        String modeStyle = "";
        String modeStype_en = "";
        // bow_cate "1" to "4" picks a Chinese label and an English string resource; any other
        // value leaves both blank. bow_cate and target_size must be non-null for these equals
        // calls.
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
        holder.range.setText(mBean.range + "M");
        String targetSize = "";
        // target_size codes "1" to "8" map to fixed labels; any other code shows an empty label.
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
            targetSize = "原野射箭";
        }
        holder.spe.setText(targetSize);
        holder.tv_ring_num.setText("箭数：" + mBean.nums);
        holder.tv_x_num.setText("X:" + mBean.bullseyes_nums);
        holder.tv_ten_num.setText("10:" + mBean.ten_rings_nums);
        holder.tv_avg_num.setText("均环：" + mBean.avg_rings);
        // These four shared fields must be set before the fill methods below run, because those
        // methods read them rather than mBean.
        adlist = mBean.arrow_data;
        size = adlist.size();
        rowCount = size / 3;
        yuCount = size % 3;
        // A new listener is made on each bind, so it reports the position captured for this card.
        holder.ll_group_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumClickListener.onClickModeStyle(position);
            }
        });

        // nextpos and isBg affect only the cursor highlight in fillViews.
        int nextPos = mBean.nextpos;
        boolean isBg = mBean.isBg;
        LogUtils.e(position);
        // All four calls receive the rowCount computed above as end, read before fillViews_6
        // changes the field.
        fillViews(position, mContext, holder.layout_more, 0, rowCount, nextPos, isBg);
        fillViews_3(position, mContext, holder.layout_3, 0, rowCount, mBean);
        fillViews_6(position, mContext, holder.layout_6, 0, rowCount, mBean);
        fillViews_total(position, mContext, holder.layout_total, 0, rowCount, mBean);
    }

    @Override
    public int getItemCount() {
        return beginDataItemBean.size();
    }

    @Override
    public void onClick(View view) {

        // Arrow cells carry "pos-index" and subtotal cells "pos/index/type". The "-" test runs
        // first, and tags containing neither, such as the Integer 2 on fillViews_6's one-arrow
        // leftover cell, reach no callback.
        Object tag = view.getTag();
        if (tag == null) return;

        String index = String.valueOf(tag);
        LogUtils.e(index);
        if (index.contains("-")) {
            onNumClickListener.returnIndex(index);
        } else if (index.contains("/")) {
            onNumClickListener.commentListener(index);
        }
    }


    /**
     * Finds each card's views once, when the holder is created; ll_group_data is the view with id
     * ll_mode, the header whose tap triggers onClickModeStyle.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup layout_more;
        ViewGroup layout_3;
        ViewGroup layout_6;
        ViewGroup layout_total;
        TextView modeStyle;
        TextView modeStyle_en;//英文的模式类型
        TextView range;
        TextView spe;
        TextView tv_ring_num;
        TextView tv_x_num;
        TextView tv_ten_num;
        TextView tv_avg_num;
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
            ll_group_data = (LinearLayout) view.findViewById(R.id.ll_mode);
            //英文模式显示
            modeStyle_en = (TextView) view.findViewById(R.id.tv_modeStyle_en);
        }
    }


}
