/*
 * Same encrypted line store as for versions, but on ini.dat with the Cifrar class: escribe appends
 * one encrypted text per call and leer returns the decrypted lines in file order. Key loads the
 * key into aes before each use, and both methods call it themselves.
 */
package FUNCTIONS;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Path;
import java.nio.file.Paths;

public class Keys {

	private Cifrar aes = new Cifrar();
	Path currentRelativePath = Paths.get("");
	String s = currentRelativePath.toAbsolutePath().toString()+File.separator;

	private void Key(){
		aes.addKey("ENCRYPTION_KEY_PLACEHOLDER");
	}

	public void escribe(String text){
		try {
			File f = new File(s+"ini.dat");
			// Append mode, so repeated calls add lines rather than replace them.
			FileOutputStream fos = new FileOutputStream( f , true );
			OutputStreamWriter outputWriter = new OutputStreamWriter( fos );
			BufferedWriter bufferedWriter = new BufferedWriter( outputWriter ); 

			Key();
			String txc = aes.encriptar(text);
			bufferedWriter.write(txc);
			bufferedWriter.newLine();
			bufferedWriter.flush();

			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String[] leer() {
		File f = null;
		FileReader fileReader = null;
		try {
			f = new File(s+"ini.dat");
			fileReader = new FileReader(f);
			BufferedReader bufferedReader = new BufferedReader(fileReader );

			// At most five lines are expected; unused slots stay null.
			String[] bfcontent = new String[5];
			int i = 0;
			String linea;
			Key();
			while ((linea = bufferedReader.readLine()) != null) {
				bfcontent[i] = aes.desencriptar(linea);
				i++;
			}
			return bfcontent;
		} catch (FileNotFoundException e) {    
			e.printStackTrace();
			// Returns null when ini.dat is absent or cannot be read.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}finally{
			try{
				if(fileReader!=null){
					fileReader.close();
				}
				f.exists();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
