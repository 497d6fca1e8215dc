package FUNCTIONS;

/**
 * El cifrado de vs.dat: el mismo que el de ini.dat, con su propia clave.
 */
public class Encriptar extends Cifrar {
}
