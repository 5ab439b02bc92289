/*
 * Tests the line chart widgets built on JFreeChart: the main chart read from a token file or from
 * DatosGraficoLineal, series shown and hidden from the popup menu, panning by drag, the hover
 * crosshair, the overview chart's window bars, and series filtering. The helpers lay a component
 * out in a 600×500 frame and paint it off screen, reach the XYPlot inside ALineChart, and build a
 * two-series dataset of 100 points. Mouse positions are computed from the rendered data area, so a
 * component must be painted before coordinates are taken from it.
 */
package art.library.gui.Charts.LineChart;

import static art.library.gui.Prueba.buscar;
import static art.library.gui.Prueba.raton;
import static art.library.gui.Prueba.recurso;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.junit.Test;

public class GraficoTest {

    /**
     * The frame is packed, sized and validated but never shown, so the component gets real bounds
     * and its chart panel records rendering info when painted into the image.
     */
    private static BufferedImage pintar(JComponent componente) {
        JFrame marco = new JFrame();
        marco.add(componente);
        marco.pack();
        marco.setSize(600, 500);
        marco.validate();
        BufferedImage imagen = new BufferedImage(componente.getWidth(), componente.getHeight(), BufferedImage.TYPE_INT_RGB);
        componente.paint(imagen.getGraphics());
        return imagen;
    }

    /**
     * The chart panel at index 1 holds the plot under test; callers read series, axes and renderer
     * from its chart.
     */
    private static XYPlot plot(ALineChart grafico) {
        return buscar(grafico, ChartPanel.class, 1).getChart().getXYPlot();
    }

    /**
     * Both series share X values 0 to 99,000 ms in steps of 1,000; Uno rises from 0 to 99 and Dos
     * falls from 100 to 1. Uno's points go in through datos.add with series index 0, Dos's through
     * the series itself, and segundaVisible decides whether Dos starts shown.
     */
    private static DatosGraficoLineal datos(boolean segundaVisible) {
        DatosGraficoLineal datos = new DatosGraficoLineal();
        datos.titulo = "Precios";
        datos.tituloEjeX = "Tiempo";
        datos.tituloEjeY = "Euros";
        datos.formatoX = new SimpleDateFormat("HH:mm:ss");
        datos.formatoEtiquetaX = new SimpleDateFormat("HH:mm:ss");
        datos.formatoY = new DecimalFormat("#,##0.00");
        datos.formatoEtiquetaY = new DecimalFormat("#,##0.00");
        datos.tooltipForeground = Color.black;
        datos.tooltipBackground = Color.yellow;
        datos.lineColor = Color.magenta;
        datos.colorSituacion = Color.gray;
        datos.rangoMaximo = 350;
        datos.rangoVisible = 175;
        DatosSerieGraficoLineal uno = new DatosSerieGraficoLineal("Uno", Color.blue, Color.blue, datos.formatoY, 1, true, datos);
        DatosSerieGraficoLineal dos = new DatosSerieGraficoLineal("Dos", Color.green, Color.green, datos.formatoY, 1, segundaVisible, datos);
        datos.addSerie(uno);
        datos.addSerie(dos);
        for (int i = 0; i < 100; i++) {
            datos.add(0, i * 1000, i);
            dos.add(i * 1000, 100 - i);
        }
        return datos;
    }

