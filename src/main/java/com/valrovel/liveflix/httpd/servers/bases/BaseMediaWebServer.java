/*
 * Routes a NanoHTTPD server's requests to a single path, "/stream". Matching requests go to a
 * subclass's createResponse only after setMedia has stored a PyMedia. Every other request gets a
 * plain-text 404.
 */
package com.valrovel.liveflix.httpd.servers.bases;

import fi.iki.elonen.NanoHTTPD;
import pw.ioob.scrappy.models.PyMedia;

public abstract class BaseMediaWebServer extends NanoHTTPD {

    private final String filename = "stream";
    private PyMedia media;

    @Override
    public Response serve(IHTTPSession session) {
        // With no media set, every request gets 404 before the subclass sees it, as does any path
        // but the file's.
        return media == null || !session.getUri().equals("/" + filename) ? getNotFoundResponse() : createResponse(session);
    }

    /**
     * Always returns true. Passing null makes serve answer 404 again.
     */
    public boolean setMedia(PyMedia media) {
        this.media = media;
        return true;
    }

    protected abstract Response createResponse(IHTTPSession session);

    protected final Response getNotFoundResponse() {
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Error 404");
    }

    public String getFilename() {
        return filename;
    }

    public final PyMedia getMedia() {
        return media;
    }

    public BaseMediaWebServer(String host, int port) {
        super(host, port);
    }
}
