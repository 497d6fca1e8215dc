/*
 * Checks that lines written through Keys to ini.dat and through Escribir_Leer to vs.dat read back
 * in order, never show in plain text, and cannot be read with the other file's key. Each test
 * deletes its file first, since both classes add to what is already there.
 */
package FUNCTIONS;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ArchivosCifradosTest {

	@Test
	void iniDatGuardaLasLineasCifradasYLasDevuelveEnOrden() throws Exception {
		Files.deleteIfExists(Path.of("ini.dat"));
		String[] licencia = { "Usuario Prueba", "SERIE-0001", "15/12/2026", "PRUEBA" };
		Keys k = new Keys();
		for (String linea : licencia)
			k.escribe(linea);

		assertArrayEquals(licencia, Arrays.copyOf(k.leer(), 4));
		String guardado = Files.readString(Path.of("ini.dat"));
		for (String linea : licencia)
			assertFalse(guardado.contains(linea), linea);
	}

	@Test
	void vsDatGuardaLasVersionesCifradasConSuPropiaClave() throws Exception {
		Files.deleteIfExists(Path.of("vs.dat"));
		new Escribir_Leer("2.0").escribir();
		new Escribir_Leer("2.1").escribir();

		assertArrayEquals(new String[] { "2.0", "2.1" }, Arrays.copyOf(new Escribir_Leer().leer(), 2));
		// Base64 output never contains '.', so this fails only if a version was written in plain
		// text.
		assertFalse(Files.readString(Path.of("vs.dat")).contains("2."));

		// una linea de vs.dat no se lee con la clave de ini.dat
		Files.copy(Path.of("vs.dat"), Path.of("ini.dat"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		assertNull(new Keys().leer()[0]);
	}
}
