/*
 * Draws a small area chart of every series' stored history with hidden axes, and lets the user
 * choose an x window on it with two vertical bars. The inner Panel paints the chart, then shades
 * the parts outside the bars and draws value labels; the mouse handlers share mousex, the
 * xdomain1/xdomain2 window and the selection flags with it. A press decides what is grabbed, a
 * drag moves it by converting pixels to domain values through the domain axis, and a release
 * reports the window to the single GraficoListener. Series must be added before construction,
 * since the chart and its colours are built in the constructor.
 */
package art.library.gui.Charts.LineChart;

import art.library.utils.resources.Resources;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.ui.RectangleInsets;

/**
 * Proporciona un panel para mostrar una situación inicial de los datos del gráfico
 */

public class GraficoSituacion extends JPanel
{
	/** Datos del gráfico */
	private DatosGraficoLineal datos;

	/** Fichero del cursor Resize */
	public String txtCursor="datos/iconos/cursorResize.gif";
	
	/** Cursores de los formularios */
	private static Cursor cursorResize;
	/**
	 * The cursors are static, so they load once and are shared by every instance; the first
	 * instance's txtCursor decides the resize image and later instances skip loading. If loading
	 * fails they stay null, and setCursor(null) then uses the parent's cursor.
	 */
	private static Cursor cursorPan;

	/**
	 * Panel is the inner JPanel subclass declared below, not java.awt.Panel; it wraps chartPanel
	 * so its paint can draw bars and labels over the rendered chart.
	 */
	protected Panel panel;
	protected ChartPanel chartPanel;
	protected JFreeChart chart;

	/** Listener */
    protected GraficoListener listener;

	/**
	 * Constructor
	 */
	public GraficoSituacion(DatosGraficoLineal datos)
	{
		super();
		this.datos=datos;
        
		// initComponents must run first because it sets the BorderLayout that inicializar relies
		// on when adding the chart with the CENTER constraint.
		initComponents();
		inicializar();
	}
	
	/**
	 * Constructor
	 */
	public GraficoSituacion(DatosGraficoLineal datos, String txtCursor)
	{
		super();
		this.datos=datos;
		this.txtCursor=txtCursor;
		
		initComponents();
		inicializar();
	}

