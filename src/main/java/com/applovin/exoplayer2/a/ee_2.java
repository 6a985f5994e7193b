/*
 * Forwards a stored target and argument either to listener handlers chosen by kind or to
 * AppLovinMediationVerveCustomNetworkAdapter when HyBid initialisation finishes.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;
import com.applovin.mediation.adapter.MaxAdapter;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

import net.pubnative.adapters.applovin.AppLovinMediationVerveCustomNetworkAdapter;
import net.pubnative.lite.sdk.HyBid;

public final class ee_2 implements p_2.a_2, ListenerSet.Event, HyBid.InitialisationListener {
	// Selects which of the merged callbacks this instance performs.
	public final int Mq;
	public final Object zL;
	public final Object Ak;

	public ee_2(Object target, Object argument, int kind) {
		this.Mq = kind;
		this.zL = target;
		this.Ak = argument;
	}

	@Override
	public void invoke(Object listener) {
		// Kind 0 passes a com.applovin.exoplayer2.g.a_2 to a_2.aXy. Kind 1 passes an Exception and
		// any other kind a List to DefaultAnalyticsCollector, both with zL as the EventTime.
		switch (this.Mq) {
			case 0:
				a_2.aXy((b_2.a_2) this.zL, (com.applovin.exoplayer2.g.a_2) this.Ak, (b_2) listener);
				break;
			case 1:
				DefaultAnalyticsCollector.nq((AnalyticsListener.EventTime) this.zL, (Exception) this.Ak, (AnalyticsListener) listener);
				break;
			default:
				DefaultAnalyticsCollector.gSCO((AnalyticsListener.EventTime) this.zL, (List) this.Ak, (AnalyticsListener) listener);
		}

	}

	@Override
	public void onInitialisationFinished(boolean success) {
		// Ignores kind: the adapter in zL, the completion listener in Ak and the success flag from
		// HyBid pass through unchanged.
		AppLovinMediationVerveCustomNetworkAdapter.rhiU((AppLovinMediationVerveCustomNetworkAdapter) this.zL, (MaxAdapter.OnCompletionListener) this.Ak, success);
	}
}
