package com.valrovel.liveflix.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;

import kotlin.Metadata;

import java.util.Map;

@Metadata(mv = {1, 1, 13}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010$\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J.\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000b2\u0014\u0010\f\u001a\u0010\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\u000b\u0018\u00010\rH\u0002J6\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\n\u001a\u00020\u000b2\u0014\u0010\f\u001a\u0010\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\u000b\u0018\u00010\rH\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012", d2 = {"Lcom/valrovel/liveflix/exoplayer/ExoMediaSourceFactory;", "", "()V", "TIMEOUT_CONNECT", "", "TIMEOUT_READ", "buildDataSourceFactory", "Lcom/google/android/exoplayer2/upstream/DataSource$Factory;", "context", "Landroid/content/Context;", "userAgent", "", "headers", "", "create", "Lcom/google/android/exoplayer2/source/ads/AdsMediaSource$MediaSourceFactory;", "uri", "Landroid/net/Uri;", "app_normalRelease"})
public final class ExoMediaSourceFactory {
	public static final ExoMediaSourceFactory instance = new ExoMediaSourceFactory();
	private static final int TIMEOUT_CONNECT = 8000;
	private static final int TIMEOUT_READ = 8000;
	
	public static final AdsMediaSource.MediaSourceFactory create(final Context context, final Uri uri, final String userAgent, final Map<String, String> headers) {
		DataSource.Factory dataSourceFactory = instance.buildDataSourceFactory(context, userAgent, headers);
		AdsMediaSource.MediaSourceFactory mediaSourceFactory;
		// content type inferred from the URI: 0 DASH, 1 SmoothStreaming, 2 HLS, otherwise progressive
		switch (Util.inferContentType(uri)) {
			case 0:
				mediaSourceFactory = new DashMediaSource.Factory(dataSourceFactory);
				break;
			case 1:
				mediaSourceFactory = new com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource.Factory(dataSourceFactory);
				break;
			case 2:
				mediaSourceFactory = new com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory(dataSourceFactory);
				break;
			case 3:
				mediaSourceFactory = new ExtractorMediaSource.Factory(dataSourceFactory);
				break;
			default:
				mediaSourceFactory = new ExtractorMediaSource.Factory(dataSourceFactory);
				break;
		}
		return mediaSourceFactory;
	}
	
	private final DataSource.Factory buildDataSourceFactory(Context context, String userAgent, Map<String, String> headers) {
		DefaultHttpDataSourceFactory httpFactory = new DefaultHttpDataSourceFactory(userAgent, null, TIMEOUT_CONNECT, TIMEOUT_READ, true);
		if (headers != null) {
			httpFactory.getDefaultRequestProperties().set(headers);
		}
		return new DefaultDataSourceFactory(context, httpFactory);
	}
	
	private ExoMediaSourceFactory() {
		super();
	}
}
