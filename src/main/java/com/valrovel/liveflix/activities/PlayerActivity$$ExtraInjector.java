/*
 * Fills a PlayerActivity's fields from its launch extras. The base class's extras are injected
 * first, then the 'media' extra is read and cast to PyMedia.
 */
package com.valrovel.liveflix.activities;

import com.valrovel.liveflix.activities.player.BasePlayerActivity$$ExtraInjector;

import com.f2prateek.dart.Dart;

import pw.ioob.scrappy.models.PyMedia;

public class PlayerActivity$$ExtraInjector {

    public static void inject(Dart.Finder finder, PlayerActivity target, Object source) {
        BasePlayerActivity$$ExtraInjector.inject(finder, target, source);

        Object value;

        value = finder.getExtra(source, "media");
        // A missing 'media' extra fails immediately instead of leaving the field null.
        if (value == null) {
            throw new IllegalStateException("Required extra with key 'media' for field 'media' was not found. If this extra is optional add '@Nullable' annotation.");
        }
        target.media = (PyMedia) value;
    }

}
