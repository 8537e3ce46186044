package com.valrovel.liveflix.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.f.h;
import com.google.android.exoplayer2.f.o;
import com.google.android.exoplayer2.f.q;
import com.google.android.exoplayer2.g.ae;
import com.google.android.exoplayer2.source.a.c_2;
import com.google.android.exoplayer2.source.dash.d_2;
import com.google.android.exoplayer2.source.l;

import f.m;

import java.util.Map;

@m(a = {1, 1, 13}, b = "\08\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010$\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J.\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000b2\u0014\u0010\f\u001a\u0010\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\u000b\u0018\u00010\rH\u0002J6\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\n\u001a\u00020\u000b2\u0014\u0010\f\u001a\u0010\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\u000b\u0018\u00010\rH\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012", c = {"Lcom/valrovel/liveflix/exoplayer/ExoMediaSourceFactory;", "", "()V", "TIMEOUT_CONNECT", "", "TIMEOUT_READ", "buildDataSourceFactory", "Lcom/google/android/exoplayer2/upstream/DataSource$Factory;", "context", "Landroid/content/Context;", "userAgent", "", "headers", "", "create", "Lcom/google/android/exoplayer2/source/ads/AdsMediaSource$MediaSourceFactory;", "uri", "Landroid/net/Uri;", "app_normalRelease"})
public final class ExoMediaSourceFactory {
	public static final ExoMediaSourceFactory instance = new ExoMediaSourceFactory();
	private static final int TIMEOUT_CONNECT = 8000;
	private static final int TIMEOUT_READ = 8000;
	
	public static final c_2.d_2 create(final Context context, final Uri uri, final String userAgent, final Map<String, String> headers) {
		h.a_2 dataSourceFactory = instance.buildDataSourceFactory(context, userAgent, headers);
		c_2.d_2 mediaSourceFactory;
		// content type inferred from the URI: 0 DASH, 1 SmoothStreaming, 2 HLS, otherwise progressive
		switch (ae.b(uri)) {
			case 0:
				mediaSourceFactory = new d_2.c_2(dataSourceFactory);
				break;
			case 1:
				mediaSourceFactory = new com.google.android.exoplayer2.source.smoothstreaming.d_2.a_2(dataSourceFactory);
				break;
			case 2:
				mediaSourceFactory = new com.google.android.exoplayer2.source.hls.j.a_2(dataSourceFactory);
				break;
			case 3:
				mediaSourceFactory = new l.c_2(dataSourceFactory);
				break;
			default:
				mediaSourceFactory = new l.c_2(dataSourceFactory);
				break;
		}
		return mediaSourceFactory;
	}
	
	private final h.a_2 buildDataSourceFactory(Context context, String userAgent, Map<String, String> headers) {
		q httpFactory = new q(userAgent, null, TIMEOUT_CONNECT, TIMEOUT_READ, true);
		if (headers != null) {
			httpFactory.b().a(headers);
		}
		return new o(context, httpFactory);
	}
	
	private ExoMediaSourceFactory() {
		super();
	}
}
