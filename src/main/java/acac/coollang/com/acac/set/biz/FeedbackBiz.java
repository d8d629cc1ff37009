/*
 * Uploads one feedback entry (the app version, a device value, the text and a list of image paths)
 * as a single POST through MyOkHttpUtils, and reports the raw reply or a failure to the given
 * listener.
 */
package acac.coollang.com.acac.set.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.utils.MyOkHttpUtils;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class FeedbackBiz implements IFeedbackBiz{
    /**
     * 提交信息网络请求
     * @param version
     * @param device
     * @param content
     * @param imgList
     * @param onRequestListener
     */
    @Override
    public void upDate(String version,String device,String content,List<String>imgList,final OnRequestListener onRequestListener) {
        String url = Utils.getSignUrl(MyURL.FEEDBACK);
        MyOkHttpUtils
                .post()
                .addFile(imgList)
                .url(url)
                .addParams("version", version)
                .addParams("device", device)
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onRequestListener.requestFailed();
                        LogUtil.d("farley","upDate.onError"+e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onRequestListener.requestSuccess(response);
                        LogUtil.d("farley","upDate.success"+response);
                    }
                });
    }
}
