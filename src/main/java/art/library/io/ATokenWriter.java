/*
 * Writes a quoted-value XML text to a file or to an in-memory byte buffer, encoded as ISO-8859-1
 * with CRLF line ends. Each constructor writes the XML declaration at once, so output always
 * starts with it. Callers open elements with writeStartTag, add leaf values or attribute-only
 * elements with the write overloads, and close them with writeEndTag. Every leaf value is put
 * inside double quotes in the element text, as in <total>"3"</total>. The overloads that take a
 * nivel indent with three spaces per level, and the others indent with a single tab.
 */
package art.library.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;

public class ATokenWriter {

    //====================================================================================================
    private OutputStreamWriter os = null;
    /**
     * Only the in-memory constructor sets this; it stays null for a file target, and close depends
     * on catching that.
     */
    private ByteArrayOutputStream bos = null;

    //====================================================================================================
    public ATokenWriter(File fichero) throws Exception {
        os = new OutputStreamWriter(new FileOutputStream(fichero), "ISO-8859-1");
        writeln("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>");
    }

    //====================================================================================================
    public ATokenWriter(ByteArrayOutputStream bos) throws Exception {
        this.bos = bos;
        os = new OutputStreamWriter(bos, "ISO-8859-1");
        writeln("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>");
    }

    //====================================================================================================
    public void write(String datos) throws Exception {
        // Raw text, with no quotes, no escaping and no line end.
        os.write(datos);
    }
    public void writeString(String datos) throws Exception {
        // Quoted and escaped but with no line end, so the caller writes the rest of the line.
        os.write("\""+escapar(datos)+"\"");
    }

    public void writeln(String datos) throws Exception {
        os.write(datos + "\r\n");
    }

    public void writeln() throws Exception {
        os.write("\r\n");
    }

    public void writeStartTag(String tag) throws Exception {
        os.write("<" + tag + ">\r\n");
    }

    public void writeEndTag(String tag) throws Exception {
        os.write("</" + tag + ">\r\n");
    }

    public void write(String tag, String valor) throws Exception {
        // One tab of indent. A null valor is written as the text null inside the quotes, because
        // escapar uses String.valueOf.
        os.write("\t<" + tag + ">\"" + escapar(valor) + "\"</" + tag + ">\r\n");
    }

    public void write(String tag, int valor) throws Exception {
        os.write("\t<" + tag + ">\"" + valor + "\"</" + tag + ">\r\n");
    }

    public void write(String tag, long valor) throws Exception {
        os.write("\t<" + tag + ">\"" + valor + "\"</" + tag + ">\r\n");
    }

    public void write(String tag, float valor) throws Exception {
        os.write("\t<" + tag + ">\"" + valor + "\"</" + tag + ">\r\n");
    }

    public void write(String tag, double valor) throws Exception {
        os.write("\t<" + tag + ">\"" + valor + "\"</" + tag + ">\r\n");
    }

    public void write(String tag, byte valor) throws Exception {
        os.write("\t<" + tag + ">\"" + valor + "\"</" + tag + ">\r\n");
    }

    public void write(String tag, short valor) throws Exception {
        os.write("\t<" + tag + ">\"" + valor + "\"</" + tag + ">\r\n");
    }

    public void write(String tag, boolean valor) throws Exception {
        // Booleans are written as "1" or "0", not as true or false.
        if (valor) {
            os.write("\t<" + tag + ">\"1\"</" + tag + ">\r\n");
        } else {
            os.write("\t<" + tag + ">\"0\"</" + tag + ">\r\n");
        }
    }

    public void write(String tag, String[] campos, String[] valores) throws Exception {
        os.write("\t<" + tag);
        for (int i = 0; i < campos.length; i++) {
            // Writes <tag a = "x" b = "y"/>. valores needs at least campos.length entries: extra
            // ones are ignored and fewer throw ArrayIndexOutOfBoundsException. The names in campos
            // are written unescaped.
            os.write(" " + campos[i] + " = \"" + escapar(valores[i]) + "\"");
        }
        os.write("/>\r\n");
    }

    public void writeStartTag(String tag, int nivel) throws Exception {
        // Start and end tags sit one level shallower than values written with the same nivel, so
        // nivel 2 puts the tag at 3 spaces and its values at 6. nivel 0 asks tabs for -1, which
        // throws NegativeArraySizeException, so nivel must be at least 1.
        os.write(this.tabs(nivel - 1) + "<" + tag + ">\r\n");
    }

    public void writeEndTag(String tag, int nivel) throws Exception {
        os.write(this.tabs(nivel - 1) + "</" + tag + ">\r\n");
    }

    public void write(String tag, String valor, int nivel) throws Exception {
        os.write(this.tabs(nivel) + "<" + tag + ">\"" + escapar(valor) + "\"</" + tag + ">\r\n");
    }

    public void write(String tag, int valor, int nivel) throws Exception {
        os.write(this.tabs(nivel) + "<" + tag + ">\"" + valor + "\"</" + tag + ">\r\n");
    }

    public void write(String tag, long valor, int nivel) throws Exception {
        os.write(this.tabs(nivel) + "<" + tag + ">\"" + valor + "\"</" + tag + ">\r\n");
    }

    public void write(String tag, float valor, int nivel) throws Exception {
        os.write(this.tabs(nivel) + "<" + tag + ">\"" + valor + "\"</" + tag + ">\r\n");
    }

    public void write(String tag, double valor, int nivel) throws Exception {
        os.write(this.tabs(nivel) + "<" + tag + ">\"" + valor + "\"</" + tag + ">\r\n");
    }

    public void write(String tag, byte valor, int nivel) throws Exception {
        os.write(this.tabs(nivel) + "<" + tag + ">\"" + valor + "\"</" + tag + ">\r\n");
    }

    public void write(String tag, short valor, int nivel) throws Exception {
        os.write(this.tabs(nivel) + "<" + tag + ">\"" + valor + "\"</" + tag + ">\r\n");
    }

    public void write(String tag, boolean valor, int nivel) throws Exception {
        if (valor) {
            os.write(this.tabs(nivel) + "<" + tag + ">\"1\"</" + tag + ">\r\n");
        } else {
            os.write(this.tabs(nivel) + "<" + tag + ">\"0\"</" + tag + ">\r\n");
        }
    }

    public void write(String tag, String[] campos, String[] valores, int nivel) throws Exception {
        os.write(this.tabs(nivel) + "<" + tag);
        for (int i = 0; i < campos.length; i++) {
            os.write(" " + campos[i] + " = \"" + escapar(valores[i]) + "\"");
        }
        os.write("/>\r\n");
    }

    public void flush() throws Exception {
        // With a ByteArrayOutputStream target, the caller sees the encoded bytes in it only after
        // this call or close.
        os.flush();
    }

    public void close() throws Exception {
        // Closing a ByteArrayOutputStream has no effect, so the later os.close() can still flush
        // into it. For a file target bos is null, and the NullPointerException it throws is caught
        // and dropped.
        try {bos.close();} catch (Exception _e) {}
        os.close();
    }

    /**
     * Quoted values are read back by ATokenReader's tokenizer, which takes a backslash as an escape,
     * so '\\', '"' and line breaks are written escaped.
     */
    private String escapar(String valor) {
        // The backslash is doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again; for example a"b\ becomes a\"b\\.
        return String.valueOf(valor).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    //===========================================================
    private String tabs(int nivel) {
        // Three spaces per level: nivel 2 gives 6 spaces and nivel 0 gives an empty string.
        char[] fill = new char[nivel * 3];
        Arrays.fill(fill, ' ');
        return new String(fill);
    }
}
