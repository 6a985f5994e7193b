// Stand-in for the myTracker SDK personalization request (passed through only).
package com.my.tracker.personalize;

public class PersonalizeRequest {
}
