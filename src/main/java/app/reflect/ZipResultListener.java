/*
 * Declares no methods, so a holder of this type can call nothing on it.
 */
package app.reflect;

public interface ZipResultListener {
}
