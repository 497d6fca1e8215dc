/*
 * Entry point: on the event thread, opens a session for "Clic-MD v2.0" and starts the daily check
 * for "CMD" only when control() and the connection check both succeed.
 */
package GUI;

import FUNCTIONS.Internet;
import FUNCTIONS.Session;

import SH.Timer;

import java.awt.EventQueue;

public class mainUpdateSoftware {

/**
 * INICIO DE PROGRAMA DE VERIFICACION DE UPDATE DE SOFTWARE
 */	
	
	public static void main(String[] args){
		
		EventQueue.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				 
				Session s = new Session("Clic-MD v2.0");
				if (s.control() && new Internet().Conexion()) {
					
					new Timer("CMD", true, s);
				}
			}
		});
	}
}
