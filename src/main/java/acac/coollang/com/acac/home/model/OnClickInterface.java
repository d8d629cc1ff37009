/*
 * Callback for home-page item clicks, reporting the id of the view tapped.
 */
package acac.coollang.com.acac.home.model;

/**
 * 主页面的item回调接口
 */
public interface OnClickInterface {
	void OnViewClick(int viewId);
}
