/*
 * Binds the list of followed users into RecyclerView rows and passes taps and long presses to a
 * ListViewItemListsener. The adapter keeps a reference to the list it is given, not a copy, so
 * changes to that list appear once the adapter is notified. The context comes from the first
 * parent it sees and is reused for inflating and for Glide. Each holder gets its click handlers
 * once, and they read the holder's position at tap time, so a recycled row reports its current
 * index.
 */
package acac.coollang.com.acac.comment.adapter;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.comment.bean.CommentsBean;
import acac.coollang.com.acac.utils.ListViewItemListsener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists the followed friends: avatar, name and VIP badge. A tap and a long press on a row go to
 * the listener with the row's id and position.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private List<CommentsBean.DataBean.FollowListBean> followList;
    private ListViewItemListsener listsener;
    private Context mContext;

    public CommentAdapter(List<CommentsBean.DataBean.FollowListBean> followList) {
        this.followList = followList;
    }

    public void setListsener(ListViewItemListsener listsener) {
        this.listsener = listsener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which gets no parent but needs a context for Glide.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both gestures pass the id of the row layout, so the listener always gets
                // R.id.item and tells the two apart only by which method is called. There is no
                // null check, so setListsener must be called before the first tap.
                listsener.itemChildViewOnClick(holder.item.getId(), holder.getAdapterPosition());
            }
        });
        holder.item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listsener.itemchildViewLongOnClick(holder.item.getId(), holder.getAdapterPosition());
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommentsBean.DataBean.FollowListBean friend = followList.get(position);
        holder.name.setText(friend.getNickname());
        // If the avatar is missing or fails to load, default_head_img is shown instead.
        Glide.with(mContext).load(friend.getAvatar()).error(R.drawable.default_head_img).into(holder.head_icon);
        // Only the exact string "1" shows the badge; null or any other value hides it.
        holder.vip.setVisibility("1".equals(friend.getVip()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return followList.size();
    }

    /**
     * Looks up the row's views once, so binding a recycled row needs no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item;
        CircleImageView head_icon;
        TextView name;
        ImageView vip;

        public ViewHolder(View view) {
            super(view);
            item = (RelativeLayout) view.findViewById(R.id.item);
            head_icon = (CircleImageView) view.findViewById(R.id.head_icon);
            name = (TextView) view.findViewById(R.id.name);
            vip = (ImageView) view.findViewById(R.id.vip);
        }
    }
}
