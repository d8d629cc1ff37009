/*
 * Uploads a document type, name and number, reporting through OnRequestListener.
 */
package acac.coollang.com.acac.login.biz;

public interface IIdentityBiz {
    void upData(String type, String name, String number, OnRequestListener onRequestListener);
}
