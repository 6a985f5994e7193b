/*
 * Holds a single int constant, DEFAULT_INT, assigned 0 in a static initializer.
 */
package caltador;

public class Defaults {
    public static final int DEFAULT_INT;

    static {
        DEFAULT_INT = 0;
        new Defaults();
    }
}
