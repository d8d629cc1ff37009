/*
 * Shows the entries of an AttentionRequestBean as a one-column list, and lets the user agree to
 * follow an entry or delete it after a confirmation. The presenter loads the list through getData,
 * and its results come back through setData, followSuccess and deleteSuccess. The adapter reports
 * taps and long presses on an item's child views by position in mBean, and that position is passed
 * on to the presenter. The back arrow and the back key both call back2top, and finishThis closes
 * the screen with the slide-back animation.
 */
package acac.coollang.com.acac.comment.view;

import acac.coollang.com.acac.R;
import acac.zalriro.com.acac.comment.adapter.AttentionAdapter;
import acac.coollang.com.acac.comment.bean.AttentionRequestBean;
import acac.coollang.com.acac.comment.mvpview.IAttentionView;
import acac.zalriro.com.acac.comment.presenter.AttentionPresenter;
import acac.coollang.com.acac.utils.ListViewItemListsener;
import acac.coollang.com.acac.views.DeleteItemDialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.apkfuns.logutils.LogUtils;

import java.util.List;

public class AttentionRequestActivity extends Activity implements View.OnClickListener, IAttentionView, ListViewItemListsener {
    /**
     * page is set to 0 on refresh and never advanced here. getPage exposes it.
     */
    private int page = 0;
    private RecyclerView recyclerview;
    private AttentionAdapter adapter;
    private ImageView return_back;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The presenter is created during field initialisation with this activity as its view.
     */
    private AttentionPresenter attentionPresenter = new AttentionPresenter(this);
    private List<AttentionRequestBean.DataBean> mBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_request);
        initView();
        initData();
    }

    private void initData() {
        attentionPresenter.getData();
    }

    private void initView() {
        return_back = (ImageView) findViewById(R.id.return_back);
        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerview.setLayoutManager(layoutManager);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // A refresh reloads from page 0. The spinner is stopped after 3000 ms whether or not the
        // request has answered, because setData does not stop it.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                initData();
                // new Handler() attaches to the main looper, because onRefresh runs on the UI
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        swipeRefresh.setRefreshing(false);

                    }
                }, 3000);
            }
        });
        return_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                //回到所在界面
                attentionPresenter.back2top();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first, and back2top still runs after it.
        super.onBackPressed();
        attentionPresenter.back2top();
    }

    @Override
    public void finishThis() {
        finish();
        overridePendingTransition(R.anim.right_back_in, R.anim.right_back_out);
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void setData(AttentionRequestBean bean) {
        LogUtils.e(bean);
        // The adapter is built over the same list object that mBean holds. Changes made to mBean
        // in followSuccess and deleteSuccess therefore appear after notifyDataSetChanged.
        mBean = bean.getData();
        // Each response gets a new adapter over its own list, so a refresh shows the new list.
        adapter = null;
        if (adapter == null) {
            adapter = new AttentionAdapter(mBean, this);
            recyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void followSuccess(int pos) {
        // pos must be a valid index into mBean. The entry's status is changed to "1" in place, and
        // then the list redraws.
        mBean.get(pos).setStatus("1");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteSuccess(int pos) {
        LogUtils.e(pos);
        if (mBean != null) {
            // Removing shifts every later entry up by one, so positions reported afterwards refer
            // to the shortened list.
            mBean.remove(pos);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void itemChildViewOnClick(int viewId, int pos) {
        switch (viewId) {
            case R.id.add:
                // The presenter receives pos along with the uid, so the success callback can
                // update that same row.
                attentionPresenter.followAgree(mBean.get(pos).getFollow_uid(), pos);
                break;
            default:
                break;
        }

    }

    @Override
    public void itemchildViewLongOnClick(int viewId, int pos) {
        switch (viewId) {
            case R.id.info_message:
                // A long press asks first, then deletes the request, as the friends list does
                // for unfollow.
                final DeleteItemDialog deleteDialog = new DeleteItemDialog(this);
                deleteDialog.show();
                deleteDialog.setTextviews("删除请求 Delete request");
                deleteDialog.setClicklistener(new DeleteItemDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // The uid and position are read when Confirm is pressed, not when the long
                        // press happens. The dialog is then dismissed.
                        attentionPresenter.delteNotice(mBean.get(pos).getFollow_uid(), pos);
                        deleteDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }
}
