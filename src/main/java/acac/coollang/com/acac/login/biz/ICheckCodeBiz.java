/*
 * Checks a phone's verification code and reports the outcome later through OnCheckCodeListener.
 */
package acac.coollang.com.acac.login.biz;

public interface ICheckCodeBiz {
    void checkCode(String phone, String code, OnCheckCodeListener onCheckCodeListener);
}
