package com.valrovel.liveflix.hosts;

import com.valrovel.liveflix.utils2.UrlUtils;
import com.parse.ParseConfig;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.html.DocumentParser;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.ua.DeviceUserAgent;
import pw.ioob.scrappy.utils.ClapprUtils;
import pw.ioob.scrappy.web.NetworkValue;
import pw.ioob.scrappy.web.WebClient;

@Metadata(mv = {1, 1, 13}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u000e2\u00020\u0001:\u0001\u000eB\u0005\u00a2\u0006\u0002\u0010\u0002J\u001a\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\t2\b\u0010\u000b\u001a\u0004\u0018\u00010\tH\u0002J\u001a\u0010\f\u001a\u00020\r2\u0006\u0010\n\u001a\u00020\t2\b\u0010\u000b\u001a\u0004\u0018\u00010\tH\u0016R\u001a\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u00048BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\u000f", d2 = {"Lcom/valrovel/liveflix/hosts/Vergol;", "Lpw/ioob/scrappy/bases/BaseWebClientHost;", "()V", "parameters", "", "Lpw/ioob/scrappy/web/NetworkValue;", "getParameters", "()Ljava/util/List;", "getEmbedUrl", "", "url", "referer", "onLoadMedia", "Lpw/ioob/scrappy/models/PyResult;", "Companion", "app_normalRelease"})
public final class Vergol extends BaseWebClientHost {
	public static final com.valrovel.liveflix.hosts.Vergol.Companion companion = new com.valrovel.liveflix.hosts.Vergol.Companion(null);
	private static final Regex URL = new Regex("https?://vergol.com/live.+");

	public Vergol() {
		super(DeviceUserAgent.get());
	}

	public static final Regex getUrlPattern() {
		return URL;
	}

	// Pages under /canales/ are used as they are; others point to the player through an iframe on the same site
	private final String getEmbedUrl(String url, String referer) throws IOException {
		if (StringsKt.contains((CharSequence) url, (CharSequence) "/canales/", false)) {
			return url;
		}
		this.webClient.addHeader("Referer", referer);
		Elements element = DocumentParser.get(this.webClient, url).select("iframe");
		Intrinsics.checkExpressionValueIsNotNull(element, "DocumentParser.get(mClie\u2026  .select      (\"iframe\")");
		Iterable list = (Iterable) element;
		Collection destination = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10)));
		for (Object item : list) {
			Element test = (Element) item;
			destination.add(test.attr("src"));
		}

		Iterator iterator = ((Iterable) (List) destination).iterator();
		Object elementObj;
		while (true) {
			if (!iterator.hasNext()) {
				elementObj = null;
				break;
			}

			elementObj = iterator.next();
			String candidate = (String) elementObj;
			Intrinsics.checkExpressionValueIsNotNull(candidate, "it");
			if (StringsKt.contains((CharSequence) candidate, (CharSequence) "vergol.com", false)) {
				break;
			}
		}

		String iframeUrl = (String) elementObj;
		if (iframeUrl != null) {
			String url2 = UrlUtils.resolveOrDefault(url, iframeUrl);
			if (url2 != null) {
				url = url2;
			}
		}
		return url;
	}

	private final List<NetworkValue> getParameters() {
		ParseConfig remoteConfig = ParseConfig.getCurrentConfig();
		Intrinsics.checkExpressionValueIsNotNull(remoteConfig, "ParseConfig.getCurrentConfig()");
		Map map = remoteConfig.getMap("vergol_params");
		Intrinsics.checkExpressionValueIsNotNull(map, "remoteConfig.getMap<String>(KEY_PARAMS)");
		Collection<NetworkValue> destination = (Collection) (new ArrayList(map.size()));
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			destination.add(new NetworkValue((String) entry.getKey(), (String) entry.getValue()));
		}

		return (List) destination;
	}

	public static final boolean isValid(String url) {
		return com.valrovel.liveflix.hosts.Vergol.companion.isValid(url);
	}

	@Override
	public PyResult onLoadMedia(String url, String referer) throws Exception {
		Intrinsics.checkParameterIsNotNull(url, "url");
		String embedUrl = this.getEmbedUrl(url, referer);
		url = Intrinsics.areEqual(url, embedUrl) ? referer : url;
		this.webClient.addHeader("Referer", url);
		WebClient client = this.webClient;
		Intrinsics.checkExpressionValueIsNotNull(client, "mClient");
		List params;
		String html;
		if (!(params = this.getParameters()).isEmpty()) {
			html = client.post(embedUrl, params);
		} else {
			html = client.get(embedUrl);
		}

		Intrinsics.checkExpressionValueIsNotNull(html, "if (params.isNullOrEmpty\u2026l) else post(url, params)");
		PyResult media = ClapprUtils.getMedia(embedUrl, html);
		Intrinsics.checkExpressionValueIsNotNull(media, "ClapprUtils.getMedia(embedUrl, html)");
		return media;
	}

	@Metadata(mv = {1, 1, 13}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u0004H\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\n", d2 = {"Lcom/valrovel/liveflix/hosts/Vergol$Companion;", "", "()V", "KEY_PARAMS", "", "URL", "Lkotlin/text/Regex;", "isValid", "", "url", "app_normalRelease"})
	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}

		public final boolean isValid(String url) {
			Intrinsics.checkParameterIsNotNull(url, "url");
			return Vergol.getUrlPattern().matches((CharSequence) url);
		}
	}
}
