/*
 * Checks connectivity by opening and closing a TCP socket to the host in system property dirWeb on
 * port puerto, default 80; any failure shows an error dialog and returns false.
 */
package FUNCTIONS;

import java.net.Socket;

import javax.swing.JOptionPane;

public class Internet {

	/**
	 * @return True->se pudo conectar con el servidor web // False->no hay conexion
	 */
	public boolean Conexion(){
		String dirWeb = System.getProperty("dirWeb", "www.google.com.mx");
		int puerto = Integer.getInteger("puerto", 80);				//como sabemos, el puerto, en el caso 
		//de http, es el 80 
		try{ 
			//se crea un socket con la dirección indicada en el puerto 
			//indicado
			Socket s = new Socket(dirWeb,puerto); 

			//no hay que olvidar cerrar la conexión 
			s.close(); 
			return true;
		}catch (Exception e) { 
			JOptionPane.showMessageDialog(null, "Internet connection error","Error",JOptionPane.ERROR_MESSAGE);
			return false;
		} 
	}

}
