/*
 * A single operation that maps a float ring value to another float.
 */
package acac.coollang.com.acac.index.strategy;

public interface BeginShootStrategy {
    float ringNum(float ringNum);
}
