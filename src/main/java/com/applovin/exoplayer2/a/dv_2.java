/*
 * Forwards a stored target and argument to one of four listener handlers picked by kind, or to
 * ga.UhGv when the no-argument callback fires.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.my.target.e0;
import com.my.target.ga;

public final class dv_2 implements p_2.a_2, ListenerSet.Event, e0.d_2 {
	// Selects which of the merged callbacks this instance performs.
	public final int Mq;
	public final Object zL;
	public final Object Ak;

	public dv_2(Object target, Object argument, int kind) {
		this.Mq = kind;
		this.zL = target;
		this.Ak = argument;
	}

	@Override
	public void a() {
		// Mq is not consulted here, so zL must be a ga and Ak a String or null for an instance
		// used this way.
		ga.UhGv((ga) this.zL, (String) this.Ak);
	}

	@Override
	public void invoke(Object listener) {
		// Kinds 0 and 1 go to a_2 with an e_2 or an Exception. Kind 2 goes to
		// DefaultAnalyticsCollector with DecoderCounters. Any other kind, such as 3, sends Ak as a
		// String.
		switch (this.Mq) {
			case 0:
				a_2.blKm((b_2.a_2) this.zL, (e_2) this.Ak, (b_2) listener);
				break;
			case 1:
				a_2.SlJ((b_2.a_2) this.zL, (Exception) this.Ak, (b_2) listener);
				break;
			case 2:
				DefaultAnalyticsCollector.aXy((AnalyticsListener.EventTime) this.zL, (DecoderCounters) this.Ak, (AnalyticsListener) listener);
				break;
			default:
				DefaultAnalyticsCollector.ZRVad((AnalyticsListener.EventTime) this.zL, (String) this.Ak, (AnalyticsListener) listener);
		}

	}
}
