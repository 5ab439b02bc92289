/*
 * Adds a collapsible filter panel beside the table that ATable holds in tabla, and turns the
 * values typed in it into a list of Filtro objects for a listener. A JSplitPane puts the filter
 * panel (an AInputTable with one row per column, plus an apply button, a clear button and an
 * optional row-count slider) on the left and the table on the right. The panel counts as collapsed
 * when the divider sits at 28 px and as open when it is past 30 px. The constructors, ver and the
 * ancestor-resize handler all use that threshold to keep the toggle icon and the panel borders in
 * step. The apply button calls aplicarFiltro, which sends the collected filters to the registered
 * ATableFilterListener.
 */
package art.library.gui;

import art.library.gui.Listeners.ATableFilterListener;
import art.library.utils.common.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ATable2 extends ATable {
    
    private JButton jButton1;
    private JButton jButton3;
    private JButton jButton4;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JToolBar.Separator jSeparator1;
    private JSlider jSlider1;
    private JSplitPane jSplitPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    
    /**
     * Builds the table without a title: the title panel's preferred size is set to 0x0, so the
     * NORTH bar takes no space. inicializar must run after initComponents, because it uses the
     * components that initComponents creates. The slider is set up from the inherited row-count
     * fields and then hidden; call slider(true) to show it.
     */
    public ATable2(String nombre, URL datos) throws Exception{
        super(nombre, datos);
        initComponents();
        inicializar();
        jPanel3.setPreferredSize(new Dimension(0,0));
        jSlider1.setMinimum(numeroFilasMin);
        jSlider1.setMaximum(numeroFilasMax);
        jSlider1.setValue(numeroFilas);
        jSlider1.setToolTipText(numeroFilas+", ["+numeroFilasMin+".."+numeroFilasMax+"]");
        slider(false);
    }
    
    /**
     * Same as the two-argument constructor, except that the title bar is kept at 26 px and jLabel2
     * shows titulo instead of the placeholder "Title".
     */
    public ATable2(String titulo, String nombre, URL datos) throws Exception{
        super(nombre, datos);
        initComponents();
        inicializar();
        jPanel3.setPreferredSize(new Dimension(26,26));
        jLabel2.setText(titulo);
        jSlider1.setMinimum(numeroFilasMin);
        jSlider1.setMaximum(numeroFilasMax);
        jSlider1.setValue(numeroFilas);
        jSlider1.setToolTipText(numeroFilas+", ["+numeroFilasMin+".."+numeroFilasMax+"]");
        slider(false);
    }

    /**
     * Only toggles visibility. The slider keeps its range, and numeroFilas keeps its current
     * value.
     */
    public void slider(boolean visible){
        jSlider1.setVisible(visible);
    }
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        // Nesting: the split pane's left side is jPanel8, with header jPanel12 (NORTH), slider
        // holder jPanel9 (WEST) and jPanel2 > jPanel7 > jScrollPane1 holding the filter rows
        // (CENTER). The right side is jPanel1 > jScrollPane2 holding the table. jPanel3 with the
        // title label sits NORTH of this component.
        jSplitPane1 = new JSplitPane();
        jPanel1 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jPanel8 = new JPanel();
        jPanel2 = new JPanel();
        jPanel7 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jPanel9 = new JPanel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jPanel10 = new JPanel();
        jPanel11 = new JPanel();
        jSlider1 = new JSlider();
        jPanel12 = new JPanel();
        jToolBar1 = new JToolBar();
        jButton1 = new JButton();
        jToolBar2 = new JToolBar();
        jButton4 = new JButton();
        jSeparator1 = new JToolBar.Separator();
        jButton3 = new JButton();
        jLabel1 = new JLabel();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();

        setMinimumSize(new Dimension(0, 0));
        setLayout(new BorderLayout());

        jSplitPane1.setBorder(null);
        // This 250 is temporary: inicializar first sets the divider to filterDividerLocation and
        // then to 28.
        jSplitPane1.setDividerLocation(250);
        jSplitPane1.setDividerSize(2);
        jPanel1.setMinimumSize(new Dimension(0, 0));
        jPanel1.setLayout(new BorderLayout());
        jPanel1.add(jScrollPane2, BorderLayout.CENTER);

        jSplitPane1.setRightComponent(jPanel1);

        jPanel8.setMinimumSize(new Dimension(28, 28));
        jPanel8.setPreferredSize(new Dimension(28, 28));
        jPanel8.setRequestFocusEnabled(false);
        jPanel8.setLayout(new BorderLayout());

        jPanel2.setMinimumSize(new Dimension(0, 0));
        jPanel2.setPreferredSize(new Dimension(0, 0));
        jPanel2.setLayout(new BorderLayout());

        jPanel7.setMinimumSize(new Dimension(0, 0));
        // Ancestor resizes, such as dragging the divider, trigger jPanel7AncestorResized, so the
        // icon and borders follow the divider even when the toggle button is not used.
        jPanel7.addHierarchyBoundsListener(new HierarchyBoundsListener() {
            public void ancestorMoved(HierarchyEvent evt) {
            }
            public void ancestorResized(HierarchyEvent evt) {
                jPanel7AncestorResized(evt);
            }
        });
        jPanel7.setLayout(new BorderLayout());

        jScrollPane1.setMinimumSize(new Dimension(0, 0));
        // Keeps the filter rows sized to the scroll pane whenever the pane changes size.
        jScrollPane1.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                jScrollPane1ComponentResized(evt);
            }
        });
        jPanel7.add(jScrollPane1, BorderLayout.CENTER);

        jPanel2.add(jPanel7, BorderLayout.CENTER);

        jPanel8.add(jPanel2, BorderLayout.CENTER);

        jPanel9.setPreferredSize(new Dimension(28, 28));
        jPanel9.setLayout(new BorderLayout());

        // The four 2 px panels around the slider act as padding on each side.
        jPanel4.setPreferredSize(new Dimension(2, 2));
        jPanel9.add(jPanel4, BorderLayout.NORTH);

        jPanel5.setPreferredSize(new Dimension(2, 2));
        jPanel9.add(jPanel5, BorderLayout.SOUTH);

        jPanel10.setPreferredSize(new Dimension(2, 2));
        jPanel9.add(jPanel10, BorderLayout.EAST);

        jPanel11.setPreferredSize(new Dimension(2, 2));
        jPanel9.add(jPanel11, BorderLayout.WEST);

        jSlider1.setOrientation(JSlider.VERTICAL);
        jSlider1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSlider1StateChanged(evt);
            }
        });

        jPanel9.add(jSlider1, BorderLayout.CENTER);

        jPanel8.add(jPanel9, BorderLayout.WEST);

        jPanel12.setMinimumSize(new Dimension(0, 0));
        jPanel12.setPreferredSize(new Dimension(22, 22));
        jPanel12.setLayout(new BorderLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setMinimumSize(new Dimension(0, 0));

        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.setMaximumSize(new Dimension(28, 28));
        jButton1.setMinimumSize(new Dimension(28, 28));
        jButton1.setPreferredSize(new Dimension(26, 26));
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jPanel12.add(jToolBar1, BorderLayout.WEST);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        // Fixed at 65x30 so the two 28 px buttons and the separator fit side by side.
        jToolBar2.setMaximumSize(new Dimension(65, 30));
        jToolBar2.setMinimumSize(new Dimension(65, 30));
        jToolBar2.setPreferredSize(new Dimension(65, 30));

        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.setMaximumSize(new Dimension(28, 28));
        jButton4.setMinimumSize(new Dimension(28, 28));
        jButton4.setPreferredSize(new Dimension(28, 28));
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton4);
        jToolBar2.add(jSeparator1);

        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.setMaximumSize(new Dimension(28, 28));
        jButton3.setMinimumSize(new Dimension(28, 28));
        jButton3.setPreferredSize(new Dimension(28, 28));
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton3);

        jPanel12.add(jToolBar2, BorderLayout.EAST);

        jLabel1.setFont(new Font("Tahoma", 1, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Filtre");
        jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setMinimumSize(new Dimension(0, 0));
        jPanel12.add(jLabel1, BorderLayout.CENTER);

        jPanel8.add(jPanel12, BorderLayout.NORTH);

        jSplitPane1.setLeftComponent(jPanel8);

        add(jSplitPane1, BorderLayout.CENTER);

        jPanel3.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        jPanel3.setMinimumSize(new Dimension(0, 0));
        jPanel3.setPreferredSize(new Dimension(24, 24));
        jPanel3.setLayout(new BorderLayout());

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Title");
        jLabel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel3.add(jLabel2, BorderLayout.CENTER);

        add(jPanel3, BorderLayout.NORTH);
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        ver();
    }

    private void jScrollPane1ComponentResized(ComponentEvent evt) {
        // Passes the scroll pane's outer width and height, not the viewport's, so tabla1 sizes its
        // rows to the pane including its border area.
        tabla1.redimensionar(jScrollPane1.getWidth(), jScrollPane1.getHeight());
    }

    private void jPanel7AncestorResized(HierarchyEvent evt) {
        // A location above 30 means the panel is open: show the hide icon and give the header and
        // slider the scroll pane's border. At 30 or below, for example the collapsed 28, the
        // borders are removed so nothing is drawn in the thin strip.
        if (jSplitPane1.getDividerLocation()>30){
            jButton1.setIcon(iconoOcultarFiltro);
            jPanel12.setBorder(jScrollPane1.getBorder());
            jPanel9.setBorder(jScrollPane1.getBorder());
        }else{
            jButton1.setIcon(iconoVerFiltro);
            jPanel12.setBorder(null);
            jPanel9.setBorder(null);
        }
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        limpiarFiltro();
    }

    private void jSlider1StateChanged(ChangeEvent evt) {
        // The constructors' setMinimum, setMaximum and setValue calls fire change events before
        // the component has been validated. This check skips those events, so numeroFilas is only
        // taken from the slider after layout. For example, min 5, max 50 and value 20 give the
        // tooltip "20, [5..50]".
        if (jSlider1.isValid()){
            numeroFilas = jSlider1.getValue();
            jSlider1.setToolTipText(numeroFilas+", ["+numeroFilasMin+".."+numeroFilasMax+"]");
        }
    }

    private void jButton4ActionPerformed(ActionEvent evt) {
        aplicarFiltro();
    }
    //</editor-fold>    
    
    public AInputTable tabla1 = null;
    /**
     * Only one listener is kept, and each call to addFilterListener replaces it. While it is null,
     * applying the filter collects values but notifies no one.
     */
    private ATableFilterListener filterListener = null;
    
    private void inicializar() throws Exception{
        // tabla1 must exist before crearFiltro adds one row per column to it.
        tabla1 = new AInputTable(filterWidth);
        jSplitPane1.setDividerLocation(filterDividerLocation);
        crearFiltro();
        jLabel1.setText(TXT_FILTRO);
        jButton3.setText(TXT_CLEAR);
        jButton1.setIcon(iconoVerFiltro);
        jButton4.setIcon(iconoaceptar);
        jButton3.setIcon(iconoclear);
        jScrollPane2.getViewport().setBackground(Color.white);
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        jScrollPane2.getViewport().add(tabla.instance(), null);        
        // The panel starts collapsed at 28 px, even though the divider was first set to
        // filterDividerLocation. ver later uses filterDividerLocation to reopen the panel.
        jSplitPane1.setDividerLocation(28);        
        jPanel12.setBorder(jScrollPane1.getBorder());
        jPanel9.setBorder(jScrollPane1.getBorder());
    }
   
    public void addFilterListener(ATableFilterListener filterListener){
        this.filterListener = filterListener;
    }
    
    /**
     * One condition from one token: the column index, its database column name taken from
     * nombreColumnasDatabase, and the token text.
     */
    public class Filtro{
        public int columna;
        public String campo;
        public String valor;
        public Filtro(int columna, String campo, String valor){
            this.columna = columna;
            this.campo = campo;
            this.valor = valor;
        }
        /**
         * Tests a cell text against the token: the parameter valor hides the field, so the token
         * is read as this.valor.
         */
        public boolean pasaElFiltro(String valor){
            return StringUtils.filtrar(this.valor, valor);
        }
    }
    
    /**
     * filterTypes and filterMasks are indexed by the same i as nombreColumnas, so they must be at
     * least as long. Type 0 adds a text row, 1 a check row and 2 a formatted row using the mask.
     * Any other code adds no row for that column.
     */
    public void crearFiltro(){
        for(int i = 0; i < nombreColumnas.length; i++){
            switch(filterTypes[i]){
                case FILTER_TYPE_STRING: tabla1.addAlphanumericTextRow(nombreColumnas[i]); break;
                case FILTER_TYPE_BOOLEAN: tabla1.addCheckRow(nombreColumnas[i]); break;
                case FILTER_TYPE_MASK: tabla1.addFormattedTextRow(nombreColumnas[i], filterMasks[i]); break;
            }
        }
        // Clears the viewport before adding tabla1, so the pane always shows a single filter view.
        jScrollPane1.getViewport().removeAll();
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        jScrollPane1.getViewport().add(tabla1, null);
        tabla1.redimensionar(jScrollPane1.getWidth(), jScrollPane1.getHeight());
        // Gives every new row its empty value, so a fresh filter applies no conditions.
        limpiarFiltro();
    }

    public void limpiarFiltro(){
        for(int i = 0; i < nombreColumnas.length; i++){
            switch(filterTypes[i]){
                // Empty values per type: text becomes "", check becomes true, and a formatted row
                // shows its mask with each '#' turned into '_'. For example, the mask "##/##" is
                // shown as "__/__". Columns with other type codes are left as they are.
                case FILTER_TYPE_STRING: tabla1.setValue(nombreColumnas[i], ""); break;
                case FILTER_TYPE_BOOLEAN: tabla1.setValue(nombreColumnas[i], true); break;
                case FILTER_TYPE_MASK: tabla1.setValue(nombreColumnas[i], filterMasks[i].replaceAll("#", "_")); break;
            }
        }
    }
    
    public void aplicarFiltro(){
        Vector filtros = new Vector();
        for(int i = 0; i < nombreColumnas.length; i++){
            // The try wraps each column separately: if reading one value throws, that column adds
            // no filters and the loop moves on to the next.
            try{
                String valor = tabla1.getValue(nombreColumnas[i]);
                // Values that are blank after trimming add nothing. A value is otherwise passed to
                // StringUtils.obtenerTokens with ";" as the separator, and each returned token
                // becomes its own Filtro for the same column, so one column can contribute several
                // conditions.
                if (valor.trim().length()>0){
                    String tokens[] = StringUtils.obtenerTokens(valor.trim(), ";");
                    for(int j = 0; j < tokens.length; j++){
                        Filtro filtro = new Filtro(i, nombreColumnasDatabase[i], tokens[j]);
                        filtros.add(filtro);
                    }
                }
            }catch(Exception e){}
        }
        // With a listener set, it is always called, receiving either the collected filters or an
        // empty Vector. An empty Vector means no active conditions.
        if (filtros.size()>0 && filterListener != null){
            filterListener.nuevoFiltro(filtros);
        }else if (filterListener != null){
            filterListener.nuevoFiltro(new Vector());
        }
    }
    
    private void ver(){
        // This toggle uses the same 30 px threshold as jPanel7AncestorResized. An open panel
        // collapses to 28 px and loses its borders. A collapsed one reopens at
        // filterDividerLocation and takes the scroll pane's border again.
        if (jSplitPane1.getDividerLocation()>30){
            jSplitPane1.setDividerLocation(28);
            jButton1.setIcon(iconoVerFiltro);
            jPanel12.setBorder(null);
            jPanel9.setBorder(null);
        }else{
            jSplitPane1.setDividerLocation(filterDividerLocation);
            jButton1.setIcon(iconoOcultarFiltro);
            jPanel12.setBorder(jScrollPane1.getBorder());
            jPanel9.setBorder(jScrollPane1.getBorder());
        }
    }    
}
