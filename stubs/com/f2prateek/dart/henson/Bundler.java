/* Stand-in for Henson's Bundler (Dart 2, not served here): collects the extras of a generated intent builder. */
package com.f2prateek.dart.henson;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class Bundler {

    private final Bundle bundle = new Bundle();

    private Bundler() {
    }

    public static Bundler create() {
        return new Bundler();
    }

    public Bundler put(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public Bundler put(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public Bundle get() {
        return bundle;
    }
}
