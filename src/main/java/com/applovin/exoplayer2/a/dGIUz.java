/*
 * Holds one object, an int and two longs from construction and forwards them with the listener
 * when invoked, choosing the destination by kind.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class dGIUz implements p_2.a_2, ListenerSet.Event {
	// Selects which of the merged callbacks this instance performs.
	public final int Mq;
	/**
	 * Passed first to the destination: a b_2.a_2 for kind 0, an EventTime for any other kind.
	 */
	public final Object qfYT;
	public final int zL;
	public final long Ak;
	public final long BJK;

	public dGIUz(Object target, int intArg, long longArg, long longArg2, int kind) {
		this.Mq = kind;
		this.qfYT = target;
		this.zL = intArg;
		this.Ak = longArg;
		this.BJK = longArg2;
	}

	@Override
	public final void invoke(Object listener) {
		// Kind 0 goes to a_2.VS. Any other kind, for example 1, goes to
		// DefaultAnalyticsCollector.gOgtZ with the same three numbers in the same order.
		switch (this.Mq) {
			case 0:
				a_2.VS((b_2.a_2) this.qfYT, this.zL, this.Ak, this.BJK, (b_2) listener);
				break;
			default:
				DefaultAnalyticsCollector.gOgtZ((AnalyticsListener.EventTime) this.qfYT, this.zL, this.Ak, this.BJK, (AnalyticsListener) listener);
		}

	}
}
