/* Stand-in for Glide 4 (not served here): the bitmap config decoding prefers. */
package com.bumptech.glide.load;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
