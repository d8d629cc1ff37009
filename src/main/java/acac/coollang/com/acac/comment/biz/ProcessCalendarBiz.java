/*
 * Fetches calendar data: one month of figures for a user, and stage figures between a start date
 * and an end date. getMonthData signs its URL with Utils.getSignUrl, while getStageData reads the
 * stored LoginInfo row for Utils.getUser_id() at call time and builds the sign, timestamp and uid
 * query from it. Both post form fields through OkHttpUtils and hand the reply text, or a bare
 * failure, to the listener.
 */
package acac.coollang.com.acac.comment.biz;

import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.utils.MyURL;
import acac.coollang.com.acac.utils.Utils;

import com.apkfuns.logutils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class ProcessCalendarBiz implements IProcessCalendar{

    @Override
    public void getMonthData(String year,String month,String user_id,final OnRequestListener onRequestListener) {
        String url= Utils.getSignUrl(MyURL.MONTH_DATA_SIGN);
        OkHttpUtils.post()//
                .url(url)
                .addParams("year", year)
                .addParams("month", month)
                .addParams("user_id",user_id)
                .build()//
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
    public void getStageData(String start_date, String end_date, final OnRequestListener onRequestListener) {
        // A stored login row for the current user is required; findFirst returns null when none
        // matches, and the URL below reads the row's id and token.
        LoginInfo info= DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(LoginInfo.class);
        long timesTamp=Utils.getCurrenttime();
        // The same timestamp goes into the sign and the query; timestamp t and uid 42 give
        // STAGE_DATA?sign=s&timestamp=t&uid=42.
        String url=  MyURL.STAGE_DATA + "?sign=" + Utils.getSign(MyURL.STAGE_DATA_SIGN, info.getUser_id(),timesTamp,info.getToken())
                + "&timestamp=" + timesTamp + "&uid=" + info.getUser_id();
        // The full signed URL is logged at error level before the call.
        LogUtils.e(url);
        OkHttpUtils.post()//
                .url(url)
                .addParams("start_date", start_date)
                .addParams("end_date",end_date)
                .build()//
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

}