	// se ejecuta antes de mostrar el formulario
    private void initComponents()
    {
        addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent evt)
            {
                formComponentResized(evt);
            }
        });
        
        this.setLayout(new BorderLayout());
    }

	// se ejecuta al redimensionar el panel
    private void formComponentResized (ComponentEvent evt)
    {

	}
    
	// última x del ratón
    private int mousex=0;

	// ventana
	private double xdomain1=-1;	
	/**
	 * The window ends are in domain units, not pixels; they hold -1 until the first paint replaces
	 * them with the full plotted range.
	 */
	private double xdomain2=-1;

	// inicializado permite el autoajuste de las barras al visualizar los primeros datos
	private boolean inicializado=false;

	// situación de las barras y el ratón
	private boolean bar1selected=false;
	/**
	 * bar1selected and bar2selected mark a bar grabbed on press and betweenbars a window grabbed
	 * to pan; at most one of them is true after a press. mousein lets paint show the hover label.
	 */
	private boolean bar2selected=false;
	private boolean mousein=false;
	private boolean betweenbars=false;

	// Inicializar los datos
	private void inicializar()
	{
		// Any exception while building the chart is swallowed, which leaves the panel without a
		// chart.
		try
		{

			// Crear el gráfico
			chart=createChart("","","",datos.dataset1);

			// Añadir el gráfico al panel
			chartPanel = new ChartPanel(chart);
				
			// Eventos del ratón sobre el gráfico
			chartPanel.addMouseListener(new MyMouseListener());
			chartPanel.addMouseMotionListener(new MyMouseMotionListener());

			// Tamaños de dibujo
			chartPanel.setMinimumDrawWidth(0);
			chartPanel.setMinimumDrawHeight(0);
			// With a minimum of 0 and a maximum of 9999, ChartPanel draws at the panel's real size
			// instead of scaling a fixed-size drawing, so the data area from the rendering info is
			// in the same pixels as the mouse events.
			chartPanel.setMaximumDrawWidth(9999);
			chartPanel.setMaximumDrawHeight(9999);

			// Zoom
			chartPanel.setRangeZoomable(false);
			// Zoom is turned off so that drags only move the bars rather than starting
			// JFreeChart's zoom rectangle.
			chartPanel.setDomainZoomable(false);

			// No mostrar los tooltips
			chartPanel.setDisplayToolTips(false);
			
			// cursores
			cursorResize();
			// Both cursors are loaded before any mouse event can use them; either may stay null if
			// its image cannot be loaded.
			cursorPan();

			// almacenar el gráfico visualizado
			panel=new Panel();
			panel.setLayout(new BorderLayout());
			panel.add(chartPanel,BorderLayout.CENTER);

			// añadir el gráfico
			add(panel,BorderLayout.CENTER);

		}
		catch (Exception exc)
		{
		}
    }

	/**
	 * Selecciona un nuevo listener (sólo uno).
	 * Debe implementar la clase GraficoListener
	 */
	  public void setListener(GraficoListener listener)
	  {
	    // Only one listener is kept: a new call replaces the previous one, and null stops
	    // notifications.
	    this.listener=listener;
	  }

	// Se ha seleccionado una nueva ventana
	public void windowSelection(double minimo,double maximo)
	{
		// Sets the window from outside in domain units without calling the listener back. Values
		// set before the first paint are overwritten there, because inicializado is still false.
		xdomain1=minimo;
		xdomain2=maximo;
		
		repaint();
	}

	// Cargar el cursor de redimensionamiento
	private void cursorResize()
	{
		try
		{
			// dibujar el cursor
			if (cursorResize==null)
			{
				// Obtener los datos de la imagen
				ImageIcon icono=Resources.getResourceImageIcon(txtCursor);
				Image imagen=icono.getImage();

				// Crear el cursor
				cursorResize=Toolkit.getDefaultToolkit().createCustomCursor(imagen,new Point(8,0),"resize");
			}
		}
		catch (Exception exc)
		{
		}
	}

	// Cargar el cursor pan
	private void cursorPan()
	{
		try
		{
			// dibujar el cursor
			if (cursorPan==null)
			{
				// Obtener los datos de la imagen
				ImageIcon icono=Resources.getResourceImageIcon("datos/iconos/cursorPan.gif");
				Image imagen=icono.getImage();

				// Crear el cursor
				cursorPan=Toolkit.getDefaultToolkit().createCustomCursor(imagen,new Point(0,0),"pan");
			}
		}
		catch (Exception exc)
		{
		}
	}
	
	/**
	 * Crear el gráfico
	 */
	private JFreeChart createChart(String titulo,String X,String Y,XYDataset dataset)
	{
		//Creando el gráfico vacío
		chart=ChartFactory.createXYAreaChart(titulo,X,Y,dataset,PlotOrientation.VERTICAL,false,false,false);
		chart.setBackgroundPaint(new JPanel().getBackground());
		chart.setBackgroundPaint(Color.white);
		chart.setBorderVisible(false);

		// obtener el gráfico
		XYPlot plot=chart.getXYPlot();

		// color primer plano de las líneas de las ordenadas
		plot.setDomainGridlinePaint(new Color(209,209,209));

		// color primer plano de las líneas de las abscisas
		plot.setRangeGridlinePaint(new Color(209,209,209));

		// Transparencia
		plot.setForegroundAlpha(1.0f);

		// fondo degradado
		plot.setBackgroundPaint(new GradientPaint(0,0,Color.white,0,getHeight(),new Color(245,245,245)));

		// color y grosor de las líneas de división de l aordenada
		plot.setDomainGridlineStroke(new BasicStroke(1.0f));
		
		// color y grosor de las líneas de división de la abcisa
		plot.setRangeGridlineStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,0.0f,new float[] {1.0f,2.0f},0.0f));

		// set the stroke for series 0
		plot.getRenderer().setSeriesStroke(0,new BasicStroke(1.0f));
		
		// evitar que los datos se salgan del área del gráfico
		plot.setAxisOffset(RectangleInsets.ZERO_INSETS);
		
		// ocultar las lineas guía.
		plot.setRangeGridlinesVisible(false);
		plot.setDomainGridlinesVisible(false);

		// color de las series
		for (int i=0;i<datos.series.size();i++)
		{
			// Colours come from each series' color1 at the moment the chart is built; series added
			// afterwards keep the renderer's default colours.
			plot.getRenderer().setSeriesPaint(i,((DatosSerieGraficoLineal)datos.series.elementAt(i)).color1);
		}

		// obtener el eje X
		ValueAxis xAxis=plot.getDomainAxis();
		// With auto range on and both axes hidden, the data area spans the whole x range of
		// dataset1, and the first paint takes that as the initial window.
		xAxis.setAutoRange(true);
		xAxis.setVisible(false);

		// obtener el eje Y
		ValueAxis yAxis=plot.getRangeAxis();
		yAxis.setVisible(false);
		return chart;
	}

	// Escucha de los eventos del ratón sobre el gráfico
	private class MyMouseMotionListener implements MouseMotionListener
	{
		public void mouseDragged(MouseEvent e)
		{
			myMouseDragged(e);
		}

		public void mouseMoved(MouseEvent e)
		{
			myMouseMoved(e);
		}
	}

	private class MyMouseListener implements MouseListener
	{
		/**
		 * A click only records mousex; selection is handled on press and release.
		 */
		public void mouseClicked(MouseEvent e)
		{
			mousex=e.getX();
		}

		public void mousePressed(MouseEvent e)
		{
			myMousePressed(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			myMouseReleased(e);
		}

		public void mouseEntered(MouseEvent e)
		{
			// punto antes de mostrar el tooltip
			mousex=e.getX();
			// mousein enables the hover label in paint, and mousex is set so the first paint after
			// entering uses the point where the pointer came in.
			mousein=true;
		}

		public void mouseExited(MouseEvent e)
		{
			// The repaint removes the hover label once the pointer has left.
			mousein=false;
			repaint();
		}
	}

	// Dibujar el panel del gráfico
	private class Panel extends JPanel
	{

		public Panel()
		{
			super();
		}

		/**
		 * super.paint runs first so the chart panel's rendering info holds the current data area;
		 * the overlay then draws two bars at the window ends, translucent shading outside them in
		 * colorSituacion at datos.alpha, and at most one set of labels. Any exception, such as an
		 * empty series Vector when element 0 is read, silently ends the overlay after the chart
		 * has been drawn.
		 */
		public void paint(Graphics g)
		{
			try
			{
				Graphics2D g2=(Graphics2D) g;

				// Mejoramos la calidad de las fuentes
				g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
				g2.setRenderingHint(RenderingHints.KEY_DITHERING,RenderingHints.VALUE_DITHER_DEFAULT);
				g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
				g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
				g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
				g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,RenderingHints.VALUE_STROKE_NORMALIZE);

				// dibujar el plot
				super.paint(g);

				// obtener el plot del grafico
				XYPlot plot=chart.getXYPlot();

				// obtener el area dibujada del grafico (sin ejes)
				Rectangle2D plotDataArea=chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea();

				// obtener el plot
				PlotRenderingInfo plotInfo=chartPanel.getChartRenderingInfo().getPlotInfo();

				// obtener la forma del renderer
				XYItemRenderer renderer=plot.getRenderer();										
				// The bounds of the renderer's shape for series 0, item 0, taken relative to the
				// point, give the horizontal hit width used for the hover label.
				Rectangle2D shape=renderer.getItemShape(0,0).getBounds2D();			

				// fuente
				g2.setFont(new Font("Dialog",Font.PLAIN,12));

				// obtener el rango visible de las series
				if (!inicializado)
				{
					// On the first paint the window becomes the data area's left and right pixel
					// edges converted to domain values, which is the full plotted range.
					xdomain1=plot.getDomainAxis().java2DToValue(plotDataArea.getMinX(),plotInfo.getDataArea(),plot.getDomainAxisEdge());
					xdomain2=plot.getDomainAxis().java2DToValue(plotDataArea.getMaxX(),plotInfo.getDataArea(),plot.getDomainAxisEdge());
					inicializado=true;
				}

				// posición de las barras
				double xbar1=plot.getDomainAxis().valueToJava2D(xdomain1,plotInfo.getDataArea(),plot.getDomainAxisEdge());
				// The window ends are converted back to pixels on every paint, so the bars stay on
				// their values when the axis range changes as points are added.
				double xbar2=plot.getDomainAxis().valueToJava2D(xdomain2,plotInfo.getDataArea(),plot.getDomainAxisEdge());

				// Dibujar las barras
				g2.setColor(datos.colorSituacion);
				g2.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));
				g2.draw(new Line2D.Double(xbar1,plotDataArea.getMinY(),xbar1,plotDataArea.getMaxY()));
				g2.draw(new Line2D.Double(xbar2,plotDataArea.getMinY(),xbar2,plotDataArea.getMaxY()));

				// ocultar el area de situación
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,datos.alpha));
				// The shading starts one pixel below the top of the data area and covers from the
				// left edge to bar 1 and from bar 2 to the right edge; the composite is reset to
				// opaque before the labels are drawn.
				g2.fill(new Rectangle2D.Double(plotDataArea.getMinX(),plotDataArea.getMinY()+1.0,xbar1-plotDataArea.getMinX(),plotDataArea.getHeight()-1.0));
				g2.fill(new Rectangle2D.Double(xbar2,plotDataArea.getMinY()+1.0,plotDataArea.getMaxX()-xbar2,plotDataArea.getHeight()-1.0));
				
				// serie de tiempo
				XYSeries series=((DatosSerieGraficoLineal)datos.series.elementAt(0)).series1;

				// seleccionar el color completo
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f));

				// Etiquetas de las barras inicial y final
				if (betweenbars)
				{
					// While the window is being panned, the right bar's label sits at the bottom
					// of the data area and the left bar's at the top, moved down by half a text
					// height.
					etiqueta(g2,xbar2,plotDataArea.getMaxY(),xdomain2,plotDataArea);

					FontMetrics metrics=g2.getFontMetrics();
					double textHeight=metrics.getHeight();
					etiqueta(g2,xbar1,plotDataArea.getMinY()+(textHeight/2.0),xdomain1,plotDataArea);
				}

				// verificar si alguna barra esta seleccionada
				else if (bar1selected || bar2selected || mousein)
				{
					// trazo de la etiqueta
					g2.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_BEVEL));

					// datos que pasan por las coordenadas del ratón
					for (int i=0; i < series.getItemCount(); i++) 
					{
						// obtener el dato
						XYDataItem item=series.getDataItem(i);	

						// obtener la posición del punto en el eje X
						double xitem=plot.getDomainAxis().valueToJava2D(item.getXValue(),plotInfo.getDataArea(),plot.getDomainAxisEdge());

						// límites del punto en pantalla
						double x1=xitem+shape.getMinX();
						double x2=xitem+shape.getMaxX();
						// When a bar is held or the pointer is inside the chart, the first point
						// of element 0's series1 whose shape spans mousex gets a label at the
						// bottom, and return stops after that one. Example: with shape bounds -3
						// to 3 and a point at pixel 120, mousex 118 to 122 matches.
						if (mousex>x1 && mousex<x2)
						{
							etiqueta(g2,x1,plotDataArea.getMaxY(),item.getXValue(),plotDataArea);
							return;
						}
					}
				}
			}
			catch (Exception exc)
			{
			}
		}

		// dibujar la etiqueta
		private void etiqueta(Graphics2D g2,double x,double y,double valor,Rectangle2D plotDataArea)
		{
			//  Find string positions
			FontMetrics metrics=g2.getFontMetrics();

			// texto dependiendo del tipo de serie
			String texto=datos.formatoEtiquetaX.format(valor).replace(",",".");

			// dimensiones del texto
			double textWidth=metrics.stringWidth(texto);
			// Formats valor with formatoEtiquetaX, turning commas into dots, and draws it in a box
			// textWidth+6 wide whose left edge starts half the text width left of x, moved back
			// inside the data area when it spills over. Example: textWidth 60, x 10 and a left
			// edge of 0 give a box starting at -20, so the box moves to 0..66 and the text starts
			// at 3.
			double textHeight=metrics.getHeight();

			// color del fondo
			g2.setColor(datos.tooltipBackground);

			// recuadro de la etiqueta
			Rectangle2D r=new Rectangle2D.Double(x-(textWidth/2.0),y-textHeight+metrics.getDescent(),textWidth+6.0,textHeight);

			// fuera de la derecha
			if (r.getMaxX()>=plotDataArea.getMaxX())
			{
			    // recuadro ajustado al margen derecho
				r=new Rectangle2D.Double(plotDataArea.getMaxX()-textWidth-6.0,
											 y-textHeight+metrics.getDescent(),
										     textWidth+6.0,textHeight);

				// dibujar el recuadro
				g2.fill(r);

				// dibujar el texto
				g2.setColor(datos.tooltipForeground);
				g2.draw(r);
				// Right-clamped case: the box ends exactly at the area's right edge, and the text
				// starts 3 pixels inside the box's left edge.
				g2.drawString(texto,(float) (plotDataArea.getMaxX()-textWidth-3.0),(float) (y-(metrics.getDescent()/2)));
			}

			// fuera de la izquierda
			else if (r.getMinX()<plotDataArea.getMinX())
			{
				 // recuadro ajustado al margen izquierdo
				r=new Rectangle2D.Double(plotDataArea.getMinX(),
										 y-textHeight+metrics.getDescent(),
									     textWidth+6.0,textHeight);

				// dibujar el recuadro
				g2.fill(r);

				// dibujar el texto
				g2.setColor(datos.tooltipForeground);
				g2.draw(r);
				// Left-clamped case: the box starts at the area's left edge, and the text starts 3
				// pixels inside it.
				g2.drawString(texto,(float) (plotDataArea.getMinX()+3.0),(float) (y-(metrics.getDescent()/2)));
			}

			// dentro del área del gráfico
			else
			{
				 // dibujar el recuadro
				g2.fill(r);

				// dibujar el texto
				g2.setColor(datos.tooltipForeground);
				g2.draw(r);
				// Unclamped case: the text starts 3 pixels right of the box's left edge, which is
				// x minus half the text width.
				g2.drawString(texto,(float) (x-(textWidth/2.0)+3.0),(float) (y-(metrics.getDescent()/2)));
			}
		}
	}

	// Se ha movido el ratón
	private void myMouseMoved(MouseEvent e)
	{
		// posición actual del ratón
		mousex=e.getX();

		// obtener el plot del gráfico
		XYPlot plot=chart.getXYPlot();
		
		// obtener el rango visible del dataset
		Rectangle2D plotDataArea=chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea();

		// posición de las barras
		double xbar1=plot.getDomainAxis().valueToJava2D(xdomain1,plotDataArea,plot.getDomainAxisEdge());
		// Hover only chooses the cursor and repaints, with a 2-pixel tolerance around each bar.
		// The left bar is tested first, so it wins when both bars are within reach. Example: with
		// bar 1 at 100 px, mousex 102 shows the resize cursor.
		double xbar2=plot.getDomainAxis().valueToJava2D(xdomain2,plotDataArea,plot.getDomainAxisEdge());

		// sobre el margen izquierdo
		if (mousex>=xbar1-2 && mousex<=xbar1+2)
		{
			// elegir el cursor adecuado
			setCursor(cursorResize);
			repaint();
		}

		// sobre el margen derecho 
		else if (mousex>=xbar2-2 && mousex<=xbar2+2)
		{
			// elegir el cursor adecuado
			setCursor(cursorResize);
			repaint();
		}

		// entre las barras
		else if (mousex>xbar1 && mousex<xbar2)
		{
			// Hovering between the bars clears both bar flags; the other hover cases leave the
			// flags unchanged.
			setCursor(cursorPan);
			bar1selected=false;
			bar2selected=false;

			// repintar el gráfico
			repaint();
		}

		// fuera de las barras
		else
		{
			// null makes the component use its parent's cursor.
			setCursor(null);
			repaint();
		}
	}

	// se ha clickeado el ratón
	private void myMousePressed(MouseEvent e)
	{
	
		// ultimo lugar donde se hizo click
		mousex=e.getX();

		// obtener el plot del gráfico
		XYPlot plot=chart.getXYPlot();
		
		// obtener el rango visible del dataset
		Rectangle2D plotDataArea=chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea();

		// posición de las barras
		double xbar1=plot.getDomainAxis().valueToJava2D(xdomain1,plotDataArea,plot.getDomainAxisEdge());
		// A press uses a 3-pixel tolerance, one pixel wider than hover, and sets one or none of
		// the three flags that the drag and release steps act on.
		double xbar2=plot.getDomainAxis().valueToJava2D(xdomain2,plotDataArea,plot.getDomainAxisEdge());

		// sobre el margen izquierdo
		if (mousex>=xbar1-3 && mousex<=xbar1+3)
		{
			// elegir el cursor adecuado
			setCursor(cursorResize);
			bar1selected=true;
			bar2selected=false;
			betweenbars=false;
			repaint();
		}

		// sobre el margen derecho 
		else if (mousex>=xbar2-3 && mousex<=xbar2+3)
		{
			// elegir el cursor adecuado
			setCursor(cursorResize);
			bar1selected=false;
			bar2selected=true;
			betweenbars=false;
			repaint();
		}

		// entre las barras
		else if (mousex>xbar1 && mousex<xbar2)
		{
			setCursor(cursorPan);
			bar1selected=false;
			bar2selected=false;
			// betweenbars also makes paint show the labels of both bars.
			betweenbars=true;

			// repintar el gráfico
			repaint();
		}

		// fuera de las barras
		else
		{
			setCursor(null);
			bar1selected=false;
			bar2selected=false;
			betweenbars=false;
			repaint();
		}
	}

	// Se ha arrastrado el ratón
	private void myMouseDragged(MouseEvent e)
	{
		// obtener coordenadas relativas de la ventana
		PlotRenderingInfo plotInfo=chartPanel.getChartRenderingInfo().getPlotInfo();

		// obtener el plot del dataset
		XYPlot plot=chart.getXYPlot();

		// obtener el rango visible del dataset
		Rectangle2D plotDataArea=chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea();

		// ventana (todo el rango)
		if (betweenbars)
		{
			// posición de las barras
			double xbar1=plot.getDomainAxis().valueToJava2D(xdomain1,plotInfo.getDataArea(),plot.getDomainAxisEdge());
			// For a pan, both bars move by the pixel distance since the last event, and the move
			// is applied only if both stay inside the data area; otherwise the window stays where
			// it is. Example: bars at 100 and 200, mousex 150 and an event at 160 give 110 and
			// 210.
			double xbar2=plot.getDomainAxis().valueToJava2D(xdomain2,plotInfo.getDataArea(),plot.getDomainAxisEdge());

			// obtener las nuevas posiciones en pixels
			double newxbar1=xbar1-(mousex-e.getX());
			double newxbar2=xbar2-(mousex-e.getX());
	
			// verificar si caben dentro del área del plot
			if (newxbar1>=plotDataArea.getMinX() && newxbar2<=plotDataArea.getMaxX())
			{
				// convertir a valores del eje X
				xdomain1=plot.getDomainAxis().java2DToValue(newxbar1,plotInfo.getDataArea(),plot.getDomainAxisEdge());
				// mousex is updated after the pan, so each drag event adds only its own increment.
				xdomain2=plot.getDomainAxis().java2DToValue(newxbar2,plotInfo.getDataArea(),plot.getDomainAxisEdge());
			}
		}

		// nueva posición
		mousex=e.getX();

		// actualizar la posicion del eje
		if (bar1selected)
		{
			// nueva posición
			xdomain1=plot.getDomainAxis().java2DToValue(mousex,plotInfo.getDataArea(),plot.getDomainAxisEdge());
		}
		
		// The held bar follows the pointer's x, converted to a domain value.
		if (bar2selected)
		{
			// nueva posición
			xdomain2=plot.getDomainAxis().java2DToValue(mousex,plotInfo.getDataArea(),plot.getDomainAxisEdge());
		}

		// limitar las barras al área del plot e intercambiarlas si se cruzan
		if (bar1selected || bar2selected)
		{
			// verificar si es menor al mínimo: the held bar stops at the edge
			if (mousex<plotDataArea.getMinX())
			{
				// nueva posición
				double borde=plot.getDomainAxis().java2DToValue(plotDataArea.getMinX(),plotInfo.getDataArea(),plot.getDomainAxisEdge());
				if (bar1selected) xdomain1=borde; else xdomain2=borde;
			}
	
			// verificar si es mayor al máximo
			if (mousex>plotDataArea.getMaxX())
			{
				// nueva posición
				double borde=plot.getDomainAxis().java2DToValue(plotDataArea.getMaxX(),plotInfo.getDataArea(),plot.getDomainAxisEdge());
				if (bar1selected) xdomain1=borde; else xdomain2=borde;
			}

			// verificar barras
			if (xdomain1>xdomain2)
			{
				// pivote
				double aux=xdomain2;
	
				// intercambiar
				xdomain2=xdomain1;
				// Past an edge of the data area, the held bar is pinned to that edge. The ends are
				// then swapped if they crossed, so xdomain1 <= xdomain2 after every bar drag, and
				// the held bar's flag is swapped with them, so the next drag moves the same end.
				xdomain1=aux;
				boolean bar=bar1selected;
				bar1selected=bar2selected;
				bar2selected=bar;
			}
		}
		
		// repintar el gráfico
		repaint();
	}
	
	// Se ha soltado el ratón
	private void myMouseReleased(MouseEvent e)
	{
		// definir la posición del ratón
		mousex=e.getX();

		// verificar si se ha seleccionado una ventana
		if ((bar1selected || bar2selected) && listener!=null)
		{
			// llamar a listener
			listener.windowSelection(xdomain1,xdomain2);
		}

		// verificar si se ha seleccionado una ventana
		if (betweenbars && listener!=null)
		{
			// llamar a listener
			listener.windowSelection(xdomain1,xdomain2);
		}


		// restablecer el estado de las barras
		bar1selected=false;
		// The listener has been called at most once, and only when a bar or the window was grabbed
		// at press; clearing the flags makes the next hover or press start from nothing held.
		bar2selected=false;
		betweenbars=false;
		// The repaint removes the pan labels that were shown while betweenbars was true.
		repaint();
	}
}
