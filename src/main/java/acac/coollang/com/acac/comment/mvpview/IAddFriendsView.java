/*
 * Contract an add-friends screen gives its presenter: it supplies the searched phone number and
 * the other user's id, shows results and dialogs, and toggles the info and add state.
 */
package acac.coollang.com.acac.comment.mvpview;

import acac.coollang.com.acac.comment.bean.AddFriendsBean;
import acac.coollang.com.acac.comment.bean.ToAddBean;

public interface IAddFriendsView {
    String getPhone();

    void showDialog(ToAddBean bean);

    void finishThis();

    void setInfoGone();

    void setInfoVisiable();

    void setData(AddFriendsBean bean);

    String getOtherUserId();

    void clearSeach();

    void setAddState();
}
