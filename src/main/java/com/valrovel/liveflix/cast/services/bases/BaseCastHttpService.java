package com.valrovel.liveflix.cast.services.bases;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.format.Formatter;
import android.util.Log;

import com.valrovel.liveflix.cast.bases.BaseCastDevice;
import com.valrovel.liveflix.httpd.servers.FileWebServer;

import java.io.IOException;

import pw.ioob.scrappy.models.PyMedia;

/**
 * Serves the local file of a media (extra "media") to a cast device from the app's web server, on
 * a free port of this device, and has the device play it. It runs until stop() is called (the
 * device's session ends) or another file replaces it.
 */
public abstract class BaseCastHttpService extends Service {

    public static final String EXTRA_MEDIA = "media";

    private static final String TAG = "CastHttpService";

    private BaseCastDevice device;
    private FileWebServer server;

    protected abstract BaseCastDevice onCreateDevice();

    /** Has the device play the file, now served at the URL. */
    protected abstract void onServing(PyMedia media, String url);

    @Override
    public void onCreate() {
        super.onCreate();
        device = onCreateDevice();
        device.attach(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PyMedia media = intent != null ? intent.getParcelableExtra(EXTRA_MEDIA) : null;
        if (media == null || !startServer()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        server.setMedia(media);
        onServing(media, getUrl());
        return START_NOT_STICKY;
    }

    private boolean startServer() {
        if (server != null) return true;
        FileWebServer server = new FileWebServer(null, 0);
        try {
            server.start();
        } catch (IOException e) {
            Log.e(TAG, "Can't start the web server", e);
            return false;
        }
        this.server = server;
        return true;
    }

    public final FileWebServer getServer() {
        return server;
    }

    /** The URL of the served file, on this device's Wi-Fi address (the loopback one without Wi-Fi). */
    public final String getUrl() {
        return "http://" + getHostAddress() + ":" + server.getListeningPort() + "/" + server.getFilename();
    }

    private String getHostAddress() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        int ip = wifi != null && wifi.getConnectionInfo() != null ? wifi.getConnectionInfo().getIpAddress() : 0;
        return ip != 0 ? Formatter.formatIpAddress(ip) : "127.0.0.1";
    }

    public void stop() {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (server != null) server.stop();
        server = null;
        device.stop(this);
        device.detach();
    }
}
