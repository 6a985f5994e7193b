/*
 * Holds an optional listener for Bid values, null until a caller assigns it.
 */
package app.holder;

import androidx.annotation.Nullable;

import ads.openwrap.Bid;

import app.callback.ListenerSource;

public class ListenerHolder implements ListenerSource<Bid> {
  @Nullable
  public ListenerSource.Listener<Bid> listener;
}
