package ICON;

import java.awt.Image;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.ImageIcon;

/**
 * Loads the update, cancel and play icons from iconos_update under the working directory once at
 * construction; redim returns a scaled copy without changing the stored icons.
 */
public class Icon {

	public ImageIcon update;
	public ImageIcon cancel;
	public ImageIcon run;
	private String iconos;

	public Icon() {
		// An empty path resolves against the working directory, so the icons are found only when
		// the program starts from the folder holding iconos_update.
		Path currentRelativePath = Paths.get("");
		String path = currentRelativePath.toAbsolutePath().toString() + File.separator;
		iconos = path + "iconos_update/";
		load();
	}

	private void load() {
		
		update = new ImageIcon(iconos + "update.png");
		cancel = new ImageIcon(iconos + "cancel.png");
		run = new ImageIcon(iconos + "play.png");
	}

	public ImageIcon redim(ImageIcon icon, int w, int h) {
		
		return new ImageIcon(icon.getImage().getScaledInstance(w, h, Image.SCALE_AREA_AVERAGING));
	}
}
