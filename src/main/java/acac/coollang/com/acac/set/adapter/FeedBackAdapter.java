/*
 * Shows the images chosen for feedback, followed by an "add" cell until four images are present.
 * notifyFeedBackAdapter stores the list it is given and redraws every cell. A tap on the add cell
 * calls onClick with its position. A tap on an image calls pictureView with a one-based index.
 */
package acac.coollang.com.acac.set.adapter;

import acac.coollang.com.acac.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.ViewHolder> {
    /**
     * The list starts empty, so at first only the add cell is shown.
     */
    private ArrayList<String> fileList = new ArrayList<>();
    private Context mContext;
    private OnMyItemClickListenner onClick;

    public FeedBackAdapter(OnMyItemClickListenner onClick) {
        this.onClick = onClick;
    }

    /**
     * data must not be null, because getItemCount and the click handler call its size.
     */
    public void notifyFeedBackAdapter(ArrayList<String> data) {
        this.fileList = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.feedback_img_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // The add cell is the position equal to the list size. For example, with 2 images
                // a tap at 2 calls onClick(2), and a tap at 0 calls pictureView(1).
                if (position == fileList.size()) {
                    onClick.onClick(position);
                } else
                    onClick.pictureView(position + 1);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < fileList.size()) {
            String imgUrl = fileList.get(position);
            // Glide loads each entry as a path or URL into the cell's image.
            Glide.with(mContext).load(imgUrl).into(holder.img);
        } else
            Glide.with(mContext).load(R.drawable.feedback_add).into(holder.img);
    }

    /**
     * Traced sizes: 0 gives 1, 2 gives 3, 4 gives 4. A size above 4 also gives 1.
     */
    @Override
    public int getItemCount() {
        // an "add" cell follows the images until four images are present
        return fileList.size() > 0 && fileList.size() < 4 ? fileList.size() + 1 :
                fileList.size() == 4 ? fileList.size() : 1;
    }

    public interface OnMyItemClickListenner {
        void onClick(int position);

        void pictureView(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout item;
        ImageView img;

        public ViewHolder(View view) {
            super(view);
            item = (LinearLayout) view.findViewById(R.id.item);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }
}
