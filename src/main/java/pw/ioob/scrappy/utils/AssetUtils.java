/*
 * Opens files from the Android app's asset folder and reads them as UTF-8 text. readEncrypted
 * first passes the bytes through an OpenSSL password-based decrypting stream.
 */
package pw.ioob.scrappy.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import pw.ioob.scrappy.io.OpenSSLPBEInputStream;

public class AssetUtils {

    public static InputStream open(Context context, String file) throws IOException {
        AssetManager assets = context.getAssets();
        return assets.open(file);
    }

    /**
     * The finally block closes the asset stream even when decoding fails.
     */
    public static String read(Context context, String file) throws Exception {
        InputStream stream = open(context, file);
        try {
            return IOUtils.toString(stream, "UTF-8");
        } finally {
            stream.close();
        }
    }

    /**
     * Wraps the asset stream in OpenSSLPBEInputStream with the password, the fixed value 100 and
     * the named hash, then reads all of the decrypted output as UTF-8.
     */
    public static String readEncrypted(Context context, String file, String password, String hash) throws Exception {
        InputStream stream = open(context, file);
        InputStream encrypted = new OpenSSLPBEInputStream(stream, password, 100, hash);
        return IOUtils.toString(encrypted, "UTF-8");
    }
}
