package ads.network;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlParser
{
  /**
   * Matches a brace-delimited token such as "{id}".
   */
  public static final Pattern  TEMPLATE_VAR_PATTERN    = Pattern.compile("\\{[^\\}]+\\}");
  /**
   * Because .+ is greedy, the captured URL starts at the last http (or market) on the line after
   * "location", and it stops at a quote or whitespace.
   */
  public static final Pattern  LOCATION_HTTP_PATTERN   = Pattern.compile("location.+[^'\"]?(http[^'\"\\s]+)", Pattern.CASE_INSENSITIVE);
  public static final Pattern  LOCATION_MARKET_PATTERN = Pattern.compile("location.+[^'\"]?(market[^'\"\\s]+)",
                                                                          Pattern.CASE_INSENSITIVE);
  public static final Pattern  META_REFRESH_HTTP_PATTERN = Pattern.compile(
      "http-equiv=['|\"]?refresh['|\"]?.+(http[^'\"\\s]+)",
      Pattern.CASE_INSENSITIVE);
  public static final Pattern  META_REFRESH_MARKET_PATTERN = Pattern.compile(
      "http-equiv=['|\"]?refresh['|\"]?.+(market[^'\"\\s]+)",
      Pattern.CASE_INSENSITIVE);
  
  public static volatile UrlParser instance;
  
  /**
   * The second null check inside the lock stops two threads that both saw null from creating two
   * instances.
   */
  public static UrlParser getInstance()
  {
    if (instance==null)
    {
      synchronized (UrlParser.class)
      {
        if (instance==null) instance = new UrlParser();
      }
    }
    return instance;
  }

  public final Uri.Builder toUriBuilder(String url)
  {
    try
    {
      Uri uriParsed = Uri.parse(url);
      return uriParsed.buildUpon();
    }
    catch (final Exception e)
    {
      // might be garbage in the query parameters
      // try to parse the query and take only valid values
      final int questionIndex = url.indexOf("?");
      // A URL without "?" or one starting with "?" skips the rebuild and goes straight to the
      // final parse.
      if (questionIndex>0)
      {
        final String[] parameters = url.substring(questionIndex+1).split("&");
        if (parameters.length!=0 )
        {
          final Uri.Builder builder = Uri.parse(url.substring(0, questionIndex)).buildUpon();
          for (String parameter : parameters)
          {
            final int equalSignIndex = parameter.indexOf("=");
            // Parameters without "=" or starting with it are dropped, e.g. "a=1&flag&=x" keeps
            // only a=1.
            if (equalSignIndex>0)
            {
              final String parameterName = parameter.substring(0, equalSignIndex);
              String parameterValue = parameter.substring(equalSignIndex+1);
              // If decoding fails, the raw value is kept.
              try { parameterValue = URLDecoder.decode(parameterValue, "UTF-8"); }
              catch (Exception e2) { Objects.requireNonNull(SdkLogger.getInstance()); }
              builder.appendQueryParameter(parameterName, parameterValue);
            }
          }
          
          // clean up values of the query parameters from template variables
          url = builder.toString();
          url = TEMPLATE_VAR_PATTERN.matcher(url).replaceAll("");
        }
      }
      
      // after cleanup last chance to parse
      return Uri.parse(url).buildUpon();
    }
  }

  public final boolean isMarketLink(String url)
  {
    // Null or blank input is never a store link.
    if (url==null || url.trim().length()==0) return false;
    boolean marketLink = false;
    if (url.startsWith("http://market.android.com") ||
        url.startsWith("https://market.android.com") ||
        url.startsWith("https://play.google.com") ||
        url.startsWith("http://play.google.com") ||       
        url.startsWith("market://") ||
        url.contains("play.google.com")
       ) marketLink = true;
    else
    {
      boolean marketUrl = false;
      try
      {
        URL markUrl = new URL(url);
        marketUrl = markUrl.getPath().endsWith(".apk"); 
      }
      catch (MalformedURLException e) { Objects.requireNonNull(SdkLogger.getInstance()); }
      if(marketUrl) marketLink = true;
    }
    return marketLink;
  }

  public final String resolveRedirect(int statusCode, String redirectLocation)
  {
    String url = redirectLocation;
    if (statusCode>=300 && statusCode<400)
    {
      // A null or empty Location becomes "", so the later indexOf calls always have a string.
      url = (TextUtils.isEmpty(redirectLocation)) ? "" : redirectLocation;
      if (!url.startsWith("http"))
      {
        // prepend URL with host name
        try
        {
          // Locations that do not start with http are parsed here. If parsing throws
          // MalformedURLException, the location is returned unchanged.
          URL oldUrl = new URL(url);
          // getPort returns -1 when no port is given, so the port is added only when the URL names
          // one.
          int port = (oldUrl.getPort()>0) ? oldUrl.getPort() : -1;
          url = (port>0) ? oldUrl.getProtocol()+"://"+oldUrl.getHost()+":"+ port +url :
                           oldUrl.getProtocol()+"://"+oldUrl.getHost()+url;
        }
        catch (MalformedURLException mue)
        {
          // just use the url as it is
        }
      }
    }
    else if (statusCode==200)
    {
      // there is  a possibile redirect url in the body
      Pattern[] redirectPatterns = new Pattern[]{
          LOCATION_HTTP_PATTERN,
          LOCATION_MARKET_PATTERN,
          META_REFRESH_HTTP_PATTERN,
          META_REFRESH_MARKET_PATTERN
      };
      // In this branch the response body comes in as redirectLocation. The patterns are tried in
      // order and the first non-empty capture wins. With no match, the body itself is returned.
      String urlFound = null;
      for(Pattern pattern : redirectPatterns)
      {
        Matcher matcher = pattern.matcher(redirectLocation);
        if (matcher.find()) urlFound = matcher.group(1);
        if (!TextUtils.isEmpty(urlFound)) break;
      }
      url = (TextUtils.isEmpty(urlFound)) ? url : urlFound;
    }

    // special case for market URLs for google play on http:// protocol
    // there's garbage in the beginning of the url
    int marketIndex = url.indexOf("market://");
    if (marketIndex>-1 && marketIndex<3) url = url.substring(url.indexOf("market://"));
    return url;
  }
}
