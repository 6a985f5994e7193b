/*
 * Adapts one captured pair of objects to several callback interfaces. The constructor stores a
 * target, an argument and a kind. Each callback casts the stored pair and hands it, along with its
 * own parameters, to a static method elsewhere. Mq picks that method, so the kind given at
 * construction must match the stored types, or the casts throw ClassCastException.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.my.target.g6_2;
import com.my.target.l_2;
import com.my.target.m_2;
import com.my.target.nativeads.NativeAdLoader;
import com.my.target.q_2;
import com.my.target.r2;
import com.my.target.s4_2;
import com.my.target.v2;

public final class Xh_2 implements p_2.a_2, ListenerSet.Event, l_2.b_2{
	// Selects which of the merged callbacks this instance performs.
	public final int Mq;
	/**
	 * Receiver passed first to every forwarded call; its required type depends on Mq.
	 */
	public final Object zL;
	/**
	 * Second forwarded value; a null here passes through, since casting null never fails.
	 */
	public final Object Ak;
	public Xh_2(Object target, Object argument, int kind) {
		this.Mq = kind;
		this.zL = target;
		this.Ak = argument;
	}

	@Override
	public void a(q_2 section, m_2 info) {
		// Kind 3 forwards to NativeAdLoader.UhGv with section as a g6_2. Every other kind, such as
		// 0, goes to r2.nq with section as a v2.
		switch (this.Mq) {
			case 3:
				NativeAdLoader.UhGv((NativeAdLoader)this.zL, (l_2)this.Ak, (g6_2) section, info);
				break;
			default:
				r2.nq((r2)this.zL, (s4_2) this.Ak, (v2) section, info);
				break;
		}

	}

	@Override
	public void invoke(Object listener) {
		// Kinds 0 and 1 forward to a_2 with an an.a_2 or ak argument. Any other kind, including 3,
		// falls to DefaultAnalyticsCollector.byb with an EventTime and an Exception.
		switch (this.Mq) {
			case 0:
				a_2.gSCO((b_2.a_2) this.zL, (an.a_2) this.Ak, (b_2) listener);
				break;
			case 1:
				a_2.oj((b_2.a_2) this.zL, (ak) this.Ak, (b_2) listener);
				break;
			default:
				DefaultAnalyticsCollector.byb((AnalyticsListener.EventTime) this.zL, (Exception) this.Ak, (AnalyticsListener) listener);
		}

	}
}
