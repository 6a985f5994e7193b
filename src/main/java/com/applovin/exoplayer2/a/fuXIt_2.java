/*
 * Wraps a single captured object and implements six unrelated callback interfaces. Each callback
 * casts that object to the type its destination needs and forwards to a static method. There is no
 * kind selector, so an instance works only for the callback matching what Mq holds. Any other
 * callback's cast fails with ClassCastException unless the object also has that type or is null.
 */
package com.applovin.exoplayer2.a;

import android.view.View;

import com.applovin.exoplayer2.l.p_2;
import com.applovin.impl.sdk.j_2;
import com.chartboost.heliumsdk.utils.Environment;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.gms.tasks.OnSuccessListener;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.nq_2;
import io.bidmachine.utils.BMError;

import kotlin.jvm.functions.Function1;

public final class fuXIt_2 implements p_2.a_2, j_2.a_2, OnSuccessListener, RequirementsWatcher.Listener, ProgressiveMediaExtractor.Factory, Executable {
	public final Object Mq;

	public fuXIt_2(Object target) {
		this.Mq = target;
	}

	@Override
	public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId id) {
		// Mq must be an ExtractorsFactory; it goes with the player id to
		// ProgressiveMediaSource.Factory.UhGv.
		return ProgressiveMediaSource.Factory.UhGv((ExtractorsFactory)this.Mq, id);
	}

	@Override
	public void execute(Object callback) {
		// Mq holds the BMError, which is handed with the callback given at execution time to
		// nq_2.qs.nq.
		nq_2.qs.nq((BMError)this.Mq, (AdProcessCallback) callback);
	}

	@Override
	public void invoke(Object listener) {
		// Mq must be a b_2.a_2 here and is passed ahead of the listener.
		a_2.dfqoh((b_2.a_2) this.Mq, (b_2) listener);
	}

	@Override
	public void onBlackViewDetected(View view) {
		// Forwards the view to com.applovin.impl.adview.activity.b.a_2.ZZ with Mq as the receiver.
		com.applovin.impl.adview.activity.b.a_2.ZZ((com.applovin.impl.adview.activity.b.a_2) this.Mq, view);
	}

	@Override
	public void onRequirementsStateChanged(RequirementsWatcher watcher, int state) {
		// Watcher and new state pass straight to DownloadManager.UhGv after the manager held in
		// Mq.
		DownloadManager.UhGv((DownloadManager)this.Mq, watcher, state);
	}

	@Override
	public void onSuccess(Object result) {
		// The task result goes to Environment.UhGv with Mq cast to Function1.
		Environment.UhGv((Function1)this.Mq, result);
	}
}
