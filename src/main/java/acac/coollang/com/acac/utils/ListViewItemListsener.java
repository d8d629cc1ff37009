/*
 * Callback an adapter uses to pass taps and long presses on a row's child views back to its owner.
 */
package acac.coollang.com.acac.utils;

/**
 * Taps and long presses on a list row's views, with the view's id and the row's position.
 */
public interface ListViewItemListsener {

    void itemChildViewOnClick(int viewId, int pos);

    void itemchildViewLongOnClick(int viewId, int pos);
}
