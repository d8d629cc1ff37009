/*
 * Day record that LitePal can store, filled by Gson from the response's data object: date, groups,
 * page count and weather.
 */
package acac.zalriro.com.acac.targetpage.bean;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 数据封装，用于本地存储
 */

public class DataBean extends DataSupport {

    public String date;
    public List<GroupDataBean> group_data;   //组数据
    public String total_page;
    public List<Weather_Target> weather_info;

    public class Weather_Target{
    }
}
