/*
 * Keeps one series of the line chart as two JFreeChart XYSeries: series1 stores points up to the
 * owner's rangoMaximo, and series2 holds the points for display. add writes to both series so they
 * grow together, while filtrar refills series2 with only the points of series1 inside an x
 * window.
 */
package art.library.gui.Charts.LineChart;

import java.awt.Color;
import java.text.Format;

import javax.swing.JCheckBoxMenuItem;

import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYSeries;

/**
 * Almacena los datos de una serie de un gráfico de líneas
 */
public class DatosSerieGraficoLineal
{
	/** Descripción de la serie */
	public String titulo;

	/** Color */
	public Color color1;
	public Color color2;

	/** Formato de los números de la serie */
	public Format formato;

	/** Ancho de línea a dibujar */
	public float lineWidth;

	/** Origen de los datos */
	public DatosGraficoLineal datos=null;

	/** Indica si es visible */
	public boolean visible=true;

	/** Series actuales */
	protected XYSeries series1;
	protected XYSeries series2;

	/** Menú de la serie  */
	protected JCheckBoxMenuItem menu=null;
	
	/**
	 * Constructor
	 */
	public DatosSerieGraficoLineal(String titulo,Color color1,Color color2,Format formato,float lineWidth,boolean visible,DatosGraficoLineal datos)
	{
		super();
		this.datos=datos;
		this.titulo=titulo;
		this.color1=color1;
		this.color2=color2;
		this.formato=formato;
		this.lineWidth=lineWidth;

		// inicializar las series de tiempo
		series1=new XYSeries(titulo);
		// Both series are built with only a key, so JFreeChart keeps their items sorted by x and
		// allows repeated x values; index 0 is therefore the lowest x.
		series2=new XYSeries(titulo);

		// number of items
		series2.setMaximumItemCount(datos.rangoMaximo);

		// si está o no en el menú (al ver los datos)
		menu=new JCheckBoxMenuItem(titulo);
		// The visible argument only sets the initial check state of this menu item.
		menu.setSelected(visible);
	}

	/**
	 * Filtra los puntos de la serie que quedan dentro de la ventana visible
	 */
	public void filtrar(double xmin,double xmax)
	{
		int total=0;

		// Bounds are inclusive and total then caps series2 at the number kept: with stored x values
		// 1 to 10, filtrar(3,5) keeps 3, 4 and 5 and sets the cap to 3. series2 is refilled in
		// place, so the chart's dataset keeps showing it; the change is told once, below.
		series2.clear();
		series2.setMaximumItemCount(Integer.MAX_VALUE);
		for (int i=0; i < series1.getItemCount(); i++) 
		{
			XYDataItem item=series1.getDataItem(i);
			if (item.getXValue()>=xmin && item.getXValue()<=xmax)
			{
				series2.add(item,false);
				total=total+1;
			}
		}

		// number of items
		series2.setMaximumItemCount(total);

		// notify listener of a new data update
		series2.fireSeriesChanged();
	}

	/**
	 * Añade un nuevo punto a la serie
	 */
	public void add(double x,double y)
	{
		// Once series1 holds rangoMaximo points, the lowest-x point is removed from both series
		// before the new one goes in; with rangoMaximo 350, the 351st add drops to 349 and then
		// returns to 350.
		if (series1.getItemCount()>=datos.rangoMaximo)
		{
			series1.remove(0);
			// series2 may be empty after filtrar with a window holding no points.
			if (series2.getItemCount()>0)
				series2.remove(0);
		}

		series1.add(x,y);
		series2.add(x,y);
	}

	/**
	 * Elimina todos los puntos de la serie
	 */
	public void clear()
	{
		series1.clear();
		series2.clear();
	}
}
