/*
 * Generic supplier returning a value of type T each time getValue is called.
 */
package ads.callback;

public interface ValueProvider<T> {
    T getValue();
}
