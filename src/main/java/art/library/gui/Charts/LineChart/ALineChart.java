/*
 * Builds a Swing panel that shows an XY line chart drawn with JFreeChart, with a header holding a
 * title label and a GraficoSituacion view, and the chart below. The chart settings and series come
 * from a DatosGraficoLineal, either passed in or read by load from a URL through ATokenReader.
 * Dragging on the chart shifts a domain window; MyGraficoListener filters every series to that
 * window and menuserie rebuilds both datasets from the ticked series, while the situation view
 * gets the same window. A popup menu toggles the title, the situation view, the vertical cursor
 * bar and each series. The inner Panel paints over the chart: a dashed bar at the mouse x,
 * highlighted points and value labels.
 */
package art.library.gui.Charts.LineChart;

import art.library.io.ATokenReader;
import art.library.utils.resources.Resources;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

public class ALineChart extends JPanel {

    /**
     * initComponents must run before inicializar, because inicializar adds the chart to jPanel2
     * and the situation view to jPanel4, and createChart writes the title into jLabel1.
     */
    public ALineChart(DatosGraficoLineal datos) {
        this.datos = datos;
        initComponents();
        inicializar();
    }

    /**
     * A failure while loading or building is printed, and leaves the panel empty or partly built.
     */
    public ALineChart(URL fichero) {
        try {
            DatosGraficoLineal datos = load(fichero, null, null, null, new String[0]);
            this.datos = datos;
            initComponents();
            inicializar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Non-null titulo, tituloEjex and tituloEjey replace the titles read from the file, and
     * titulos replaces series titles by index. A failure is printed and leaves the panel empty or
     * partly built.
     */
    public ALineChart(URL fichero, String titulo, String tituloEjex, String tituloEjey, String[] titulos) {
        try {
            DatosGraficoLineal datos = load(fichero, titulo, tituloEjex, tituloEjey, titulos);
            this.datos = datos;
            initComponents();
            inicializar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lays out a header (jPanel1) at the top, holding a bevelled title bar with jLabel1 and
     * jPanel4 under it. jPanel4 has a thin white strip and later the situation view. jPanel2 fills
     * the rest and later holds the chart.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jPanel31 = new JPanel();
        jLabel1 = new JLabel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jPanel2 = new JPanel();

        addComponentListener(new java.awt.event.ComponentAdapter() {

            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        setLayout(new java.awt.BorderLayout());

        // This height holds only until visualizar runs at the end of inicializar and sets the
        // header size from the menu state.
        jPanel1.setPreferredSize(new java.awt.Dimension(86, 86));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel31.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel31.setMinimumSize(new java.awt.Dimension(0, 0));
        jPanel31.setPreferredSize(new java.awt.Dimension(24, 24));
        jPanel31.setLayout(new java.awt.BorderLayout());

        jLabel1.setBackground(java.awt.Color.white);
        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanel31.add(jLabel1, BorderLayout.CENTER);

        jPanel1.add(jPanel31, java.awt.BorderLayout.NORTH);

        jPanel4.setMinimumSize(new java.awt.Dimension(0, 0));
        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel5.setBackground(java.awt.Color.white);
        jPanel5.setMinimumSize(new java.awt.Dimension(0, 0));
        jPanel5.setPreferredSize(new java.awt.Dimension(5, 5));
        jPanel4.add(jPanel5, java.awt.BorderLayout.NORTH);

        jPanel1.add(jPanel4, java.awt.BorderLayout.CENTER);

        add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setLayout(new java.awt.BorderLayout());

        add(jPanel2, java.awt.BorderLayout.CENTER);
    }

    /**
     * Does nothing; resizing is left to the BorderLayouts.
     */
    private void formComponentResized(java.awt.event.ComponentEvent evt) {
    }

    public DatosGraficoLineal datos;
    /**
     * Receives window selections. It is both called by the drag handler and registered with the
     * situation view.
     */
    private MyGraficoListener listener = new MyGraficoListener();
    private GraficoSituacion situacion;
    private JPopupMenu popup = new JPopupMenu();
    /**
     * Pixel x of the last mouse press, drag or move, used for the cursor bar and hit tests; -1
     * until the mouse first acts.
     */
    private int mousex = -1;
    private int mousepressedx = -1;
    private boolean mouseDentro = false;
    /**
     * Domain values at the left and right edges of the data area, captured on mouse press; each
     * drag step is measured from them, not from the previous step.
     */
    private double xmin0 = 0, xmax0 = 0;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2, jPanel31, jPanel4, jPanel5;
    /**
     * Pale background of the x value label drawn under the plot.
     */
    private static Color fondoEtiqueta = new Color(255, 255, 225);
    /**
     * Dash pattern of the vertical cursor bar: 1.75 px drawn, 1.75 px gap.
     */
    private float dash[] = {1.75f, 1.75f};

    /**
     * Builds the chart from datos.dataset2, wraps it in the overlay Panel, adds the situation view
     * and fills the popup menu. It then applies the initial header layout and series visibility.
     * Any exception is printed and leaves the panel partly built.
     */
    private void inicializar() {
        try {
            chart = createChart(
                datos.titulo,
                datos.tituloEjeX,
                datos.tituloEjeY,
                datos.dataset2,
                datos.verLeyenda);
            
            // ChartPanel adds a popup menu to the chart and supports printing,
            // zooming etc.
            chartPanel = new ChartPanel(chart);
            chartPanel.addMouseListener(new MyMouseListener());
            chartPanel.addMouseMotionListener(new MyMouseMotionListener());
            // Zoom is off so a drag with the mouse pans through MyMouseMotionListener instead of
            // drawing a zoom rectangle.
            chartPanel.setRangeZoomable(false);
            chartPanel.setDomainZoomable(false);
            // With minimum 0 and maximum 9999, ChartPanel draws the chart at the panel's real size
            // instead of scaling a fixed-size drawing, so the pixel positions the overlay computes
            // match what is shown.
            chartPanel.setMinimumDrawWidth(0);
            chartPanel.setMinimumDrawHeight(0);
            chartPanel.setMaximumDrawWidth(9999);
            chartPanel.setMaximumDrawHeight(9999);
            // Tooltips are off because Panel.paint draws its own value labels.
            chartPanel.setDisplayToolTips(false);
            chartPanel.setPopupMenu(popup);
            // The ChartPanel sits inside Panel so that Panel.paint can draw the bar and labels on
            // top of the finished chart.
            panel = new Panel();
            panel.setLayout(new BorderLayout());
            panel.add(chartPanel, BorderLayout.CENTER);
            jPanel2.add(panel, BorderLayout.CENTER);
            
            situacion = new GraficoSituacion(datos, datos.txtFicheroCursorResize);
            situacion.setListener(listener);
            jPanel4.add(situacion, BorderLayout.CENTER);
            
            menuTitulo = new JCheckBoxMenuItem("Títol");
            menuAproximacion = new JCheckBoxMenuItem("Aproximació");
            menuBarra = new JCheckBoxMenuItem("Barra");
            menuTitulo.setSelected(datos.verTitulo);
            menuAproximacion.setSelected(datos.verSituacion);
            menuTitulo.addActionListener(chartPanel);
            // The cursor bar starts enabled whatever the data says; only the title and situation
            // items follow datos.
            menuBarra.setSelected(true);
            popup.add(menuTitulo);
            popup.add(menuAproximacion);
            popup.add(menuBarra);
            popup.addSeparator();
            
            
            // Builds the shared pan cursor before any mouse press can use it.
            cursorPan();
            
            
            // Each series' own check item goes into the popup after the separator; ticking or
            // unticking it rebuilds the datasets through menuserie.
            for (int i = 0; i < datos.series.size(); i++) {
                DatosSerieGraficoLineal serie = (DatosSerieGraficoLineal) datos.series.elementAt(i);
                popup.add(serie.menu);
                serie.menu.addActionListener(menuserie);
            }
            
            menuTitulo.addActionListener(visualizar);
            menuAproximacion.addActionListener(visualizar);
            menuBarra.addActionListener(barra);
            
            // Applies the header layout for the starting states of the title and Aproximació
            // items; the event is not read.
            visualizar.actionPerformed(null);
            // Leaves out the series built hidden, as an unticked menu item does.
            menuserie.actionPerformed(null);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sizes the header from the Títol and Aproximació items. Both ticked give a 25 px title bar in
     * a 78 px header. Only the title gives a 28 px header and collapses jPanel4. Only the
     * situation view hides the title bar in a 54 px header. Neither collapses the header to 0.
     * revalidate makes the layout apply the new sizes.
     */
    ActionListener visualizar = new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            if (menuTitulo.isSelected() && menuAproximacion.isSelected()) {
                jPanel31.setPreferredSize(new Dimension(25, 24));
                jPanel1.setPreferredSize(new Dimension(78, 78));
            } else if (!menuTitulo.isSelected() && !menuAproximacion.isSelected()) {
                jPanel1.setPreferredSize(new Dimension(0, 0));
            } else if (menuTitulo.isSelected() && !menuAproximacion.isSelected()) {
                jPanel31.setPreferredSize(new Dimension(24, 24));
                jPanel1.setPreferredSize(new Dimension(28, 28));
                jPanel4.setPreferredSize(new Dimension(0, 0));
            } else if (!menuTitulo.isSelected() && menuAproximacion.isSelected()) {
                jPanel31.setPreferredSize(new Dimension(0, 0));
                jPanel1.setPreferredSize(new Dimension(54, 54));
            }
            revalidate();
        }
    };
    /**
     * Only repaints, since Panel.paint reads menuBarra on every paint to decide whether to draw
     * the bar and highlights.
     */
    ActionListener barra = new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            repaint();
        }
    };
    /**
     * Empties dataset1 and dataset2 and adds back series1 and series2 of each ticked series.
     * Colours are set by position in the rebuilt datasets, not by the index in datos.series.
     */
    ActionListener menuserie = new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            datos.dataset1.removeAllSeries();
            datos.dataset2.removeAllSeries();
            
            int apuntador = 0;
            for (int i = 0; i < datos.series.size(); i++) {
                try {
                    DatosSerieGraficoLineal serie = (DatosSerieGraficoLineal) datos.series.elementAt(i);
                    if (serie.menu.isSelected()) {
                        datos.dataset1.addSeries(serie.series1);
                        datos.dataset2.addSeries(serie.series2);
                        // apuntador counts only added series. With three series and the second
                        // unticked, the third becomes series 1 and gets its own color1 on both the
                        // main and the situation renderer. An error in one series skips it without
                        // stopping the loop.
                        chart.getXYPlot().getRenderer().setSeriesPaint(
                            apuntador, ((DatosSerieGraficoLineal) datos.series.elementAt(i)).color1);
                        situacion.chart.getXYPlot().getRenderer().setSeriesPaint(
                            apuntador, ((DatosSerieGraficoLineal) datos.series.elementAt(i)).color1);
                        apuntador++;
                    }
                } catch (Exception ex) {
                }
            }
            // When nothing is ticked, the item that fired the event is ticked again and the
            // rebuild runs once more, so at least one series stays shown.
            if (apuntador == 0) {//hay q deixar algo seleccionat
                JCheckBoxMenuItem menuitem = (JCheckBoxMenuItem) e.getSource();
                menuitem.setSelected(true);
                menuserie.actionPerformed(null);
            }
            repaint();
        }
    };
    /**
     * Static, so it is built once from the first instance's image path and shared by every
     * ALineChart.
     */
    private static Cursor cursorPan;

    /**
     * Loads the cursor image named by datos.txtFicheroCursorPan, with its hotspot at the top-left
     * corner. Any failure is ignored, leaving cursorPan null.
     */
    private void cursorPan() {
        try {
            if (cursorPan == null) {
                ImageIcon icono = Resources.getResourceImageIcon(datos.txtFicheroCursorPan);
                Image imagen = icono.getImage();
                cursorPan = Toolkit.getDefaultToolkit().createCustomCursor(imagen,
                    new java.awt.Point(0, 0), "pan");
            }
        } catch (Exception ex) {
        }
    }

    private JCheckBoxMenuItem menuTitulo, menuAproximacion, menuBarra;

    /**
     * Creates the line chart with an empty JFreeChart title, since the title is shown in jLabel1.
     * It styles the legend, grid, background and series, swaps the domain axis for a DateAxis, and
     * applies the axis formats and visibility flags from datos. It also stores the chart in the
     * chart field.
     */
    private JFreeChart createChart(String titulo, String X, String Y,
        XYDataset dataset, boolean leyenda) {

        // create the chart...
        chart = ChartFactory.createXYLineChart(
            "",  // chart title
            X, // x axis label
            Y, // y axis label
            dataset, // data
            PlotOrientation.VERTICAL,
            true, // the legend always exists; its visibility comes from verLeyenda below
            false,
            false);

        // The second call sets the background that takes effect: white.
        chart.setBackgroundPaint(new JPanel().getBackground());
        chart.setBackgroundPaint(Color.white);
        chart.setBorderVisible(false);
        chart.setTextAntiAlias(true);
        LegendTitle legend = chart.getLegend();
        legend.setPosition(RectangleEdge.TOP);
        legend.setItemFont(new Font("Tahoma", Font.PLAIN, 11));
        legend.setMargin(5, 0, 3, 0);
        // The legend is always created and only hidden here, so verLeyenda can be read without
        // touching the chart factory call.
        legend.setVisible(datos.verLeyenda);

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel1.setText(titulo);

        final XYPlot plot = chart.getXYPlot();
        plot.setDomainGridlinePaint(new Color(209, 209, 209));
        plot.setRangeGridlinePaint(new Color(209, 209, 209));
        plot.setForegroundAlpha(1.0f);

        // The gradient ends at the panel height read at this moment, so the fade runs over
        // whatever height the panel has while the chart is built.
        GradientPaint gp = new GradientPaint(0.0f, 0.0f, Color.white, 0.0f, getHeight(), new Color(245, 245, 245));

        plot.setBackgroundPaint(gp);
        plot.setDomainGridlineStroke(new BasicStroke(1.0f));
        float[] dash = {1.0f, 2.0f};
        // Horizontal grid lines are dotted, 1 px on and 2 px off, while vertical ones stay solid.
        plot.setRangeGridlineStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f, dash, 0.0f));

