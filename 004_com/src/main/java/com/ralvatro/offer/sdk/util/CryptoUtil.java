/*
 * Creates one random 128-bit AES key per process in a static initializer and builds two outputs
 * from it. getPublicKey encrypts that key's Base64 text with a fixed RSA public key.
 * aesEncryptDefault encrypts a string with the AES key. Both return lowercase hex, so the RSA
 * output carries the key needed to read the AES output. Cipher and KeyFactory objects are kept per
 * thread in a ThreadLocal CipherHolder and created on first use.
 */
package com.ralvatro.offer.sdk.util;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public final class CryptoUtil {
	/**
	 * Cipher objects hold state between init and doFinal, so each thread gets its own holder.
	 */
	static ThreadLocal<CipherHolder> cipherHolders = new ThreadLocal<CipherHolder>();
	private static String aesKeyBase64;
	private static byte[] aesKey;
    static{
        try {
			if (aesKey == null) {
				KeyGenerator kgen = KeyGenerator.getInstance("AES");
				kgen.init(128);
				SecretKey skey = kgen.generateKey();
				aesKey = skey.getEncoded();
				aesKeyBase64 = new String(Base64.encodeBase64(aesKey));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Blank input is returned as given. Key parsing and encryption errors are rethrown as
	 * RuntimeException, and the result is hex of the RSA output.
	 */
	private static String rsaEncrypt(String string, String pubKey) {
		if (string == null || string.trim().length() == 0) {
			return string;
		} else {
			Key publicKey = null;
			byte[] keyBytes = null;
			try {
				keyBytes = Base64.decodeBase64(pubKey.getBytes("utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			try {
				X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
				KeyFactory keyFactory = getKeyFactory();
				publicKey = keyFactory.generatePublic(keySpec);
				Cipher cipher = getRsaCipher();
				// Mode 1 is Cipher.ENCRYPT_MODE. The doFinal below fetches the same per-thread
				// cipher, so this init carries over to it.
				cipher.init(1, publicKey);
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}

			byte[] data;

			try {
				// Uses the platform default charset, unlike aesEncrypt, which uses UTF-8.
				data = getRsaCipher().doFinal(string.getBytes());
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}

			return toHex(data);
		}
	}

	/**
	 * The key argument is Base64 text of the raw AES key. Blank input comes back as given, and any
	 * failure prints the stack trace and returns the input unchanged.
	 */
	private static synchronized String aesEncrypt(String string, String key) {
		try {
			if (string == null || string.trim().length() == 0) {
				return string;
			}
			byte[] bfKey;
			bfKey = Base64.decodeBase64(key.getBytes());
			SecretKeySpec secretKey = new SecretKeySpec(bfKey, "AES");
			Cipher cipher;
			cipher = getAesCipher();
			cipher.init(1, secretKey);
			byte[] dataBytes = cipher.doFinal(string.getBytes("utf-8"));

			return toHex(dataBytes);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return string;
	}

	/**
	 * Creates the thread's holder if absent and caches the RSA KeyFactory in it.
	 */
	private static KeyFactory getKeyFactory() throws NoSuchAlgorithmException {
		CipherHolder h = cipherHolders.get();
		if (h == null) {
			h = new CipherHolder();
			cipherHolders.set(h);
		}

		if (h.rsaKeyFactory == null) {
			h.rsaKeyFactory = KeyFactory.getInstance("RSA");
		}

		return h.rsaKeyFactory;
	}

	/**
	 * Same lazy per-thread pattern as getKeyFactory, for the RSA cipher.
	 */
	private static Cipher getRsaCipher() throws NoSuchAlgorithmException,
			NoSuchPaddingException {
		CipherHolder h = cipherHolders.get();

		if (h == null) {
			h = new CipherHolder();
			cipherHolders.set(h);
		}

		if (h.rsaCipher == null) {
			h.rsaCipher = Cipher.getInstance("RSA");
		}

		return h.rsaCipher;
	}

	/**
	 * Two lowercase hex digits per byte, e.g. bytes 0x0f, 0xa0 give "0fa0".
	 */
	private static String toHex(byte[] data) {
		return String.valueOf(Hex.encodeHex(data));
	}

	/**
	 * Same lazy per-thread pattern, for the AES cipher.
	 */
	private static Cipher getAesCipher() throws NoSuchAlgorithmException,
			NoSuchPaddingException {
		CipherHolder h = cipherHolders.get();

		if (h == null) {
			h = new CipherHolder();
			cipherHolders.set(h);
		}

		if (h.aesCipher == null) {
			h.aesCipher = Cipher.getInstance("AES");
		}

		return h.aesCipher;
	}
	
    /**
     * Result is the hex RSA encryption of the process's Base64 AES key, the same key
     * aesEncryptDefault uses.
     */
    public static String getPublicKey(){
		String test = aesKeyBase64;
		return rsaEncrypt(test, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeRF7NHe5JkCNyditknrZsez8niGNUWORAplSvG3EE+aq541RnX9FAmm0ntLuMUvE8i0WkbedE3ycgMmaQH3Vl+ZoOCLcCGr4Q/lz/3Rp89C5zmem1hMpEzwuoY+0A+JbquzXFY2GH/p1waf+Fr+suehvAes8Xc4O/F23ed4FvAQIDAQAB");
	}
    
    public static String aesEncryptDefault(String string) {
		return aesEncrypt(string, aesKeyBase64);
	}
}
