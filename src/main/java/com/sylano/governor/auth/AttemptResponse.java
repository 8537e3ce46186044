package com.sylano.governor.auth;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import okhttp3.Response;

@Metadata(mv = {1, 1, 10}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u0004\u0018\u00010\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
        "Lokhttp3/Response;", "invoke"})
final class AttemptResponse extends Lambda implements Function0 {
    final Ref.ObjectRef lastResponse;
    final Response response;

    AttemptResponse(Ref.ObjectRef lastResponse, Response response) {
        super(0);
        this.lastResponse = lastResponse;
        this.response = response;
    }

    // Steps one response further back in the prior-response chain on each call
    public final Response fetchResponse() {
        Response current = this.lastResponse.element != null ? (Response) this.lastResponse.element : this.response;
        this.lastResponse.element = current.priorResponse();
        return (Response) this.lastResponse.element;
    }

    @Override
    public Object invoke() {
        return fetchResponse();
    }
}
