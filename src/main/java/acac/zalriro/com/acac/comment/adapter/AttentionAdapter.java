/*
 * RecyclerView adapter for a list of users from AttentionRequestBean data. Each row shows an
 * avatar loaded with Glide, falling back to a default image on error, plus a nickname, a status
 * button and a VIP badge. Listeners are attached once per holder in onCreateViewHolder and read
 * the holder's adapter position when the event fires, so they stay correct after rows are recycled
 * or moved.
 */
package acac.zalriro.com.acac.comment.adapter;

import acac.zalriro.com.acac.R;
import acac.coollang.com.acac.comment.bean.AttentionRequestBean;
import acac.coollang.com.acac.utils.ListViewItemListsener;
import acac.coollang.com.acac.utils.LogUtil;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AttentionAdapter extends RecyclerView
        .Adapter<AttentionAdapter
        .ViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list show up once the adapter is
     * notified.
     */
    private List<AttentionRequestBean.DataBean> dataBean;
    private ListViewItemListsener listsener;
    /**
     * Taken from the first parent seen in onCreateViewHolder and then reused for inflation, Glide
     * and resource lookups in onBindViewHolder.
     */
    private Context mContext;

    public AttentionAdapter(List<AttentionRequestBean.DataBean> data, ListViewItemListsener listsener) {
        dataBean = data;
        this.listsener = listsener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout
                .person_info_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the button's view id together with the row position, so one listener can
                // tell which child was tapped in which row; the position is
                // RecyclerView.NO_POSITION (-1) while a row is being removed.
                listsener.itemChildViewOnClick(holder.add.getId(), holder
                        .getAdapterPosition());
            }
        });
        holder.info_message.setVisibility(View.VISIBLE);
        holder.info_message.setOnLongClickListener(new View
                .OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses on the whole row are reported with that row view's id.
                listsener.itemchildViewLongOnClick(holder.info_message.getId
                        (), holder
                        .getAdapterPosition());
                // Returning false leaves the long press unconsumed, so lifting the finger
                // afterwards also runs the row's click listener below.
                return false;
            }
        });
        holder.info_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row tap only shows its current position as a toast.
                int position = holder.getAdapterPosition();
                Toast.makeText(mContext, "position=" + position, Toast
                        .LENGTH_SHORT).show();

            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind rewrites the text, color, background and badge, because holders are reused
        // across rows.
        AttentionRequestBean.DataBean data = dataBean.get(position);
        holder.name.setText(data.getNickname());
        LogUtil.d("devlog", "img_url=" + data.getAvatar());
        Glide.with(mContext).load(data.getAvatar()).error(R.drawable
                .default_head_img).into(holder.head_icon);
        //0 未申请，1已申请
        switch (data.getStatus()) {
            case "0":
                // Status "0": normal request label in white text on the bgbutton background.
                holder.add.setText(mContext.getString(R.string
                        .attention_request_normal));
                holder.add.setTextColor(mContext.getResources().getColor(R
                        .color
                        .white));
                holder.add.setBackgroundResource(R.drawable.bgbutton);
                break;
            case "1":
                // Status "1": a resource id of 0 removes the background, and the text turns gray
                // with the agree label.
                holder.add.setBackgroundResource(0);
                holder.add.setTextColor(mContext.getResources().getColor(R
                        .color.black_999));
                holder.add.setText(mContext.getString(R.string
                        .attention_request_angree));
                break;
            // Any other status value leaves the button as the reused holder last showed it.
            default:
                break;
        }

        //是否为vip，字符串"0"非vip，"1"vip
        switch (data.getVip()) {
            case "0":
                holder.vip.setVisibility(View.GONE);
                break;
            case "1":
                holder.vip.setVisibility(View.VISIBLE);
                break;
            // Likewise, a vip value other than "0" or "1" keeps the badge visibility from the
            // previous row.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataBean.size();
    }

    /**
     * Looks up the row's child views once, so binding does not repeat the findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout info_message;
        CircleImageView head_icon;
        TextView name;
        TextView add;
        ImageView vip;

        public ViewHolder(View view) {
            super(view);
            info_message = (RelativeLayout) view.findViewById(R.id
                    .info_message);
            head_icon = (CircleImageView) view.findViewById(R.id.head_icon);
            name = (TextView) view.findViewById(R.id.name);
            add = (TextView) view.findViewById(R.id.add);
            vip = (ImageView) view.findViewById(R.id.vip);
        }
    }
}
