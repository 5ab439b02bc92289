package art.library.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Vector;

/** Test helpers: a table of Fila rows, component search and event delivery. */
public class Prueba {

    public static URL recurso(String nombre) {
        return Prueba.class.getClassLoader().getResource(nombre);
    }

    public static class Fila {
        public String nombre;
        public int cantidad;

        public Fila(String nombre, int cantidad) {
            this.nombre = nombre;
            this.cantidad = cantidad;
        }
    }

    /** An ATable of Fila as a library caller writes one. */
    public static class TablaFilas extends ATable {
        public TablaFilas() throws Exception {
            super("filas", recurso("tabla.xml"));
        }

        public Object getDatosColumna(Object objeto, int columna) {
            Fila fila = (Fila) objeto;
            return columna == 0 ? fila.nombre : "" + fila.cantidad;
        }

        public int comparar(Object o1, Object o2) {
            Fila a = (Fila) o1, b = (Fila) o2;
            int resultado = indiceOrdenacion == 1 ? compara(a.cantidad, b.cantidad) : compara(a.nombre, b.nombre);
            return getOrdenAscendente() ? resultado : -resultado;
        }

        public void setValueAt(Object valor, int fila, int columna) {
            ((Fila) datos.elementAt(fila)).nombre = (String) valor;
        }
    }

    /** A private field of clase, made accessible. */
    public static java.lang.reflect.Field campo(Class clase, String nombre) throws Exception {
        java.lang.reflect.Field campo = clase.getDeclaredField(nombre);
        campo.setAccessible(true);
        return campo;
    }

    /** The n-th component of that class under raiz, depth first. */
    public static <T> T buscar(Container raiz, Class<T> clase, int n) {
        Vector encontrados = new Vector();
        buscar(raiz, clase, encontrados);
        return clase.cast(encontrados.elementAt(n));
    }

    private static void buscar(Container raiz, Class clase, Vector encontrados) {
        for (Component hijo : raiz.getComponents()) {
            if (clase.isInstance(hijo)) encontrados.add(hijo);
            if (hijo instanceof Container) buscar((Container) hijo, clase, encontrados);
        }
    }

    /**
     * Hands a key press, its typed character and its release to the component's key listeners, as
     * the focused component gets them; returns the character the listeners leave to be inserted.
     */
    public static char tecla(Component componente, int codigo, char caracter) {
        KeyEvent pulsada = new KeyEvent(componente, KeyEvent.KEY_PRESSED, 0, 0, codigo, caracter);
        KeyEvent tecleada = new KeyEvent(componente, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, caracter == KeyEvent.CHAR_UNDEFINED ? 0 : caracter);
        KeyEvent soltada = new KeyEvent(componente, KeyEvent.KEY_RELEASED, 0, 0, codigo, caracter);
        for (KeyListener listener : componente.getKeyListeners()) listener.keyPressed(pulsada);
        for (KeyListener listener : componente.getKeyListeners()) listener.keyTyped(tecleada);
        for (KeyListener listener : componente.getKeyListeners()) listener.keyReleased(soltada);
        return tecleada.getKeyChar();
    }

    public static void tecla(Component componente, int codigo) {
        tecla(componente, codigo, KeyEvent.CHAR_UNDEFINED);
    }

    /** Paints the component off screen, as a repaint does, and gives its background then. */
    public static java.awt.Color fondo(javax.swing.JComponent componente) {
        componente.setSize(100, 20);
        componente.paint(new java.awt.image.BufferedImage(100, 20, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());
        return componente.getBackground();
    }

    public static void raton(Component componente, int id, int x, int y, int clics, int boton) {
        int modificadores = boton == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_MASK : MouseEvent.BUTTON1_MASK;
        componente.dispatchEvent(new MouseEvent(componente, id, 0, modificadores, x, y, clics, false, boton));
    }
}
