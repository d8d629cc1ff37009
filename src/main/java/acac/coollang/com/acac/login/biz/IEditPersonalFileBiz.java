/*
 * Sends profile fields and an avatar path, reporting through OnRequestListener.
 */
package acac.coollang.com.acac.login.biz;

public interface IEditPersonalFileBiz {
    void nextStep(String avater,String name,String gender,String height,String weight,String birth, OnRequestListener onRequestListener);
}
