/*
 * DeviceAdapter uses this callback to pass a tapped view's id and its row position.
 */
package acac.coollang.com.acac.set.adapter;

public interface OnItemClickInterface {
    void OnClickView(int viewId, int position);
}
