/*
 * Models the states of a VastPlayer as objects that dispatch themselves to a StateChangeListener
 * through accept. Each state calls the proceed overload for its own type, so the listener gets the
 * exact class without instanceof checks. Idle and End accept without a call, so a listener hears
 * only of Loading, Prepared, Playing, Paused, Completed and Error.
 */
package com.belbelix.sdk.vast.player;

/**
 * The states of a {@link VastPlayer}; each hands itself to the matching proceed() of a listener.
 * Idle and End have no listener method.
 */
public abstract class VastPlayerState {

    /**
     * Package-private, so only code in the player package dispatches states; overload resolution
     * on this picks the listener method.
     */
    abstract void accept(VastPlayer.StateChangeListener listener);

    public static class Idle extends VastPlayerState {
        /**
         * Dispatching Idle calls no listener method.
         */
        @Override
        void accept(VastPlayer.StateChangeListener listener) {
        }
    }

    public static class Loading extends VastPlayerState {
        @Override
        void accept(VastPlayer.StateChangeListener listener) {
            listener.proceed(this);
        }
    }

    public static class Prepared extends VastPlayerState {
        @Override
        void accept(VastPlayer.StateChangeListener listener) {
            listener.proceed(this);
        }
    }

    public static class Playing extends VastPlayerState {

        /**
         * True when playback resumes from a pause.
         */
        public final boolean resuming;

        /**
         * Package-private, so states are created only inside the player package.
         */
        Playing(boolean resuming) {
            this.resuming = resuming;
        }

        @Override
        void accept(VastPlayer.StateChangeListener listener) {
            listener.proceed(this);
        }
    }

    public static class Paused extends VastPlayerState {
        @Override
        void accept(VastPlayer.StateChangeListener listener) {
            listener.proceed(this);
        }
    }

    public static class Completed extends VastPlayerState {
        @Override
        void accept(VastPlayer.StateChangeListener listener) {
            listener.proceed(this);
        }
    }

    public static class Error extends VastPlayerState {

        public final int vastCode;

        Error(int vastCode) {
            this.vastCode = vastCode;
        }

        @Override
        void accept(VastPlayer.StateChangeListener listener) {
            listener.proceed(this);
        }
    }

    public static class End extends VastPlayerState {
        /**
         * Like Idle, End reaches no listener method.
         */
        @Override
        void accept(VastPlayer.StateChangeListener listener) {
        }
    }
}
