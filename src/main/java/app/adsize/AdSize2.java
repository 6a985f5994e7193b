/*
 * Holds an ad size as a width and height, with six preset sizes as shared constants. Equality,
 * hashing and the "WxH" text all come from just those two numbers, so instances with the same
 * dimensions act as the same hash key.
 */
package app.adsize;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdSize2 {
    public static final AdSize2 BANNER = new AdSize2(320, 50);
    public static final AdSize2 LARGE_BANNER = new AdSize2(300, 250);
    public static final AdSize2 PORTRAIT = new AdSize2(320, 480);
    public static final AdSize2 LANDSCAPE = new AdSize2(480, 320);
    public static final AdSize2 TABLET_PORTRAIT = new AdSize2(768, 1024);
    public static final AdSize2 TABLET_LANDSCAPE = new AdSize2(1024, 768);
    public int height;
    public int width;

    public AdSize2(int width, int height){
        this.width = width;
        this.height = height;
    }

    /**
     * Leaves width and height at 0 until the public fields are assigned.
     */
    public AdSize2(){};

    @Override
    public boolean equals(@Nullable Object o) {
        if(o == this) {
            return true;
        } else if (!(o instanceof AdSize2)) {
            return false;
        } else {
            AdSize2 other = (AdSize2)o;
            return this.width == other.width && this.height == other.height;
        }
    }

    @Override
    public int hashCode() {
        // For example, BANNER hashes to 31 * 320 + 50 = 9970. Changing a public field after the
        // instance is stored in a hash-based collection changes this value.
        return 31 * width + height;
    }

    @NonNull
    @Override
    public String toString() {
        return width + "x" + height;
    }
}
