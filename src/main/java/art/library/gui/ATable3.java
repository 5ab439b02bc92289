/*
 * Shows the data table in the top half of a vertical split, with a filter form below it that can
 * be folded away and an optional title strip above. initComponents builds the Swing tree.
 * inicializar then creates the filter input table tabla1, gives it one row per column through
 * crearFiltro, and places the data table. The toggle button expands or collapses the form in ver
 * and ocultar, which only move the split divider and show or hide the header controls; any resize
 * of the whole panel collapses it again. Apply turns the form values into Filtro objects for the
 * registered ATableFilterListener, and clear resets the form.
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class ATable3 extends ATable
{
    /**
     * Untitled variant. The title strip jPanel3 gets a preferred size of 0x0 after inicializar, so
     * the BorderLayout north slot collapses and the title takes no height. initComponents must run
     * before inicializar, because inicializar configures the components it creates.
     */
    public ATable3(String nombre, URL datos) throws Exception
    {
        super(nombre,datos);
        initComponents();
        
	inicializar();        
        jPanel3.setPreferredSize(new Dimension(0,0));
        
    }
    
    /**
     * Titled variant: same build order, but the title strip keeps a height of 22 and its label
     * shows titulo instead of the placeholder text.
     */
    public ATable3(String titulo,String nombre, URL datos) throws Exception
    {
        super(nombre,datos);
        initComponents();
        
	inicializar();        
        jPanel3.setPreferredSize(new Dimension(22,22));
        jLabel2.setText(titulo);
    }
    
    /**
     * Root layout: title strip jPanel3 in the north, split pane in the centre. The top of the
     * split holds jPanel1 with jScrollPane2 for the data table. The bottom holds jPanel8, whose
     * north header jPanel12 carries the toggle button (west), the apply and clear buttons (east)
     * and the label (centre), and whose centre nests jPanel2, jPanel7 and jScrollPane1 for the
     * filter table.
     */
    private void initComponents()
    {
        jSplitPane1 = new JSplitPane();
        jPanel1 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jPanel8 = new JPanel();
        jPanel2 = new JPanel();
        jPanel7 = new JPanel();
        jScrollPane1 = new JScrollPane();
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
        // Every resize of the whole panel calls ocultar, so the filter collapses again whenever
        // the panel changes size.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                ATable3.this.formComponentResized(evt);
            }
        });

        setLayout(new BorderLayout());

        jSplitPane1.setBorder(null);
        jSplitPane1.setDividerLocation(250);
        // Orientation 0 is JSplitPane.VERTICAL_SPLIT, and a divider size of 0 gives the user
        // nothing to drag. The divider position changes only from code.
        jSplitPane1.setDividerSize(0);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                ATable3.this.jSplitPane1ComponentResized(evt);
            }
        });

        jPanel1.setMinimumSize(new Dimension(0, 0));
        jPanel1.setLayout(new BorderLayout());
        jPanel1.add(jScrollPane2, BorderLayout.CENTER);

        jSplitPane1.setLeftComponent(jPanel1);

        // At 28 pixels, the bottom side fits the getHeight()-28 divider location set in
        // inicializar.
        jPanel8.setMinimumSize(new Dimension(28, 28));
        jPanel8.setPreferredSize(new Dimension(28, 28));
        jPanel8.setRequestFocusEnabled(false);
        jPanel8.setLayout(new BorderLayout());

        jPanel2.setMinimumSize(new Dimension(0, 0));
        jPanel2.setPreferredSize(new Dimension(0, 0));
        jPanel2.setLayout(new BorderLayout());

        jPanel7.setMinimumSize(new Dimension(0, 0));
        jPanel7.addHierarchyBoundsListener(new HierarchyBoundsListener() {
            public void ancestorMoved(HierarchyEvent evt) {
            }
            public void ancestorResized(HierarchyEvent evt) {
                ATable3.this.jPanel7AncestorResized(evt);
            }
        });
        jPanel7.setLayout(new BorderLayout());

        jScrollPane1.setMinimumSize(new Dimension(0, 0));
        // Keeps the filter table sized to its scroll pane through jScrollPane1ComponentResized
        // whenever the pane changes size.
        jScrollPane1.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                ATable3.this.jScrollPane1ComponentResized(evt);
            }
        });
        jPanel7.add(jScrollPane1, BorderLayout.CENTER);

        jPanel2.add(jPanel7, BorderLayout.CENTER);

        jPanel8.add(jPanel2, BorderLayout.CENTER);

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
                ATable3.this.jButton1ActionPerformed(evt);
            }
        });

        jToolBar1.add(jButton1);

        jPanel12.add(jToolBar1, BorderLayout.WEST);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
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
                ATable3.this.jButton4ActionPerformed(evt);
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
                ATable3.this.jButton3ActionPerformed(evt);
            }
        });

        jToolBar2.add(jButton3);

        jPanel12.add(jToolBar2, BorderLayout.EAST);

        // Font style 1 is Font.BOLD. The text is replaced by TXT_FILTRO in inicializar.
        jLabel1.setFont(new Font("Tahoma", 1, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Filtre");
        jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setMinimumSize(new Dimension(0, 0));
        jPanel12.add(jLabel1, BorderLayout.CENTER);

        jPanel8.add(jPanel12, BorderLayout.NORTH);

        jSplitPane1.setRightComponent(jPanel8);

        add(jSplitPane1, BorderLayout.CENTER);

        jPanel3.setMinimumSize(new Dimension(0, 0));
        jPanel3.setPreferredSize(new Dimension(22, 22));
        jPanel3.setLayout(new BorderLayout());

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Title");
        // Bevel type 0 is BevelBorder.RAISED. The label text is replaced by titulo in the titled
        // constructor.
        jLabel2.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel3.add(jLabel2, BorderLayout.CENTER);

        add(jPanel3, BorderLayout.NORTH);

    }
    
    public void slider(boolean forzarMostrar)
    {
            
    }
    
    private void jButton1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
    {//GEN-HEADEREND:event_jButton1ActionPerformed
        // The toggle button either expands or collapses the filter, depending on the icon it
        // currently shows.
        ver();
    }//GEN-LAST:event_jButton1ActionPerformed
    
    private void jScrollPane1ComponentResized(ComponentEvent evt)//GEN-FIRST:event_jScrollPane1ComponentResized
    {//GEN-HEADEREND:event_jScrollPane1ComponentResized
        // Passes the current pane width and height so the filter table fits the visible area after
        // every resize.
        tabla1.redimensionar(jScrollPane1.getWidth(),jScrollPane1.getHeight());
    }//GEN-LAST:event_jScrollPane1ComponentResized
    
    private void jPanel7AncestorResized(HierarchyEvent evt)//GEN-FIRST:event_jPanel7AncestorResized
    {//GEN-HEADEREND:event_jPanel7AncestorResized
    }//GEN-LAST:event_jPanel7AncestorResized
    
    private void jButton3ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton3ActionPerformed
    {//GEN-HEADEREND:event_jButton3ActionPerformed
        limpiarFiltro();
    }//GEN-LAST:event_jButton3ActionPerformed
    
    private void formComponentResized(ComponentEvent evt)//GEN-FIRST:event_formComponentResized
    {//GEN-HEADEREND:event_formComponentResized
        // Any size change folds the filter back to its header row, whatever state it was in.
        ocultar();
    }//GEN-LAST:event_formComponentResized
    
    private void jSplitPane1ComponentResized(ComponentEvent evt)//GEN-FIRST:event_jSplitPane1ComponentResized
    {//GEN-HEADEREND:event_jSplitPane1ComponentResized
    }//GEN-LAST:event_jSplitPane1ComponentResized
    
    private void jButton4ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton4ActionPerformed
    {//GEN-HEADEREND:event_jButton4ActionPerformed
        aplicarFiltro();
    }//GEN-LAST:event_jButton4ActionPerformed
    
    
    
    
    
    
    
    
    
    
    
    /// Acciones en la inicialización

    
    public AInputTable tabla1=null;

    /**
     * Receiver of apply results. While it is null, apply still builds the filters but delivers
     * them nowhere.
     */
    private ATableFilterListener filterListener=null;
   
    
    /**
     * tabla1 must be created before crearFiltro, which adds rows to it. Texts and icons come from
     * the superclass fields. The divider is first set to filterDividerLocation and later to
     * getHeight()-28, which leaves 28 pixels for the bottom. A freshly built component usually has
     * height 0, so the working position comes from the first resize through ocultar. The toggle
     * button stays disabled and the bottom stays hidden until a listener is added.
     */
    private void inicializar() throws Exception
    {
        
 
        tabla1=new AInputTable(filterWidth);
 
        
        jSplitPane1.setDividerLocation(filterDividerLocation);
        crearFiltro();
        
        
        
        jLabel1.setText(TXT_FILTRO);        
        jButton3.setText(TXT_CLEAR);        
        jButton1.setIcon(iconoVerFiltro);
        jButton4.setIcon(iconoaceptar);
        jButton3.setIcon(iconoclear);

        
        
        // Establecemos la tabla
        jScrollPane2.getViewport().setBackground(Color.white);
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // With the horizontal bar disabled, the data table must fit the viewport width; it only
        // scrolls vertically.
        jScrollPane2.getViewport().add(tabla.instance(), null);
        
        
        
        
        jSplitPane1.setDividerLocation(getHeight()-28);
        // The header takes the filter scroll pane's border so the header and the form look like
        // one box; ver and ocultar reapply it.
        jPanel12.setBorder(jScrollPane1.getBorder());
        jButton1.setEnabled(false);
        jPanel8.setVisible(false);
        
        
    }
    
    /**
     * A non-null listener enables the toggle and shows the bottom panel; null disables and hides
     * them again. Only one listener is held, so a new one replaces the previous one.
     */
    public void addFilterListener(ATableFilterListener filterListener)
    {
        jButton1.setEnabled(filterListener!=null);
        jPanel8.setVisible(filterListener!=null);
        
        this.filterListener=filterListener;
    }
    
    /**
     * For each column i, filterTypes[i] picks the row kind: 0 is alphanumeric text, 1 is a check
     * box, and 2 is formatted text using filterMasks[i]. Any other value adds no row. filterTypes,
     * and filterMasks for type 2, need at least nombreColumnas.length entries. The filter table
     * then replaces whatever the viewport held, is sized to the pane, and every row is reset
     * through limpiarFiltro.
     */
    public void crearFiltro()
    {
        for (int i=0;i<nombreColumnas.length;i++)
        {
            switch (filterTypes[i])
            {
                case FILTER_TYPE_STRING:
                {
                    tabla1.addAlphanumericTextRow(nombreColumnas[i]);
                }break;

                case FILTER_TYPE_BOOLEAN:
                {
                    tabla1.addCheckRow(nombreColumnas[i]);
                }break;

                case FILTER_TYPE_MASK:
                {
                    tabla1.addFormattedTextRow(nombreColumnas[i], filterMasks[i]);
                }break; 

                default:
                {                  
                    
                } break;
            } 
        }
        
        // Establecemos la tabla
        jScrollPane1.getViewport().removeAll();
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        jScrollPane1.getViewport().add(tabla1, null);           
        tabla1.redimensionar(jScrollPane1.getWidth(),jScrollPane1.getHeight());   

        // Leaves every newly added row in its cleared state.
        limpiarFiltro();
    }
    
    /**
     * Resets each row by kind: text to "", check boxes to true, and formatted rows to their mask
     * with every '#' replaced by '_'. For example, mask "##/##" becomes "__/__". Columns of other
     * types are left untouched.
     */
    public void limpiarFiltro()
    {
        for (int i=0;i<nombreColumnas.length;i++)
        {
            switch (filterTypes[i])
            {
                case FILTER_TYPE_STRING:
                {
                    tabla1.setValue(nombreColumnas[i],"");
                }break;

                case FILTER_TYPE_BOOLEAN:
                {
                    tabla1.setValue(nombreColumnas[i],true);
                }break;

                case FILTER_TYPE_MASK:
                {
                    tabla1.setValue(nombreColumnas[i],filterMasks[i].replaceAll("#","_"));
                }break; 

                default:
                {                  
                    
                } break;
            } 
        }
    }
    
    /**
     * Reads each column's text from tabla1, skips blank values, splits the trimmed value on ';',
     * and creates one Filtro per token with the column index and the database name
     * nombreColumnasDatabase[i]. For example, "a;b" in column 2 yields two Filtro objects with
     * columna 2. If reading or splitting one column throws, the catch drops only that column and
     * the loop continues.
     */
    public void aplicarFiltro()
    {        
        
        Vector filtros=new Vector();
        
        for (int i=0;i<nombreColumnas.length;i++)
        {
            {
                try
                {
                    String valor=tabla1.getValue(nombreColumnas[i]);
                    if (valor.trim().length()>0)
                    {                
                        String[] tokens=StringUtils.obtenerTokens(valor.trim(),";");
                        for (int j=0;j<tokens.length;j++)
                        {
                            Filtro filtroTemp = new Filtro(i,nombreColumnasDatabase[i],tokens[j]);
                            filtros.add(filtroTemp);
                        }
                    }
                }catch(Exception ex){}
            }
        }       
            
        // Both branches deliver a Vector, so the listener never receives null; an empty vector
        // means no column had a value.
        if (filterListener!=null)
        {
            if (filtros.size()>0)
            {
                filterListener.nuevoFiltro(filtros);
            }
            else
            {
                filterListener.nuevoFiltro(new Vector());
            }
        }
    
    }
    
    
    /**
     * One filter condition: the column index, the database field name and a single token typed by
     * the user.
     */
    public class Filtro
    {
        public int columna;
        public String campo;
        public String valor;
        
        public Filtro(int columna, String campo, String valor)
        {
            this.columna = columna;
            this.campo = campo;
            this.valor = valor;
        }
        
        public boolean pasaElFiltro(String valor)
        {
            // The token (the field, hidden by the parameter) is looked for in the cell text.
            return StringUtils.filtrar(this.valor,valor);
        }
        
    }
    
    /**
     * The toggle icon holds the state: iconoVerFiltro means collapsed. Expanding leaves
     * filterDividerLocation pixels under the divider, minus the title strip height while it is
     * visible. For example, height 400, filterDividerLocation 150 and a 22-pixel title give
     * 400-150-22 = 228. It then shows the label and the apply/clear bar and flips the icon. When
     * already expanded, it collapses through ocultar.
     */
    private void ver()
    {
        if (jButton1.getIcon()==iconoVerFiltro)
        {
            if (jPanel3.isVisible())
            {
                jSplitPane1.setDividerLocation(getHeight()-filterDividerLocation - jPanel3.getHeight());
            }
            else
            {
                jSplitPane1.setDividerLocation(getHeight()-filterDividerLocation);
            }
            jButton1.setIcon(iconoOcultarFiltro);
            jPanel12.setBorder(jScrollPane1.getBorder());
            jLabel1.setVisible(true);
            jToolBar2.setVisible(true);
        }
        else
        {
            ocultar();
        }
    }
    /**
     * Collapses to the header row: the divider goes to getHeight()-24 minus the title strip height
     * while the strip is visible, otherwise to getHeight()-26. For example, height 400 with a
     * 22-pixel title gives 400-24-22 = 354. It hides the label and the apply/clear toolbar so only
     * the toggle remains, and resets the icon so the next click expands.
     */
    private void ocultar()
    {
        if (jPanel3.isVisible())
        {
            jSplitPane1.setDividerLocation(getHeight()-24 - jPanel3.getHeight());
        }
        else
        {
            jSplitPane1.setDividerLocation(getHeight()-26);
        }
        
        jButton1.setIcon(iconoVerFiltro);
        jPanel12.setBorder(jScrollPane1.getBorder());
        jLabel1.setVisible(false);
        jToolBar2.setVisible(false);
    }
    
    
    
    
    
    
    
    
    
    
    private JButton jButton1;
    private JButton jButton3;
    private JButton jButton4;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JToolBar.Separator jSeparator1;
    private JSplitPane jSplitPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;

    
    
    
    
    
    
    
    
    
    
    
    
    
}
