// Stand-in for the Google Mobile Ads SDK (an ad service, not served): the global request settings.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    private final int childDirected;
    private final int underAgeOfConsent;
    private final String maxAdContentRating;

    RequestConfiguration(int childDirected, int underAgeOfConsent, String maxAdContentRating) {
        this.childDirected = childDirected;
        this.underAgeOfConsent = underAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
    }

    public int getTagForChildDirectedTreatment() {
        return childDirected;
    }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(childDirected)
                .setTagForUnderAgeOfConsent(underAgeOfConsent).setMaxAdContentRating(maxAdContentRating);
    }

    public static class Builder {
        private int childDirected = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        private int underAgeOfConsent = -1;
        private String maxAdContentRating = "";

        /**
         * These setters store any tag or rating as given, unlike the real SDK, which ignores a
         * value outside its defined constants and logs a warning.
         */
        public Builder setTagForChildDirectedTreatment(int tag) {
            childDirected = tag;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tag) {
            underAgeOfConsent = tag;
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(childDirected, underAgeOfConsent, maxAdContentRating);
        }
    }
}
