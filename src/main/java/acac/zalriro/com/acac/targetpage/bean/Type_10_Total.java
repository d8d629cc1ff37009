/*
 * Serializable subtotal entry of type "10", built by the presenter from a parsed item or as a
 * placeholder.
 */
package acac.zalriro.com.acac.targetpage.bean;

import java.io.Serializable;

public class Type_10_Total  implements Serializable {

    private static final long serialVersionUID = 4442826668806027469L;

    public String row;
    public String type;
    public String value;
    public String is_comment;
    public String is_uploadpic;

}
