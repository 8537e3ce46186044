/*
 * Serves a local file over HTTP on top of the media server's routing. serveFile reads the
 * lower-case "range" header, then createFileResponse picks one of three answers: a 206 slice, a
 * 304 when "if-none-match" equals the file's ETag, or a 200 with the whole file. The ETag comes
 * from the file's path, modification time and size.
 */
package com.valrovel.liveflix.httpd.servers.bases;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import fi.iki.elonen.NanoHTTPD;
import com.valrovel.liveflix.httpd.factories.ResponseFactory;
import com.valrovel.liveflix.httpd.models.FixedFileInputStream;
import com.valrovel.liveflix.httpd.models.Range;
import com.valrovel.liveflix.media.MimeResolver;
import com.valrovel.liveflix.media.MimeType;
import pw.ioob.utils.extensions.TryCatchKt;

public abstract class BaseFileWebServer extends BaseMediaWebServer {

    /**
     * Answers 416 when the range does not start before fileSize; otherwise only bytes from start
     * through the resolved end are streamed. Example: start 100 and end 199 give a length of 100.
     * The length is clamped at zero, so an end before the start cannot go negative.
     */
    private NanoHTTPD.Response createPartialResponse(File file, Range range, long fileSize, String mime, String etag) throws IOException {
        if (!range.startsBefore(fileSize)) {
            return ResponseFactory.INSTANCE.createRangeNotSatisfiable(fileSize, etag);
        } else {
            long end = range.resolveEnd(fileSize);
            long start = range.getStart();
            long length = Math.max(0L, end - start + 1);

            FixedFileInputStream stream = new FixedFileInputStream(file, start, length);
            NanoHTTPD.Response res = ResponseFactory.INSTANCE.create(NanoHTTPD.Response.Status.PARTIAL_CONTENT, mime, stream);
            if (res != null) {
                res.addHeader("Content-Length", ("" + length));
                res.addHeader("Content-Range", Range.Companion.formatContentRange(start, end, fileSize));
                res.addHeader("ETag", etag);
            }
            return res;
        }
    }

    /**
     * A valid range is checked first, so range requests are never answered with 304.
     */
    private NanoHTTPD.Response createFileResponse(Map<String, String> header, File file, Range range, String mime) throws IOException {
        String etag = getEtag(file);
        long fileLen = file.length();
        if (range != null && range.isValid()) {
            return createPartialResponse(file, range, fileLen, mime, etag);
        }

        // A matching tag means the client's copy is current, so 304 is sent with no body stream.
        if (Objects.equals(header.get("if-none-match"), etag))
            return ResponseFactory.create$default(ResponseFactory.INSTANCE, NanoHTTPD.Response.Status.NOT_MODIFIED, mime, null, 4, null);

        NanoHTTPD.Response res = ResponseFactory.INSTANCE.create(NanoHTTPD.Response.Status.OK, mime, new FileInputStream(file));
        if (res != null) {
            res.addHeader("Content-Length", ("" + fileLen));
            res.addHeader("ETag", etag);
        }
        return res;
    }

    /**
     * The tag is the hex form of the identifier string's hashCode.
     */
    private String getEtag(File file) {
        String etag = Integer.toHexString(getIdentifier(file).hashCode());
        return etag;
    }

    /**
     * Joins the parts with no separator, so a change in path, modification time or size changes
     * the string that getEtag hashes.
     */
    private String getIdentifier(File file) {
        String path = file.getAbsolutePath();
        long lastModified = file.lastModified();
        long length = file.length();
        return path + lastModified + length;
    }

    // Serves the file with the MIME type detected from it.
    protected final NanoHTTPD.Response serveFile(Map<String, String> header, File file) {
        return serveFile(header, file, getMimeType(file));
    }

    /**
     * The IOException is rethrown unchecked so that the lambda handed to tryOrDefault, with null
     * as its default, can propagate it.
     */
    protected final NanoHTTPD.Response serveFile(Map<String, String> header, File file, String mime) {
        return TryCatchKt.tryOrDefault(null, () -> {
            String rangeHeader = header.get("range");
            Range range = rangeHeader != null ? Range.Companion.parse(rangeHeader) : null;
            try {
                return createFileResponse(header, file, range, mime);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Falls back to application/octet-stream when the resolver returns no type or the type has no
     * string.
     */
    protected final String getMimeType(File file) {
        MimeType mimeType = MimeResolver.get(file);
        String contentType = mimeType != null ? mimeType.getType() : null;
        return contentType != null ? contentType : "application/octet-stream";
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public BaseFileWebServer(String host, int port) {
        super(host, port);
    }
}
