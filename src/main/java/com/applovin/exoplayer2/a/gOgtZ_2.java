/*
 * Captures three objects and forwards them, cast per callback, either with a listener or with a
 * newly created activity. There is no kind selector, so the stored types must fit the callback
 * actually used.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;

import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.impl.mediation.debugger.ui.a.c;
import com.applovin.impl.sdk.n_2;
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity;

public final class gOgtZ_2 implements p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2 {
	public final Object Mq;
	public final Object zL;
	public final Object Ak;

	public gOgtZ_2(Object owner, Object first, Object second) {
		this.Mq = owner;
		this.zL = first;
		this.Ak = second;
	}

	@Override
	public void invoke(Object listener) {
		// On this path Mq must be a b_2.a_2, zL a j_2 and Ak an m_2.
		a_2.Bu((b_2.a_2) this.Mq, (j_2) this.zL, (m_2) this.Ak, (b_2) listener);
	}

	@Override
	public void onActivityCreated(Activity activity) {
		// Here the same three fields are read as different types, so one instance can serve only
		// one of these two callbacks.
		c.UhGv((com.applovin.impl.mediation.debugger.b.a.a_2) this.Mq, (com.applovin.impl.mediation.debugger.ui.d.a_2) this.zL, (n_2) this.Ak, (MaxDebuggerWaterfallKeywordsActivity) activity);
	}
}
