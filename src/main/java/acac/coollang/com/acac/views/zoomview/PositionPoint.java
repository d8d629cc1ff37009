/*
 * Holds two coordinates; both floats start at 0, so a new point counts as no mark until they are
 * set.
 */
package acac.coollang.com.acac.views.zoomview;

/**
 * One arrow mark on the target face, in pixels of the face at zoom 1; (0, 0) means no mark.
 */
public class PositionPoint {

    private float pointX;
    private float pointY;

    public float getPointX() {
        return pointX;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }
}
