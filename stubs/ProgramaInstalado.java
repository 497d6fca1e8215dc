/*
 * Stand-in for the installed program that this updater keeps current, a host program that is not part of this
 * project. Given the licence lines (name, serial, date, type) it records them in ini.dat through FUNCTIONS.Keys,
 * as the program's own activation would; started with none, as the updater's Run starts it, it adds a line to
 * iniciado.txt in its folder, as a sign that it started.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

import FUNCTIONS.Keys;

public class ProgramaInstalado {

	public static void main(String[] args) throws IOException {
		if (args.length == 0) {
			Files.writeString(Path.of("iniciado.txt"), "Started " + LocalDateTime.now() + "\n",
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		Keys k = new Keys();
		for (String linea : args)
			k.escribe(linea);
	}
}
