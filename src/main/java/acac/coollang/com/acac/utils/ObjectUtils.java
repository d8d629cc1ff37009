/*
 * Tells whether a value from a reply holds nothing, for texts, collections, maps and arrays alike.
 */
package acac.coollang.com.acac.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness of the strings, lists and beans that the server's replies carry.
 */
public class ObjectUtils {

    /** True for null, an empty text, an empty collection or map and an empty array. */
    public static boolean isNullOrEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            // A text of only spaces has a length above 0, so it counts as filled.
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map) o).isEmpty();
        }
        // Any other object, such as a bean, counts as non-empty. Arrays of primitives work too,
        // because Array.getLength accepts any array type.
        return o.getClass().isArray() && Array.getLength(o) == 0;
    }
}
