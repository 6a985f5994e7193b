/*
 * Resolves one advertising identifier per fetch and hands it to every waiting IdCallback, then
 * empties that list so each callback runs once. fetch runs the SDK lookup through
 * AdLoader2.executeAsync and posts a fallback 7000 ms later on AdLoader2.handler. The static
 * bridge methods let the lambdas reach the private setId and fillUnknown. Both writers hold lock
 * while storing the value and notifying. getId turns the "unknown" placeholder into an empty
 * string.
 */
package ads.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

public final class AdvertisingIdFetcher
{
  public interface IdCallback { void onResult(String id); }

  public static final AdvertisingIdFetcher instance    = new AdvertisingIdFetcher();

  public String advertisingId;
  public final ArrayList callbacks = new ArrayList();
  public final Object    lock      = new Object();

  public final void fetch(Context context)
  {
    AdLoader2.executeAsync(() -> fetchViaSdk(this, context));
    // The fallback only acts while advertisingId is still null, so an SDK answer that arrives
    // later still replaces the placeholder through setId.
    final Runnable task = () -> fillUnknownViaBridge(this);
    AdLoader2.start();
    AdLoader2.handler.postDelayed(task, 7000L);
  }

  private void requestFromSdk(Context context)
  {
    AdvertisingIdFetcher2.fetch(context, id -> setIdViaBridge(this, id));
  }

  private void setId(String id)
  {
    synchronized (lock)
    {
      // A null or empty id is stored as "unknown", so the field is set and a later fillUnknown
      // does nothing.
      advertisingId = TextUtils.isEmpty(id) ? "unknown" : id;
      notifyCallbacks();
    }
  }

  private void fillUnknown()
  {
    synchronized (lock)
    {
      if (advertisingId==null)
      {
        advertisingId = "unknown";
        notifyCallbacks();
      }
    }
  }

  public final String getId()
  {
    // Null reads as "" and "unknown" also becomes "", so callers never see the placeholder.
    return (advertisingId==null) ? "" : advertisingId.replace("unknown", "");
  }

  public final void notifyCallbacks()
  {
    synchronized (lock)
    {
      for (Object b : callbacks)
      {
        ((IdCallback)b).onResult(getId());
      }
      // Clearing makes each registered callback fire only once. Note that setId and fillUnknown
      // write advertisingId while holding this lock.
      callbacks.clear();
    }
  }

  public static void fetchViaSdk(AdvertisingIdFetcher a, Context ctx)
  {
    a.requestFromSdk(ctx);
  }

  public static void setIdViaBridge(AdvertisingIdFetcher a, String id)
  {
    a.setId(id);
  }

  public static void fillUnknownViaBridge(AdvertisingIdFetcher a)
  {
    a.fillUnknown();
  }
}
