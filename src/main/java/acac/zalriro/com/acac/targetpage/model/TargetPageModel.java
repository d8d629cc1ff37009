package acac.zalriro.com.acac.targetpage.model;

import acac.coollang.com.acac.index.biz.OnShootDataListener;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 目的: 我的靶面界面的数据：查询一天的成绩、上传修改后的成绩
 * Signed posts to the same endpoints as the training screen; the raw reply goes to the listener.
 */
public class TargetPageModel implements ITargetPageDataModel {

    @Override
    public void getDetailData(String date, String user_id, String page, final OnRequestListener onRequestListener) {
        OkHttpUtils
                .post()
                .url(Utils.getSignUrl(MyURL.DETAIL_DATA))
                .addParams("date", date)
                .addParams("user_id", user_id)
                .addParams("page", page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onRequestListener.requestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onRequestListener.requestSuccess(response);
                    }
                });
    }

    @Override
    public void postDataToNet(String requestBean, final OnShootDataListener onShootDataListener) {
        OkHttpUtils
                .post()
                .url(Utils.getSignUrl(MyURL.UPLOAD_DATA))
                .addParams("data", requestBean)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onShootDataListener.shootDataFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onShootDataListener.shootDataSuccess(response);
                    }
                });
    }
}
