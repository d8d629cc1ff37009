/*
 * Screen for the login refresh step: gives a Context and opens either the login screen or the main
 * one.
 */
package acac.coollang.com.acac.login.biz;

import android.content.Context;

public interface IRefreshLoginDataView {
    Context getContext();

    void turn2Login();

    void turn2Main();
}
