/*
 * Attention-request screen contract: it gives the page to load, takes the data, and gets delete or
 * follow results by row index.
 */
package acac.coollang.com.acac.comment.mvpview;

import acac.coollang.com.acac.comment.bean.AttentionRequestBean;

public interface IAttentionView {
    void finishThis();

    void setData(AttentionRequestBean bean);

    int getPage();

    void deleteSuccess(int pos);

    void followSuccess(int pos);

}
