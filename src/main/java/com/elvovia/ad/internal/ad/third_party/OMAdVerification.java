/*
 * Describes one verification entry: the URL of its JavaScript resource, an optional key, an
 * optional parameter string and the tracking events tied to it. All fields are final and stored
 * exactly as given.
 */
package com.elvovia.ad.internal.ad.third_party;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class OMAdVerification {
    @NonNull public final String javaScriptResourceURL;
    /**
     * Both the key and the parameter may be null, and no default takes their place.
     */
    @Nullable public final String venderKey;
    @Nullable public final String verificationParam;
    @NonNull public final List<OMTracking> events;

    public OMAdVerification(@NonNull final String javaScriptResourceURL,
                            @Nullable final String venderKey,
                            @Nullable final String verificationParam,
                            @NonNull final List<OMTracking> events) {

        this.javaScriptResourceURL = javaScriptResourceURL;
        this.venderKey = venderKey;
        this.verificationParam = verificationParam;
        // The events list is stored by reference and not copied.
        this.events = events;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the resource URL is quoted in the output; the key and the parameter print bare and
        // show as null when absent.
        return "OMAdVerification{" +
                "javaScriptResourceURL='" +
                javaScriptResourceURL +
                '\'' +
                ", venderKey=" +
                venderKey +
                ", verificationParam=" +
                verificationParam +
                ", events=" +
                events +
                '}';
    }
}