        plot.setAxisOffset(RectangleInsets.ZERO_INSETS);

        for (int i = 0; i < datos.series.size(); i++) {
            DatosSerieGraficoLineal serie = (DatosSerieGraficoLineal) datos.series.elementAt(i);
            // series2 keeps at most rangoVisible items; JFreeChart drops the oldest item when a
            // new one pushes it past this count.
            serie.series2.setMaximumItemCount(datos.rangoVisible);

            // Colours here follow the original index i. menuserie later reassigns them by position
            // among ticked series.
            plot.getRenderer().setSeriesPaint(
                i,
                ((DatosSerieGraficoLineal) datos.series.elementAt(i)).color1);
            plot.getRenderer().setSeriesStroke(
                i,
                new BasicStroke(serie.lineWidth));

        }


        // The domain axis is always replaced with a DateAxis titled X. The non-date branch below
        // therefore still configures a DateAxis, only without a format override.
        chart.getXYPlot().setDomainAxis(new DateAxis(X));
        if (datos.formatoX instanceof java.text.SimpleDateFormat) {
            DateAxis xAxis = (DateAxis) plot.getDomainAxis();
            xAxis.setDateFormatOverride((java.text.SimpleDateFormat) datos.formatoX);
            xAxis.setAutoRange(true);
            xAxis.setVisible(true);
            xAxis.setLabelFont(new Font("Tahoma", Font.BOLD, 11));
            xAxis.setVisible(datos.verEjeX);
            if (!datos.verTituloEjeX) {
                xAxis.setLabel("");
            }
        } else {
            ValueAxis xAxis = plot.getDomainAxis();

            xAxis.setAutoRange(true);
            xAxis.setVisible(true);
            xAxis.setLabelFont(new Font("Tahoma", Font.BOLD, 11));
            xAxis.setVisible(datos.verEjeX);
            if (!datos.verTituloEjeX) {
                xAxis.setLabel("");
            }

        }

