// Stand-in for the myTracker SDK personalization response (passed through only).
package com.my.tracker.personalize;

public class PersonalizeResponse {
}
