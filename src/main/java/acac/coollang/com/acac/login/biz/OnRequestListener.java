/*
 * Generic request outcome: a transport failure, or the unparsed reply body.
 */
package acac.coollang.com.acac.login.biz;

public interface OnRequestListener {
    void requestFailed();

    void requestSuccess(String response);
}
