package com.valrovel.liveflix.utils2;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment URIs that a wallet app opens with the address and amount filled in (BIP 21 and its
 * kin), for the coins whose wallets take one.
 */
public final class CryptoUtils {

    private static final Map<String, String> FORMATS = new HashMap<>();

    static {
        FORMATS.put("BTC", "bitcoin:%s?amount=%s");
        FORMATS.put("BCH", "bitcoincash:%s?amount=%s");
        FORMATS.put("LTC", "litecoin:%s?amount=%s");
        FORMATS.put("DASH", "dash:%s?amount=%s");
        FORMATS.put("XMR", "monero:%s?tx_amount=%s");
    }

    private CryptoUtils() {
    }

    public static boolean hasPaymentUrl(String coin) {
        return FORMATS.containsKey(coin);
    }

    /**
     * Null for a coin with no payment URI.
     */
    public static String getPaymentUrl(String coin, String address, String amount) {
        String format = FORMATS.get(coin);
        return format == null ? null : String.format(format, address, amount);
    }
}
