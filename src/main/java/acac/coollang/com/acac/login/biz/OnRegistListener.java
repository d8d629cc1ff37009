/*
 * Registration outcome: a failure, or the raw JSON reply for the caller to judge.
 */
package acac.coollang.com.acac.login.biz;

public interface OnRegistListener {
    void registFailed();
    void registSuccess(String Json);
}
