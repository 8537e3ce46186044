/* Stand-in for Glide 4 (not served here): the request headers of a GlideUrl. */
package com.bumptech.glide.load.model;

import java.util.Map;

public interface Headers {

    Map<String, String> getHeaders();
}
