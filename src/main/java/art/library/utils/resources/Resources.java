package art.library.utils.resources;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the library's images from the classpath by their path, e.g. "datos/iconos/ordenasc.gif".
 */
public class Resources {

    /**
     * Returns null when there is no resource at that path.
     */
    public static ImageIcon getResourceImageIcon(String nombre) {
        URL url = Resources.class.getClassLoader().getResource(nombre);
        if (url == null) return null;
        return new ImageIcon(url);
    }
}
