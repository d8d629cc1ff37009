/*
 * Shows the entries of a CommentMessageBean in a one-column list. The presenter loads them through
 * getData and delivers them to setData, which puts a new CommentMessageAdapter over the received
 * list. A pull-to-refresh reloads from page 0 and hides the spinner after three seconds. The back
 * arrow and the back key both call back2top, and finishThis closes with the slide-back animation.
 */
package acac.coollang.com.acac.comment.view;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.comment.adapter.CommentMessageAdapter;
import acac.coollang.com.acac.comment.bean.CommentMessageBean;
import acac.coollang.com.acac.comment.biz.ICommentMessageView;
import acac.zalriro.com.acac.comment.presenter.CommentMessagePresenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class CommentMessageActivity extends Activity implements View.OnClickListener, ICommentMessageView  {
    /**
     * page only ever holds 0. It is reset on refresh and exposed through getPage.
     */
    private int page = 0;
    private RecyclerView recyclerview;
    private CommentMessageAdapter adapter;
    private ImageView return_back;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The presenter is created during field initialisation with this activity as its view.
     */
    private CommentMessagePresenter commentMessagePresenter=new CommentMessagePresenter(this);
    private List<CommentMessageBean.DataBean> mBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_message);
        initView();
        initData();
    }

    private void initData() {
        commentMessagePresenter.getData();
    }

    private void initView() {
        return_back = (ImageView) findViewById(R.id.return_back);
        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerview.setLayoutManager(layoutManager);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // The spinner is hidden by the 3000 ms timer, not by setData, so it stops on schedule
        // whether or not data has arrived.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=0;
                initData();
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
                commentMessagePresenter.back2top();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes through super first, and back2top still runs after it.
        super.onBackPressed();
        commentMessagePresenter.back2top();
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
    public void setData(CommentMessageBean bean) {
        // Each response builds a fresh adapter over its own list, so the earlier list is dropped
        // rather than updated.
        mBean  = bean.getData();
        adapter = new CommentMessageAdapter(mBean);
        recyclerview.setAdapter(adapter);
    }
}
