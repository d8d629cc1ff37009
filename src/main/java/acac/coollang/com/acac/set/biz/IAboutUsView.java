/*
 * View side of the about screen, driven by AboutUsPresenter.
 */
package acac.coollang.com.acac.set.biz;

public interface IAboutUsView {
    void setMyData();
    void giveScore();
    void contectUs();
    void privacy();
    String getVersion();
}
