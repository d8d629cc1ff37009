/*
 * Callback that reports which item of a popup view was clicked, by position.
 */
package acac.coollang.com.acac.home.view;

public interface OnPopItemClick {
    void onPopViewClick(int position);
}
