/*
 * Encrypts and decrypts single text lines with AES-GCM under a key that addKey derives from a
 * passphrase. addKey must run first, since both directions build their Cipher from the shared key
 * field. Each encrypted line carries its own random 12-byte IV in front, which desencriptar reads
 * back.
 */
package FUNCTIONS;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifrado AES (GCM) de una linea de texto: cada linea cifrada es el vector
 * inicial seguido del texto cifrado, en Base64.
 */
public class Cifrar {

	private static final int IV = 12;
	private SecretKeySpec key;

	public void addKey(String clave) {
		try {
			// Only the first 16 of the 32 digest bytes are kept, giving an AES-128 key, so one
			// passphrase always gives the same key.
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(clave.getBytes(StandardCharsets.UTF_8));
			key = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public String encriptar(String texto) {
		try {
			byte[] datos = new byte[IV];
			new SecureRandom().nextBytes(datos);
			// doFinal appends the 16-byte GCM tag: 5 bytes of text give 21 here, 33 with the IV,
			// and 44 Base64 characters.
			byte[] cifrado = cipher(Cipher.ENCRYPT_MODE, datos).doFinal(texto.getBytes(StandardCharsets.UTF_8));
			datos = Arrays.copyOf(datos, IV + cifrado.length);
			System.arraycopy(cifrado, 0, datos, IV, cifrado.length);
			return Base64.getEncoder().encodeToString(datos);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return el texto de la linea, o null si no se cifro con esta clave
	 */
	public String desencriptar(String linea) {
		try {
			byte[] datos = Base64.getDecoder().decode(linea);
			// A line from another key fails the tag check, and one that is not Base64 or is
			// shorter than the IV throws IllegalArgumentException; both give null.
			byte[] texto = cipher(Cipher.DECRYPT_MODE, datos).doFinal(datos, IV, datos.length - IV);
			return new String(texto, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}

	private Cipher cipher(int modo, byte[] iv) throws GeneralSecurityException {
		Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
		c.init(modo, key, new GCMParameterSpec(128, iv, 0, IV));
		return c;
	}
}
