/*
 * Pair of float coordinates with public mutable fields.
 */
package acac.zalriro.com.acac.targetpage.bean;

public class PointXY {
    public float x;
    public float y;
}
