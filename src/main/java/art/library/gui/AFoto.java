/*
 * Panel that shows one image, chosen from a two-item popup menu, either stretched to fit the panel
 * or at a free scale that the user pans by dragging and zooms with the wheel. The view is the
 * shared state sx, sy (scale) and dx, dy (offset in image pixels): the fit and menu code set it,
 * the mouse handlers change it, and paint applies it. Selection and alarm flags add coloured
 * borders, mouse presses notify an optional listener, and the image can be loaded from bytes and
 * exported as JPEG.
 */
package art.library.gui;

import art.library.event.AEventListener;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class AFoto extends JPanel{

	public static final byte OPERACION_AJUSTAR=0;
	public static final byte OPERACION_REAL=1;

	private AEventListener listener;
	private BufferedImage imagen;
	/**
	 * Scale is applied before the offset, so on screen the image's top-left corner lands at
	 * (dx*sx, dy*sy).
	 */
	private double sx=1,sy=1;
	private double dx=0,dy=0;
	/**
	 * Smallest scale the wheel may reach; each redimensionar call sets it to the fit-to-panel
	 * scale.
	 */
	private double sxmin=1,symin=1;
	private double x=0,y=0;
	private JPopupMenu popup=new JPopupMenu();
	private Cursor cursorPan;
	private byte operacion=OPERACION_AJUSTAR;
	private boolean seleccionada=false;
	private boolean alarma=false;

	private JCheckBoxMenuItem me1=null;
	private JCheckBoxMenuItem me2=null;
	private ButtonGroup grupo=new ButtonGroup();

/**
 * AFoto(String, String, byte)
 * <pre>
 * Constructor de la clase AFoto
 * textoAjustar:	nombre para presentar en el menu contextual
 * textoLibre:	nombre para presentar en el menu contextual
 * operacion:	indica la operacion por defecto con la que se muestra la imagen en pantalla
 * </pre>
 */
	public AFoto(String textoAjustar, String textoLibre, byte operacion){
		//Definir la operacion
		this.operacion=operacion;
		inicializar(textoAjustar,textoLibre);
		// Only the matching menu item is ticked; the ButtonGroup keeps the two items exclusive.
		switch (operacion){
			case OPERACION_AJUSTAR:{
				me1.setSelected(true);
				break;
			}
			case OPERACION_REAL:{
				me2.setSelected(true);
				break;
			}
		}
	}

/**
 * AFoto(String, String)
 * <pre>
 * Constructor de la clase AFoto
 * textoAjustar:	nombre para presentar en el menu contextual
 * textoLibre:	nombre para presentar en el menu contextual
 * </pre>
 */
	public AFoto(String textoAjustar, String textoLibre){
		// Here operacion keeps its field default, OPERACION_AJUSTAR.
		inicializar(textoAjustar,textoLibre);
		switch (operacion){
			case OPERACION_AJUSTAR:{
				me1.setSelected(true);
				break;
			}
			case OPERACION_REAL:{
				me2.setSelected(true);
				break;
			}
		}

	}

/**
 * setSelected(boolean)
 * <pre>
 * setSelected(boolean)
 * Dibuja un borde de color verde
 * seleccionada:	true o false
 * </pre>
 */
	public void setSelected(boolean seleccionada){
		this.seleccionada=seleccionada;
		repaint();
	}

/**
 * setAlarm(boolean)
 * <pre>
 * Dibuja bordes de color rojo
 * alarm:	true o false
 * </pre>
 */
	public void setAlarm(boolean alarma){
		this.alarma=alarma;
		repaint();
	}

/**
 * setListener(AEventListener)
 * <pre>
 * Asigna una capa de escucha
 * listener:	capa de escucha AEventListener
 * </pre>
 */
	public void setListener(AEventListener listener){
		this.listener=listener;
	}

	private void inicializar(String textoAjustar, String textoLibre){
		initComponents();
		cursorPan=Toolkit.getDefaultToolkit().createCustomCursor(Resources.getResourceImageIcon("datos/icons/cursors/cursor-move.png").getImage(),new Point(),"");
		me1=new JCheckBoxMenuItem(textoAjustar);
		me2=new JCheckBoxMenuItem(textoLibre);
		me1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				operacion=OPERACION_AJUSTAR;
				// Back to fit mode: the pan offset is cleared before the scales are recomputed
				// from the panel size.
				dx=0;
				dy=0;
				redimensionar();
			}
		});
		me2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Actual-size mode shows the image at scale 1 from the panel's corner; sxmin and
				// symin keep their last fit values.
				sx=1;
				sy=1;
				dx=0;
				dy=0;
				operacion=OPERACION_REAL;
				repaint();
			}
		});
		popup.add(me1);
		popup.add(me2);
		grupo.add(me1);
		grupo.add(me2);
		addMouseWheelListener(new MouseWheelListener(){
			public void mouseWheelMoved(MouseWheelEvent e) {
				zoomwheel(e.getWheelRotation());
			}
		});
		addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e) {
				// Any button press, including the one that opens the popup, reports the panel as
				// selected.
				if(listener!=null)
					listener.notificar("selected");
				if(e.getButton()==MouseEvent.BUTTON3){
					popup.show(e.getComponent(),e.getX(),e.getY());
				}else{
					if(e.getButton()==MouseEvent.BUTTON1){
						// Left drag pans only in actual-size mode; the press stores the anchor the
						// drag handler measures from.
						if(operacion==OPERACION_REAL){
							x=e.getX();
							y=e.getY();
							setCursor(cursorPan);
						}
					}
				}
			}
			public void mouseReleased(MouseEvent e){
				// Null restores the cursor inherited from the parent.
				setCursor(null);
			}
		});
		addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseDragged(MouseEvent e) {
				// With no image there is nothing to pan.
				if(operacion==OPERACION_REAL && imagen!=null){
					// Screen movement is divided by the scale to become image pixels: at sx = 2 a
					// 10-pixel drag adds 5 to dx, and the scale in paint turns that back into 10
					// on screen.
					dx=dx+(e.getX()-x)/sx;
					dy=dy+(e.getY()-y)/sy;
					x=e.getX();
					y=e.getY();
						repaint();
				}
			}
		});

	}


	private void initComponents() {
		this.addHierarchyBoundsListener(new HierarchyBoundsListener() {
			public void ancestorMoved(HierarchyEvent evt) {
			}
			public void ancestorResized(HierarchyEvent evt) {
				// An ancestor resize refits the image in fit mode; actual-size mode keeps its scale.
				formAncestorResized(evt);
			}
		});
		setLayout(new BorderLayout());
	}

	private void formAncestorResized(HierarchyEvent evt) {
		if(operacion==OPERACION_AJUSTAR)
			redimensionar();
	}


	public void setFotografia(){
		if(imagen!=null)imagen.flush();
		imagen=null;
		// Refrescar el panel
		revalidate();
		if(operacion==OPERACION_AJUSTAR)
			redimensionar();
		else
			repaint();

	}

	public void setFotografia(byte[] datos){
		try{
			if(imagen!=null)imagen.flush();
			imagen=null;
			// ImageIO.read returns null when no reader knows the format, and any exception is
			// dropped, so bad data leaves the panel with no image.
			ImageInputStream stream = ImageIO.createImageInputStream(new ByteArrayInputStream(datos));
			// Leer el buffer
			imagen=ImageIO.read(stream);			
			// read closes the stream itself, except when no reader knows the format.
			if(imagen==null && stream!=null) stream.close();
		}catch(Exception e){

		}
		// Refrescar el panel
		revalidate();
		// Fit mode recomputes the scale for the new image; actual-size mode keeps the current
		// scale and offset.
		if(operacion==OPERACION_AJUSTAR)
			redimensionar();
		else
			repaint();
	}

	public void setFotografia(BufferedImage imagen){
		try{
			if(this.imagen!=null)this.imagen.flush();
			this.imagen=imagen;			
		}catch(Exception e){

		}
		// Refrescar el panel
		revalidate();
		if(operacion==OPERACION_AJUSTAR)
			redimensionar();
		else
			repaint();
	}

	public void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2 = (Graphics2D) g;
		if (imagen!=null) {

			// Indica las preferencias para el renderizado
	    	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		    g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	    	g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    		g2.setRenderingHint(RenderingHints.KEY_DITHERING,RenderingHints.VALUE_DITHER_DEFAULT);
	    	g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);
	    	g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	    	g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
	    	g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
	    	g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,RenderingHints.VALUE_STROKE_DEFAULT);

			g2.setBackground(Color.white);
			g2.clearRect(0,0,getWidth(),getHeight());
  			// Scale, then translate, so dx and dy are in image pixels; the two inverse calls
  			// afterwards undo them so the borders are drawn in panel pixels.
  			g2.scale(sx,sy);        	
  			g2.translate(dx,dy);

			// Pintar la imagen
			g2.drawImage(imagen,0,0,null);
  			g2.translate(-dx,-dy);
  			g2.scale(1/sx,1/sy);
  			// Borders are drawn only while an image is shown: three green one-pixel rectangles
  			// inset 0 to 2 for selection and four red ones inset 0 to 3 for alarm, with red
  			// painted over green.
  			if(seleccionada){
  				g2.setColor(Color.green);
  				g2.draw(new Rectangle2D.Double(0,0,getWidth(),getHeight()));
  				g2.draw(new Rectangle2D.Double(1,1,getWidth()-2,getHeight()-2));
  				g2.draw(new Rectangle2D.Double(2,2,getWidth()-4,getHeight()-4));
  			}
  			if(alarma){
  				g2.setColor(Color.red);
  				g2.draw(new Rectangle2D.Double(0,0,getWidth(),getHeight()));
  				g2.draw(new Rectangle2D.Double(1,1,getWidth()-2,getHeight()-2));
  				g2.draw(new Rectangle2D.Double(2,2,getWidth()-4,getHeight()-4));
				g2.draw(new Rectangle2D.Double(3,3,getWidth()-6,getHeight()-6));
  			}
		}else{
			// With no image the whole panel is cleared to its own background colour.
			g2.setBackground(getBackground());
			g2.clearRect(0,0,getWidth(),getHeight());
		}
	}
	
