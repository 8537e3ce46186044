/*
 * Loads a live channel asynchronously. The channel page is fetched off the main thread to find the
 * player SWF URL, then a WebSocket to a randomly chosen server sends a load command. The first
 * reply with at least four semicolon-separated fields supplies the query for an RTMP link,
 * delivered on the handler's thread. A delayed task reports failure if no such reply arrives, and
 * release closes the socket, cancels that task and disposes the fetch.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;
import android.os.Handler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import pw.ioob.scrappy.bases.BaseMediaHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.UserAgent;
import pw.ioob.scrappy.utils.RandomList;
import pw.ioob.scrappy.utils.URLUtils;
import pw.ioob.scrappy.web.WebClient;

public class VaughnLive extends BaseMediaHost {

    private static final String userAgent = new UserAgent.Request().includeWebKit().generate();
    /**
     * Ten seconds in milliseconds, used by connect as the delay before timeoutTask reports
     * failure.
     */
    private static final long reconnectDelayMs = TimeUnit.SECONDS.toMillis(10);

    static class VaughnLivePatterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)vaughnlive\\.tv/.+");
        /**
         * Lazily captures the first quoted embedSWF argument that contains Player.
         */
        public static final Pattern SWF_URL = Pattern.compile(".+embedSWF\\(\"(.+?Player.+?)\"");
    }

    /**
     * connect picks one entry at random for each connection.
     */
    private static final RandomList<String> servers = new RandomList<>(new String[]{
            "sapi-ws-1x01.vaughnlive.tv",
            "sapi-ws-1x02.vaughnlive.tv",
            "sapi-ws-1x03.vaughnlive.tv",
            "sapi-ws-1x04.vaughnlive.tv",
            "sapi-ws-1x05.vaughnlive.tv",
            "sapi-ws-2x01.vaughnlive.tv",
            "sapi-ws-2x02.vaughnlive.tv",
            "sapi-ws-2x03.vaughnlive.tv",
            "sapi-ws-2x04.vaughnlive.tv",
            "sapi-ws-2x05.vaughnlive.tv"});

    private Handler handler;
    private String swfUrl;
    private String channel;
    private String pageUrl;
    private WebSocket socket;
    private Disposable subscription;

    public VaughnLive() {
        // Handler() binds to the looper of the constructing thread, so every post and delayed task
        // below runs there.
        this.handler = new Handler();
    }

    private String parseChannel(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    private String resolveSwfUrl(String referrer) throws Exception {
        WebClient webClient = new WebClient(userAgent);
        webClient.addHeader("Referer", referrer);
        // Reads pageUrl, so startLoad must set it before this runs.
        String content = webClient.get(pageUrl);
        // A relative SWF path is resolved against the page URL.
        return URLUtils.resolve(pageUrl, Regex.findFirst(VaughnLivePatterns.SWF_URL, content).group(1));
    }

    private void sendLoadCommand() {
        try {
            // The command puts vl- before the channel and ends with a newline and a NUL character.
            socket.send("MVN LOAD3 #vl-" + channel + "\n" + '\0');
        } catch (Exception e) {
            deliverError(e);
        }
    }

    private void onTimeout() {
        deliverFailure();
    }

    private final Runnable timeoutTask = this::onTimeout;

    private final WebSocketListener socketListener = new WebSocketListener() {

        @Override public void onOpen(WebSocket webSocket, Response response) {
            sendLoadCommand();
        }

        // Runs on OkHttp's thread; messages with fewer than four fields are ignored, and the rest
        // are posted to the handler before host state is touched.
        @Override public void onMessage(WebSocket webSocket, String text) {
            final String[] data = text.split(";");

            if (data.length < 4) {
                return;
            }

            handler.post(() -> dispatchMessage(data));

        }

        private void dispatchMessage(String[] data) {
            // The fourth field, index 3, becomes the RTMP query.
            publishMedia(data[3]);
        }

        @Override public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // Delivered straight from OkHttp's thread, unlike the message and close callbacks,
            // which post to the handler.
            deliverError(t);
        }

        @Override public void onClosed(WebSocket webSocket, int code, String reason) {
            // Clearing socket first makes release skip closing a socket that is already closed.
            handler.post(() -> {
                socket = null;
                deliverFailure();
            });
        }

    };

    public static boolean isValid(String url) {
        return Regex.matches(url, VaughnLivePatterns.URL);
    }

    protected void publishMedia(String query) {
        final PyMedia media = new PyMedia();

        // Cancels the pending timeout so it cannot report failure after a result has been
        // delivered.
        handler.removeCallbacks(timeoutTask);

        String playPath = String.format("live_%s", channel);
        // Joins the RTMP URL carrying the query with space-separated playpath, swfUrl and pageUrl
        // options, so channel abc gives playpath=live_abc.
        media.link = String.format("rtmp://198.255.0.10/live?%s", query) +
                " playpath=" + playPath +
                " swfUrl=" + swfUrl +
                " pageUrl=" + pageUrl;

        media.url = pageUrl;

        deliverResult(PyResult.create(media));
    }

    private String fetchSwfUrl(String referrer) throws Exception {
        return resolveSwfUrl(referrer);
    }

    private void handleError(Throwable e) throws Exception {
        deliverError(e);
    }

    private void connect(String swfUrl) {
        final OkHttpClient client = new OkHttpClient();
        final String server = "wss://" + servers.random();
        final Request request = new Request.Builder().url(server).build();
        this.swfUrl = swfUrl;
        // onOpen in the shared listener sends the load command once the socket connects.
        this.socket = client.newWebSocket(request, socketListener);
        // The timeout starts as soon as connecting begins, and only publishMedia or release
        // removes it.
        this.handler.postDelayed(timeoutTask, reconnectDelayMs);
    }

    @Override
    protected void startLoad(String url, String referrer) {
        this.channel = parseChannel(url);
        this.pageUrl = url;

        // fetchSwfUrl runs on an io thread, and connect or handleError then runs on the main
        // thread; the Disposable is kept so release can cancel it.
        this.subscription = Single.fromCallable(() -> fetchSwfUrl(referrer)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe((this::connect), this::handleError);
    }

    @Override
    protected void release() {
        super.release();
        // Removing the timeout keeps a failure from firing after release.
        handler.removeCallbacks(timeoutTask);

        if (socket != null) {
            // 1001 is the standard WebSocket close code for going away.
            socket.close(1001, "Going Away");
        }

        if (subscription != null) {
            subscription.dispose();
        }
    }
}
