/*
 * RecyclerView adapter for photo comments. Each row shows the commenter's avatar through Glide,
 * with a default head image on error, plus the nickname and the comment text, read straight from
 * ResultListBean fields. The constructor's context is used for everything, with the parent's
 * context as a fallback when it is null.
 */
package acac.zalriro.com.acac.comment.adapter;

import acac.zalriro.com.acac.R;
import acac.coollang.com.acac.comment.bean.PhotoCommentBean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PhotoCommentAdapter extends RecyclerView
        .Adapter<PhotoCommentAdapter
        .ViewHolder> {
    /**
     * Kept by reference; getItemCount reads its size each time it is called, so items added later
     * appear once the adapter is notified.
     */
    private List<PhotoCommentBean.DataBean.ResultListBean> dataBean;
    private Context mContext;

    public PhotoCommentAdapter(Context context, List<PhotoCommentBean.DataBean
            .ResultListBean> dataBean) {
        mContext = context;
        this.dataBean = dataBean;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Covers a null context passed to the constructor, so inflation and Glide still get a
        // context.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout
                .item_photo_comment, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.rl_info_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens rather than when the holder is
                // created, so it stays right after items are inserted or removed.
                int position = holder.getAdapterPosition();
                Toast.makeText(mContext, "position=" + position, Toast
                        .LENGTH_SHORT).show();

            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding only overwrites text and the avatar image, so no per-row state carries over
        // between reused holders.
        PhotoCommentBean.DataBean.ResultListBean data = dataBean.get(position);
        holder.tv_name.setText(data.nickname);
        holder.tv_content.setText(data.content);
        Glide.with(mContext).load(data.avatar).error(R.drawable
                .default_head_img).into(holder.civ_head_icon);
    }

    @Override
    public int getItemCount() {
        return dataBean.size();
    }


    /**
     * Looks up the row's child views once, so binding does not repeat the findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_info_message;
        CircleImageView civ_head_icon;
        TextView tv_name;
        TextView tv_content;

        public ViewHolder(View view) {
            super(view);
            rl_info_message = (RelativeLayout) view.findViewById(R.id
                    .rl_info_message);
            civ_head_icon = (CircleImageView) view.findViewById(R.id
                    .civ_head_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }
    }

}
