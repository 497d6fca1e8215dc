/*
 * Day-of-week constants, 1 for Sunday through 7 for Saturday.
 */
package FUNCTIONS;

public interface Semana {
	
	public final int 
	DOMINGO = 1,
	LUNES = 2,
	MARTES = 3,
	MIERCOLES = 4,
	JUEVES = 5,
	VIERNES = 6,
	SABADO = 7;
}
