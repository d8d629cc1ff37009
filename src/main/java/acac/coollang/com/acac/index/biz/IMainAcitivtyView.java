/*
 * View contract letting callers swap the shown fragment, open the menu, close the activity and
 * obtain a Context.
 */
package acac.coollang.com.acac.index.biz;

import android.content.Context;
import android.support.v4.app.Fragment;

public interface IMainAcitivtyView {
    void replaceFragment(Fragment fragment);
    void showMenu();
    void exitMainActivity();
    Context getContext();
}
