/*
 * Checks the token reader and writer pair and the persistence helper against each other. A fixed
 * configuration text is parsed from a file URL, a String and a byte array, and values are looked
 * up by dotted path and item. What the writer puts in a byte stream or a file is read back, and an
 * object's public fields are saved and then loaded. Each test builds its own readers, so the only
 * state the tests share is the constant text, and the temporary folder rule gives every test a
 * fresh directory that is deleted afterwards.
 */
package art.library.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TokenTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /**
     * Holds comments both between and beside elements, quoted element text with a space inside,
     * and server lines that limite splits into two runs. It also holds a hyphenated name and a
     * value alone on its own line, so every reader below meets each of these forms.
     */
    private static final String TEXTO = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
        + "<!-- cabecera -->\n"
        + "<config>\n"
        + "  <nombre>\"uno dos\"</nombre>\n"
        + "  <!-- un comentario --> <!-- y otro -->\n"
        + "  <server host=\"a\" port=\"80\" />\n"
        + "  <server host=\"b\" port=\"81\" />\n"
        + "  <limite>\"7.5\"</limite>\n"
        + "  <server host=\"c\" port=\"82\" />\n"
        + "  <!-- fin --> <mi-nombre>\"z\"</mi-nombre>\n"
        + "  <puerto>\n80\n</puerto>\n"
        + "</config>\n";

    /** IO1: values by dotted path and item, from a URL, a String and a byte[]. */
    @Test
    public void IO1_leeValoresPorRutaEItem() throws Exception {
        File fichero = carpeta.newFile("config.xml");
        // Written in ISO-8859-1 to match the declared encoding; the text is plain ASCII, so the
        // platform-charset bytes given to the third reader hold the same characters.
        Files.write(fichero.toPath(), TEXTO.getBytes("ISO-8859-1"));
        ATokenReader[] lectores = {new ATokenReader(fichero.toURI().toURL()), new ATokenReader(TEXTO),
            new ATokenReader(TEXTO.getBytes())};
        for (ATokenReader lector : lectores) {
            assertEquals("uno dos", lector.sval("config.nombre"));
            // Upper-case CONFIG still finds the value, so path lookup ignores case; item 1 is the
            // second of the consecutive server lines, host b and port 81.
            assertEquals("b", lector.sval("CONFIG.server.host", 1));
            assertEquals(81.0, lector.nval("config.server.port", 1), 0);
            assertEquals(7.5, lector.nval("config.limite"), 0);
            assertEquals("config.server", lector.getBloque(1).getIdentificador());
            assertEquals("a", lector.getBloque("config.server.host", 0).sval);
            // The hyphen belongs to the name mi-nombre, and the comment before it on the same line
            // is skipped.
            assertEquals("z", lector.sval("config.mi-nombre"));
            // 80 standing alone on its own line between the tags still reads as a number.
            assertEquals(80.0, lector.nval("config.puerto"), 0);
        }
    }

    /** IO1: lines are numbered only while consecutive; a missing path throws. */
    @Test
    public void IO1_itemsSeReinicianYLoQueFaltaLanza() throws Exception {
        ATokenReader lector = new ATokenReader(TEXTO);
        assertEquals("a", lector.sval("config.server.host", 0));
        // Server c comes after limite, so its numbering starts again at 0 inside the block
        // getBloque(4) returns, and item 2 on the whole path does not exist.
        assertEquals("c", lector.getBloque(4).getBloque("config.server.host", 0).sval);
        try {
            lector.sval("config.server.host", 2);
            fail();
        } catch (Exception e) {
        }
        try {
            lector.nval("config.nada");
            fail();
        } catch (Exception e) {
        }
        // The par lines inside grupo come first and are closed before the server lines, which are
        // consecutive, so their hosts number 0 and 1.
        lector = new ATokenReader("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<red>\n<grupo>\n<par clave=\"x\" />\n"
            + "<par clave=\"y\" />\n</grupo>\n<server host=\"h0\" />\n<server host=\"h1\" />\n</red>\n");
        assertEquals("h0", lector.sval("red.server.host", 0));
        assertEquals("h1", lector.sval("red.server.host", 1));
    }

    /** IO2: what ATokenWriter writes, to a file or a byte stream, ATokenReader reads back. */
    @Test
    public void IO2_escribeLoQueLuegoSeLee() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        escribir(new ATokenWriter(bytes));
        File fichero = carpeta.newFile("escrito.xml");
        // The same writes go to a file; escribir closes each writer, so both outputs are complete
        // before any reader is built.
        escribir(new ATokenWriter(fichero));
        ATokenReader[] lectores = {new ATokenReader(bytes.toByteArray()), new ATokenReader(fichero.toURI().toURL())};
        for (ATokenReader lector : lectores) {
            // é and ñ come back intact, so the writer's output encoding and the reader's decoding
            // agree.
            assertEquals("Almac\u00e9n Pe\u00f1a", lector.sval("raiz.mi_texto"));
            // The boolean true written for activo reads back as the number 1.
            assertEquals(1.0, lector.nval("raiz.activo"), 0);
            // 12345678901 does not fit in an int but is below 2^53, so the double from nval holds
            // it exactly and the cast gives back the same long.
            assertEquals(12345678901L, (long) lector.nval("raiz.grupo.largo"));
            assertEquals("y", lector.sval("raiz.grupo.par.clave", 1));
            // Backslash, quotes, ampersand and angle brackets in an attribute value come back
            // unchanged, so whatever the writer escapes the reader must unescape.
            assertEquals("C:\\datos \"uno\" & <dos>", lector.sval("raiz.grupo.par.clave", 2));
        }
    }

    private static void escribir(ATokenWriter escritor) throws Exception {
        escritor.writeStartTag("raiz");
        escritor.write("mi_texto", "Almac\u00e9n Pe\u00f1a");
        escritor.write("activo", true);
        escritor.writeStartTag("grupo", 2);
        escritor.write("largo", 12345678901L, 2);
        escritor.write("par", new String[] {"clave"}, new String[] {"x"}, 2);
        escritor.write("par", new String[] {"clave"}, new String[] {"y"}, 2);
        escritor.write("par", new String[] {"clave"}, new String[] {"C:\\datos \"uno\" & <dos>"}, 2);
        escritor.writeEndTag("grupo", 2);
        escritor.writeEndTag("raiz");
        escritor.close();
    }

    /**
     * Public fields of every kind the persistence round trip is checked on: int, boolean, double,
     * String, int and boolean arrays, char and char array, with the static constant MAXIMO beside
     * them.
     */
    public static class Datos {
        public static final int MAXIMO = 9;
        public int entero;
        public boolean marca;
        public double real;
        public String texto;
        public int[] enteros;
        public boolean[] marcas;
        public char clase;
        public char[] letras;
    }

    private static Datos datos() {
        Datos datos = new Datos();
        datos.entero = 42;
        datos.marca = true;
        datos.real = 2.5;
        datos.texto = "con espacios";
        datos.enteros = new int[] {3, 1, 2};
        datos.marcas = new boolean[] {false, true};
        datos.clase = 'A';
        datos.letras = new char[] {'x', 'y', 'z'};
        return datos;
    }

    /**
     * Compares each field against the values datos() sets, so any field lost or changed in a round
     * trip fails here.
     */
    private static void comprobar(Datos leido) {
        assertEquals(42, leido.entero);
        assertTrue(leido.marca);
        assertEquals(2.5, leido.real, 0);
        assertEquals("con espacios", leido.texto);
        assertArrayEquals(new int[] {3, 1, 2}, leido.enteros);
        assertTrue(!leido.marcas[0] && leido.marcas[1]);
        assertEquals('A', leido.clase);
        assertArrayEquals(new char[] {'x', 'y', 'z'}, leido.letras);
    }

    /** IO3: public fields, String ones included, saved and loaded back, alone or in a document. */
    @Test
    public void IO3_guardaYCargaLosCamposPublicos() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ATokenWriter escritor = new ATokenWriter(bytes);
        XMLPersistency.save(escritor, datos(), 1);
        escritor.close();
        Datos leido = new Datos();
        XMLPersistency.load(new ATokenReader(bytes.toByteArray()), leido, 0);
        comprobar(leido);

        bytes = new ByteArrayOutputStream();
        escritor = new ATokenWriter(bytes);
        escritor.writeStartTag("documento");
        Datos otro = datos();
        otro.entero = 1;
        // Two objects go inside documento, the first with entero 1; loading with 1 and the name
        // documento must pick the second, with entero 42, or comprobar fails.
        XMLPersistency.save(escritor, otro, 2, 0);
        XMLPersistency.save(escritor, datos(), 2, 1);
        escritor.writeEndTag("documento");
        escritor.close();
        leido = new Datos();
        XMLPersistency.load(new ATokenReader(bytes.toByteArray()), leido, 1, "documento");
        comprobar(leido);
    }

    /** IO3: the XMLEncoder pair writes a bean to a named file and reads it back. */
    @Test
    public void IO3_guardaYCargaConXMLEncoder() throws Exception {
        java.awt.Point punto = new java.awt.Point(3, 4);
        XMLPersistency.save(carpeta.getRoot(), "punto.xml", punto);
        // The raw Class cast lets the generic load return a Point; Point equality compares x and
        // y, so 3 and 4 must survive the XMLEncoder round trip.
        assertEquals(punto, XMLPersistency.load(carpeta.getRoot(), "punto.xml", (Class) java.awt.Point.class));
    }
}
