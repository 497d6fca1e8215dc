/*
 * Serves fixed pages from a loopback HTTP server started when the class is first used. publica
 * stores bytes under an exact request path, and the handler answers them with 200, or with 404 and
 * no body. The "servidor" property is set in the same static block, so using DIRECCION, publica or
 * licencia before Updater loads points it here. licencia rewrites ini.dat with a chosen licence
 * type.
 */
package SH;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpServer;

import FUNCTIONS.Keys;

/**
 * Un servidor de actualizaciones en localhost para las pruebas: "servidor" apunta a el antes de que se cargue Updater.
 */
public class ServidorDePrueba {

	/**
	 * Concurrent because the server's threads read the map while tests write it.
	 */
	private static final Map<String, byte[]> PAGINAS = new ConcurrentHashMap<>();
	public static final String DIRECCION;

	static {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", ex -> {
				byte[] pagina = PAGINAS.get(ex.getRequestURI().getPath());
				// A length of -1 sends the 404 with no body.
				ex.sendResponseHeaders(pagina == null ? 404 : 200, pagina == null ? -1 : pagina.length);
				if (pagina != null)
					ex.getResponseBody().write(pagina);
				ex.close();
			});
			server.start();
			DIRECCION = "localhost:" + server.getAddress().getPort();
			System.setProperty("servidor", DIRECCION);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void publica(String ruta, String texto) {
		publica(ruta, texto.getBytes());
	}

	public static void publica(String ruta, byte[] contenido) {
		PAGINAS.put(ruta, contenido);
	}

	/** ini.dat como lo deja el programa instalado, con el tipo de licencia en la linea 3 */
	public static void licencia(String tipo) throws IOException {
		Files.deleteIfExists(Path.of("ini.dat"));
		Keys k = new Keys();
		for (String linea : new String[] { "Usuario Prueba", "SERIE-0001", "15/12/2026", tipo })
			k.escribe(linea);
	}
}
