package cn.taldelix.sdk.internal.ad;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The sealing of the request and the answer with the app key: the text's UTF-8 bytes XORed with
 * the key's bytes in turn, then Base64 (URL-safe, unwrapped). An opened answer holds its text in
 * data.
 */
public final class SealedMessage {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

	public final String data;

	private SealedMessage(String data) {
		this.data = data;
	}

	/** The sealed request text. */
	public static String seal(String plain, String appKey) {
		return Base64.encodeToString(xor(plain.getBytes(UTF8), appKey), FLAGS);
	}

	/** The opened answer; throws IllegalArgumentException on a body that is not sealed. */
	public static SealedMessage open(byte[] body, String appKey) {
		return new SealedMessage(new String(xor(Base64.decode(new String(body, UTF8).trim(), FLAGS), appKey), UTF8));
	}

	private static byte[] xor(byte[] data, String appKey) {
		byte[] key = appKey.getBytes(UTF8);
		byte[] out = new byte[data.length];
		for (int n = 0; n < data.length; n++) {
			out[n] = (byte) (data[n] ^ key[n % key.length]);
		}
		return out;
	}
}
