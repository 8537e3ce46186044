/*
 * Retrofit interface that POSTs a form-encoded grant_type field to the relative path "token" and
 * parses the reply as an AccessToken. DefaultImpls supplies the default grant type
 * "client_credentials" when bit 0 of the mask is set.
 */
package com.sylano.governor;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TokenApi {
    @FormUrlEncoded
    @POST("token")
    Call<AccessToken> requestAccessToken(@Field("grant_type") String grantType);

    final class DefaultImpls {
        @FormUrlEncoded
        @POST("token")
        public static Call requestAccessToken(TokenApi tokenApi, String grantType, int mask, Object o) {
            // A non-null trailing argument marks a super call, which this helper rejects by
            // throwing.
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAccessToken");
            }
            // bit 0 of mask set: grantType omitted, use the default
            return tokenApi.requestAccessToken((mask & 1) != 0 ? "client_credentials" : grantType);
        }
    }
}
