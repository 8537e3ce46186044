package com.valrovel.liveflix.httpd.factories;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.IStatus;
import fi.iki.elonen.NanoHTTPD.Response.Status;

import java.io.IOException;
import java.io.InputStream;

@Metadata(mv = {1, 1, 13}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\t\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\"\u0010\u0003\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\b\b\u0002\u0010\t\u001a\u00020\u0001J\u0018\u0010\n\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\b\u00a8\u0006\u000e", d2 = {"Lcom/valrovel/liveflix/httpd/factories/ResponseFactory;", "", "()V", "create", "Lcom/valrovel/liveflix/httpd/NanoHTTPD$Response;", "status", "Lcom/valrovel/liveflix/httpd/NanoHTTPD$Response$IStatus;", "mimeType", "", "message", "createRangeNotSatisfiable", "length", "", "etag", "app_normalRelease"})
public final class ResponseFactory {
    public static final ResponseFactory INSTANCE = new ResponseFactory();

    private ResponseFactory() {
    }

    public static Response create$default(ResponseFactory responseFactory, IStatus iStatus, String str, Object obj, int i, Object obj2) {
        if ((i & 4) != 0) {
            obj = "";
        }
        return responseFactory.create(iStatus, str, obj);
    }

    public final Response createRangeNotSatisfiable(long length, String etag) {
        Intrinsics.checkParameterIsNotNull(etag, "etag");
        Response create$default = create$default(this, Status.RANGE_NOT_SATISFIABLE, "text/plain", null, 4, null);
        if (create$default == null) {
            return null;
        }
        create$default.addHeader("Content-Range", "bytes */" + length);
        create$default.addHeader("ETag", etag);
        return create$default;
    }

    public final Response create(IStatus status, String mimeType, Object message) {
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(mimeType, "mimeType");
        Intrinsics.checkParameterIsNotNull(message, "message");
        if (message instanceof InputStream) {
            // The stream's available() is the length sent (FixedFileInputStream answers its range's).
            try {
                return NanoHTTPD.newFixedLengthResponse(status, mimeType, (InputStream) message, ((InputStream) message).available());
            } catch (IOException e) {
                return null;
            }
        }
        if (message instanceof String) {
            return NanoHTTPD.newFixedLengthResponse(status, mimeType, (String) message);
        }
        return null;
    }
}
