/*
 * Follows an ad URL through HttpRedirectFetcher, counting attempts in retryCount, and reports
 * outcomes on a worker thread. execute either starts a fetch of config.url or, once retryCount has
 * reached 30, reports through sendAsync. requestAd counts the attempt and passes config's user
 * agent to the fetcher, with this object as its callback. sendAsync and postAsync queue work on
 * AdLoader2's worker, which reaches the private reportError or reportFailure through the static
 * bridges. Both report methods act only when a listener is set, and onError sends its message with
 * a null URL.
 */
package ads.network;

import java.util.Objects;
import java.util.UUID;

public final class RetryingRequester extends AsyncTaskBase implements HttpRedirectFetcher.FetchCallback
{
  /**
   * Counts calls to requestAd and is never reset here, so after 30 attempts execute stops
   * fetching.
   */
  public int    retryCount;
  public RedirectConfig config;
  public RedirectListener listener;

  public RetryingRequester(RedirectConfig config, RedirectListener listener)
  {
    this.config = config;
    this.listener = listener;
    UUID.randomUUID().toString();
  }
  
  @Override
  public final void execute()
  {
    if (retryCount >= 30)
    {
      sendAsync(config.url, "Maximum number of reached");
    }
    else
    {
      requestAd(config.url);
    }
  }

  public final void requestAd(String url)
  {
    retryCount++;
    Objects.requireNonNull(SdkLogger.getInstance());
    HttpRedirectFetcher httpRedirectFetcher = new HttpRedirectFetcher();
    httpRedirectFetcher.url = url;
    httpRedirectFetcher.listener = this;
    httpRedirectFetcher.userAgent = config.userAgent;
    httpRedirectFetcher.fetch();
  }

  @Override
  public final void onError(Throwable error)
  {
    // The URL is null here, so only the message identifies the failure.
    sendAsync(null, error.getMessage());
  }

  @Override
  public final void onFinally() { }

  private void reportError(String url, String lambResponseMessage)
  {
    if (listener != null)
    {
      Objects.requireNonNull(SdkLogger.getInstance());
    }
  }

  public final void sendAsync(final String url, final String lambResponseMessage)
  {
    AdLoader2.executeOnWorker(() -> reportErrorViaBridge(this, url, lambResponseMessage));
  }

  public final void postAsync(final String url, final String lambdaResponseMessage)
  {
    AdLoader2.executeOnWorker(() -> reportFailureViaBridge(this, url, lambdaResponseMessage));
  }

  private void reportFailure(String url, String lambResponseMessage)
  {
    RedirectListener listener = this.listener;
    if (listener != null)
    {
      // This cast needs the listener to be a RedirectListenerImpl; any other implementation throws
      // ClassCastException on the worker thread.
      RedirectListenerImpl listenerImpl = (RedirectListenerImpl) listener;
      url.equals(lambResponseMessage);
      Objects.requireNonNull(SdkLogger.getInstance());
    }
  }

  public static void reportErrorViaBridge(RetryingRequester r, String u, String m)
  {
    r.reportError(u, m);
  }

  public static void reportFailureViaBridge(RetryingRequester r, String u, String m)
  {
    r.reportFailure(u, m);
  }
}
