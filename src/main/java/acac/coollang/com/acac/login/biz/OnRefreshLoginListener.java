/*
 * Refresh outcome: a failure of any kind, or the raw JSON reply on success.
 */
package acac.coollang.com.acac.login.biz;

public interface OnRefreshLoginListener {
    void refreshFailed();

    void refreshSucecess(String Json);
}
