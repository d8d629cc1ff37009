/*
 * Fills a horizontal list with one ring per arrow of a group. Each ring shows the arrow's value
 * and the gap since the previous arrow's timestamp, and at most one ring is highlighted. The
 * hosting fragment calls selectPosition when a chart point is picked. Each bind reads only the
 * arrow list and the select field, so a full redraw is enough to move the highlight. The inflating
 * context is taken from the parent view the first time a row is created.
 */
package acac.coollang.com.acac.psychosomatic.adapter;

import acac.coollang.com.acac.R;
import acac.zalriro.com.acac.targetpage.bean.TargetPageBean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class PSYRingAdapter extends RecyclerView.Adapter<PSYRingAdapter.ViewHolde>{
    private Context mContext;
    private List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> arrowlist;
    /**
     * -1 matches no row, so no ring is highlighted until selectPosition is called.
     */
    private int select = -1;

    public PSYRingAdapter(List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> arrowlist, Context mContext) {
        this.arrowlist = arrowlist;
    }

    @Override
    public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_psy_ring, parent, false);
        return new ViewHolde(view);
    }

    @Override
    public void onBindViewHolder(ViewHolde holder, int position) {
        TargetPageBean.DataBean.GroupDataBean.ArrowDataBean adb = arrowlist.get(position);
        String value;
        // An empty value, "N" or "M" shows as "0". Any other string is shown as it is, so "9"
        // shows "9" and "M" shows "0".
        if (!adb.value.equals("") && !adb.value.equals("N") && !adb.value.equals("M")) {
            value = adb.value;
        } else
            value = "0";
        holder.btnRing.setText(value);
        // The first ring has no previous arrow, so its time shows "-", as the layout sets it.
        if (position > 0) {
            // time between this arrow and the previous one
            if (!adb.timestamp.equals("") && !arrowlist.get(position - 1).timestamp.equals("")) {
                // The two timestamps are parsed as longs and subtracted. For example, "1005" minus
                // "1000" gives 5.0, which shows as "5.0 s". A timestamp that is not a whole number
                // makes Long.parseLong throw NumberFormatException.
                float sec = Long.parseLong(adb.timestamp) - Long.parseLong(arrowlist.get(position - 1).timestamp);
                // A gap of zero or less, or of exactly 20, falls to the last branch and shows "-".
                if (sec > 0 && sec < 20) {
                    holder.secondText.setText(String.valueOf(sec) + " s");
                } else if (sec > 20) {
                    holder.secondText.setText(">20s");
                } else {
                    holder.secondText.setText("-");
                }
            } else {
                holder.secondText.setText("-");
            }
        } else {
            holder.secondText.setText("-");
        }
        // Every bind sets the background, so a recycled row never keeps a stale highlight.
        if (select == position)
            holder.btnRing.setBackgroundResource(R.drawable.ic_psy_check);
        else
            holder.btnRing.setBackgroundResource(R.drawable.ic_psy_uncheck);
    }

    /**
     * This rebinds every row instead of only the old and new positions, so one call moves the
     * highlight.
     */
    public void selectPosition(int pos){
        this.select=pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrowlist.size();
    }

    /**
     * Holds the value text and the gap text for one ring row.
     */
    static class ViewHolde extends RecyclerView.ViewHolder {
        TextView btnRing;
        TextView secondText;

        public ViewHolde(View itemView) {
            super(itemView);
            btnRing = (TextView) itemView.findViewById(R.id.tv_psy_ring);
            secondText = (TextView) itemView.findViewById(R.id.tv_psy_time);
        }
    }
}
