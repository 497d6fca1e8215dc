/*
 * Runs the steps of an updater in the working directory: downloadFile saves a remote archive as
 * update.zip, unzip extracts it into an update folder, backup zips the current sw.jar into
 * backup.zip, copyFiles mirrors a folder tree, cleanup deletes the archive and folder, and lauch
 * starts the jar and ends this process. Progress text is appended to the JTextArea passed in. The
 * prefix s is shared by all methods and is recomputed by unzip, and setSW must be called before
 * backup.
 */
package FUNCTIONS;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JTextArea;

public class Files {

	/**
	 * Absolute working directory ending in a separator; every file name used below is joined to
	 * it.
	 */
	private String s;
	/**
	 * Base name of the application jar, without .jar, set through setSW.
	 */
	private String sw;

	public Files() {
		Path currentRelativePath = Paths.get("");
		s = currentRelativePath.toAbsolutePath().toString()+File.separator;
		root = s+"update/";
	}
	
	/**
	 * Path of the update folder, fixed at construction and returned by getRoot.
	 */
	private final String root;

	public void setSW(String sw) {
		this.sw = sw;
	}
	
	public void unzip(JTextArea info){
		try{
			Path currentRelativePath = Paths.get("");
			// Recomputed here, so extraction follows the working directory at call time.
			s = currentRelativePath.toAbsolutePath().toString()+File.separator;
			
			String root = s+"update"+File.separator;
			int BUFFERT = 4096;
			ZipFile zipFile = new ZipFile(new File(s+"update.zip"));
			Enumeration<? extends ZipEntry> e = zipFile.entries();
			File files;
			// mkdir makes only the last level, which suffices because the working directory
			// already exists.
			new File(root).mkdir();
			Path rootPath = Paths.get(root).toAbsolutePath().normalize();
			while (e.hasMoreElements())
			{
				ZipEntry entry = e.nextElement();
				String name = entry.getName();
				
				info.setText(info.getText() + "\nExtracting: " + entry);

				// Each entry name is resolved against the update folder and normalized, so a name
				// such as ../x.jar lands outside it, fails the startsWith test and is skipped.
				Path filePath = Paths.get(root, entry.getName()).toAbsolutePath().normalize();
				if(!filePath.startsWith(rootPath)){
					info.setText(info.getText() + "\nSkipping: " + entry);
					continue;
				}
				files = new File(filePath.toString());

				// Zip directory entries end in a slash and only create folders.
				if(name.endsWith("/")){
					files.mkdirs();	
					continue;
				}

				// Parents are created because a file entry can come before, or without, an entry
				// for its folder.
				File parent = files.getParentFile();		
				if(parent!=null)
					parent.mkdirs();

				// createNewFile leaves an existing file alone; the stream below truncates and
				// rewrites it.
				files.createNewFile();

				BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
				int cont;
				byte data[] = new byte[BUFFERT];

				FileOutputStream fos = new FileOutputStream(files);
				BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFERT);
				// Copies in 4096-byte blocks; read returns -1 at the end of the entry.
				while ((cont = is.read(data, 0, BUFFERT)) != -1) {
					dest.write(data, 0, cont);
				}

				dest.flush();
				dest.close();
				is.close();
			} 
			zipFile.close(); 
		}catch(Exception e){
			// A failure stops extraction at the current entry, and files written before it stay on
			// disk.
			e.printStackTrace();
		}
	}
	
	public void backup(JTextArea info) {
		int BUFFER = 2048;
		try{
			// Needs sw from setSW; if the jar does not exist, nothing is written and no message is
			// shown.
			File file = new File(s+sw+".jar");
			if(file.exists()){
				byte data[] = new byte[BUFFER];
				// Opening without append overwrites any earlier backup.zip.
				FileOutputStream dest = new FileOutputStream(s+"backup"+".zip");
				CheckedOutputStream checksum = new CheckedOutputStream(dest, new Adler32());
				ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(checksum));
				out.setMethod(ZipOutputStream.DEFLATED);

				FileInputStream fi = new FileInputStream(file);
				BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);

				// Stored under the jar's bare file name, with no folder part.
				ZipEntry entry = new ZipEntry(file.getName());
				out.putNextEntry(entry);
				int count;

				while ((count = origin.read(data, 0, BUFFER)) != -1) {
					out.write(data, 0, count);
				}
				origin.close();
				out.close();
				info.setText(info.getText()+"\nBackup: "+ entry);

			}
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	public void copy(String source, String target) {
		try {
			File f1 = new File(source);
			File f2 = new File(target);
			
			// los archivos .db no se copian
			if(!f1.getName().endsWith(".db")){ 
				FileInputStream in = new FileInputStream(f1);
				// The target is created or truncated; its parent folder must already exist, which
				// copyFiles ensures by making each folder before recursing.
				FileOutputStream out = new FileOutputStream(f2);

				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors the contents of f, not f itself, into dir; listFiles returns null when f is not a
	 * readable directory, and then nothing happens.
	 */
	public void copyFiles(File f, String dir){
		File[] files = f.listFiles();
		if(files!=null){
			for(File file: files){ 
				if(file.isDirectory()){
					// The folder is made first so copy can open files inside it.
					new File(dir+File.separator+file.getName()).mkdir();
					copyFiles(file, dir+File.separator+file.getName());
				}else{
					copy(file.getAbsolutePath(), dir+File.separator+file.getName());
				}
			}
		}
	}
	
	/**
	 * Deletes depth-first, children before their folder, because File.delete fails on a non-empty
	 * folder; file itself is kept.
	 */
	public void remove(File file){
		File[] files = file.listFiles();
		if(files!=null){
			for(File f: files){ 
				if(f.isDirectory()){
					remove(f);
					f.delete();
				}else{
					f.delete();
				}
			}
		}
	}
	
	public void cleanup(JTextArea info){
		info.setText(info.getText() + "\nPreforming clean up...");
		File file = new File(s+"update.zip");
		file.delete();
		// remove keeps its argument, so the empty update folder needs the separate delete on the
		// next line.
		remove(new File(s+"update"+File.separator));
		new File(s+"update"+File.separator).delete();
		info.setText(info.getText() + "\nFinished cleaning");
	}
	public void downloadFile(String link, JTextArea info) throws IOException {
		try {
			URL url = new URL(link);
			URLConnection conn = url.openConnection();
			InputStream is = conn.getInputStream();
			// getContentLength gives -1 when the server sends no length, and the size line then
			// shows 0.0.
			long max = conn.getContentLength();
			
			// Bytes to megabytes with two decimals: 1572864 / 1048576 = 1.5, times 100 is 150,
			// rounded and divided by 100 gives 1.5.
			info.setText(info.getText() + "\n" + "Downloding file...\nUpdate Size(compressed): "+ (Math.round(max/1048576D*100D)/100D)+" Megabytes");

			BufferedOutputStream fout = new BufferedOutputStream(new FileOutputStream(new File(s+"update.zip")));
			byte[] buffer = new byte[32 * 1024];
			int bytesRead = 0;
			double total = 0;
			while ((bytesRead = is.read(buffer)) != -1) {
				total += bytesRead;
				fout.write(buffer, 0, bytesRead);
				// The running total is shown after each read of up to 32 KB, so the text area
				// grows by one line per block.
				info.setText(info.getText() + "\n" + "Downloding file... "+ (Math.round(total/1048576D*100D)/100D)+ " Megabytes");
			}

			fout.flush();
			fout.close();
			is.close();
			info.setText(info.getText() + "\n" + "Download Complete!");
		} catch (MalformedURLException e) {
			// Both failures are printed and then rethrown so the caller can stop the update.
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public String getDownloadLinkFromHost (String path) {
		try{
			URL url = new URL(path);
			InputStream html = url.openStream();
			int ch = 0;
			StringBuilder buffer = new StringBuilder();
			// Reads the whole page one byte at a time, each byte taken as one char.
			while(ch != -1) {
				ch = html.read();
				buffer.append((char)ch);
			}
			html.close();
			// el enlace viene entre las etiquetas [url] y [/url]
			int i = buffer.indexOf("[url]");
			int i2 = buffer.indexOf("[/url]");

			// i+5 skips the five characters of [url]; both tags must be present, with [url] first.
			return buffer.substring(i+5, i2);
		}catch(MalformedURLException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null tells the caller the page could not be opened or read.
		return null;
	}
	
	public void lauch(String sw) {
		// The relative jar name is resolved by the new process against the working directory it
		// inherits.
		String[] run = {"java","-jar", sw+".jar"};
		try {
			Runtime.getRuntime().exec(run);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Exits even when exec fails, so this process never continues after a launch attempt.
		System.exit(0);
	}

	public String getS() {
		return s;
	}
	
	public String getRoot() {
		return root;
	}
	
}
