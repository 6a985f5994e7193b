package app.callback;

/*
 * Stand-in for a callback-slot type of the relocated PubMatic SDK copy (app.holder.CallbackHolder
 * implements it); no member is called.
 */
public interface CallbackSource<T> {

    interface Callback<T> {
    }
}
