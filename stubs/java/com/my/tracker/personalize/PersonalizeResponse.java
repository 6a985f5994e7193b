// Stand-in for the myTracker SDK class com.my.tracker.personalize.PersonalizeResponse (no network; placeholder behaviour).
package com.my.tracker.personalize;

public class PersonalizeResponse {
}
