/*
 * Pairs a captured object with an int and forwards both plus the listener on each event: kind 0 to
 * a_2.wu, every other kind to DefaultAnalyticsCollector.RwLIt.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class qVy implements p_2.a_2, ListenerSet.Event {
	// Selects which of the merged callbacks this instance performs.
	public final int Mq;
	/**
	 * Holds the object, while zL holds the int; the object is always passed first.
	 */
	public final Object Ak;
	public final int zL;

	public qVy(Object target, int index, int kind) {
		this.Mq = kind;
		this.Ak = target;
		this.zL = index;
	}

	@Override
	public final void invoke(Object listener) {
		// For kind 0 the object must be a b_2.a_2; for any other kind, such as 1, an EventTime.
		switch (this.Mq) {
			case 0:
				a_2.wu((b_2.a_2) this.Ak, this.zL, (b_2) listener);
				break;
			default:
				DefaultAnalyticsCollector.RwLIt((AnalyticsListener.EventTime) this.Ak, this.zL, (AnalyticsListener) listener);
		}

	}
}
