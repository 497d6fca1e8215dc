/*
 * Runs an update of one software package in a small window and reports progress in a text area.
 * Download starts a background thread that picks an installation name from the software code, then
 * backs up, downloads from a link the update server gives, unzips, copies the unpacked update
 * folder over the install folder, cleans up and records the latest version. Run is enabled only
 * after that whole chain succeeds, and it launches the installed program on its own thread. Cancel
 * or closing the window closes the session's port.
 */
package GUI;

import FUNCTIONS.Escribir_Leer;
import FUNCTIONS.Files;
import FUNCTIONS.Session;
import FUNCTIONS.jar;

import ICON.Icon;

import SH.Updater;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;
import javax.swing.text.DefaultCaret;

public class Update_plataforma extends JFrame implements ActionListener, jar {

	private static final long serialVersionUID = -6588845152873772770L;
	/**
	 * Shared by download, Run and version; getS() is the base folder holding both the update
	 * subfolder and vs.dat.
	 */
	private Files files = new Files();
	private Icon icon = new Icon();
	private JTextArea info;
	private String sw;
	private Session s;
	private JButton run;
	private JButton download;

	public Update_plataforma(String sw, Session s) {
		
		this.sw = sw;
		this.s = s;
		
		this.setTitle("Contacting Download Server...");
		this.setLayout(null);
		this.setSize(new Dimension(350, 250));
		this.setResizable(false);
		this.setLocationRelativeTo(null);
		// Window listeners are notified before the default close operation, so the port is closed
		// before the process exits.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.out.println("Cerrar");
				Close();
				dispose();
			}
		});

		init();

		this.setVisible(true);
	}

	private void init() {
		
		info = new JTextArea();
		info.setBorder(new LineBorder(Color.BLACK));

		DefaultCaret caret = (DefaultCaret) info.getCaret();
		caret.setUpdatePolicy(DefaultCaret.OUT_BOTTOM);

		JScrollPane scroll = new JScrollPane();
		scroll.setViewportView(info);
		scroll.setBounds(10, 10, 330, 170);
		add(scroll);
		
		download = new JButton();
		download.setText("Download");
		download.setActionCommand("Download");
		download.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		download.addActionListener(this);
		download.setIcon(icon.redim(icon.run, 20, 20));
		download.setBounds(10, 190, 120, 25);
		add(download);
		
		run = new JButton();
		run.setText("Run");
		run.setActionCommand("Run");
		run.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		run.addActionListener(this);
		run.setIcon(icon.redim(icon.run, 20, 20));
		run.setBounds(140, 190, 80, 25);
		// Stays disabled until a download finishes without an exception.
		run.setEnabled(false);
		add(run);
		
		JButton cancel = new JButton();
		cancel.setText("Cancel");
		cancel.setActionCommand("Cancel");
		cancel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancel.addActionListener(this);
		cancel.setIcon(icon.redim(icon.cancel, 20, 20));
		cancel.setBounds(240, 190, 100, 25);
		add(cancel);
	}

	private void download() {
		
		// The work runs off the event thread so the window keeps repainting while Files writes
		// progress into info.
		Thread h = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				Thread.currentThread().setName("Run");
				try {
					
					// Maps the software code to its installation name
					files.setSW(sw.equals("CMD") ? Clic_MD : sw
							.equals("ICC") ? ICC : sw
									.equals("SE") ? SE : sw.equals("AG") ? Agriwater
											: Plagas);
					// Order matters: backup before anything is overwritten, unzip before copying
					// out of getS() + "update", and cleanup only after the copy.
					files.backup(info);
					// The page address comes from Updater.getUrl for the same code and session;
					// getDownloadLinkFromHost turns it into the file link.
					files.downloadFile(files.getDownloadLinkFromHost(new Updater().getUrl(sw, s)), info);
					files.unzip(info);
					files.copyFiles(
							new File(files.getS() + "update" + File.separator),
							new File(files.getS()).getAbsolutePath());
					files.cleanup(info);
					
					// Runs only after every step above returns, so the stored version changes only
					// on a complete update.
					version();
					
					info.setText(info.getText() + "\nUpdate Finished!");
					run.setEnabled(true);
					download.setEnabled(false);
					
				} catch (Exception e) {
					
					e.printStackTrace();
					download.setEnabled(true);
					JOptionPane.showMessageDialog(null,
							"An error occured while preforming update!");
				}
			}
		});
		// Disabled before the thread starts so a second click cannot start a parallel download.
		download.setEnabled(false);
		h.start();
	}
	
	private void Run(){
		
		Thread h = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// Uses the same mapping as download, so Run launches what was just installed; any
				// code other than CMD, ICC, SE or AG maps to Plagas.
				files.lauch(sw.equals("CMD") ? Clic_MD : sw
							.equals("ICC") ? ICC : sw
									.equals("SE") ? SE : sw.equals("AG") ? Agriwater
											: Plagas);
			}
		});
		h.start();
	}
	
	/**
	 * Whatever el.leer() returns, an existing vs.dat is deleted and escribir is called in every
	 * branch, and a missing vs.dat just gets escribir; a non-numeric stored value only adds a
	 * stack trace.
	 */
	private void version(){
		
		String ultima = Updater.getLastestVersion(sw, s);
		Escribir_Leer el = new Escribir_Leer(ultima);
		
		File vs = new File(files.getS() + "vs.dat");
		
		if(vs.exists()){
			
			try {
				
				double v = Double.parseDouble(el.leer()[0]);
				
				if (v < Double.parseDouble(ultima)) {
					
					vs.delete();
					el.escribir();
					
				} else {
					
					vs.delete();
					el.escribir();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				vs.delete();
				el.escribir();
			}
			
		}else{
			
			el.escribir();
		}
	}
	
	/**
	 * An IOException while closing the port is only printed, so the window still closes.
	 */
	private void Close(){
		
		try {
			
			s.getPuerto().close();
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		if (e.getActionCommand().equals("Download")) {
			
			download();
		}
		
		if(e.getActionCommand().equals("Run")){
			
			Run();
		}
		
		if (e.getActionCommand().equals("Cancel")) {
			
			// dispose() does not fire windowClosing, so the port must be closed explicitly here.
			dispose();
			Close();
		}
	}
}
