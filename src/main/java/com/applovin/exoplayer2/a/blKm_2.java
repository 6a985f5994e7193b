/*
 * Holds a target and an argument from construction and forwards them, cast to the types each
 * callback needs, to static methods. This happens when a listener event fires, when a listener
 * event with extra data fires, or when an activity is created. Only the single-argument invoke
 * reads Mq. The other two callbacks always cast zL and Ak the same way, so an instance meant for
 * them must hold objects of those types.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.impl.mediation.debugger.ui.a.d_2;
import com.applovin.impl.sdk.n_2;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

public final class blKm_2 implements p_2.b_2, com.applovin.impl.sdk.utils.b_2.a_2 , ListenerSet.Event {
	// Selects which of the merged callbacks this instance performs.
	public final int Mq;
	/**
	 * First forwarded value; its type must fit whichever callback the instance is used for.
	 */
	public final Object zL;
	public final Object Ak;

	public blKm_2(Object target, Object argument, int kind) {
		this.Mq = kind;
		this.zL = target;
		this.Ak = argument;
	}

	@Override
	public void invoke(Object listener) {
		// Kind 2 sends MediaMetadata and kind 3 sends VideoSize. Any other kind sends
		// MediaLoadData to DefaultAnalyticsCollector. In each case zL is the EventTime.
		switch (this.Mq) {
			case 2:
				DefaultAnalyticsCollector.nZbM((AnalyticsListener.EventTime) this.zL, (MediaMetadata) this.Ak, (AnalyticsListener) listener);
				break;
			case 3:
				DefaultAnalyticsCollector.blKm((AnalyticsListener.EventTime) this.zL, (VideoSize) this.Ak, (AnalyticsListener) listener);
				break;
			default:
				DefaultAnalyticsCollector.DZ((AnalyticsListener.EventTime) this.zL, (MediaLoadData) this.Ak, (AnalyticsListener) listener);
		}

	}

	@Override
	public void invoke(Object listener, m_2 extra) {
		// Mq plays no part here: the stored pair goes first, then the listener and the extra m_2
		// unchanged.
		a_2.Arw((a_2) this.zL, (an) this.Ak, (b_2) listener, extra);
	}

	@Override
	public void onActivityCreated(Activity activity) {
		// The created activity is cast to MaxDebuggerAdUnitWaterfallsListActivity, so using this
		// for any other activity type throws ClassCastException.
		d_2.nq((com.applovin.impl.mediation.debugger.b.a.a_2) this.zL, (n_2) this.Ak, (MaxDebuggerAdUnitWaterfallsListActivity) activity);
	}
}
