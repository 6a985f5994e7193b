/*
 * Declares no fields or methods, only a static initializer run at class load.
 */
package caltador;

import java.util.HashMap;

public class MapHolder {
    static {
        new HashMap<>();
    }
}
