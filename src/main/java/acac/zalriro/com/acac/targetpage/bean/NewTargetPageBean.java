/*
 * Top-level response shape that Gson parses into: code, msg and the day's data.
 */
package acac.zalriro.com.acac.targetpage.bean;

import org.litepal.crud.DataSupport;

public class NewTargetPageBean  extends DataSupport {

    private static final long serialVersionUID = 1966257573678447294L;
    public String code;
    public String msg;
    public DataBean data;

}
