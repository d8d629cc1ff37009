/*
 * Network calls for device binding; each reports its raw reply or its failure through
 * OnRequestListener.
 */
package acac.coollang.com.acac.set.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;

public interface IDeviceBiz {
    void getBindData(OnRequestListener onRequestListener);
    void unBinding(String bid, OnRequestListener onRequestListener);
    void checkMacBind(String mac, OnRequestListener onRequestListener);
}
