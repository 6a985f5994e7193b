/*
 * Forwards a stored target and argument to one of three listener handlers chosen by kind, or to
 * HyBidRewardedActivity when URL validation reports back.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

import net.pubnative.lite.sdk.rewarded.activity.HyBidRewardedActivity;
import net.pubnative.lite.sdk.utils.URLValidator;

public final class gMBuF_2 implements p_2.a_2, ListenerSet.Event, URLValidator.URLValidatorListener {
	// Selects which of the merged callbacks this instance performs.
	public final int Mq;
	public final Object zL;
	public final Object Ak;

	public gMBuF_2(Object target, Object argument, int kind) {
		this.Mq = kind;
		this.zL = target;
		this.Ak = argument;
	}

	@Override
	public void invoke(Object listener) {
		// Kind 0 sends an Exception and kind 1 an e_2 to a_2. Any other kind sends DecoderCounters
		// to DefaultAnalyticsCollector.XRD.
		switch (this.Mq) {
			case 0:
				a_2.iC((b_2.a_2) this.zL, (Exception) this.Ak, (b_2) listener);
				break;
			case 1:
				a_2.eNYS((b_2.a_2) this.zL, (e_2) this.Ak, (b_2) listener);
				break;
			default:
				DefaultAnalyticsCollector.XRD((AnalyticsListener.EventTime) this.zL, (DecoderCounters) this.Ak, (AnalyticsListener) listener);
		}

	}

	@Override
	public void isValidURL(boolean valid) {
		// Kind is ignored: zL must be a HyBidRewardedActivity and Ak a String, and both are
		// forwarded with the validity result.
		HyBidRewardedActivity.UhGv((HyBidRewardedActivity) this.zL, (String) this.Ak, valid);
	}
}
