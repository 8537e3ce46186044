package com.valrovel.liveflix.httpd.servers;

import java.io.File;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import com.valrovel.liveflix.httpd.servers.bases.BaseFileWebServer;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import pw.ioob.scrappy.models.PyMedia;

@Metadata(mv = {1, 1, 13}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0012\u0010\u000b\u001a\u0004\u0018\u00010\f2\u0006\u0010\r\u001a\u00020\u000eH\u0014R\u0016\u0010\u0007\u001a\u0004\u0018\u00010\b8BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\t\u0010\n\u00a8\u0006\u000f", d2 = {"Lcom/valrovel/liveflix/httpd/servers/FileWebServer;", "Lcom/valrovel/liveflix/httpd/servers/bases/BaseFileWebServer;", "host", "", "port", "", "(Ljava/lang/String;I)V", "file", "Ljava/io/File;", "getFile", "()Ljava/io/File;", "createResponse", "Lcom/valrovel/liveflix/httpd/NanoHTTPD$Response;", "session", "Lcom/valrovel/liveflix/httpd/NanoHTTPD$IHTTPSession;", "app_normalRelease"})
public final class FileWebServer extends BaseFileWebServer {
    private final File getFile() {
        PyMedia media = getMedia();
        String path;
        if (media != null) {
            path = media.url;
            if (path != null) {
                return new File(path);
            }
        }
        return null;
    }

    @Override
    protected Response createResponse(IHTTPSession session) {
        Intrinsics.checkParameterIsNotNull(session, "session");
        File file = getFile();
        if (file != null) {
            if (!file.exists()) file = null;
            if (file != null) {
                Map<String, String> headers = session.getHeaders();
                return serveFile(headers, file);
            }
        }
        return getNotFoundResponse();
    }

    public FileWebServer(String host, int port) {
        super(host, port);
    }
}