        ValueAxis yAxis = plot.getRangeAxis();

        // The y format is applied only when it is a NumberFormat such as the DecimalFormat built
        // by load; a date format for y leaves the axis default in place.
        if (datos.formatoY instanceof java.text.NumberFormat) {
            ((NumberAxis) yAxis).setNumberFormatOverride((java.text.NumberFormat) datos.formatoY);
        }
        yAxis.setLabelFont(new Font("Tahoma", Font.BOLD, 11));
        yAxis.setAutoRange(true);
        yAxis.setVisible(datos.verEjeY);
        if (!datos.verTituloEjeY) {
            yAxis.setLabel("");
        }

        return chart;

    }

    private class MyMouseMotionListener implements MouseMotionListener {

        /**
         * Converts the press and current pixel x to domain values and shifts the window captured
         * at press by their difference, against the drag. For example, with xmin0 100, xmax0 200
         * and a drag right worth 10 units, the window becomes 90 to 190. It relies on mousePressed
         * having set mousepressedx, xmin0 and xmax0.
         */
        public void mouseDragged(MouseEvent e) {
            XYPlot plot = chart.getXYPlot();
            PlotRenderingInfo plotInfo = chartPanel.getChartRenderingInfo().getPlotInfo();
            double x0 = plot.getDomainAxis().java2DToValue(e.getX(),
                plotInfo.getDataArea(), plot.getDomainAxisEdge());
            double x1 = plot.getDomainAxis().java2DToValue(mousepressedx,
                plotInfo.getDataArea(), plot.getDomainAxisEdge());
            double dx = x0 - x1;
            double xmin = xmin0 - dx;
            double xmax = xmax0 - dx;
            listener.windowSelection(xmin, xmax);
            situacion.windowSelection(xmin, xmax);

            mousex = e.getX();
            repaint();
        }

        /**
         * Only records the x for the cursor bar and point highlights and repaints.
         */
        public void mouseMoved(MouseEvent e) {
            mousex = e.getX();
            repaint();
        }
    }

    private class MyMouseListener implements MouseListener {

        public void mouseClicked(MouseEvent e) {
        }

        /**
         * Records the press x and the domain values at both edges of the current data area, which
         * every later drag step is measured from.
         */
        public void mousePressed(MouseEvent e) {
            mousex = e.getX();
            mousepressedx = e.getX();
            XYPlot plot = chart.getXYPlot();
            PlotRenderingInfo plotInfo = chartPanel.getChartRenderingInfo().getPlotInfo();
            xmin0 = plot.getDomainAxis().java2DToValue(
                plotInfo.getDataArea().getMinX(),
                plotInfo.getDataArea(), plot.getDomainAxisEdge());
            xmax0 = plot.getDomainAxis().java2DToValue(
                plotInfo.getDataArea().getMaxX(),
                plotInfo.getDataArea(), plot.getDomainAxisEdge());
            // Shows the pan cursor while the button is held; if the image failed to load this sets
            // null, which makes the component use its parent's cursor.
            setCursor(cursorPan);
        }

        public void mouseReleased(MouseEvent e) {
            // Restores the parent's cursor.
            setCursor(null);
        }

        /**
         * The bar and highlights are drawn only while mouseDentro is true, so entering and leaving
         * repaint to show or clear them.
         */
        public void mouseEntered(MouseEvent e) {
            mouseDentro = true;
            repaint();
        }

        public void mouseExited(MouseEvent e) {
            mouseDentro = false;
            repaint();
        }
    }

    private class MyGraficoListener extends GraficoListener {

        /**
         * Each series is filtered to the window, then menuserie rebuilds both datasets from the
         * ticked series and their colours.
         */
        public void windowSelection(double xmin, double xmax) {

            // Each series is filtered to the window [xmin, xmax], and the datasets are rebuilt
            // from the ticked series with their own colours.
            for (int i = 0; i < datos.series.size(); i++) {
                DatosSerieGraficoLineal serie = (DatosSerieGraficoLineal) datos.series.elementAt(i);
                serie.filtrar(xmin, xmax);
            }
            menuserie.actionPerformed(null);

            repaint();
        }
    }
    /**
     * True until the first paint that finds a data area with width, which then sends the initial
     * window to the situation view.
     */
    private boolean start = true;




    /**
     * Paints the chart through super.paint and then draws the overlay from the rendering info of
     * the chart panel. The overlay is the dashed bar at mousex, a filled dot and y label for each
     * point under the mouse, and one x label.
     */
    private class Panel extends JPanel {

        public Panel() {
        }

        public void paint(Graphics g) {


            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DEFAULT);
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);

            XYPlot plot = chart.getXYPlot();
            Rectangle2D plotDataArea = chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea();
            XYItemRenderer renderer = plot.getRenderer();
            PlotRenderingInfo plotInfo = chartPanel.getChartRenderingInfo().getPlotInfo();
            // The bounds of the renderer's shape for series 0, item 0 serve as the hit box around
            // every point of every series.
            Rectangle2D shape = renderer.getItemShape(0, 0).getBounds2D();

            // The chart is painted first so that the bar, dots and labels drawn next land on top
            // of it.
            super.paint(g);

            // The bar is drawn only when the mouse is inside, the Barra item is ticked and mousex
            // lies within the data area, from its top to its bottom.
            if (mouseDentro && menuBarra.isSelected()) {
                if (mousex >= plotDataArea.getMinX() && mousex <= plotDataArea.getMaxX()) {
                    g2.setColor(datos.lineColor);

                    g2.setStroke(
                        new BasicStroke(
                        1.5f,
                        BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_MITER,
                        1.0f,
                        dash, 0.0f));
                    g2.draw(new Line2D.Double(mousex, plotDataArea.getY(), mousex, plotDataArea.getY() + plotDataArea.getHeight()));
                }
            }

            g2.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // Only the first point hit in a paint gets an x label, so several series under the
            // same x show one date or value along the axis.
            boolean ejex = true;
            if (mouseDentro) {
                for (int i = 0; i < datos.series.size(); i++) {
                    DatosSerieGraficoLineal serie = (DatosSerieGraficoLineal) datos.series.elementAt(i);
                    if (serie.menu.isSelected()) {
                        g2.setStroke(new BasicStroke(1.0f));
                        // Each item of series2 is mapped to pixels with the axes and the data area
                        // of the last rendering.
                        for (int j = 0; j < serie.series2.getItemCount(); j++) {
                            XYDataItem item = serie.series2.getDataItem(j);
                            double xitem = plot.getDomainAxis().valueToJava2D(item.getXValue(),
                                plotInfo.getDataArea(), plot.getDomainAxisEdge());
                            double yitem = plot.getRangeAxis().valueToJava2D(item.getYValue(),
                                plotInfo.getDataArea(), plot.getRangeAxisEdge());
                            double x1 = xitem + shape.getMinX();
                            double x2 = xitem + shape.getMaxX();
                            double y1 = yitem + shape.getMinY();
                            double y2 = yitem + shape.getMaxY();

                            // The hit test is horizontal only and strict. With shape bounds from
                            // -3 to 3 and a point at pixel 120, mousex 118 to 122 hits it and 117
                            // or 123 does not.
                            if (mousex > x1 && mousex < x2 && menuBarra.isSelected()) {

                                g2.setColor(serie.color2);
                                g2.fill(new Ellipse2D.Double(x1, y1, x2 - x1, y2 - y1));

                                etiqueta(g2, x1, x2, y2, item, plotDataArea, ejex);

                                ejex = false;
                            }
                        }
                    }
                }
            }


            // Before the chart has been laid out the data area has no width, so xmax is not above
            // xmin and the step waits for a later paint. Exceptions are swallowed for the same
            // reason.
            if (start) {
                try {
                    double xmin = plot.getDomainAxis().java2DToValue(plotInfo.getDataArea().getMinX(),
                        plotInfo.getDataArea(), plot.getDomainAxisEdge());
                    double xmax = plot.getDomainAxis().java2DToValue(plotInfo.getDataArea().getMaxX(),
                        plotInfo.getDataArea(), plot.getDomainAxisEdge());
                    if (xmax > xmin) {
                        situacion.windowSelection(xmin, xmax);
                        situacion.repaint();
                        start = false;
                    }
                } catch (Exception ex) {
                }
            }

        }

        /**
         * Draws a boxed y value beside the hit box, with its baseline at y, the bottom of the box.
         * When ejex is true it also draws a boxed x value under the data area. Boxes are 6 px
         * wider than the text, giving 3 px padding on each side.
         */
        private void etiqueta(Graphics2D g2, double x1, double x2, double y, XYDataItem item,
            Rectangle2D plotDataArea, boolean ejex) {
            // Commas in the formatted text become dots, so a decimal comma shows as a dot.
            String texto = datos.formatoEtiquetaY.format(item.getYValue()).replace(",", ".");
            FontMetrics metrics = g2.getFontMetrics();
            double textWidth = metrics.stringWidth(texto);
            double textHeight = metrics.getHeight();
            g2.setColor(datos.tooltipBackground);
            int dx = 5;
            Rectangle2D r = new Rectangle2D.Double(x2 + dx,
                y - textHeight + metrics.getDescent(),
                textWidth + 6,
                textHeight);
            // A label that would reach the data area's right edge moves to the left of the point.
            // For text 30 px wide and x2 at 500, the box spans 505 to 541; with the edge at 540 it
            // is drawn from x1 - 41 instead.
            if (r.getMaxX() >= plotDataArea.getMaxX()) {
                r = new Rectangle2D.Double(x1 - dx - textWidth - 6,
                    y - textHeight + metrics.getDescent(),
                    textWidth + 6,
                    textHeight);
                g2.fill(r);
                g2.setColor(datos.tooltipForeground);
                g2.draw(r);
                g2.drawString(texto, (float) (x1 - dx - textWidth - 3), (float) y);
            } else {
                g2.fill(r);
                g2.setColor(datos.tooltipForeground);
                g2.draw(r);
                g2.drawString(texto, (float) x2 + dx + 3, (float) y);
            }
            // Only the first hit of a paint, as set by ejex, goes on to draw the x label.
            if (!ejex) {
                return;
            }
            g2.setColor(fondoEtiqueta);

            texto = datos.formatoEtiquetaX.format(item.getXValue()).replace(",", ".");
            textWidth = metrics.stringWidth(texto);
            textHeight = metrics.getHeight();
            g2.setColor(fondoEtiqueta);
            // The x label sits just below the data area, its text starting half its width left of
            // x1.
            r = new Rectangle2D.Double(x1 - textWidth / 2,
                plotDataArea.getMaxY(),
                textWidth + 6,
                textHeight);
            // A label that would reach the right edge is shifted to start textWidth left of that
            // edge instead.
            if (r.getMaxX() >= plotDataArea.getMaxX()) {

                r = new Rectangle2D.Double(plotDataArea.getMaxX() - textWidth,
                    plotDataArea.getMaxY(),
                    textWidth + 6,
                    textHeight);
                g2.fill(r);
                g2.setColor(Color.black);
                g2.draw(r);
                g2.drawString(texto, (float) (plotDataArea.getMaxX() - textWidth + 3), (float) (plotDataArea.getMaxY() + textHeight - metrics.getDescent()));
            } else {
                g2.fill(r);
                g2.setColor(Color.black);
                g2.draw(r);
                g2.drawString(texto, (float) (x1 - textWidth / 2 + 3), (float) (plotDataArea.getMaxY() + textHeight - metrics.getDescent()));
            }


        }
    }
    private Panel panel;
    private ChartPanel chartPanel;
    private JFreeChart chart;

    /**
     * Reads every chart setting from the token file and applies the non-null title overrides. It
     * builds the x and y formats and reads one DatosSerieGraficoLineal per series index up to
     * chart.series.total. Errors before the series loop are thrown to the caller.
     */
    private DatosGraficoLineal load(URL fichero, String tituloGrafica, String tituloEjex, String tituloEjey, String[] titulos)
        throws Exception {
        DatosGraficoLineal datos = new DatosGraficoLineal();

        ATokenReader reader = new ATokenReader(fichero);

        datos.titulo = reader.sval("chart.title");
        // Each explicit title replaces the file value only when not null; the axis titles are
        // applied the same way after the cursor paths.
        if (tituloGrafica != null) {
            datos.titulo = tituloGrafica;
        }
        datos.tituloEjeX = reader.sval("chart.titlex");
        datos.tituloEjeY = reader.sval("chart.titley");

        datos.txtFicheroCursorPan = reader.sval("chart.cursors.pan");
        datos.txtFicheroCursorResize = reader.sval("chart.cursors.resize");

        if (tituloEjex != null) {
            datos.tituloEjeX = tituloEjex;
        }
        if (tituloEjey != null) {
            datos.tituloEjeY = tituloEjey;
        }

        // Both ranges are read as doubles and truncated to int.
        datos.rangoMaximo = (int) reader.nval("chart.maximumRange");
        datos.rangoVisible = (int) reader.nval("chart.visibleRange");

        // Colours are stored as integers and built with Color(int), which takes the RGB from the
        // low 24 bits with full opacity.
        datos.tooltipForeground = new Color((int) reader.nval("chart.tooltipForeground"));
        datos.tooltipBackground = new Color((int) reader.nval("chart.tooltipBackground"));
        datos.lineColor = new Color((int) reader.nval("chart.lineColor"));
        datos.alpha = (float) reader.nval("chart.alpha");
        datos.colorSituacion = new Color((int) reader.nval("chart.situationColor"));

        // The style key is compared ignoring case: Date selects SimpleDateFormat patterns, and any
        // other value selects DecimalFormat patterns, for both the axis and the label format.
        if (reader.sval("chart.xFormatStyle").equalsIgnoreCase("Date")) {
            datos.formatoX = new SimpleDateFormat(reader.sval("chart.xFormat"));
            datos.formatoEtiquetaX = new SimpleDateFormat(reader.sval("chart.xTooltipFormat"));
        } else {
            datos.formatoX = new DecimalFormat(reader.sval("chart.xFormat"));
            datos.formatoEtiquetaX =  new DecimalFormat(reader.sval("chart.xTooltipFormat"));
        }
        if (reader.sval("chart.yFormatStyle").equalsIgnoreCase("Date")) {
            datos.formatoY = new SimpleDateFormat(reader.sval("chart.yFormat"));
            datos.formatoEtiquetaY = new SimpleDateFormat(reader.sval("chart.yTooltipFormat"));
        } else {
            datos.formatoY = new DecimalFormat(reader.sval("chart.yFormat"));
            datos.formatoEtiquetaY =  new DecimalFormat(reader.sval("chart.yTooltipFormat"));
        }



        // A flag is on only when the stored number truncates to exactly 1; 0, 2 or any other value
        // turns it off.
        datos.verSituacion = ((int) reader.nval("chart.showSituation")) == 1;
        datos.verTitulo = ((int) reader.nval("chart.showTitle")) == 1;
        datos.verTituloEjeX = ((int) reader.nval("chart.showX")) == 1;
        datos.verTituloEjeY = ((int) reader.nval("chart.showY")) == 1;
        datos.verLeyenda = ((int) reader.nval("chart.showLegend")) == 1;
        
        // An exception while reading any series ends the loop silently; series already added stay,
        // and later ones are left out.
        try {
            int total = (int) reader.nval("chart.series.total");
            for (int i = 0; i < total; i++) {
                String titulo = reader.sval("chart.series.serie.title", i);
                Color color1 = new Color((int) reader.nval("chart.series.serie.lineColor", i));
                Color color2 = new Color((int) reader.nval("chart.series.serie.dotColor", i));
                float witdh = (float) reader.nval("chart.series.serie.lineWidth", i);
                boolean ver = ((int) reader.nval("chart.series.serie.show", i)) == 1;
                // A title from titulos replaces the file title only for indexes the array covers;
                // the constructor without titles passes an empty array, so no title is replaced.
                if (titulos.length > i) {
                    titulo = titulos[i];
                }
                DatosSerieGraficoLineal serie = new DatosSerieGraficoLineal(
                    titulo,
                    color1,
                    color2,
                    datos.formatoX,
                    witdh,
                    ver,
                    datos);
                datos.addSerie(serie);
            }
        } catch (Exception ex) {
        }

        return datos;
    }
}
