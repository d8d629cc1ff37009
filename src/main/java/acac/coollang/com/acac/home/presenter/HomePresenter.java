/*
 * Sits between HomeDataBiz and IHomeView for the home screen: it asks the biz layer for data,
 * parses JSON replies with one shared Gson, formats numbers and calls the matching view method.
 * Weather comes separately from MobAPI's Weather API, whose answers return through this class's
 * own APICallback methods, onSuccess and onError. Server failures and unrecognised codes are
 * dropped without any view call, so the view only hears about successful results.
 */
package acac.coollang.com.acac.home.presenter;

import acac.coollang.com.acac.home.bean.CheckMacBean;
import acac.coollang.com.acac.home.bean.FirmwareVersionBean;
import acac.coollang.com.acac.home.bean.HomeData;
import acac.coollang.com.acac.home.model.HomeDataBiz;
import acac.coollang.com.acac.home.view.IHomeView;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.utils.ObjectUtils;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.mobapi.MobAPI;
import com.mob.mobapi.apis.Weather;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomePresenter implements APICallback {
    private HomeDataBiz homeDataBiz;
    private IHomeView homeView;
    private Gson gson = new Gson();
    public HomePresenter(IHomeView homeView) {
        this.homeView = homeView;
        homeDataBiz = new HomeDataBiz();
		// Construction already starts a weather query for a fixed city, so the view must be ready
		// to receive weatherData as soon as this object exists.
		Weather api = (Weather) MobAPI.getAPI("Weather");
		api.queryByCityName("深圳", this);
    }

    /**
     * 获取首页数据
     */
    public void getHomeData() {

        homeDataBiz.getHomeData(new OnRequestListener() {
            @Override
            public void requestFailed() {

            }

            @Override
            public void requestSuccess(String result) {
                // Only a body containing the exact text "code":"0" is parsed; other codes and
                // failures leave the view untouched.
                if (result.contains("\"code\":\"0\"")) {
                    HomeData mBean = gson.fromJson(result,HomeData.class);
                    handleData(mBean);
                }

            }
        });
    }

    /**
     * 按城市名和IP地址查询天气
     */
    public void getWeather(String key, String city, String province) {
        // Two queries are fired, one by city name and one by the device's IP address, and each
        // reply arrives separately in onSuccess.
        Weather api = (Weather) MobAPI.getAPI("Weather");
        LogUtils.e("getWeather----"+city);
        api.queryByCityName(city, this);
        api.queryByIPAddress(this);
    }

    /**
     * 天气信息的解析
     */
    private void weatherData(Map<String, Object> map) {
        // Only the first entry of the result list is used; the address joins province and distrct
        // with a middle dot, as in A·B, and any missing key shows as the text null through
        // String.valueOf.
        ArrayList<Object> result = (ArrayList<Object>) map.get("result");
        HashMap<String, Object> weather = (HashMap<String, Object>) result.get(0);
        String address = weather.get("province") + "·" + weather.get("distrct");
        homeView.weatherData(String.valueOf(weather.get("date")), address,
                String.valueOf(weather.get("weather")),
                String.valueOf(weather.get("wind")), String.valueOf(weather.get("temperature")));

    }

    private void handleData(HomeData homeData) {
        NumberFormat oneDecimal = NumberFormat.getNumberInstance();
        oneDecimal.setMaximumFractionDigits(1);
        if (!ObjectUtils.isNullOrEmpty(homeData.data.total)) {
            // Durations arrive in seconds, so "5400" becomes 1.5 hours and shows as "1.5".
            double totalHours = Double.parseDouble(homeData.data.total.total_duration) / 3600;
            double totalHours_change = Double.parseDouble(homeData.data.total.total_duration_change) / 3600;
            String totalHourstr = oneDecimal.format(totalHours);
            String totalHours_changeStr = oneDecimal.format(totalHours_change);

            // Oxygen arrives as a fraction and is shown as a percentage, so 0.956 becomes "95.6";
            // its change is scaled the same way two lines down.
            String avg_axygen = oneDecimal.format(homeData.data.total.avg_oxygen * 100);
            float avg_heat_rate_change = homeData.data.total.avg_heat_rate_change;
            float avg_oxygen_change = homeData.data.total.avg_oxygen_change * 100;
            float avg_rings_change = homeData.data.total.avg_rings_change;
            float avg_shoot_interval_change = homeData.data.total.avg_shoot_interval_change;
            // Parsed back from the formatted text by the same format, so the change is already
            // rounded, e.g. 1.27 hours becomes 1.3.
            float total_duration_change = oneDecimal.parse(totalHours_changeStr, new ParsePosition(0)).floatValue();
            // The count change is text and must parse as a number, or parseFloat throws inside the
            // response callback.
            float total_nums_change = Float.parseFloat(homeData.data.total.total_nums_change);
            homeView.totalData(String.valueOf(homeData.data.total.avg_rings),
                    totalHourstr, homeData.data.total.total_nums,
                    String.valueOf(homeData.data.total.avg_shoot_interval),
                    avg_axygen, String.valueOf(homeData.data.total.avg_heat_rate),
                    homeData.data.days30,avg_heat_rate_change,avg_oxygen_change,
                    avg_rings_change,avg_shoot_interval_change,total_duration_change,
                    total_nums_change);

        }
    }

    @Override
    public void onSuccess(API api, int action, Map<String, Object> map) {
        LogUtils.e(api);
        LogUtils.e("onSuccess"+action);
        LogUtils.e(map);
        // Only action 1 reaches weatherData; other actions are just logged.
        switch (action) {
            case 1:
                weatherData(map);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(API api, int action, Throwable throwable) {
        LogUtils.e(throwable.getMessage());
    }

    public void getServiceFirmVersion(){
    	homeDataBiz.getServiceFirmVersion(new OnRequestListener() {
			@Override
			public void requestSuccess(String result) {
				if(result.contains("\"code\":\"0\"")){
					FirmwareVersionBean firmwareVersionBean = gson.fromJson(result,FirmwareVersionBean.class);
					// Only the version and download path reach the view; remark is not used.
					homeView.versionInfo(firmwareVersionBean.data.version,firmwareVersionBean.data.path);
				}
			}

			@Override
			public void requestFailed() {
			}
		});
	}

	public void checkMacBind(String mac){
		homeDataBiz.checkMacBind(mac, new OnRequestListener() {
			@Override
			public void requestSuccess(String result) {
				LogUtils.e(result);
				// This reply is parsed without a code pre-check, and its code picks the view call:
				// "0" calls isNotBind, "-20004" calls isBind, "-20005" calls isBindByOther, and
				// any other code does nothing.
				CheckMacBean checkMacBean = gson.fromJson(result,CheckMacBean.class);
				if(checkMacBean.code.equals("0")){
					homeView.isNotBind();
				}else if(checkMacBean.code.equals("-20004")){
					homeView.isBind();
				}else if(checkMacBean.code.equals("-20005")){
					homeView.isBindByOther();
				}
			}

			@Override
			public void requestFailed() {

			}
		});
	}
}
