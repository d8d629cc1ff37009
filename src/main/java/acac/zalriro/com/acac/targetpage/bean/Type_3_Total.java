/*
 * Serializable subtotal entry of type "3", built by the presenter from a parsed item or as a
 * placeholder.
 */
package acac.zalriro.com.acac.targetpage.bean;

import java.io.Serializable;

public class Type_3_Total  implements Serializable {

    private static final long serialVersionUID = 2000034833389517827L;

    public String row;
    public String type;
    public String value;
    public String is_comment;
    public String is_uploadpic;

}
