/*
 * Computes MD5 hex strings, used as the file names of downloaded images.
 */
package com.fenravo.game.common.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	
	/**
	 * The lower-case hex MD5 of the string's UTF-8 bytes; the recommend images are saved under it.
	 */
	public static String getMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			// Signum 1 reads the digest as unsigned and %032x pads with leading zeros, so the
			// result is always 32 hex characters: "abc" gives 900150983cd24fb0d6963f7d28e17f72.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
