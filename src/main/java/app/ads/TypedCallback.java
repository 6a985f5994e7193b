/*
 * Declares an empty generic marker interface with no methods.
 */
package app.ads;

public interface TypedCallback<T> {
}
