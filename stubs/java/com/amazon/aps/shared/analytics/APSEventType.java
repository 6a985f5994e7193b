// Stand-in for the Amazon Publisher Services (APS) ad SDK, which no public registry serves: only the members this project calls.
package com.amazon.aps.shared.analytics;

public enum APSEventType {
    EXCEPTION
}
