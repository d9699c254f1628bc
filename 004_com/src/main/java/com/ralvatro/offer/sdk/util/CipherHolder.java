/*
 * Holds one thread's lazily created RSA and AES ciphers and RSA key factory for CryptoUtil.
 */
package com.ralvatro.offer.sdk.util;

import java.security.KeyFactory;

import javax.crypto.Cipher;

class CipherHolder {
	Cipher rsaCipher;
	Cipher aesCipher;
	KeyFactory rsaKeyFactory;
}
