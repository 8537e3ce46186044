package com.sylano.governor.auth;

import f.f.b.k;
import f.f.b.u;
import f.m;

import okhttp3.ae;

@m(a = {1, 1, 10}, b = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u0004\u0018\u00010\u0001H\n\u00a2\u0006\u0002\b\u0002", c = {"<anonymous>",
        "Lokhttp3/Response;", "invoke"})
final class AttemptResponse extends k implements f.f.a.a {
    final u.b lastResponse;
    final ae response;

    AttemptResponse(u.b lastResponse, ae response) {
        super(0);
        this.lastResponse = lastResponse;
        this.response = response;
    }

    // Steps one response further back in the prior-response chain on each call
    public final ae fetchResponse() {
        ae current = this.lastResponse.a != null ? (ae) this.lastResponse.a : this.response;
        this.lastResponse.a = current.k();
        return (ae) this.lastResponse.a;
    }

    @Override
    public Object invoke() {
        return fetchResponse();
    }
}
