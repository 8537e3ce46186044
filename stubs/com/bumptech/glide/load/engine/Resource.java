/* Stand-in for Glide 4 (not served here): a loaded resource handed through transformations. */
package com.bumptech.glide.load.engine;

public interface Resource<Z> {

    Z get();
}
