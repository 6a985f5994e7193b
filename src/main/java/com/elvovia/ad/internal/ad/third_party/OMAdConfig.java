/*
 * Holds the settings for an Open Measurement ad session: the list of verification entries, the
 * impression type and an optional content URL. All fields are final and set once.
 */
package com.elvovia.ad.internal.ad.third_party;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class OMAdConfig {
    @NonNull public final List<OMAdVerification> verifications;
    @NonNull public final ImpressionType impressionType;

    /**
     * The content URL may be null, and toString then prints it as null.
     */
    @Nullable public final String contentURL;

    public OMAdConfig(@NonNull final List<OMAdVerification> verifications,
                      @NonNull final ImpressionType impressionType,
                      @Nullable final String contentURL) {

        // The list is stored by reference, so later changes made by the caller show through.
        this.verifications = verifications;
        this.impressionType = impressionType;
        this.contentURL = contentURL;
    }

    @NonNull
    @Override
    public String toString() {
        return "OMAdConfig{" +
                "verifications='" +
                verifications +
                '\'' +
                ", impressionType=" +
                impressionType +
                ", contentURL=" +
                contentURL +
                '}';
    }
}
