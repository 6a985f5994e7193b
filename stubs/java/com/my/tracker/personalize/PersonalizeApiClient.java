// Stand-in for the myTracker SDK personalization client; qs is a scrambled internal hook that does nothing here (no network).
package com.my.tracker.personalize;

public class PersonalizeApiClient {

    public interface OnCompleteListener {
    }

    public static void qs(PersonalizeApiClient client, OnCompleteListener listener, PersonalizeRequest request, PersonalizeResponse response) {
    }
}
