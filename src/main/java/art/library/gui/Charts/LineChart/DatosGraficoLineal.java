/*
 * Holds the settings and data shared by a line chart: display switches, label formats, tooltip
 * colours, window sizes and the list of series. Each series is registered through addSerie, which
 * keeps the series Vector and the two XYSeriesCollection datasets in step, so position i in series
 * is also series i in dataset1 and dataset2. Points reach a series either through the series
 * object itself or through add with that position. rangoMaximo must be set before any
 * DatosSerieGraficoLineal is built, because that constructor reads it to cap its second series.
 */
package art.library.gui.Charts.LineChart;

import java.awt.Color;
import java.text.Format;
import java.util.Vector;

import org.jfree.data.xy.XYSeriesCollection;

/**
 * Almacena los datos de un gráfico de líneas.
 * <p>
 * Debe definir al menos el rango máximo de valores representados.
 * <p>
 * Ejemplo de utilización:
 * <pre>
 * DatosGraficoLineal datos=new DatosGraficoLineal();
 * datos.titulo="Título del gráfico";
 * datos.colorSituacion=Color.gray;
 * datos.tituloEjeX="Tiempo";
 * datos.tituloEjeY="Precio";
 * datos.formatoX=new SimpleDateFormat("EEE dd/MM HH:mm:ss");
 * datos.formatoY=new DecimalFormat("#,##0.00");
 * datos.formatoEtiquetaX=new SimpleDateFormat("EE dd/MM HH:mm:ss");
 * datos.formatoEtiquetaY=new DecimalFormat("#,##0.00");
 * datos.tooltipBackground=Color.yellow;
 * datos.tooltipForeground=Color.black;
 * datos.rangoMaximo=350;
 * datos.rangoVisible=175;
 * 
 * DatosSerieGraficoLineal serie1=new DatosSerieGraficoLineal("Serie1",Color.blue,Color.blue,new DecimalFormat("#,##0.00"),1,true,datos);
 * datos.addSerie(serie1);
 * 
 * serie1.add(valor1X1,valor1Y1);
 * serie1.add(valor2X1,valor2Y1);
 * ...
 * serie1.add(valorNX1,valorNY1);
 * 
 * DatosSerieGraficoLineal serie2=new DatosSerieGraficoLineal("Serie2",Color.cyan,Color.cyan,new DecimalFormat("#,##0.00"),1,true,datos);
 * datos.addSerie(serie2);
 * 
 * serie2.add(valor1X2,valor1Y2);
 * serie2.add(valor2X2,valor2Y2);
 * ...
 * serie2.add(valorNX2,valorNY2);
 *</pre>
 */

public class DatosGraficoLineal
{
	/** Título del gràfico */
	public String titulo=null;

	/** Título del eje X */
	public String tituloEjeX=null;

	/** Título del eje Y */
	public String tituloEjeY=null;
	
	/** Cantidad máxima de puntos a mostrar en la serie (en memoria) */
	public int rangoMaximo=0;
	
	/** Cantidad de puntos visibles en la ventana */
	public int rangoVisible=0;

	/** Color del texto de la ventana emergente */
	public Color tooltipForeground=null;
	
	/** Color del fondo de la ventana emergente */
	public Color tooltipBackground=null;

	/** Color de la línea de situación */
	public Color lineColor=null;

	/** Color del área situación */
	public Color colorSituacion=null;

	/** Transparencia del área situación */
	public float alpha=(float)0.4;

	/** Formato de los datos de tiempo */
	public Format formatoX=null;

	/** Formato de los datos DOUBLE */
	public Format formatoY=null;

	/** Formato de los datos de tiempo que aparecen sobre la ventana de situación */
	public Format formatoEtiquetaX=null;

	/** Formato de los datos DOUBLE que aparecen sobre la ventana de situación */
	public Format formatoEtiquetaY=null;

	/** Si es VERDADERO, se mostrará el área de situación */
	public boolean verSituacion=true;

	/** Si es VERDADERO, se mostrará el título del gráfico */
	public boolean verTitulo=true;

	/** Si es VERDADERO, se mostrará el título del eje X */
	public boolean verTituloEjeX=true;

	/** Si es VERDADERO, se mostrará el título del eje Y */
	public boolean verTituloEjeY=true;

	/** Si es VERDADERO, se mostrará el EJE X */
	public boolean verEjeX=true;

	/** Si es VERDADERO, se mostrará el EJE Y */
	public boolean verEjeY=true;

	/** Si es VERDADERO, se mostrará la leyenda */
	public boolean verLeyenda=true;

	/** Archivo gif a cargar cuando ponemos el cursor sobre una ventana*/
	public String txtFicheroCursorPan="datos/iconos/cursorPan.gif";

	/** Archivo gif a cargar cuando ponemos el cursor sobre una barra de situación */
	public String txtFicheroCursorResize="datos/iconos/cursorResize.gif";

	/** Series actuales */
	protected XYSeriesCollection dataset1=null;
	/**
	 * dataset1 collects each registered series' series1, the stored history, and dataset2 each
	 * series' series2, both in addSerie order; GraficoSituacion plots dataset1.
	 */
	protected XYSeriesCollection dataset2=null;
	
	/** Vector de series */
	public Vector series=new Vector();
	
	/**
	 * Both collections are created empty so addSerie can register series straight away; every
	 * public field keeps its declared default until the caller sets it.
	 */
	public DatosGraficoLineal()
	{
		super();
		dataset1=new XYSeriesCollection();
		dataset2=new XYSeriesCollection();
	}

	/**
	 * Añade una serie
	 */
	public void addSerie(DatosSerieGraficoLineal serie)
	{		
		// The position in this Vector is the series number used by add; GraficoSituacion colours
		// renderer series i with element i's color1 and takes hover labels from element 0.
		series.add(serie);

		// Both datasets receive the series in the same call, so dataset indices stay equal to
		// Vector positions.
		dataset1.addSeries(serie.series1);
		dataset2.addSeries(serie.series2);
	}

	/**
	 * Añade un nuevo punto a la serie
	 */
  
	public void add(int numeroSerie,double x,double y)
	{
		// elementAt throws ArrayIndexOutOfBoundsException for a number outside 0 to size-1. The
		// cast is needed because the Vector is raw, and the point then goes through the series'
		// own add, which trims to rangoMaximo.
		DatosSerieGraficoLineal serie=(DatosSerieGraficoLineal)series.elementAt(numeroSerie);
		serie.add(x,y);
	}
}
