/*
 * Sends one feedback submission with file paths and reports the raw reply through the listener.
 */
package acac.coollang.com.acac.set.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;

import java.util.List;

public interface IFeedbackBiz {
    void upDate(String version,String device,String content,List<String> filelist,final OnRequestListener onRequestListener);
}
