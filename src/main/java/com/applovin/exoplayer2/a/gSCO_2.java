/*
 * Forwards a stored target and argument through four callback interfaces. Only the single-argument
 * invoke switches on kind. The flag-set invoke always reads zL and Ak as a
 * DefaultAnalyticsCollector and a Player. The completion callback always reads them as an
 * AtomicBoolean and a Runnable.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapters.BigoAdsMediationAdapter;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.concurrent.atomic.AtomicBoolean;

public final class gSCO_2 implements p_2.a_2, MaxAdapter.OnCompletionListener, ListenerSet.Event, ListenerSet.IterationFinishedEvent {
	// Selects which of the merged callbacks this instance performs.
	public final int Mq;
	public final Object zL;
	public final Object Ak;

	public gSCO_2(Object target, Object argument, int kind) {
		this.Mq = kind;
		this.zL = target;
		this.Ak = argument;
	}

	@Override
	public void invoke(Object listener) {
		// Kinds 0 and 1 go to a_2 with a String or an Exception. Kind 3 sends Tracks to
		// DefaultAnalyticsCollector.hu. Any other kind, including 2, sends a CueGroup to
		// DefaultAnalyticsCollector.VRE.
		switch (this.Mq) {
			case 0:
				a_2.UhGv((b_2.a_2) this.zL, (String) this.Ak, (b_2) listener);
				break;
			case 1:
				a_2.gMBuF((b_2.a_2) this.zL, (Exception) this.Ak, (b_2) listener);
				break;
			case 3:
				DefaultAnalyticsCollector.hu((AnalyticsListener.EventTime) this.zL, (Tracks) this.Ak, (AnalyticsListener) listener);
				break;
			default:
				DefaultAnalyticsCollector.VRE((AnalyticsListener.EventTime) this.zL, (CueGroup) this.Ak, (AnalyticsListener) listener);
		}

	}

	@Override
	public void invoke(Object listener, FlagSet flags) {
		// Runs after a listener-set iteration. For each listener it passes the collector in zL,
		// the player in Ak and the FlagSet of events that occurred.
		DefaultAnalyticsCollector.nBvf((DefaultAnalyticsCollector) this.zL, (Player) this.Ak, (AnalyticsListener) listener, flags);
	}

	@Override
	public void onCompletion(MaxAdapter.InitializationStatus status, String message) {
		// The AtomicBoolean and Runnable go to BigoAdsMediationAdapter.nq together with the
		// reported status and message.
		BigoAdsMediationAdapter.nq((AtomicBoolean)this.zL, (Runnable) this.Ak, status, message);
	}
}
