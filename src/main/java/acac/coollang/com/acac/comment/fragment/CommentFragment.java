/*
 * Shows the user's follow list in a single-column RecyclerView, with badges for new notices and
 * new comments, and sends taps to other screens. Data moves in a loop: initData asks
 * CommentPresenter for a page, and the presenter answers through the ICommentView callbacks,
 * mainly setCommentsBean, defollowSuccess and showDialog. The inflated view, the host
 * MainActivity, the latest CommentsBean and the adapter live in fields that these callbacks share.
 * For that reason initView must run in onActivityCreated before any data arrives. Reloads happen
 * on resume, when the fragment is unhidden and on pull-to-refresh.
 */
package acac.coollang.com.acac.comment.fragment;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.base.BaseFragment;
import acac.coollang.com.acac.comment.adapter.CommentAdapter;
import acac.coollang.com.acac.comment.bean.CommentsBean;
import acac.coollang.com.acac.comment.bean.ProcessCalendarBean;
import acac.coollang.com.acac.comment.mvpview.ICommentView;
import acac.zalriro.com.acac.comment.presenter.CommentPresenter;
import acac.coollang.com.acac.comment.view.AddFriendsActivity;
import acac.coollang.com.acac.comment.view.ArcheryProcessActivity;
import acac.coollang.com.acac.comment.view.AttentionRequestActivity;
import acac.coollang.com.acac.comment.view.CommentMessageActivity;
import acac.coollang.com.acac.index.MainActivity;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.dialog.MyDialog;
import acac.coollang.com.acac.login.view.LoginActivity;
import acac.coollang.com.acac.utils.ListViewItemListsener;
import acac.coollang.com.acac.utils.ObjectUtils;
import acac.coollang.com.acac.views.DeleteItemDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

