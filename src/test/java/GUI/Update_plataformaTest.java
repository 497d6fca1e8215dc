/*
 * Drives a whole update through the Update_plataforma window against ServidorDePrueba, where a
 * PRUEBA licence selects the _PB folder with version 2.1 and the zip address. A missing zip must
 * leave vs.dat at 2.0. A good zip must back up the old jar, unpack only the wanted entries, remove
 * the download and record 2.1. Repeating the same version must add no line to vs.dat.
 */
package GUI;

import static SH.ServidorDePrueba.DIRECCION;
import static SH.ServidorDePrueba.licencia;
import static SH.ServidorDePrueba.publica;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import FUNCTIONS.Escribir_Leer;
import FUNCTIONS.Session;

class Update_plataformaTest {

	@Test
	void downloadRespaldaElJarInstalaLaNuevaVersionYLaRegistra() throws Exception {
		// Leftovers from an earlier run would make the existence checks below pass or fail by
		// chance.
		for (String viejo : new String[] { "backup.zip", "vs.dat", "Leeme.txt", "datos/ayuda.txt", "datos/base.db", "x" })
			Files.deleteIfExists(Path.of(viejo));
		licencia("PRUEBA");
		Files.writeString(Path.of("Clic-MD.jar"), "jar 2.0");
		new Escribir_Leer("2.0").escribir();

		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			// The asserts below require that datos/base.db and ../x are never unpacked into the
			// working folder, while the other entries are.
			for (String nuevo : new String[] { "Clic-MD.jar", "Leeme.txt", "datos/ayuda.txt", "datos/base.db", "../x" }) {
				out.putNextEntry(new ZipEntry(nuevo));
				out.write(("2.1 " + nuevo).getBytes());
			}
		}
		String carpeta = "/Update_CMDv2_PB/";
		publica(carpeta + "version.html", "[version]2.1[/version]");
		publica(carpeta + "url.html", "[url]http://" + DIRECCION + carpeta + "update.zip[/url]");

		// sin update.zip en el servidor la descarga falla: se avisa y no se registra la version
		String log = descarga(false);
		assertFalse(log.contains("Update Finished!"), log);
		assertEquals("2.0", new Escribir_Leer().leer()[0]);

		publica(carpeta + "update.zip", zip.toByteArray());
		log = descarga(true);
		assertTrue(log.endsWith("Update Finished!"), log);
		// backup.zip must hold the jar as it was before this update.
		try (ZipFile backup = new ZipFile("backup.zip")) {
			assertEquals("jar 2.0", new String(backup.getInputStream(backup.getEntry("Clic-MD.jar")).readAllBytes()));
		}
		assertEquals("2.1 Clic-MD.jar", Files.readString(Path.of("Clic-MD.jar")));
		assertEquals("2.1 datos/ayuda.txt", Files.readString(Path.of("datos/ayuda.txt")));
		assertTrue(Files.exists(Path.of("Leeme.txt")));
		assertFalse(Files.exists(Path.of("datos/base.db")));
		assertFalse(Files.exists(Path.of("x")));
		assertFalse(Files.exists(Path.of("update.zip")));
		assertFalse(Files.exists(Path.of("update")));
		assertEquals("2.1", new Escribir_Leer().leer()[0]);

		// otra vez con la misma version: vs.dat sigue con una sola linea
		descarga(true);
		assertNull(new Escribir_Leer().leer()[1]);
	}

	/** Pulsa Download en una ventana nueva y espera al final: Run activo si se actualizo, si no Download otra vez. */
	private static String descarga(boolean actualiza) throws Exception {
		Update_plataforma ventana = new Update_plataforma("CMD", new Session("Clic-MD v2.0"));
		try {
			JButton run = Ventanas.busca(ventana, JButton.class, "Run");
			JButton download = Ventanas.busca(ventana, JButton.class, "Download");
			if (!actualiza)
				Ventanas.cierraDialogo();
			download.doClick();
			assertFalse(download.isEnabled(), "un segundo clic empezaria otra descarga");
			// The download runs apart from the click, so this polls every 100 ms for at most 300
			// rounds, about 30 seconds, until either button comes back on.
			for (int i = 0; i < 300 && !run.isEnabled() && !download.isEnabled(); i++)
				Thread.sleep(100);
			assertEquals(actualiza, run.isEnabled());
			assertEquals(!actualiza, download.isEnabled());
			// The log is the text of the first JTextArea found in the window.
			return Ventanas.busca(ventana, JTextArea.class, null).getText();
		} finally {
			ventana.dispose();
		}
	}
}
