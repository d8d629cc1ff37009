/*
 * One group of shots as parsed from the response, with its summary statistics kept as strings plus
 * per-arrow and subtotal lists. The presenter copies each field into the Serializable
 * TargetPageBean group.
 */
package acac.zalriro.com.acac.targetpage.bean;

import java.util.List;

/**
 * 组数据
 */

public class GroupDataBean {
    public String target_size;
    public String range;
    public String ten_rings_nums;
    public String avg_rings;
    public String bullseyes_nums;
    public String nums;
    public String bow_cate;
    public String avg_heat_rate;
    public String avg_oxygen;
    public String avg_shoot_interval;
    public String group_id;
    public String max_rings;
    public String min_rings;
    public String order_index;
    public String total_duration;
    public List<ArrowDataBean> arrow_data;   //一次箭的数据
    public List<SubtotalDataBean> subtotal_data;   //小结数据
}