    /** L1 from a token file: no legend still draws the chart, with its X title, Y format and without the hidden series. */
    @Test
    public void L1_desdeFicheroSinLeyendaConTituloXYSerieOculta() {
        // grafico.xml gives no legend, a Tiempo X title, a #,##0.00 Y format and the second series
        // hidden.
        ALineChart grafico = new ALineChart(recurso("grafico.xml"));
        XYPlot plot = plot(grafico);
        assertFalse(buscar(grafico, ChartPanel.class, 1).getChart().getLegend().isVisible());
        assertEquals("Tiempo", plot.getDomainAxis().getLabel());
        assertEquals(new DecimalFormat("#,##0.00"), ((NumberAxis) plot.getRangeAxis()).getNumberFormatOverride());
        assertEquals(1, plot.getDataset().getSeriesCount());
        assertEquals("Uno", plot.getDataset().getSeriesKey(0));
        // Popup items 4 and 5 toggle Uno and Dos; Dos starts unticked because it is hidden.
        JCheckBoxMenuItem dos = (JCheckBoxMenuItem) buscar(grafico, ChartPanel.class, 1).getPopupMenu().getComponent(5);
        assertFalse(dos.isSelected());
        dos.doClick();
        assertEquals(2, plot.getDataset().getSeriesCount());
        // new Color(65280) is 0x00FF00, pure green, the colour of Dos.
        assertEquals(new Color(65280), plot.getRenderer().getSeriesPaint(1));
        JCheckBoxMenuItem uno = (JCheckBoxMenuItem) buscar(grafico, ChartPanel.class, 1).getPopupMenu().getComponent(4);
        // Hiding Uno moves Dos to dataset index 0, and its paint moves with it, so colours follow
        // the series rather than the slot.
        uno.doClick();
        assertEquals("Dos", plot.getDataset().getSeriesKey(0));
        assertEquals(new Color(65280), plot.getRenderer().getSeriesPaint(0));
        // Clicking Dos while it is the only series shown leaves it ticked, so the last visible
        // series cannot be hidden.
        dos.doClick();
        assertTrue(dos.isSelected());
    }

