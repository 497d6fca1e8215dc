/*
 * Shows the server's release notes for a software code and asks whether to update. Update disposes
 * this window and opens Update_plataforma with the same code and session, leaving the port open
 * for it; Cancel or closing the window closes the port instead.
 */
package GUI;

import FUNCTIONS.Session;

import ICON.Icon;

import SH.Updater;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class Updater_GUI extends JFrame implements ActionListener {

	private static final long serialVersionUID = -6588845152873772770L;
	private Icon icon = new Icon();
	private String sw;
	private Session s;

	public Updater_GUI(String sw, Session s) {
		this.sw = sw;
		this.s = s;
		this.setTitle("New Update Found");
		this.setLayout(null);
		this.setSize(new Dimension(350, 175));
		this.setResizable(false);
		this.setLocationRelativeTo(null);
		// No default close operation is set, so JFrame hides the window; this listener closes the
		// port and disposes it.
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
		JEditorPane info = new JEditorPane();
		// The content type is set before the text so the notes render as HTML; getWhatsNew returns
		// null if the fetch failed.
		info.setContentType("text/html");
		info.setText(Updater.getWhatsNew(sw, s));

		JScrollPane scroll = new JScrollPane();
		scroll.setViewportView(info);
		scroll.setBounds(10, 5, 330, 100);
		add(scroll);

		JButton update = new JButton();
		update.setText("Update");
		update.setActionCommand("Update");
		update.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		update.addActionListener(this);
		update.setIcon(icon.redim(icon.update, 20, 20));
		update.setBounds(10, 115, 100, 25);
		add(update);

		JButton cancel = new JButton();
		cancel.setText("Cancel");
		cancel.setActionCommand("Cancel");
		cancel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancel.addActionListener(this);
		cancel.setIcon(icon.redim(icon.cancel, 20, 20));
		cancel.setBounds(240, 115, 100, 25);
		add(cancel);
	}

	private void Close() {

		try {

			s.getPuerto().close();

		} catch (IOException e1) {

			e1.printStackTrace();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Update")) {
			// The port is not closed here because the session carries on into the update window.
			dispose();
			new Update_plataforma(sw, s);
		}
		if (e.getActionCommand().equals("Cancel")) {
			dispose();
			Close();
		}
	}
}
