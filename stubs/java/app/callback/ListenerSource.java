package app.callback;

/*
 * Stand-in for a listener-slot type of the relocated PubMatic SDK copy (app.holder.ListenerHolder
 * implements it); no member is called.
 */
public interface ListenerSource<T> {

    interface Listener<T> {
    }
}
