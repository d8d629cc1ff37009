/*
 * Receives a login's transport failure or the raw JSON reply.
 */
package acac.coollang.com.acac.login.biz;

public interface OnLoginListener {
    void loginFailed();

    void loginSucecess(String Json);
}
