/*
 * Hashes the UTF-8 bytes of a string with a named MessageDigest algorithm and returns the digest
 * as lowercase hex, with shortcuts for MD5 and SHA-1.
 */
package pw.ioob.scrappy.utils;

import java.security.MessageDigest;

public class Crypto {

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x formats a signed byte as its unsigned value in two digits, so byte -1 becomes
            // ff and 10 becomes 0a.
            String hex = String.format("%02x", b);
            sb.append(hex);
        }
        return sb.toString();
    }

    public static String digest(String text, String method) throws Exception {
        // An algorithm name the platform does not know makes getInstance throw
        // NoSuchAlgorithmException.
        MessageDigest digest = MessageDigest.getInstance(method);
        byte[] textBytes = text.getBytes("UTF-8");
        digest.update(textBytes, 0, textBytes.length);
        byte[] bytes = digest.digest();
        return toHex(bytes);
    }

    public static String md5(String text) throws Exception {
        return digest(text, "MD5");
    }

    public static String sha1(String text) throws Exception {
        return digest(text, "SHA-1");
    }
}
