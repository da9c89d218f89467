/*
 * Wraps the standard Java AES cipher: keys are generated fresh or rebuilt from raw or Base64
 * bytes, and strings are encrypted to Base64 text and decrypted back. Every method is static
 * synchronized, so calls from different threads run one at a time on the class lock.
 */
package sytadex.android.app.WebService.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
	/** 指定加密算法为AES */
	private static final String ALGORITHM = "AES";

	public static synchronized SecretKey generate() throws NoSuchAlgorithmException {
		KeyGenerator generator = KeyGenerator.getInstance(ALGORITHM);
		// Produces a 128-bit key, which is 16 bytes; getKey accepts decoded bytes of any length,
		// and cipher.init rejects lengths that AES does not support, meaning anything other than
		// 16, 24 or 32 bytes.
		generator.init(128);
		return generator.generateKey();
	}

	public static synchronized SecretKey getKey(String base64) throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException {
		return getKey(Base64Utils.decode(base64));
	}

	public static synchronized SecretKey getKey(byte[] bytes) throws NoSuchAlgorithmException, InvalidKeySpecException {
		return new SecretKeySpec(bytes, ALGORITHM);
	}
	/**
	 * AES加密
	 * 
	 * @param data 待加密内容
	 * @param key 加密密码
	 * @return 返回Base64转码后的加密数据
	 * @throws java.io.UnsupportedEncodingException
	 */
	public static synchronized String encrypt(String data, SecretKey key) throws NoSuchPaddingException,
			NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
			InvalidAlgorithmParameterException, UnsupportedEncodingException {
		// Only the algorithm name is given, so the mode and padding are the provider's defaults,
		// and decrypt, using the same name, must run with matching defaults to read the result.
		Cipher cipher = Cipher.getInstance(ALGORITHM);

		// 初始化为加密模式的密码器
		cipher.init(Cipher.ENCRYPT_MODE, key);

		byte[] result = cipher.doFinal(data.getBytes());
		return Base64Utils.encode(result);
	}


	public static synchronized String decrypt(String data, SecretKey key) throws NoSuchPaddingException,
			NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
			InvalidAlgorithmParameterException, UnsupportedEncodingException {
		Cipher cipher = Cipher.getInstance(ALGORITHM);

		// 初始化为解密模式的密码器
		cipher.init(Cipher.DECRYPT_MODE, key);

		// The input is Base64-decoded first, reversing the encoding that encrypt applies to its
		// output.
		byte[] result = cipher.doFinal(Base64Utils.decode(data));
		return new String(result);
	}

}
