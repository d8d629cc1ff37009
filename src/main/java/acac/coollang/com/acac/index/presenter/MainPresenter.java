/*
 * Forwards main-screen requests to the IMainAcitivtyView given at construction, either a fragment
 * to swap in or a request to leave the main screen, and keeps no other state.
 */
package acac.coollang.com.acac.index.presenter;

import acac.coollang.com.acac.base.BaseFragment;
import acac.coollang.com.acac.index.biz.IMainAcitivtyView;

/**
 * 描述: 主页面的presenter
 */
public class MainPresenter {

    private IMainAcitivtyView iMainAcitivtyView;

    public MainPresenter(IMainAcitivtyView view) {
        iMainAcitivtyView = view;
    }

    // 替换fragment
    public void setMyFragment(BaseFragment fragment) {
        iMainAcitivtyView.replaceFragment(fragment);
    }

    // 退出
    public void exitMain() {
        iMainAcitivtyView.exitMainActivity();
    }
}