/**
 * redimensionar(int,int)
 * <pre>
 * Redimensiona una imagen con los valores ancho y alto
 * </pre>
 */
	public void redimensionar(int w,int h){
		try{
			// Ajustar a pantalla
			dx=0;
			dy=0;
			sx=(double)w/(double)imagen.getWidth();
			sy=(double)h/(double)imagen.getHeight();
			sxmin=sx;
			symin=sy;					
		}catch(Exception e){
			sx=1;
			sy=1;	
			dx=0;
			dy=0;
		}
  		repaint();
	}


/**
 * redimensionar()
 * <pre>
 * Redimensiona una imagen tomando de base el tamano del panel que la contiene
 * </pre>
 */
	public void redimensionar(){
		try{
			// Ajustar a pantalla
			sx=(double)getWidth()/(double)imagen.getWidth();
			sy=(double)getHeight()/(double)imagen.getHeight();
			sxmin=sx;
			symin=sy;			
		}catch(Exception e){
			sx=1;
			sy=1;	
			dx=0;
			dy=0;
		}
  		repaint();
	}


	private void zoomwheel(int incremento){
		if(operacion==OPERACION_REAL){
			// Each wheel notch changes the scale by 5%: a rotation of +1 multiplies by 1.05 and -1
			// by 0.95, and the result is clamped so it never falls below the fit scale.
			sx=sx*(1+0.05*incremento);
			sy=sy*(1+0.05*incremento);
			if(sx<sxmin)sx=sxmin;
			if(sy<symin)sy=symin;
			repaint();
		}
	}



	/**
	 * toByteArray
	 *<pre>
	 * 		extraer la imagen en un array de bytes
	 *</pre>
	 */
	public byte[] toByteArray(){
		try{
	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        // JPEG encoding; any failure, including having no image, yields an empty array instead
	        // of an exception.
	        ImageIO.write(imagen, "jpg", bos);
	        bos.flush();
	        byte[] resultado=bos.toByteArray();
	        bos.close();
			return resultado;
	    }catch (Exception e){
	    	return new byte[0];
		}
	}

}
