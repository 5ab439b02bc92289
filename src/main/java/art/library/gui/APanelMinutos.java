package art.library.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * Rejilla de 24 horas x 60 minutos en la que se marcan o desmarcan minutos con el ratón.
 */
public class APanelMinutos extends JPanel {

	//permite modificar los valores con el ratón
	public boolean editable = true;
	
	//un valor por cada minuto del día (24 x 60), 1 = marcado.
	public byte[] valores = new byte[1440];

	//pasa a false cuando se modifica algún valor desde el panel.
	public boolean actualizado=true;
	
	/**
	 * Constructor
	 **/
	public APanelMinutos() {
		setLayout(null);

        //lo utilizaremos si nos hacen click.
		addMouseListener(new MouseAdapter() {

			// Stores the press point so a later drag can fill the rectangle from this cell; it is
			// stored even when not editable, so the drag origin stays current.
			public void mousePressed(MouseEvent e) {
				mousex = e.getX();
				mousey = e.getY();
				
				if (!editable){
					return;
				}

				//con el botón derecho pulsado se desmarca, si no se marca.
				byte valor = 0;
		    	// Bit test on the extended modifiers: with button 3 held the cell is cleared, with
		    	// any other button it is set to 1.
		    	if ( ((e.getModifiersEx() & InputEvent.BUTTON3_DOWN_MASK) == 0) ) {
		    		valor=1;
		    	}
				cambiarMinuto(mousex,mousey,valor);
				repaint();
			}
		});

		
		
		//al arrastrar se cambia el rango desde el punto pulsado.
		addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent e) {
				if (!editable){
					return;
				}

				//con el botón derecho pulsado se desmarca, si no se marca.
				byte valor = 0;
		    	if ( ((e.getModifiersEx() & InputEvent.BUTTON3_DOWN_MASK) == 0) ) {
		    		valor=1;
		    	}
				// The range always starts at the last press point, not the previous drag point, so
				// dragging back shrinks nothing already painted.
				cambiarRangoMinutos(mousex,mousey,e.getX(),e.getY(),valor);
				repaint();
			}
		});

	}

	
	
	
	/**
	 * dimensiones de una celda y límites de la rejilla
	 */
	double W=0,H=0,w=0,X0_MIN=0,Y0_MIN=0,X1_MIN=0,Y1_MIN=0;
	
	/**
	 * Redefinir
	 * @param g
	 **/
	public void paint(Graphics g){

		//62 columnas y 25 filas
		W = this.getWidth() / 62.0;
		// 62 columns give 2 for hour labels and 60 for minutes; 25 rows give 1 for minute labels
		// and 24 for hours. At 620 x 250 px a cell is 10 x 10.
		H = this.getHeight() / 25.0;
		
		// These locals shadow the field w inside paint.
		double w=this.getWidth();
		double h=this.getHeight();

        //origen de la rejilla: 2 columnas para las horas y 1 fila para los minutos.
		X0_MIN=W*2;
		Y0_MIN=1*H;
	    X1_MIN=X0_MIN+(60*W);
	    // Uses the cell width W, not H, so this edge matches the grid only when cells are square.
	    Y1_MIN=Y0_MIN+(24*W);
		
		
		try {
			Graphics2D g2 = (Graphics2D) g;

			//copia del fondo
	        g2.setColor(getBackground());
			g2.fill(new Rectangle2D.Double(0, 0, w,h));

			//Inicio del rectangulo
	        g2.setColor(Color.white);
			g2.fill(new Rectangle2D.Double(W*2, H, w-W,h-H));

			g2.setColor(Color.black);
			g2.setStroke(new BasicStroke(1));

			//Caracteristicas de fuente.
			double s=32.0*(W/28.0);
	        // Font size scales with cell width: at W = 28 px the font is 32 pt, at W = 14 px it is
	        // 16 pt.
	        Font f = new Font("Dialog", Font.BOLD, (int)s);
	        g2.setFont(f);
			FontMetrics metrics = g2.getFontMetrics();

			//Las horas de 1 a 24
			
			for (int i=1;i<25;i++) {
                String text=""+i;
				int textWidth = metrics.stringWidth(text);
                g2.drawString(text, (float)((W*2.0-textWidth)/2.0), (float)(H*i+(int)(H*0.75)));
			}
			
			
			
			//Los minutos de 0 a 59
			for (int i=0;i<60;i++) {
                String text=""+i;
                if (i%5!=0){
                	text="·";
                }
				int textWidth = metrics.stringWidth(text);
                g2.drawString(text, (float)(X0_MIN+(i*W)+(W-textWidth)/2.0), (int)(H*0.75));
			}


			//Las manchas
			g2.setColor(Color.green);
			for (int x=0;x<60;x++) {
				for (int y=0;y<24;y++) {
					// Index is minute + hour * 60, so hour row 1 minute 30 is index 90; valores
					// must hold at least 1440 entries.
					int pos=x+(y*60);
					if (valores[pos]==1){
						g2.fill(new Rectangle2D.Double(X0_MIN+(x*W), Y0_MIN+(y*H), W, H));
					}
				}
			}
			
			


			//Las rejillas horizontales.
	        g2.setColor(getBackground());
			for (int i=1;i<25;i++) {
				g2.draw(new Line2D.Double(W, H*i, w,H*i));
			}

			

			//Las rejillas verticales.
			for (int i=0;i<60;i++) {
				if (i>0){
					//en los multiplos de 5 pintamos barras mas grises.
					if (i%5==0 || i%5==1){
				        g2.setColor(getBackground().darker().darker());
					}
					else{
				        g2.setColor(Color.lightGray);
					}
					g2.draw(new Line2D.Double(X0_MIN+(W*i), H,X0_MIN+(W*i), h));
				}
			}

			

			//un marco al rectangulo
	        g2.setColor(getBackground().darker().darker());
			g2.draw(new Rectangle2D.Double(0, 0, w-1,h-1));
			g2.draw(new Rectangle2D.Double(X0_MIN, Y0_MIN, w-W,h-H));

			

		

		} catch (Exception e) {
		}
	}


	
	/**
	 * posición en pixels donde se pulsó el ratón
	 **/
	private int mousex=0,mousey=0;

	

	
	/**
	 * redefinir
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void setBounds(int x, int y, int w, int h){
		super.setBounds(x, y, w, h);
	}

	/**
	 * establece los valores de los minutos y repinta.
	 **/
	public void setValores(byte[] valores){
			this.valores=valores;
			repaint();
	}

	
	
	
	
	

	/**
	 * cambia el valor del minuto situado en la posición indicada.
	 */
	private void cambiarMinuto(int posx,int posy, byte valor){
		//fuera de la rejilla (columna de horas o fila de minutos) no se cambia nada.
		if (posx<X0_MIN || posy<Y0_MIN){
			return;
		}
		// Truncation maps any pixel inside a cell to that cell. Clicks right of or below the grid
		// give indexes past 1439 or past the row, with no upper bound check here.
		int x=(int) ((posx-X0_MIN)/W);
		int y=(int) ((posy-Y0_MIN)/H);
		valores[x+(y*60)]=valor;
		actualizado=false;
	}


	/**
	 * cambia los valores de un rango de minutos.
	 * @param posx0 posicion inicial en pixels.
	 * @param posy0 posicion inicial en pixels.
	 * @param posx1 posicion final en pixels.
	 * @param posy1 posicion final en pixels.
	 * @param valor cambia el 0 ò 1.
	 */
	private void cambiarRangoMinutos(int posx0,int posy0, int posx1,int posy1, byte valor){
		try {
			// Pixel to cell conversion as in cambiarMinuto, then clamped to 0..59 and 0..23 so a
			// drag outside the grid fills up to its edge.
			int x0=(int) ((posx0-X0_MIN)/W);
			int y0=(int) ((posy0-Y0_MIN)/H);
			int x1=(int) ((posx1-X0_MIN)/W);
			int y1=(int) ((posy1-Y0_MIN)/H);
			
			if (x0>59){
				x0=59;
			}
			if (x1>59){
				x1=59;
			}
			if (y0>23){
				y0=23;
			}
			if (y1>23){
				y1=23;
			}
			if (x0<0){
				x0=0;
			}
			if (x1<0){
				x1=0;
			}
			if (y0<0){
				y0=0;
			}
			if (y1<0){
				y1=0;
			}
			
			// Sorting the corners lets the drag go in any direction from the press point.
			if (x0>x1){
				int aux=x1;
				x1=x0;
				x0=aux;
			}
			if (y0>y1){
				int aux=y1;
				y1=y0;
				y0=aux;
			}
			
			for (int x=x0;x<=x1; x++) {
				for (int y=y0;y<=y1; y++) {
					valores[x+(y*60)]=valor;
				}					
			}
			
		} catch (Exception e) {
		}
		
		// Set even when the fill threw, so callers see the panel as modified after any drag.
		actualizado=false;
	}
}
