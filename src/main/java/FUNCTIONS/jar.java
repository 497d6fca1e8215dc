/*
 * Product names that Session looks for inside the software name.
 */
package FUNCTIONS;

public interface jar {

	public static final String
	Clic_MD = "Clic-MD",
	ICC = "ICC",
	SE = "S&E",
	Plagas = "Plagas",
	Agriwater = "AGRIWATER";
	
	

}
