/*
 * Adapter for a popup list of strings: each row shows one entry and, when tapped, reports its
 * position to the OnPopItemClick set through setPopViewClick.
 */
package acac.coollang.com.acac.home.fragment;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.home.view.OnPopItemClick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 检测设备是否绑定 的pop smart bar 的adapter
 */
public class BindDevicePopAdapter extends RecyclerView.Adapter<BindDevicePopAdapter.ViewHolde> {

	private Context mContext;
	private List<String> arrowlist;
	private OnPopItemClick op;

	public BindDevicePopAdapter(List<String> arrowlist, Context mContext) {
		this.arrowlist = arrowlist;
	}

	@Override
	public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
		// The context is taken from the parent the first time a row is created and reused for
		// later inflations.
		if (mContext == null) {
			mContext = parent.getContext();
		}
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_sp_version, parent, false);
		return new ViewHolde(view);
	}

	@Override
	public void onBindViewHolder(ViewHolde holder, final int position) {

		holder.tv_spinner_text.setText(arrowlist.get(position));
		// The position is captured when the row is bound, and the click calls op directly, so
		// setPopViewClick must be called before any row is tapped.
		holder.ll_pop_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				op.onPopViewClick(position);

			}
		});
	}

	public void setPopViewClick(OnPopItemClick op) {
		this.op = op;
	}

	@Override
	public int getItemCount() {
		// The list is held by reference, so its current size decides the row count.
		return arrowlist.size();
	}

	static class ViewHolde extends RecyclerView.ViewHolder {
		LinearLayout ll_pop_text;
		TextView tv_spinner_text;

		public ViewHolde(View itemView) {
			super(itemView);
			ll_pop_text = (LinearLayout) itemView.findViewById(R.id.ll_pop_text);
			tv_spinner_text = (TextView) itemView.findViewById(R.id.tv_spinner_text);
		}

	}

}
