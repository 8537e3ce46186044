package com.belbelix.sdk.vpaid.player;

/**
 * The responses the player waits for: 0 handshake, 1 initAdWrapper, 2 initAd, 3 startAd,
 * 4 stopAd, 5 linear change.
 */
final class ExpectedVpaidResponse {

    static final class Values {

        static boolean contains(int code) {
            return code >= 0 && code <= 5;
        }

        private Values() {
        }
    }

    private ExpectedVpaidResponse() {
    }
}
