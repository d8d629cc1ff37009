/*
 * Callback for a data post: success carries the returned string, while error and failure carry
 * nothing.
 */
package acac.coollang.com.acac.index.biz;

public interface OnShootDataListener {
    void shootDataSuccess(String netData);
    void shootDataError();
    void shootDataFailed();
}
