/*
 * Relays each settings-menu action unchanged to the matching ISetAndHelpView navigation method and
 * keeps no state besides the view. exit maps to turn2SignOut, the one method whose name differs.
 */
package acac.coollang.com.acac.set.presenter;

import acac.coollang.com.acac.set.biz.ISetAndHelpView;

public class SetHelpPresenter {
    private ISetAndHelpView iSetAndHelpView;
    public SetHelpPresenter(ISetAndHelpView iSetAndHelpView){
        this.iSetAndHelpView = iSetAndHelpView;
    }

    public void deviceManage() {
        iSetAndHelpView.turn2DeviceManage();
    }
    public void quickStart() {
        iSetAndHelpView.turn2QuickStart();
    }
    public void feedBack() {
        iSetAndHelpView.turn2FeedBack();
    }
    public void aboutUs() {
        iSetAndHelpView.turn2AboutUs();
    }
    public void exit() {
        iSetAndHelpView.turn2SignOut();
    }
}
