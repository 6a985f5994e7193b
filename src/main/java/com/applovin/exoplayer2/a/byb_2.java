/*
 * Acts as a factory and callback object whose behaviour depends only on the kind it was built
 * with. The two Bundle-restoring methods switch on the kind to choose which type to rebuild. The
 * extractor factories, the error callback and the listener-with-extra callback behave the same for
 * every instance. Instances hold nothing but their final kind.
 */
package com.applovin.exoplayer2.a;

import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.i.ac;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.e.nq_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.j.c;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;
import com.common.game.GameActHelper;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;

import app.callback2.ErrorCallback;

import java.util.List;
import java.util.Map;

public final class byb_2 implements p_2.b_2, g_2.a_2, l_2, ErrorCallback, Bundleable.Creator, ChunkExtractor.Factory {
	// Selects which of the merged callbacks this instance performs.
	public final int Mq;
	/**
	 * Shared instances, one per kind, covering 0 to 3 and 5 to 8. Kind 4 has no shared instance,
	 * but the public constructor accepts any value.
	 */
	public static final byb_2 zL = new byb_2(0);
    public static final byb_2 Ak = new byb_2(1);
    public static final byb_2 BJK = new byb_2(2);
    public static final byb_2 qfYT = new byb_2(3);
    public static final byb_2 iC = new byb_2(5);
    public static final byb_2 RwLIt = new byb_2(6);
    public static final byb_2 dfqoh = new byb_2(7);
    public static final byb_2 Bu = new byb_2(8);
	public byb_2(int kind) {
		this.Mq = kind;
	}

	@Override
	public void onError(int code, String message) {
		// Forwards the error code and message unchanged to GameActHelper.serverNoUiLoginApp
		// whatever the kind.
		GameActHelper.serverNoUiLoginApp(code, message);
	}

	@Override
	public h_2[] a(Uri uri, Map map) {
		// Passes this instance itself, with the URI and map, to nq_2.UhGv.
		return nq_2.UhGv(this, uri, map);
	}

	@Override
	public h_2[] createExtractors_2() {
		// The extractor array comes from ac.UhGv; the kind does not matter.
		return ac.UhGv();
	}

	@Override
	public ChunkExtractor createProgressiveMediaExtractor(int id, Format format1, boolean ad, List choice, TrackOutput order, PlayerId client) {
		// All six arguments pass unchanged and in order to BundledChunkExtractor.UhGv.
		return BundledChunkExtractor.UhGv(id, format1, ad, choice, order, client);
	}

	@Override
	public g_2 fromBundle_2(Bundle streams) {
		// Kind 1 rebuilds through ab_2.c.UhGv. Every other kind, including 0, uses c.c_2.nq.
		switch (this.Mq) {
			case 1:
				return ab_2.c.UhGv(streams);
			default:
				return c.c_2.nq(streams);
		}
	}

	@Override
	public Bundleable fromBundle(Bundle server) {
		// Kind 5 restores a Format, kind 6 a Player.PositionInfo, and any other kind, such as 7, a
		// Tracks.Group. The caller must use the instance whose kind matches what the bundle holds.
		switch (this.Mq) {
			case 5:
				return Format.UhGv(server);
			case 6:
				return Player.PositionInfo.UhGv(server);
			default:
				return Tracks.Group.UhGv(server);
		}
	}

	@Override
	public void invoke(Object listener, m_2 extra) {
		// Only the listener and the extra are forwarded; this instance is not passed on.
		a_2.tutW((b_2) listener, extra);
	}
}