@SuppressWarnings("ALL")
public class CommentFragment extends BaseFragment implements ICommentView, View.OnClickListener, ListViewItemListsener {
    /**
     * Built during field initialisation with this fragment as its view, so it exists before
     * onCreateView. Its callbacks touch widgets that exist only after initView.
     */
    private CommentPresenter commentPresenter = new CommentPresenter(this);
    private View view;
    private MainActivity activity;
    private RelativeLayout commentMessage, attention_request;
    private ImageView add_friends;
    private TextView request_num, message_num;
    private ImageView menu;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerview;
    /**
     * Starts at 0 and pull-to-refresh sets it back to 0. initData sends it as a decimal string, so
     * the first request carries "0".
     */
    private int page = 0;
    private CommentAdapter adapter;
    /**
     * Latest response from setCommentsBean. Row clicks, long clicks and defollowSuccess all index
     * into its follow list, so they rely on at least one response having arrived.
     */
    private CommentsBean mBean;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_comment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MainActivity or this cast throws; showMenu and the transitions below
        // depend on it.
        activity = (MainActivity) getActivity();
        initView();
    }

    private void initData() {
        commentPresenter.getDataList(String.valueOf(page));
    }

    private void initView() {
        commentMessage = (RelativeLayout) view.findViewById(R.id.commentMessage);
        attention_request = (RelativeLayout) view.findViewById(R.id.attention_request);
        add_friends = (ImageView) view.findViewById(R.id.add_friends);
        request_num = (TextView) view.findViewById(R.id.request_num);
        // Both badges stay hidden until setCommentsBean receives the counts.
        request_num.setVisibility(View.GONE);
        message_num = (TextView) view.findViewById(R.id.message_num);
        message_num.setVisibility(View.GONE);
        menu = (ImageView) view.findViewById(R.id.menu);
        recyclerview = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        recyclerview.setLayoutManager(layoutManager);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        menu.setOnClickListener(this);
        add_friends.setOnClickListener(this);
        attention_request.setOnClickListener(this);
        commentMessage.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads from the first page.
                page = 0;
                initData();
                // The spinner is hidden after a fixed 3000 ms whether or not the reply has
                // arrived; nothing here stops it when the data comes in.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 3000);
            }
        });
    }

    @Override
    public Context getUContext() {
        // Null until onActivityCreated has run.
        return activity;
    }

    @Override
    public void setCommentsBean(CommentsBean bean) {
        mBean = bean;
        LogUtils.e(mBean);
        adapter = null; // a new adapter for each reply's list, so a refresh shows the new list
        if (mBean.getData().getFollow_list() != null) {
            if (adapter == null) {
                adapter = new CommentAdapter(mBean.getData().getFollow_list());
                LogUtils.e("CommentAdapter");
                recyclerview.setAdapter(adapter);
            } else {
                LogUtils.e("notifyDataSetChanged");
                adapter.notifyDataSetChanged();
            }
            // The listener is set on every new adapter so row clicks and long clicks reach
            // itemChildViewOnClick and itemchildViewLongOnClick.
            adapter.setListsener(this);
        }
        String requestNum = mBean.getData().getNew_notice();
        String messageNum = mBean.getData().getNew_comments();
        request_num.setText(requestNum);
        message_num.setText(messageNum);
        // Both counts must be decimal integer strings or parseInt throws. A count of "3" shows its
        // badge and "0" hides it.
        if (Integer.parseInt(requestNum) < 1) {
            request_num.setVisibility(View.GONE);
        } else {
            request_num.setVisibility(View.VISIBLE);
        }
        if (Integer.parseInt(messageNum) < 1) {
            message_num.setVisibility(View.GONE);
        } else {
            message_num.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void turn2Add() {
        Intent it = new Intent(activity, AddFriendsActivity.class);
        startActivity(it);
        // The same slide-in transition is used for every screen opened from this fragment.
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_live);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu:
                activity.showMenu();
                break;
            case R.id.add_friends:
                // Goes through the presenter instead of starting a screen here; turn2Add is the
                // callback that opens AddFriendsActivity.
                commentPresenter.turn2Addcomments();
                break;
            case R.id.attention_request:
                Intent attention = new Intent(activity, AttentionRequestActivity.class);
                startActivity(attention);
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_live);
                break;
            case R.id.commentMessage:
                Intent message = new Intent(activity, CommentMessageActivity.class);
                startActivity(message);
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_live);
                break;

        }
    }

    @Override
    public void showDialog(CommentsBean mBean) {
        MyDialog dialog = new MyDialog(activity, R.style.MyDialog, mBean, new MyDialog.OnMyClickListener() {
            @Override
            public void sure() {
                // Stored login rows are deleted first, so the login screen starts with no saved
                // session, and the host activity is then finished.
                DataSupport.deleteAll(LoginInfo.class);
                Intent login = new Intent(activity, LoginActivity.class);
                startActivity(login);
                activity.overridePendingTransition(R.anim.view_in, R.anim.view_out);
                activity.finish();
            }
        });
        dialog.show();
        //调整dialog背景大小
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is in pixels, so a 1080-pixel-wide display gives a 930-pixel dialog.
        lp.width = display.getWidth() - 150; //设置宽度
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void defollowSuccess(int pos) {
        // Removes row pos from the shared bean list, which the adapter also shows. For example,
        // with three follows and pos 1, the middle entry goes and two remain.
        if (!ObjectUtils.isNullOrEmpty(mBean.getData().getFollow_list())) {
            mBean.getData().getFollow_list().remove(pos);
        }
        // The adapter must exist here, so this callback only makes sense after setCommentsBean has
        // built one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getMonthData(List<String> calendarlist) {

    }

    @Override
    public void getMonthDetailData(List<ProcessCalendarBean.DataBean.MonthDataBean> mList) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so counts and the list are refreshed on return
        // from the screens opened here.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Needed when the host switches fragments with show/hide, because onResume does not run
        // again in that case.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void itemChildViewOnClick(int viewId, final int pos) {
        switch (viewId) {
            case R.id.item:
                Intent process = new Intent(getActivity(), ArcheryProcessActivity.class);
                // The row's follow_uid becomes the "user_id" extra for the opened screen.
                process.putExtra("user_id", mBean.getData().getFollow_list().get(pos).getFollow_uid());
                startActivity(process);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the adapter together with the view it was bound to.
        adapter = null;
    }

    @Override
    public void itemchildViewLongOnClick(int viewId, final int pos) {
        switch (viewId) {
            case R.id.item:
                final DeleteItemDialog deleteDialog = new DeleteItemDialog(getActivity());
                deleteDialog.show();
                deleteDialog.setTextviews("取消关注");
                deleteDialog.setClicklistener(new DeleteItemDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (!ObjectUtils.isNullOrEmpty(mBean.getData().getFollow_list())) {

                            // The row index is passed with the uid; defollowSuccess takes the same
                            // index to drop the row.
                            commentPresenter.deFollow(mBean.getData().getFollow_list().get(pos).getFollow_uid(), pos);

                        }
                        // The dialog closes whether or not a request was sent.
                        deleteDialog.dismiss();
                    }
                });
                break;
        }
    }
}
