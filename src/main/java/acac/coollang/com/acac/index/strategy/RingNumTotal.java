/*
 * Implements the ring-number operation by returning zero for any argument.
 */
package acac.coollang.com.acac.index.strategy;

public class RingNumTotal implements BeginShootStrategy {
    @Override
    public float ringNum(float ringNum) {

        return 0;
    }
}
