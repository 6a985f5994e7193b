/*
 * Contract for recognizing, resolving and executing URL commands with their parsed query
 * parameters.
 */
package ad.mraid;

import androidx.annotation.Nullable;

import java.util.Map;

public interface UrlCommandHandler {
    boolean isSupportedUrl(@Nullable String url);

    String resolveUrl(String url);


    boolean handleCommand(String url, Map<String, String> queryMap);
}
