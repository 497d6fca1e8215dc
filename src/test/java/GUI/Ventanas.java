/*
 * Test helpers that act on the program's windows: a depth-first search for a component, and a
 * background closer for the next dialog.
 */
package GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** Lo que las pruebas hacen con las ventanas del programa, como lo haria el usuario. */
class Ventanas {

	/** El primer componente de esa clase dentro de c; si es un boton, el que lleva ese texto. */
	static <T extends Component> T busca(Container c, Class<T> clase, String texto) {
		for (Component h : c.getComponents()) {
			// texto must be null unless clase is a button type, because a match is cast to
			// AbstractButton to read its text.
			if (clase.isInstance(h) && (texto == null || texto.equals(((AbstractButton) h).getText())))
				return clase.cast(h);
			if (h instanceof Container) {
				T encontrado = busca((Container) h, clase, texto);
				if (encontrado != null)
					return encontrado;
			}
		}
		return null;
	}

	/** Cierra el proximo dialogo que se muestre, para que la prueba que lo abre no se quede esperando. */
	static void cierraDialogo() {
		// Checks every 50 ms for about 10 seconds and disposes the first showing JDialog on the
		// event thread. Start it before the call that opens the dialog, since a modal dialog
		// blocks that call.
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						SwingUtilities.invokeLater(w::dispose);
						return;
					}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// As a daemon, a dialog that never appears leaves no thread holding the JVM open.
		t.setDaemon(true);
		t.start();
	}
}
