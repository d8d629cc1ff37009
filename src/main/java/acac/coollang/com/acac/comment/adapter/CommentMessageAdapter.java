/*
 * Shows a read-only list of comment messages in RecyclerView rows, with no click handling. The
 * adapter keeps the list it is given and binds one DataBean to each position. The context comes
 * from the first parent and is reused by Glide. Each bind also turns the seconds-based addtime
 * into a local date and time.
 */
package acac.coollang.com.acac.comment.adapter;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.comment.bean.CommentMessageBean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the comments others left on the user's rows: the author's avatar, name and VIP badge, the
 * comment and its time.
 */
public class CommentMessageAdapter extends RecyclerView.Adapter<CommentMessageAdapter.ViewHolder> {

    private List<CommentMessageBean.DataBean> messages;
    private Context mContext;

    public CommentMessageAdapter(List<CommentMessageBean.DataBean> messages) {
        this.messages = messages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // In the time line below, an addtime of "1500000000" becomes 1500000000000 ms and is
        // formatted in the device's time zone. A null or non-numeric addtime makes Long.parseLong
        // throw.
        CommentMessageBean.DataBean message = messages.get(position);
        holder.name.setText(message.getNickname());
        holder.content.setText(message.getContent());
        // addtime is in seconds since 1970.
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(Long.parseLong(message.getAddtime()) * 1000L)));
        // If the avatar is missing or fails to load, default_head_img is shown instead.
        Glide.with(mContext).load(message.getAvatar()).error(R.drawable.default_head_img).into(holder.head_icon);
        // The badge shows only for the exact string "1".
        holder.vip.setVisibility("1".equals(message.getVip()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Holds the five views of a row so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView head_icon;
        TextView name;
        ImageView vip;
        TextView content;
        TextView time;

        public ViewHolder(View view) {
            super(view);
            head_icon = (CircleImageView) view.findViewById(R.id.head_icon);
            name = (TextView) view.findViewById(R.id.name);
            vip = (ImageView) view.findViewById(R.id.vip);
            content = (TextView) view.findViewById(R.id.content);
            time = (TextView) view.findViewById(R.id.time);
        }
    }
}
