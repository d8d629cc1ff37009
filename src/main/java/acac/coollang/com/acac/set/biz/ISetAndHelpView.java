/*
 * Navigation targets that SetHelpPresenter invokes from settings-menu taps.
 */
package acac.coollang.com.acac.set.biz;

public interface ISetAndHelpView {
    void turn2DeviceManage();
    void turn2QuickStart();
    void turn2FeedBack();
    void turn2AboutUs();
    void turn2SignOut();
}
