package art.library.utils.common;

import java.util.Vector;

public class StringUtils {

    /**
     * Splits texto on separador, trimming each piece and dropping the empty ones, so " ab ; CD ;;"
     * with ";" gives [ab, CD].
     */
    public static String[] obtenerTokens(String texto, String separador) {
        Vector tokens = new Vector();
        int indice = 0;
        while (indice <= texto.length()) {
            int nuevoIndice = texto.indexOf(separador, indice);
            if (nuevoIndice < 0) nuevoIndice = texto.length();
            String token = texto.substring(indice, nuevoIndice).trim();
            if (token.length() > 0) tokens.add(token);
            indice = nuevoIndice + separador.length();
        }
        return (String[]) tokens.toArray(new String[tokens.size()]);
    }

    /**
     * True when texto contains filtro, ignoring case and the filter's surrounding spaces; an empty
     * filter passes.
     */
    public static boolean filtrar(String filtro, String texto) {
        String token = filtro.trim().toLowerCase();
        return token.length() == 0 || texto.toLowerCase().indexOf(token) >= 0;
    }
}
