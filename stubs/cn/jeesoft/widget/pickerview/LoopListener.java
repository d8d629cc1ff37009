// Replacement of the picker library's LoopListener (cn.jeesoft.widget.pickerview), written from
// the app's calls: told the index of the item that settles in the middle of a LoopView.
package cn.jeesoft.widget.pickerview;

public interface LoopListener {
    void onItemSelect(int item);
}