    /** L1 from code: a drag pans the window and keeps hidden series hidden; the hover crosshair is drawn. */
    @Test
    public void L1_arrastrarDesplazaYElCursorSeDibuja() {
        // Dos starts hidden, so Uno alone is drawn.
        ALineChart grafico = new ALineChart(datos(false));
        pintar(grafico);
        ChartPanel chartPanel = buscar(grafico, ChartPanel.class, 1);
        Rectangle2D area = chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea();
        XYPlot plot = plot(grafico);
        double ancho = plot.getDomainAxis().getUpperBound() - plot.getDomainAxis().getLowerBound();
        int y = (int) area.getCenterY();
        // A left drag of 100 pixels from the centre of the data area pans the visible window.
        raton(chartPanel, MouseEvent.MOUSE_PRESSED, (int) area.getCenterX(), y, 1, MouseEvent.BUTTON1);
        chartPanel.dispatchEvent(new MouseEvent(chartPanel, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, (int) area.getCenterX() + 100, y, 0, false, MouseEvent.BUTTON1));
        // After the pan the dataset still holds only Uno, in blue, and fewer than the 100 points,
        // so only a slice of the data is shown.
        assertEquals(1, plot.getDataset().getSeriesCount());
        assertEquals(Color.blue, plot.getRenderer().getSeriesPaint(0));
        assertTrue(plot.getDataset().getItemCount(0) < 100);

        int x = (int) area.getCenterX();
        // Entering and moving over the centre of the data area brings up the crosshair, drawn in
        // the lineColor, magenta.
        raton(chartPanel, MouseEvent.MOUSE_ENTERED, x, y, 0, MouseEvent.NOBUTTON);
        chartPanel.dispatchEvent(new MouseEvent(chartPanel, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
        BufferedImage imagen = pintar(grafico);
        // The hover point is in chart panel coordinates while the image is of the whole
        // ALineChart, so the point is converted before pixels are read.
        java.awt.Point origen = javax.swing.SwingUtilities.convertPoint(chartPanel, x, y, grafico);
        boolean cruz = false;
        // Scans 80 pixels of the column through the hover point for a magenta pixel of the
        // vertical line.
        for (int i = -40; i < 40; i++) cruz |= imagen.getRGB(origen.x, origen.y + i) == Color.magenta.getRGB();
        assertTrue(cruz);
    }

    /** L2: dragging the overview's left bar tells the listener the new range. */
    @Test
    public void L2_arrastrarLaBarraDeSituacionAvisa() {
        final Vector ventanas = new Vector();
        // The overview shows both series and reports each window the user drags to through the
        // listener.
        GraficoSituacion situacion = new GraficoSituacion(datos(true));
        situacion.setListener(new GraficoListener() {
            public void windowSelection(double minimo, double maximo) { ventanas.add(new double[] {minimo, maximo}); }
        });
        pintar(situacion);
        // The window is set to 20,000–60,000 ms before any drag; x1 and x2 are the pixel columns
        // of 20,000 and 40,000 on the painted axis.
        situacion.windowSelection(20000, 60000);
        Rectangle2D area = situacion.chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea();
        XYPlot plot = situacion.chart.getXYPlot();
        int x1 = (int) Math.round(plot.getDomainAxis().valueToJava2D(20000, area, plot.getDomainAxisEdge()));
        int x2 = (int) Math.round(plot.getDomainAxis().valueToJava2D(40000, area, plot.getDomainAxisEdge()));
        int y = (int) area.getCenterY();
        // Pressing the left bar and dragging it to 40,000 moves only the lower bound; rounding to
        // whole pixels allows 1,000 ms of error, while the upper bound stays exactly 60,000.
        raton(situacion.chartPanel, MouseEvent.MOUSE_PRESSED, x1, y, 1, MouseEvent.BUTTON1);
        situacion.chartPanel.dispatchEvent(new MouseEvent(situacion.chartPanel, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, x2, y, 0, false, MouseEvent.BUTTON1));
        raton(situacion.chartPanel, MouseEvent.MOUSE_RELEASED, x2, y, 1, MouseEvent.BUTTON1);
        double[] ventana = (double[]) ventanas.lastElement();
        assertEquals(40000, ventana[0], 1000);
        assertEquals(60000, ventana[1], 0);

        // Dragging the left bar from about 40,000 past the right bar to 80,000 swaps their roles:
        // the old upper bound 60,000 becomes the lower one and the dragged bar gives the upper,
        // about 80,000.
        ventana = arrastrar(situacion, ventanas, y, ventana[0], 70000, 80000);
        assertEquals(60000, ventana[0], 0);
        assertEquals(80000, ventana[1], 1000);
        // borde is the axis value at the left edge of the data area.
        double borde = plot.getDomainAxis().java2DToValue(area.getMinX(), area, plot.getDomainAxisEdge());
        // Dragging the upper bar from 80,000 to 20 pixels left of the data area clamps it to
        // borde, and crossing 60,000 again makes 60,000 the upper bound.
        ventana = arrastrar(situacion, ventanas, y, ventana[1], plot.getDomainAxis().java2DToValue(area.getMinX() - 20, area, plot.getDomainAxisEdge()));
        assertEquals(borde, ventana[0], 0);
        assertEquals(60000, ventana[1], 0);
    }

    /** Presses the overview at the value desde, drags through the values hasta and releases; gives the window told. */
    private static double[] arrastrar(GraficoSituacion situacion, Vector ventanas, int y, double desde, double... hasta) {
        // desde becomes a pixel column on the rendered axis, each value in hasta becomes one drag
        // event, and the release happens at the last column reached; the result is the last window
        // the listener recorded.
        Rectangle2D area = situacion.chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea();
        XYPlot plot = situacion.chart.getXYPlot();
        int x = (int) Math.round(plot.getDomainAxis().valueToJava2D(desde, area, plot.getDomainAxisEdge()));
        raton(situacion.chartPanel, MouseEvent.MOUSE_PRESSED, x, y, 1, MouseEvent.BUTTON1);
        for (double valor : hasta) {
            x = (int) Math.round(plot.getDomainAxis().valueToJava2D(valor, area, plot.getDomainAxisEdge()));
            situacion.chartPanel.dispatchEvent(new MouseEvent(situacion.chartPanel, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 0, false, MouseEvent.BUTTON1));
        }
        raton(situacion.chartPanel, MouseEvent.MOUSE_RELEASED, x, y, 1, MouseEvent.BUTTON1);
        return (double[]) ventanas.lastElement();
    }

    /** L1: a filtered series shows its window in the chart, and still takes points after an empty window. */
    @Test
    public void L1_serieFiltradaSeVeYSigueRecibiendo() {
        // Filtering Uno to 10,000–20,000 ms leaves 11 points in dataset2: 10,000, 11,000 and so on
        // to 20,000, both ends included.
        DatosGraficoLineal datos = datos(true);
        DatosSerieGraficoLineal uno = (DatosSerieGraficoLineal) datos.series.elementAt(0);
        uno.filtrar(10000, 20000);
        assertEquals(11, datos.dataset2.getItemCount(0));
        // With rangoMaximo lowered to 100, a window holding no points is set and then a point is
        // added; the series must still take it, so its max X becomes 100,000.
        datos.rangoMaximo = 100;
        uno.filtrar(500000, 600000);
        uno.add(100000, 5);
        assertEquals(100000, uno.series1.getMaxX(), 0);
    }
}
