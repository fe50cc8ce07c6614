/*
 * Emptiness checks for maps that treat a null map as empty.
 */
package app.util;

import java.util.Map;

public abstract class MapUtils {
    public static boolean isEmpty(Map map) {
        return null == map || map.isEmpty();
    }

    public static boolean isNotEmpty(Map map) {
        return !isEmpty(map);
    }
}
