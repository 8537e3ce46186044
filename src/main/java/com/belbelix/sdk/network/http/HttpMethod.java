/*
 * The request methods HttpClient can send, handed to the connection by their names.
 */
package com.belbelix.sdk.network.http;

public enum HttpMethod {
    GET, POST
}
