/*
 * Checks that Internet.Conexion is true only while something listens at the dirWeb host and puerto
 * port, and that only one Session at a time gets control, until Cancel in Update_plataforma frees
 * it.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import FUNCTIONS.Internet;
import FUNCTIONS.Session;

class InicioTest {

	@Test
	void laConexionSeDaSoloSiElServidorConfiguradoEscucha() throws Exception {
		System.setProperty("dirWeb", "localhost");
		try (ServerSocket abierto = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("puerto", String.valueOf(abierto.getLocalPort()));
			assertTrue(new Internet().Conexion());
		}
		// The failed connection shows a dialog, so the closer is armed before the call.
		Ventanas.cierraDialogo();
		assertFalse(new Internet().Conexion());
	}

	@Test
	void soloCorreUnActualizadorHastaQueCancelLiberaSuPuerto() throws Exception {
		Session primera = new Session("Clic-MD v2.0");
		assertTrue(primera.control());
		Ventanas.cierraDialogo();
		assertFalse(new Session("Clic-MD v2.0").control());

		Update_plataforma ventana = new Update_plataforma("CMD", primera);
		Ventanas.busca(ventana, JButton.class, "Cancel").doClick();
		Session otra = new Session("Clic-MD v2.0");
		assertTrue(otra.control());
		// Releasing the port lets later tests take control again.
		otra.getPuerto().close();
	}
}
