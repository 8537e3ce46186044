package com.valrovel.liveflix.activities;

import android.content.Context;
import android.content.Intent;

import com.valrovel.liveflix.models.Streem;

import pw.ioob.scrappy.models.PyMedia;

public class PlayerActivity$$IntentBuilder {

    private Intent intent;
    private com.d.a.a.a_2 bundler;

    public PlayerActivity$$IntentBuilder(Context context) {
        intent = new Intent(context, PlayerActivity.class);
        bundler = com.d.a.a.a_2.a();
    }

    /**
     * Each step returns the next, so media must come before stream, and extras reach the intent
     * only in build().
     */
    public StreamStep media(PyMedia media) {
        bundler.a("media", media);
        return new StreamStep();
    }

    public class StreamStep {

        public BuildStep stream(Streem stream) {
            bundler.a("stream", stream);
            return new BuildStep();
        }

    }

    public class BuildStep {

        public Intent build() {
            intent.putExtras(bundler.b());
            return intent;
        }

    }

}
