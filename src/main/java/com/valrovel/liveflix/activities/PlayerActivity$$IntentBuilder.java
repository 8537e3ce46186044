/*
 * Builds the PlayerActivity intent in fixed steps: media(), then stream(), then build(). Each step
 * returns the next step's type, so both extras must be set before build() can be called.
 */
package com.valrovel.liveflix.activities;

import android.content.Context;
import android.content.Intent;

import com.valrovel.liveflix.models.Streem;

import com.f2prateek.dart.henson.Bundler;

import pw.ioob.scrappy.models.PyMedia;

public class PlayerActivity$$IntentBuilder {

    private Intent intent;
    /**
     * Collects extras across the steps; they are added to the intent only in build().
     */
    private Bundler bundler;

    public PlayerActivity$$IntentBuilder(Context context) {
        intent = new Intent(context, PlayerActivity.class);
        bundler = Bundler.create();
    }

    public StreamStep media(PyMedia media) {
        bundler.put("media", media);
        return new StreamStep();
    }

    public class StreamStep {

        public BuildStep stream(Streem stream) {
            bundler.put("stream", stream);
            return new BuildStep();
        }

    }

    public class BuildStep {

        public Intent build() {
            intent.putExtras(bundler.get());
            return intent;
        }

    }

}
