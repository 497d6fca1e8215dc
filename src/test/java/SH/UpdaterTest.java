/*
 * Checks that the licence type in ini.dat picks which server folder the updater reads, PRUEBA
 * giving _PB and ESTUDIANTE _ET, and that a type with no published pages gives no version.
 */
package SH;

import static SH.ServidorDePrueba.DIRECCION;
import static SH.ServidorDePrueba.licencia;
import static SH.ServidorDePrueba.publica;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import FUNCTIONS.Files;
import FUNCTIONS.Session;
import GUI.Updater_GUI;

class UpdaterTest {

	@Test
	void elTipoDeLicenciaEligeElCanalDeActualizacion() throws Exception {
		String[][] canales = { { "PRUEBA", "_PB", "2.1" }, { "ESTUDIANTE", "_ET", "3.0" } };
		for (String[] canal : canales) {
			String carpeta = "/Update_CMDv2" + canal[1] + "/";
			// The tags sit inside other markup, so the readers must take only what lies between
			// each tag pair.
			publica(carpeta + "version.html", "<p>[version]" + canal[2] + "[/version]</p>");
			publica(carpeta + "history.html", "<p>[history]<b>Novedades" + canal[1] + "</b>[/history]</p>");
			publica(carpeta + "url.html", "<p>[url]http://" + DIRECCION + carpeta + "update.zip[/url]</p>");
		}
		Session s = new Session("Clic-MD v2.0");
		// One Session serves both rounds, so the licence type must be read again on each call.
		for (String[] canal : canales) {
			licencia(canal[0]);
			String carpeta = "http://" + DIRECCION + "/Update_CMDv2" + canal[1] + "/";

			assertEquals(canal[2], Updater.getLastestVersion("CMD", s));
			assertEquals("<b>Novedades" + canal[1] + "</b>", Updater.getWhatsNew("CMD", s));
			String url = new Updater().getUrl("CMD", s);
			assertEquals(carpeta + "url.html", url);
			assertEquals(carpeta + "update.zip", new Files().getDownloadLinkFromHost(url));
		}
	}

	@Test
	void sinPaginasEnSuCanalNoHayVersionYLaVentanaSaleSinNovedades() throws Exception {
		licencia("COMPLETA");
		Session s = new Session("Clic-MD v2.0");
		assertNull(Updater.getLastestVersion("CMD", s));
		// Building and disposing the window must not fail when no version is found.
		new Updater_GUI("CMD", s).dispose();
	}
}
