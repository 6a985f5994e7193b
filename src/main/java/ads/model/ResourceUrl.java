/*
 * Mutable holder for one nullable URL, with no validation or behavior.
 */
package ads.model;

import androidx.annotation.Nullable;

import java.net.URL;

public class ResourceUrl {
    @Nullable
    public URL url;
}
