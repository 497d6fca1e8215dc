/*
 * Allows one updater per product by binding a local server socket on a port chosen from the
 * software name; a second bind on the same port fails, shows an error dialog and returns false.
 */
package FUNCTIONS;

import java.io.IOException;
import java.net.ServerSocket;

import javax.swing.JOptionPane;

public class Session {

	private String sw;
	/**
	 * Kept open in this field, so the port stays taken while it is held.
	 */
	private ServerSocket puerto;

	public Session(String sw){
		this.sw = sw;
	}

	public boolean control(){
		try {
			// cada software ocupa su propio puerto para que solo corra un actualizador a la vez
			int port = sw.contains(jar.Clic_MD)? 1249
					   :sw.contains(jar.ICC)? 1250
					   :sw.contains(jar.SE)? 1251
					   :sw.contains("Agriwater")? 1252
					   :1253;
			puerto = new ServerSocket(port);
			return true;
		} catch (IOException e1){
			JOptionPane.showMessageDialog(null,"Already running a software updater '"+sw+"'","Error..",JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
	public ServerSocket getPuerto(){
		return puerto;
	}

	public String getSw() { 
		return sw;
	}
	
	

}
