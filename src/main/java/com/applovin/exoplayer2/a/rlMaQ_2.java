/*
 * Wraps one captured object and implements five callbacks, each casting it to a different type
 * before forwarding. An instance can serve only the callback whose type Mq actually has.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;
import com.applovin.impl.privacy.a.c;
import com.inmobi.media.ab_2;
import com.inmobi.media.da;

import net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity;
import net.pubnative.lite.sdk.interstitial.activity.HyBidInterstitialActivity;
import net.pubnative.lite.sdk.mraid.MRAIDView;
import net.pubnative.lite.sdk.views.CloseableContainer;

public final class rlMaQ_2 implements p_2.a_2, MRAIDView.OnExpandCreativeFailListener, c.a_2, ab_2, CloseableContainer.OnCloseListener {
	public final Object Mq;

	public rlMaQ_2(Object target) {
		this.Mq = target;
	}

	@Override
	public void finish() {
		// Mq must be a da for this callback.
		da.UhGv((da) this.Mq);
	}

	@Override
	public void invoke(Object listener) {
		// Mq must be a b_2.a_2 and is passed ahead of the listener to a_2.ee.
		a_2.ee((b_2.a_2) this.Mq, (b_2) listener);
	}

	/**
	 * Unlike the other callbacks, this calls the instance method dismiss directly on the
	 * HyBidInterstitialActivity held in Mq.
	 */
	@Override
	public void onClose() {
		((HyBidInterstitialActivity)this.Mq).dismiss();
	}

	@Override
	public void onExpandFailed() {
		// Mq must be an AdFeedbackActivity here.
		AdFeedbackActivity.nq((AdFeedbackActivity) this.Mq);
	}

	@Override
	public void onFlowCompleted(com.applovin.impl.privacy.a.a_2 result) {
		// Passes the flow result to c.nq with Mq as the c instance.
		c.nq((c) this.Mq, result);
	}
}
