package ICON;

import java.awt.Image;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.ImageIcon;

public class Icon {

	public ImageIcon update;
	public ImageIcon cancel;
	public ImageIcon run;
	private String iconos;

	public Icon() {
		Path currentRelativePath = Paths.get("");
		String path = new StringBuilder(String.valueOf(currentRelativePath.toAbsolutePath().toString())).append(File.separator).toString();
		iconos = new StringBuilder(String.valueOf(path)).append("iconos_update/").toString();
		load();
	}

	private void load() {
		
		update = new ImageIcon(new StringBuilder(String.valueOf(iconos)).append("update.png").toString());
		cancel = new ImageIcon(new StringBuilder(String.valueOf(iconos)).append("cancel.png").toString());
		run = new ImageIcon(new StringBuilder(String.valueOf(iconos)).append("play.png").toString());
	}

	public ImageIcon redim(ImageIcon icon, int w, int h) {
		
		return new ImageIcon(icon.getImage().getScaledInstance(w, h, Image.SCALE_AREA_AVERAGING));
	}
}
