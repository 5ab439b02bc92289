/*
 * Copies an object's public primitive, primitive-array and String fields to the tag text
 * ATokenWriter produces, and reads them back through an ATokenReader, using reflection. save
 * writes one element named after the class, optionally with an order number appended, with one
 * quoted child per field; each non-null primitive array becomes a nested element holding a total
 * count and one item element per value. load walks the same fields and asks the reader for dotted
 * paths built from the tag, field and item names, such as Punto.x or Punto.v.item.value. Fields of
 * any other type are skipped by both. The class also stores whole beans through java.beans XML and
 * has helpers that read or write one quoted-value tag per line.
 */
package art.library.io;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class XMLPersistency {

    //=========================================================================
    public static void load(ATokenReader os, Object objeto, int orden, String document) throws Exception {
        // The path joins document, the simple class name and orden: document config, class Punto
        // and orden 2 give config.Punto2.
        load(os, objeto, document + "." + objeto.getClass().getSimpleName() + orden);
    }

    //=========================================================================
    public static void load(ATokenReader os, Object objeto, int orden) throws Exception {
        // The path is the simple class name alone, for example Punto.
        load(os, objeto, objeto.getClass().getSimpleName());
    }

    /**
     * Both public loads: the values are read under nombreTag.
     */
    private static void load(ATokenReader os, Object objeto, String nombreTag) throws Exception {
        // getFields returns public fields only, inherited ones included. Their order does not
        // matter here, since each value is looked up by its own path.
        Field[] campos = objeto.getClass().getFields();
        for (Field campo : campos) {
            String nombreCampo = campo.getName();
            // A constant is saved but can't be set back.
            if (Modifier.isStatic(campo.getModifiers()) && Modifier.isFinal(campo.getModifiers())) continue;

            campo.setAccessible(true);
            Class tipo = campo.getType();


            // el objeto es un valor primitivo
            if (!campo.getType().isArray() && campo.getType().isPrimitive()) {
                if (tipo.equals(boolean.class)) {
                    // Only a value equal to true, ignoring case, gives true. save writes booleans
                    // through toString, so true and false round-trip.
                    campo.setBoolean(objeto, os.sval(nombreTag + "." + nombreCampo, 0).equalsIgnoreCase("true"));
                } else if (tipo.equals(byte.class)) {
                    // The narrowing cast keeps only the low bits, so a stored 300 loads as the
                    // byte 44.
                    campo.setByte(objeto, (byte) os.nval(nombreTag + "." + nombreCampo, 0));
                } else if (tipo.equals(char.class)) {
                    // An empty stored value makes charAt(0) throw StringIndexOutOfBoundsException.
                    campo.setChar(objeto, os.sval(nombreTag + "." + nombreCampo, 0).charAt(0));
                } else if (tipo.equals(short.class)) {
                    campo.setShort(objeto, (short) os.nval(nombreTag + "." + nombreCampo, 0));
                } else if (tipo.equals(int.class)) {
                    campo.setInt(objeto, (int) os.nval(nombreTag + "." + nombreCampo, 0));
                } else if (tipo.equals(long.class)) {
                    campo.setLong(objeto, (long) os.nval(nombreTag + "." + nombreCampo, 0));
                } else if (tipo.equals(float.class)) {
                    campo.setFloat(objeto, (float) os.nval(nombreTag + "." + nombreCampo, 0));
                } else if (tipo.equals(double.class)) {
                    campo.setDouble(objeto, os.nval(nombreTag + "." + nombreCampo, 0));
                }

                // el objeto es un array de valores primitivos
            } else if (campo.getType().isArray() && campo.getType().getComponentType().isPrimitive()) {
                int total = 0;
                try {
                    // Any failure to read the count, such as a missing total, is taken as 0.
                    total = (int) os.nval(nombreTag + "." + nombreCampo + ".total", 0);
                } catch (Exception _ex) {
                    total = 0;
                }

                // With a count of 0 the field keeps its current value. A null array, for which
                // save writes nothing, and an empty array, saved with total 0, both leave the
                // field as it was.
                if (total > 0) {
                    Class tipoAux = campo.getType().getComponentType();
                    if (tipoAux.equals(boolean.class)) {
                        boolean[] valores = new boolean[total];
                        for (int i = 0; i < valores.length; i++) {
                            // Item i is requested with index i under one shared path, which pairs
                            // it with the i-th item element save writes through its single value
                            // attribute.
                            valores[i] = os.sval(nombreTag + "." + nombreCampo + ".item.value", i).equalsIgnoreCase("true");
                        }
                        campo.set(objeto, valores);
                    } else if (tipoAux.equals(byte.class)) {
                        byte[] valores = new byte[total];
                        for (int i = 0; i < valores.length; i++) {
                            valores[i] = (byte) os.nval(nombreTag + "." + nombreCampo + ".item.value", i);
                        }
                        campo.set(objeto, valores);
                    } else if (tipoAux.equals(char.class)) {
                        char[] valores = new char[total];
                        for (int i = 0; i < valores.length; i++) {
                            valores[i] = os.sval(nombreTag + "." + nombreCampo + ".item.value", i).charAt(0);
                        }
                        campo.set(objeto, valores);
                    } else if (tipoAux.equals(short.class)) {
                        short[] valores = new short[total];
                        for (int i = 0; i < valores.length; i++) {
                            valores[i] = (short) os.nval(nombreTag + "." + nombreCampo + ".item.value", i);
                        }
                        campo.set(objeto, valores);
                    } else if (tipoAux.equals(int.class)) {
                        int[] valores = new int[total];
                        for (int i = 0; i < valores.length; i++) {
                            valores[i] = (int) os.nval(nombreTag + "." + nombreCampo + ".item.value", i);
                        }
                        campo.set(objeto, valores);
                    } else if (tipoAux.equals(long.class)) {
                        long[] valores = new long[total];
                        for (int i = 0; i < valores.length; i++) {
                            valores[i] = (long) os.nval(nombreTag + "." + nombreCampo + ".item.value", i);
                        }
                        campo.set(objeto, valores);
                    } else if (tipoAux.equals(float.class)) {
                        float[] valores = new float[total];
                        for (int i = 0; i < valores.length; i++) {
                            valores[i] = (float) os.nval(nombreTag + "." + nombreCampo + ".item.value", i);
                        }
                        campo.set(objeto, valores);
                    } else if (tipoAux.equals(double.class)) {
                        double[] valores = new double[total];
                        for (int i = 0; i < valores.length; i++) {
                            valores[i] = os.nval(nombreTag + "." + nombreCampo + ".item.value", i);
                        }
                        campo.set(objeto, valores);
                    }
                }
            //String
            }else if (!campo.getType().isArray() && !campo.getType().isPrimitive()  && (tipo.equals(String.class))) {
                // A String that was null when saved was written as the text null, and it loads
                // back as that text rather than as null.
                campo.set(objeto, os.sval(nombreTag + "." + nombreCampo, 0));
            }
        }
    }

    //=========================================================================
    public static void save(ATokenWriter os, Object objeto, int nivel, int orden) throws Exception {
        save(os, objeto, nivel, objeto.getClass().getSimpleName() + orden);
    }

    //================================================================================================================================
    public static void save(ATokenWriter os, Object objeto, int nivel) throws Exception {
        save(os, objeto, nivel, objeto.getClass().getSimpleName());
    }

    /**
     * Both public saves: the fields are written inside the tag.
     */
    private static void save(ATokenWriter os, Object objeto, int nivel, String tag) throws Exception {
        // These are the same public fields load reads. Each primitive goes through its boxed
        // toString and the String overload, so a boolean is written as true or false, not as 1 or
        // 0.
        Field[] campos = objeto.getClass().getFields();

        // nivel must be at least 1, because the writer indents the start tag by nivel-1 levels;
        // field values go one level deeper. For example, nivel 1 puts <Punto> at column 0 and
        // <x>"3"</x> at 3 spaces.
        os.writeStartTag(tag, nivel);
        for (Field campo : campos) {
            String nombreCampo = campo.getName();

            campo.setAccessible(true);
            if (!campo.getType().isArray() && campo.getType().isPrimitive()) {
                Object obj = campo.get(objeto);
                os.write(nombreCampo, obj.toString(), nivel);
            } else if (campo.getType().isArray() && campo.getType().getComponentType().isPrimitive() && campo.get(objeto) != null) {
                Class tipoAux = campo.getType().getComponentType();
                // There is one attribute, named value, for every item; svalues[0] is overwritten
                // before each item is written.
                String[] svalues = new String[1]; String[] scampos = new String[1]; scampos[0] = "value";
                if (tipoAux.equals(boolean.class)) {
                    boolean[] values = (boolean[]) campo.get(objeto);
                    // For int[] v = {1, 2} at nivel 1, this writes <v> at 3 spaces, then
                    // <total>"2"</total>, <item value = "1"/> and <item value = "2"/> at 6 spaces,
                    // then </v> at 3 spaces.
                    os.writeStartTag(nombreCampo, nivel + 1);
                    os.write("total", values.length,nivel + 1);
                    for (int j = 0; j < values.length; j++) {
                        svalues[0] = "" + values[j];
                        os.write("item", scampos, svalues, nivel+1);
                    }
                    os.writeEndTag(nombreCampo, nivel+1);

                } else if (tipoAux.equals(byte.class)) {
                    byte[] values = (byte[]) campo.get(objeto);
                    os.writeStartTag(nombreCampo, nivel + 1);
                    os.write("total", values.length,nivel + 1);

                    for (int j = 0; j < values.length; j++) {
                        svalues[0] = "" + values[j];
                        os.write("item", scampos, svalues, nivel+1);
                    }
                    os.writeEndTag(nombreCampo, nivel+1);
                }else if (tipoAux.equals(char.class)) {
                    char[] values = (char[]) campo.get(objeto);
                    os.writeStartTag(nombreCampo, nivel + 1);
                    os.write("total", values.length,nivel + 1);

                    for (int j = 0; j < values.length; j++) {
                        // Each char becomes a one-character string, which load reads back with
                        // charAt(0).
                        svalues[0] = "" + values[j];
                        os.write("item", scampos, svalues, nivel+1);
                    }
                    os.writeEndTag(nombreCampo, nivel+1);
                }else if (tipoAux.equals(short.class)) {
                    short[] values = (short[]) campo.get(objeto);
                    os.writeStartTag(nombreCampo, nivel + 1);
                    os.write("total", values.length,nivel + 1);

                    for (int j = 0; j < values.length; j++) {
                        svalues[0] = "" + values[j];
                        os.write("item", scampos, svalues, nivel+1);
                    }
                    os.writeEndTag(nombreCampo, nivel+1);
                }else if (tipoAux.equals(int.class)) {
                    int[] values = (int[]) campo.get(objeto);
                    os.writeStartTag(nombreCampo, nivel + 1);
                    os.write("total", values.length,nivel + 1);

                    for (int j = 0; j < values.length; j++) {
                        svalues[0] = "" + values[j];
                        os.write("item", scampos, svalues, nivel+1);
                    }
                    os.writeEndTag(nombreCampo, nivel+1);
                }else if (tipoAux.equals(long.class)) {
                    long[] values = (long[]) campo.get(objeto);
                    os.writeStartTag(nombreCampo, nivel + 1);
                    os.write("total", values.length,nivel + 1);

                    for (int j = 0; j < values.length; j++) {
                        svalues[0] = "" + values[j];
                        os.write("item", scampos, svalues, nivel+1);
                    }
                    os.writeEndTag(nombreCampo, nivel+1);
                }else if (tipoAux.equals(float.class)) {
                    float[] values = (float[]) campo.get(objeto);
                    os.writeStartTag(nombreCampo, nivel + 1);
                    os.write("total", values.length,nivel + 1);

                    for (int j = 0; j < values.length; j++) {
                        svalues[0] = "" + values[j];
                        os.write("item", scampos, svalues, nivel+1);
                    }
                    os.writeEndTag(nombreCampo, nivel+1);
                }else if (tipoAux.equals(double.class)) {
                    double[] values = (double[]) campo.get(objeto);
                    os.writeStartTag(nombreCampo, nivel + 1);
                    os.write("total", values.length,nivel + 1);

                    for (int j = 0; j < values.length; j++) {
                        svalues[0] = "" + values[j];
                        os.write("item", scampos, svalues, nivel+1);
                    }
                    os.writeEndTag(nombreCampo, nivel+1);
                }
            //String
            } else if (campo.getType().equals(String.class)) {
                os.write(nombreCampo, (String) campo.get(objeto), nivel);
            }
        }
        os.writeEndTag(tag, nivel);
    }


    //====================================================================================================    
    public static double readTag(BufferedReader bfr, String tag) throws Exception {
        // Reads exactly one line, which must hold the whole element with a quoted value; for
        // example <x>"3.5"</x> yields 3.5.
        String linea = bfr.readLine();
        String s = getValue(linea, tag);
        return Double.parseDouble(s);
    }

    private static String getValue(String cadena, String tag) throws Exception {
        String etiqueta1 = "<" + tag + ">";
        String etiqueta2 = "</" + tag + ">";

        // One past the opening tag skips the opening quote, and one before the closing tag drops
        // the closing quote. In <x>"3.5"</x> the indexes are 4 and 7, giving 3.5. Backslash
        // escapes are left as they are.
        int indice1 = cadena.indexOf(etiqueta1) + etiqueta1.length() + 1;
        int indice2 = cadena.indexOf(etiqueta2) - 1;

        return cadena.substring(indice1, indice2);

    }

    public static void writeTag(BufferedWriter bfr, String tab, String tag, String valor) throws Exception {
        // Quotes valor without escaping it and ends the line with the platform line separator, not
        // the fixed CRLF ATokenWriter uses.
        bfr.write(tab + "<" + tag + ">" + "\"" + valor + "\"" + "</" + tag + ">");
        bfr.newLine();
    }

    public static void writeTag(BufferedWriter bfr, String tab, String tag, double valor) throws Exception {
        // The double becomes text through string concatenation, such as 1.0E10 for large values,
        // and Double.parseDouble in readTag reads that form back.
        writeTag(bfr, tab, tag, "" + valor);
    }

    public static void writeStartTag(BufferedWriter bfr, String tab, String tag) throws Exception {
        bfr.write(tab + "<" + tag + ">");
        bfr.newLine();
    }

    public static void writeEndTag(BufferedWriter bfr, String tab, String tag) throws Exception {
        bfr.write(tab + "</" + tag + ">");
        bfr.newLine();
    }

    //====================================================================================================
    public static void save(File directorio, String nombre, Object objeto) throws Exception {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // The bean is encoded into memory first, so the old file is removed only after encoding
        // has run.
        XMLEncoder xe = new XMLEncoder(bout);

        xe.writeObject(objeto);
        xe.flush();
        xe.close();

        File file = new File(directorio.getAbsolutePath() + "/" + nombre);
        // The result of delete is not checked; FileOutputStream then creates the file or truncates
        // it.
        file.delete();

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        // bout.toString() and getBytes() both use the platform default charset.
        String cadena = bout.toString();
        bos.write(cadena.getBytes());
        bos.flush();
        bos.close();
    }

    public static Object load(File directorio, String nombre, Class<Object> c) throws Exception {
        Object objeto = null;
        File file = new File(directorio.getAbsolutePath() + "/" + nombre);
        // The decoder reads the first object stored in the file.
        XMLDecoder xd = new XMLDecoder(new BufferedInputStream(new FileInputStream(file)));
        try {
            // c.cast throws ClassCastException when the decoded object is not an instance of c.
            objeto = c.cast(xd.readObject());
        } finally {
            // The decoder and its file are closed even when reading or the cast throws.
            xd.close();
        }
        return objeto;
    }
}
