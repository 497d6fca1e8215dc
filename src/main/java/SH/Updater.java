/*
 * Builds per-software pages on the update server by replacing "CMD" in each template with the
 * code, a version suffix and a licence suffix, then fetches a page and returns the text between
 * its marker tags. For example, sw "CMD", session "Clic-MD v2.0" and type ESTUDIANTE turn
 * Update_CMD/version.html into Update_CMDv2_ET/version.html.
 */
package SH;

import FUNCTIONS.Keys;
import FUNCTIONS.Session;

import java.io.InputStream;
import java.net.URL;

public class Updater {
	
	/**
	 * Read once at class load from the "servidor" system property, so it must be set before this
	 * class is first used.
	 */
	private static String servidor = System.getProperty("servidor", "www.update-server.example");
	private static final String versionURL = "http://" + servidor + "/Update_CMD/version.html";
	private static final String historyURL = "http://" + servidor + "/Update_CMD/history.html";
	private String url = "http://" + servidor + "/Update_CMD/url.html";
	
	
	public static String getLastestVersion(String sw, Session s) {
		String data = null;
		try {
			data = getData(versionURL.replace("CMD", sw + getVersion(s) + Tipo()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 9 is the length of "[version]", so the result starts right after the opening tag;
		// "[history]" below has the same length.
		return data == null ? null : data.substring(data.indexOf("[version]") + 9, data.indexOf("[/version]"));
	}

	public static String getWhatsNew(String sw, Session s) {
		String data = null;
		try {
			data = getData(historyURL.replace("CMD", sw + getVersion(s) + Tipo()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data == null ? null : data.substring(data.indexOf("[history]") + 9, data.indexOf("[/history]"));
	}

	private static String getData(String adress) throws Exception {
		URL url = new URL(adress);
		InputStream html = url.openStream();
		int c = 0;
		// Each byte is cast straight to a char, so only single-byte text comes through unchanged.
		StringBuffer buffer = new StringBuffer("");
		while (c != -1) {
			c = html.read();
			buffer.append((char) c);
		}
		html.close();
		return buffer.toString();
	}
	
	public String getUrl(String sw, Session s){
		
		return url.replace("CMD", sw + getVersion(s) + Tipo());
	}
	
	/**
	 * Only the session name "Clic-MD v2.0" adds "v2"; any other name adds nothing.
	 */
	private static String getVersion(Session s) {
		
		String vs = "";
        switch (s.getSw()) {
           
        	case "Clic-MD v2.0": vs = "v2"; break;
	    	
			default: vs = ""; break;
	    } 
        return vs;
	}
	
	public static String Tipo(){
		Keys k = new Keys();
		// The fourth entry from Keys is the licence type; COMPLETA and unknown types add no
		// suffix.
		String tipo = k.leer()[3];
		String base = "";
		
		switch (tipo) {
		
		case "ESTUDIANTE": base = "_ET"; break;
		case "PRUEBA": base = "_PB"; break;
		case "COMPLETA": base = ""; break;

		default:
			break;
		}
		
		return base;
	}
}
