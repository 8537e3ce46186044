package com.belbelix.sdk.network;

import android.content.Context;

import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.parser.ResponseParsingException;

import java.io.IOException;

/**
 * A request that RequestHandler runs, and retries while it fails with I/O errors.
 */
public abstract class Request {

    public int numFailures;

    public abstract void execute(Context context, HttpClient httpClient) throws IOException, ResponseParsingException;
}
