/*
 * Decrypts a stream in the OpenSSL salted format: an eight-byte Salted__ header, an eight-byte
 * salt, then ciphertext. The salt is read from the input before the cipher wraps it, so afterward
 * the stream yields only ciphertext. The key is derived from the password with the given PBE
 * algorithm and iteration count.
 */
package pw.ioob.scrappy.io;

import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class OpenSSLPBEInputStream extends CipherInputStream {

    public OpenSSLPBEInputStream(InputStream input, String algorithm, int iterations, String password) throws Exception {
        this(input, algorithm, iterations, password.toCharArray());
    }

    public OpenSSLPBEInputStream(InputStream input, String algorithm, int iterations, char[] password) throws Exception {
        super(input, createCipher(password, readSalt(input), Cipher.DECRYPT_MODE, algorithm, iterations));
    }

    private static Cipher createCipher(char[] password, byte[] salt, int mode, String algorithm, int iterations) throws Exception {
        PBEKeySpec keySpec = new PBEKeySpec(password);
        // The same algorithm name is used for both the key factory and the cipher, so it must be a
        // PBE name that both accept.
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
        SecretKey key = keyFactory.generateSecret(keySpec);
        Cipher result = Cipher.getInstance(algorithm);

        result.init(mode, key, new PBEParameterSpec(salt, iterations));
        return result;
    }

    private static byte[] readSalt(InputStream input) throws IOException {
        byte[] header = new byte[8];
        byte[] salt = new byte[8];
        input.read(header);

        String text = new String(header, "ASCII");
        if (!text.equals("Salted__")) {
            // Any other first eight bytes fail the stream, with their text in the message.
            throw new IOException("unexpected file header " + text);
        }

        input.read(salt);
        return salt;
    }
}
