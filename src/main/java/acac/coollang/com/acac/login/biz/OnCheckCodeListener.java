/*
 * The three outcomes of a code check: transport failure, an accepted code, or a server rejection
 * with its parsed bean.
 */
package acac.coollang.com.acac.login.biz;

import acac.coollang.com.acac.login.bean.CheckCodeFromServiceBean;

public interface OnCheckCodeListener {
    void checkCodeFailed();

    void checkCodeSuccess();

    void checkCodeError(CheckCodeFromServiceBean mBean);

}
