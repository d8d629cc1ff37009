/*
 * One arrow's record as parsed from the response, all fields stored as strings.
 */
package acac.zalriro.com.acac.targetpage.bean;

public class ArrowDataBean{
    public String heat_rate;
    public String index;
    public String mark_x;
    public String mark_y;
    public String oxygen;
    public String score;
    public String value;
    public String timestamp;
}
