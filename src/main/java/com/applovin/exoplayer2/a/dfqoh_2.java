/*
 * Carries a target and an argument into two callbacks. One is a listener event that switches on
 * kind; the other is a click handler that always uses the same casts.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.impl.mediation.debugger.ui.d.c;
import com.applovin.impl.mediation.debugger.ui.d.d_2;
import com.applovin.impl.sdk.n_2;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class dfqoh_2 implements p_2.a_2 , d_2.a_2, ListenerSet.Event {
	// Selects which of the merged callbacks this instance performs.
	public final int Mq;
	public final Object zL;
	public final Object Ak;

	public dfqoh_2(Object target, Object argument, int kind) {
		this.Mq = kind;
		this.zL = target;
		this.Ak = argument;
	}

	@Override
	public void invoke(Object listener) {
		// Kind 0 passes an e_2 to a_2.fuXIt. Any other kind passes a MediaLoadData to
		// DefaultAnalyticsCollector.BJK, with zL as the EventTime.
		switch (this.Mq) {
			case 0:
				a_2.fuXIt((b_2.a_2) this.zL, (e_2) this.Ak, (b_2) listener);
				break;
			default:
				DefaultAnalyticsCollector.BJK((AnalyticsListener.EventTime) this.zL, (MediaLoadData) this.Ak, (AnalyticsListener) listener);
		}

	}

	@Override
	public void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 item, c event) {
		// Ignores Mq: zL must be a ui.f.a_2 and Ak an n_2, and the clicked item and event follow
		// them.
		com.applovin.impl.mediation.debugger.ui.f.a_2.UhGv((com.applovin.impl.mediation.debugger.ui.f.a_2) this.zL, (n_2) this.Ak, item, event);
	}
}
