/*
 * Holds an optional callback for Bid values, null until a caller assigns it.
 */
package app.holder;

import androidx.annotation.Nullable;

import ads.openwrap.Bid;

public class CallbackHolder implements app.callback.CallbackSource<Bid> {
  @Nullable
  public app.callback.CallbackSource.Callback<Bid> callback;
}
