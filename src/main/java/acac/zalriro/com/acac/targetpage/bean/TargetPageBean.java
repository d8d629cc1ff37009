/*
 * Serializable form of the detail response that the presenter hands to the view: code, msg and
 * data, whose groups carry arrow and subtotal lists. Unlike the stored-format beans, each subtotal
 * here sorts its entries into three typed lists for types 3, 6 and 10. Groups and arrows also
 * carry extra fields that the presenter does not fill from the response. Every nested type is
 * static and Serializable, so the whole tree serializes together.
 */
package acac.zalriro.com.acac.targetpage.bean;

import java.io.Serializable;
import java.util.List;

public class TargetPageBean implements Serializable{

    private static final long serialVersionUID = 1966257573678447294L;
    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable{

      public String total_page;
      public List<GroupDataBean> group_data;


      public static class GroupDataBean implements Serializable{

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
        public String target_size;

          public List<ArrowDataBean> arrow_data;
          public List<SubtotalDataBean> subtotal_data;


        public static class ArrowDataBean implements Serializable{

          public String heat_rate;
          public String index;
          public String mark_x;
          public String mark_y;
          public String oxygen;
          public String score;
          public String value;
          public String timestamp;
            /**
             * isHeart and sec are not copied from the response, so after conversion they stay
             * false and 0.
             */
            public boolean isHeart;
            public int sec;
        }



        public static class SubtotalDataBean implements Serializable{

          public String row;
          public String type;
          public String value;
          public String is_comment;
          public String is_uploadpic;


          /**
           * In converted data, all subtotals of one group share these three lists; in the
           * placeholder, a single subtotal holds them.
           */
          public List<Type_3_Total> type_3_totals;
          public List<Type_6_Total> type_6_totals;
          public List<Type_10_Total> type_10_totals;
        }

          /**
           * None of these five fields is set from the response; isHeart starts false and
           * currentPos starts at 0.
           */
          public boolean isHeart = false;
          public int parentPos;
          public int currentPos = 0;
          public int nextpos;
          public boolean isBg;

      }
    }
}
