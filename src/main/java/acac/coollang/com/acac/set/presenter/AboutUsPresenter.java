/*
 * Forwards each about-screen action unchanged to the matching IAboutUsView method. It keeps no
 * state besides the view and does no work of its own.
 */
package acac.coollang.com.acac.set.presenter;

import acac.coollang.com.acac.set.biz.IAboutUsView;

public class AboutUsPresenter {
    private IAboutUsView iAboutUsView;
    public AboutUsPresenter(IAboutUsView iAboutUsView){
        this.iAboutUsView = iAboutUsView;
    }

    public void setData() {
        iAboutUsView.setMyData();
    }

    public void giveScore() {
        iAboutUsView.giveScore();
    }

    public void contactus() {
        iAboutUsView.contectUs();
    }

    public void privacy() {
        iAboutUsView.privacy();
    }
}
