package sytadex.android.app.WebService.util;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA of the card-check channel. Modulus and exponent are decimal strings. Text is UTF-8, cut into
 * blocks of (key bytes - 11) and each block encrypted with RSA/ECB/PKCS1Padding; the joined
 * cipher blocks travel as Base64. decrypt opens what the server encrypted with its private key.
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static RSAPublicKey getPublicKey(String modulus, String exponent) {
        try {
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(exponent)));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String encrypt(String data, RSAPublicKey key) throws Exception {
        return Base64Utils.encode(doFinal(Cipher.ENCRYPT_MODE, key, data.getBytes("UTF-8"), blockSize(key) - 11));
    }

    public static String decrypt(String data, RSAPublicKey key) throws Exception {
        return new String(doFinal(Cipher.DECRYPT_MODE, key, Base64Utils.decode(data), blockSize(key)), "UTF-8");
    }

    private static int blockSize(RSAPublicKey key) {
        return (key.getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doFinal(int mode, Key key, byte[] input, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < input.length; i += block) {
            out.write(cipher.doFinal(input, i, Math.min(block, input.length - i)));
        }
        return out.toByteArray();
    }
}
