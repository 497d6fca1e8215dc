/*
 * Schedules a version check at 10:00 every 24 hours. On weekdays it fetches the latest version; if
 * it is newer than the stored one, or nothing is stored, it opens Updater_GUI. Otherwise it
 * optionally shows an up-to-date message, then stops threads named "Semana" and closes the
 * session's port.
 */
package SH;

import FUNCTIONS.Escribir_Leer;
import FUNCTIONS.Files;
import FUNCTIONS.Semana;
import FUNCTIONS.Session;

import GUI.Updater_GUI;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimerTask;

import javax.swing.JOptionPane;

public class Timer implements Semana {

	private String sw;
	private boolean msj = false;
	private Session s;

	public Timer(String sw, boolean msj, Session s) {
		this.sw = sw;
		this.msj = msj;
		this.s = s;

		// Checks for updates on weekdays; the task cancels itself on weekends
		TimerTask timer = new TimerTask() {

			@Override
			public void run() {
				
				// The name lets version() find this timer thread among all threads.
				Thread.currentThread().setName("Semana");
				Calendar dia_actual = Calendar.getInstance();
				switch (dia_actual.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.SUNDAY:
					// cancel() ends every later run of this task, so a weekend run ends the whole
					// schedule.
					this.cancel();
					break;
				case Calendar.MONDAY:
				case Calendar.TUESDAY:
				case Calendar.WEDNESDAY:
				case Calendar.THURSDAY:
				case Calendar.FRIDAY:
					version();
					break;
				case Calendar.SATURDAY:
					this.cancel();
					break;
				default:
					this.cancel();
				}
			}
		};
		
			Calendar run = getHoraEjecucion(10, 0);
		if (run.get(GregorianCalendar.HOUR_OF_DAY) >= 22) {
			run.set(GregorianCalendar.DAY_OF_YEAR, run.get(GregorianCalendar.DAY_OF_YEAR) + 1);
		}
		// 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an int.
		long unDiaEntero = 24 * 60 * 60 * 1000;
		java.util.Timer temporizador = new java.util.Timer();
		// If 10:00 has already passed today, fixed-rate scheduling runs the task at once; for
		// example, a start at 14:30 checks immediately and then at 10:00 on each following day.
		temporizador.scheduleAtFixedRate(timer, run.getTime(),unDiaEntero);
	}

	private void version() {
		String ultima = Updater.getLastestVersion(sw, s);
		// A failed fetch returns null; this run is skipped and the next one tries again.
		if (ultima == null)
			return;
		Escribir_Leer el = new Escribir_Leer(ultima);
		File vs = new File(new Files().getS() + "vs.dat");
		if (vs.exists()) {
			try {
				double v = Double.parseDouble(el.leer()[0]);
				if (v < Double.parseDouble(ultima)) {
					new Updater_GUI(sw, s);
				} else {
					if (msj)
						JOptionPane.showMessageDialog(null, "The software is updated in the latest version", "Information", JOptionPane.INFORMATION_MESSAGE);
					// The thread named "Semana" in run is the timer's own thread, so this stops
					// further checks.
					Thread[] all = new Thread[Thread.activeCount()];
					Thread.enumerate(all);
					for (Thread thread : all) {

						if (thread.getName().contains("Semana")) {
							thread.stop();
						}
						try {

							s.getPuerto().close();

						} catch (IOException e) {

							e.printStackTrace();
						}
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			new Updater_GUI(sw, s);
		}
	}
	
	/**
	 * Returns today in the local time zone at the given hour and minute with seconds and
	 * milliseconds zeroed, for example 10:00:00.000.
	 */
	private static Calendar getHoraEjecucion(int hora, int minutos) {
		Calendar horaDeEjecucionDiaria = new GregorianCalendar();
		horaDeEjecucionDiaria.set(GregorianCalendar.HOUR_OF_DAY, hora);
		horaDeEjecucionDiaria.set(GregorianCalendar.MINUTE, minutos);
		horaDeEjecucionDiaria.set(GregorianCalendar.SECOND, 0);
		horaDeEjecucionDiaria.set(GregorianCalendar.MILLISECOND, 0);
		return horaDeEjecucionDiaria;
	}
}
