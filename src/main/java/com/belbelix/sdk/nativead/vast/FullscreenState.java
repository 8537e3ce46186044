/*
 * Holds process-wide state shared between the inline player and FullscreenActivity. In carries the
 * VastModel the activity plays, and Out carries a snapshot of playback position and volume. Both
 * are plain fields on one lazily created instance, with no synchronization, set and cleared by
 * callers.
 */
package com.belbelix.sdk.nativead.vast;

import androidx.annotation.Nullable;

import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vast.player.VastPlayer;

final class FullscreenState {

    private static FullscreenState instance;

    private In in;

    private Out out;

    private FullscreenState() {
        // no op
    }

    static FullscreenState getInstance() {
        // Created on first use and kept for the life of the process.
        if (instance == null) {
            instance = new FullscreenState();
        }
        return instance;
    }

    @Nullable
    In getIn() {
        return in;
    }

    @Nullable
    Out getOut() {
        return out;
    }

    void setIn(@Nullable final In in) {
        this.in = in;
    }

    void setOut(@Nullable final Out out) {
        this.out = out;
    }

    static class Out {

        final long position;

        final float volume;

        private Out(final long position, final float volume) {
            this.position = position;
            this.volume = volume;
        }

        static class Builder {

            /**
             * Returns null for a null player; otherwise it reads the current position and volume
             * once.
             */
            Out build(@Nullable final VastPlayer vastPlayer) {
                if (vastPlayer == null) {
                    return null;
                }
                return new Out(vastPlayer.getCurrentPosition(), vastPlayer.getVolume());
            }
        }
    }

    static class In {

        final VastModel vastModel;

        private In(final VastModel vastModel) {
            this.vastModel = vastModel;
        }

        static class Builder {

            In build(final VastModel vastModel) {
                return new In(vastModel);
            }
        }
    }
}
