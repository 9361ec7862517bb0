/*
 * Wraps DES in CBC mode with PKCS5 padding to encrypt and decrypt bytes, and adds an MD5 checksum
 * for files. encode and decode handle the key and IV the same way, and both return null instead of
 * throwing when an argument is null or the cipher fails. encryptUserData builds on encode: it pads
 * the text, encrypts it, puts a one-byte marker in front and Base64-encodes the result.
 */
package com.talsarel.ads.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncryptUtil {
	public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

	/**
	 * The key must give at least 8 bytes for DESKeySpec, and the IV exactly 8 bytes for CBC.
	 * Otherwise the exception is logged and null is returned. Both strings are turned into bytes
	 * with the platform default charset.
	 */
	public static byte[] decode(String key, String iv, byte[] data) {
		byte[] bytes = null;
		if (key != null && iv != null && data != null) {
			try {

				DESKeySpec dks = new DESKeySpec(key.getBytes());
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				// key的长度不能够小于8位字节
				SecretKey secretKey = keyFactory.generateSecret(dks);
				Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
				IvParameterSpec iv1 = new IvParameterSpec(iv.getBytes());
				cipher.init(Cipher.DECRYPT_MODE, secretKey, iv1);
				bytes = cipher.doFinal(data);
			} catch (Exception e) {
				SLog.e(e.getMessage());
			}
		}
		return bytes;
	}

	/**
	 * Works like decode but in ENCRYPT_MODE. The output length is the input length rounded up to
	 * the next multiple of 8, and a full extra block is added when the input is already a multiple
	 * of 8; for example, 16 bytes in give 24 bytes out.
	 */
	public static byte[] encode(String key, String iv, byte[] data) {
		byte[] bytes = null;
		if (key != null && iv != null && data != null) {
			try {

				DESKeySpec dks = new DESKeySpec(key.getBytes());
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				// key的长度不能够小于8位字节
				SecretKey secretKey = keyFactory.generateSecret(dks);
				Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
				IvParameterSpec iv1 = new IvParameterSpec(iv.getBytes());
				cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv1);
				bytes = cipher.doFinal(data);
			} catch (Exception e) {
				SLog.e(e.getMessage());
			}
		}
		return bytes;
	}

	public static String encryptUserData(String data) {
		int size = 8;
		int total = data.length();
		// A null data argument throws a NullPointerException here.
		int remain = total % size;
		int append = size - remain;
		String padded = data;
		// Pads with '&' to a multiple of 8 characters. For example, 13 characters give remain 5
		// and append 3, for 16 in total. When the length is already a multiple of 8, append equals
		// 8 and nothing is added.
		if (append < size) {
			// 用&补位到8的整数倍
			for (int i = 0; i < append; i++) {
				padded = padded + "&";
			}
		}
		byte[] des = null;
		try {
			des = encode("YOUR_KEY", "11223344", padded.getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (des == null) {
			// When encryption fails, the plain input is returned unchanged instead of null.
			return data;
		}
		// The result is one marker byte of value 1 followed by the ciphertext, Base64-encoded
		// without line breaks. For example, 16 padded bytes give 24 bytes of ciphertext, so 25
		// bytes are encoded.
		byte[] des_append = new byte[des.length + 1];
		byte[] type = new byte[1];
		type[0] = 1;
		//首字节写入1
		System.arraycopy(type, 0, des_append, 0, type.length);
		System.arraycopy(des, 0, des_append, type.length, des.length);
		return Base64.encodeToString(des_append, Base64.NO_WRAP);
	}

	/**
	 * Returns null for anything that is not a regular file, or when reading fails. Otherwise it
	 * returns the digest as a hex string from Utils.toHexString, with no separator between bytes.
	 */
	public static String toMd5(File file) {
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return Utils.toHexString(digest.digest(),"");
	}
}
