package acac.zalriro.com.acac.targetpage.bean;

/**
 * 小结数据
 */

public class SubtotalDataBean {
    /*
     "type": 3小结 6局总计 10全总计
     "value": 内容
     "is_comment": 是否有评语
     "is_uploadpic": 是否有照片
     */
    public String row;
    /**
     * The presenter calls equals on type, so it must be non-null. Only "3", "6" and "10" get
     * sorted into a typed list.
     */
    public String type;
    public String value;
    public String is_comment;
    public String is_uploadpic;
}
