/*
 * Builds a Swing form panel of stacked rows. Each row pairs a left-hand cell (a label, a check
 * box, a separator field or a title panel) with an optional input such as a text field, combo box,
 * check box, button or scrolling list. Every add method wraps these parts in a CoupleComponent,
 * appends it to an ordered Vector used for layout and painting, and indexes it by name in a
 * Hashtable that all by-name setters and getters go through. The panel has a null layout, so rows
 * get bounds only when redimensionar walks the Vector and each row places itself below the one
 * before. paint then draws grid lines along each caption cell, and a leading check box keeps its
 * row's input disabled while it is unticked.
 */
package art.library.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * Lookups by a name that is not registered, and most type mismatches, throw inside each public
 * accessor and are swallowed there. Calls on unknown names therefore do nothing, and getters
 * return null, false or an empty array instead of failing.
 */
public class AInputTable extends JPanel
{
    /**
     * Rows in insertion order. redimensionar stacks them in this order and paint walks it to draw
     * lines. A duplicate name leaves both rows in here.
     */
    private Vector componentes = new Vector();
    /**
     * Name-to-row index used by every by-name method. Adding a second row under an existing name
     * replaces the entry, so only the newest row is reachable by name while the older one is still
     * laid out and painted.
     */
    private Hashtable hcomponentes = new Hashtable();
    /**
     * Grid line colour, one step darker than a default JLabel background. Separator rows use one
     * step brighter than this.
     */
    private Color colorLineas;

    /**
     * Last size passed to redimensionar(int,int), reused by the no-argument overload. Both start
     * at 0.
     */
    private int ancho, alto;
    /**
     * Flag copied into each input created afterwards through its marcarCambios method. It defaults
     * to true.
     */
    private boolean marcarCambios = true;

    public AInputTable(int anchura)
    {
        // With a null layout no row has a size until redimensionar assigns bounds, so every add
        // must be followed by a resize before the rows show.
        setLayout(null);
        colorLineas = new JLabel().getBackground().darker();
        // Replaces the initial w1 of 150. Field initializers run before this body even though w1
        // is declared at the end of the class. resize uses w1 as the width of each row's left-hand
        // cell.
        this.w1 = anchura;
    }

    /**
     * marcarCambios is passed to every input created afterwards. Rows that already exist keep their
     * setting unless markChanges is called.
     */
    public AInputTable(int anchura, boolean marcarCambios)
    {
        setLayout(null);
        colorLineas = new JLabel().getBackground().darker();
        this.w1 = anchura;
        this.marcarCambios = marcarCambios;
    }

    /*
     * Elimina de la tabla la fila con el identificador indicado
     */
    public void remove(String identificador)
    {
        // An unknown identifier leaves componente null, so the first dereference below throws and
        // the catch leaves the table as it was.
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(identificador);
            // The row leaves both the order and the index before its Swing parts leave the panel.
            // Later rows keep their old bounds until redimensionar runs again.
            componentes.remove(componente);
            hcomponentes.remove(identificador);
            // These calls bind to Container.remove(Component), not to this String overload,
            // because the argument's static type is Component.
            if (componente.componente1 != null) remove(componente.componente1);
            if (componente.componente2 != null) remove(componente.componente2);
            if (componente.componente3 != null) remove(componente.componente3);
        } catch (Exception e) {}
    }

    public void markChanges(boolean valor)
    {
        // Stored first so that inputs added later get the same setting as the existing rows.
        marcarCambios = valor;
        for (int i=0; i< componentes.size(); i++)
        {
            CoupleComponent componente = (CoupleComponent) componentes.elementAt(i);
            // CoupleComponent.markChanges dispatches by input type, so button, list, title,
            // separator and plain check box rows ignore the call.
            componente.markChanges(valor);
        }
    }

    /*
     * Elimina todos los componentes de la tabla
     */
    public void removeAll()
    {
        try {
            // Clears the Swing children and both row collections together so they stay in step. A
            // later redimensionar then gives a preferred height of 0.
            super.removeAll();
            componentes.clear();
            hcomponentes.clear();
        } catch (Exception e) {}
    }

    /*
     *  Este metodo se encarga de añadir un nuevo componente de entrada de texto al final de la
     *  lista
     */
    public void addAlphanumericTextRow(final String nombre, int longitud)
    {
        // Label on the left, text input on the right. longitud goes to the input's constructor,
        // and the overloads without it pass 0.
        JLabel jLabel = new JLabel(nombre);
        final AAlphanumericText jTextField = new AAlphanumericText(longitud);
        // Copies the table's current flag. Later changes reach this row only through markChanges.
        jTextField.marcarCambios(marcarCambios);

        // Both cells get 5 pixels of padding on the left and right.
        jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        jTextField.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));

        // Because the first part is a plain JLabel, the row has no enabling check box and its
        // input starts enabled.
        CoupleComponent componente = new CoupleComponent(nombre, jLabel, jTextField);
        componentes.add(componente);
        hcomponentes.put(nombre, componente);

        // Opaque so the label fills its bounds with its own background instead of showing the
        // panel behind it.
        jLabel.setOpaque(true);
        add(jLabel);
        add(jTextField);
    }

    public void addAlphanumericTextRow(final String nombre)
    {
        // Delegates with a length of 0.
        addAlphanumericTextRow(nombre, 0);
    }

    public void addAlphanumericTextRow(final String nombre, boolean enabled)
    {
        addAlphanumericTextRow(nombre);
        // Enabling comes after the row is registered because setEnabled finds the row by name.
        setEnabled(nombre,enabled);
    }

    public void addAlphanumericTextRow(final String nombre, int longitud, boolean enabled)
    {
        addAlphanumericTextRow(nombre, longitud);
        setEnabled(nombre,enabled);
    }

    /*
      * Este metodo se encarga de añadir un nuevo componente de entrada de texto con un check
      * a la izquierda al final de la lista
      */
     public void addAlphanumericTextRowCheck(final String nombre, int longitud)
     {
         // The check box caption is padded with a space on each side. Because the first part is a
         // JCheckBox, the CoupleComponent constructor disables the input until the box is ticked.
         JCheckBox jLabel = new JCheckBox(" " + nombre + " ");
         final AAlphanumericText jTextField = new AAlphanumericText(longitud);
         jTextField.marcarCambios(marcarCambios);

         jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
         jTextField.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));

         CoupleComponent componente = new CoupleComponent(nombre, jLabel, jTextField);
         componentes.add(componente);
         hcomponentes.put(nombre, componente);

         jLabel.setOpaque(true);
         add(jLabel);
         add(jTextField);
     }

     public void addAlphanumericTextRowCheck(final String nombre)
     {
         addAlphanumericTextRowCheck(nombre, 0);
     }

     public void addAlphanumericTextRowCheck(final String nombre, boolean enabled)
     {
         // Always builds with length 0 before applying the enabled flag.
         addAlphanumericTextRowCheck(nombre, 0);
         setEnabled(nombre,enabled);
     }


     /*
      * Este metodo se encarga de añadir un nuevo componente de entrada de texto al final de la
      * lista
      */
     public void addAlphanumericTextRowCheck(final String nombre, int longitud, boolean enabled)
     {
    	 // On a check-prefixed row, setEnabled(true) still leaves the input disabled until the box
    	 // is ticked, because CoupleComponent.setEnabled combines the flag with the tick state.
    	 addAlphanumericTextRowCheck(nombre, longitud);
    	 setEnabled(nombre,enabled);
     }

    /*
     * Este metodo se encarga de añadir un nuevo componente de entrada de texto al final de la
     * lista
     */
    public void addPasswordTextRow(final String nombre, int longitud)
    {
        // Same construction as the text row, but the input is an APasswordField, whose value
        // getValue builds from getPassword.
        JLabel jLabel = new JLabel(nombre);
        final APasswordField jTextField = new APasswordField(longitud);
        jTextField.marcarCambios(marcarCambios);

        jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        jTextField.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));

        CoupleComponent componente = new CoupleComponent(nombre, jLabel, jTextField);
        componentes.add(componente);
        hcomponentes.put(nombre, componente);

        jLabel.setOpaque(true);
        add(jLabel);
        add(jTextField);
    }

    public void addPasswordTextRow(final String nombre)
    {
        addPasswordTextRow(nombre, 0);
    }

    public void addPasswordTextRow(final String nombre, boolean enabled)
    {
        addPasswordTextRow(nombre);
        setEnabled(nombre,enabled);
    }

    public void addPasswordTextRow(final String nombre, int longitud, boolean enabled)
    {
        addPasswordTextRow(nombre, longitud);
        setEnabled(nombre,enabled);
    }

    /*
     * Este metodo se encarga de añadir un nuevo componente de entrada de texto con un check
     * a la izquierda al final de la lista
     */
    public void addPasswordTextRowCheck(final String nombre, int longitud)
    {
        // Password counterpart of the check-prefixed text row. The input starts disabled until the
        // box is ticked.
        JCheckBox jLabel = new JCheckBox(" " + nombre + " ");
        final APasswordField jTextField = new APasswordField(longitud);
        jTextField.marcarCambios(marcarCambios);

        jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        jTextField.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));

        CoupleComponent componente = new CoupleComponent(nombre, jLabel, jTextField);
        componentes.add(componente);
        hcomponentes.put(nombre, componente);

        jLabel.setOpaque(true);
        add(jLabel);
        add(jTextField);
    }

    public void addPasswordTextRowCheck(final String nombre)
    {
        addPasswordTextRowCheck(nombre, 0);
    }

    public void addPasswordTextRowCheck(final String nombre, boolean enabled)
    {
        addPasswordTextRowCheck(nombre, 0);
        setEnabled(nombre,enabled);
    }


    /*
     * Este metodo se encarga de añadir un nuevo componente de entrada de texto al final de la
     * lista
     */
    public void addPasswordTextRowCheck(final String nombre, int longitud, boolean enabled)
    {
       addPasswordTextRowCheck(nombre, longitud);
       setEnabled(nombre,enabled);
    }



    /*
     *  Este metodo se encarga de añadir un nuevo componente de entrada de texto formateado al final de la
     *  lista
     */
    public void addFormattedTextRow(final String nombre, String formato)
    {
        // formato goes straight to the AFormattedText constructor. Text read back through getValue
        // comes out empty while it contains an underscore.
        JLabel jLabel = new JLabel(nombre);
        final AFormattedText jTextField = new AFormattedText(formato);
        jTextField.marcarCambios(marcarCambios);

        jLabel.setBorder(BorderFactory.createEmptyBorder());
        jTextField.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));

        CoupleComponent componente = new CoupleComponent(nombre, jLabel, jTextField);
        componentes.add(componente);
        hcomponentes.put(nombre, componente);

        jLabel.setOpaque(true);
        // Replaces the zero-width border set above with 5 pixels on each side, matching the other
        // rows.
        jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        add(jLabel);
        add(jTextField);
    }

    /*
      *  Este metodo se encarga de añadir un nuevo componente de entrada de texto formateado al final de la
      *  lista y parte de un check a la izquierda
      */
     public void addFormattedTextRowCheck(final String nombre, String formato)
     {
         // Check-prefixed formatted row. The caption is padded, and the input starts disabled
         // until the box is ticked.
         JCheckBox jLabel = new JCheckBox(" " + nombre + " ");
         final AFormattedText jTextField = new AFormattedText(formato);
         jTextField.marcarCambios(marcarCambios);

         jLabel.setBorder(BorderFactory.createEmptyBorder());
         jTextField.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));

         CoupleComponent componente = new CoupleComponent(nombre, jLabel, jTextField);
         componentes.add(componente);
         hcomponentes.put(nombre, componente);

         jLabel.setOpaque(true);
         jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
         add(jLabel);
         add(jTextField);
     }

     public void addFormattedTextRow(final String nombre, String formato, boolean enabled)
     {
         addFormattedTextRow(nombre, formato);
         setEnabled(nombre,enabled);
     }

     public void addFormattedTextRowCheck(final String nombre, String formato, boolean enabled)
     {
         addFormattedTextRowCheck(nombre, formato);
         setEnabled(nombre,enabled);
     }

    /*
     *  Este metodo se encarga de añadir un nuevo componente de entrada numerica, limitada al
     *  intervalo [min, max], al final de la lista
     */
    public void addNumericTextRow(final String nombre, int min, int max)
    {
        // Numeric input whose range is handed over through setInterval after creation.
        JLabel jLabel = new JLabel(nombre);
        final ANumericText jTextField = new ANumericText();
        jTextField.marcarCambios(marcarCambios);

        jLabel.setBorder(BorderFactory.createEmptyBorder());
        jTextField.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        jTextField.setInterval(min, max);

        CoupleComponent componente = new CoupleComponent(nombre, jLabel, jTextField);
        componentes.add(componente);
        hcomponentes.put(nombre, componente);

        jLabel.setOpaque(true);
        jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        add(jLabel);
        add(jTextField);
    }

    public void addNumericTextRow(final String nombre, int min, int max, boolean enabled)
    {
       addNumericTextRow(nombre, min, max);
       setEnabled(nombre,enabled);
    }

    /*
     *  Este metodo se encarga de añadir un nuevo componente de entrada numerica al final de la
     *  lista y parte de un check a la izquierda
     */
    public void addNumericTextRowCheck(final String nombre, int min, int max)
    {
        // Unlike the other check-prefixed rows, this caption has no padding spaces around the
        // name.
        JCheckBox jLabel = new JCheckBox(nombre);
        final ANumericText jTextField = new ANumericText();
        jTextField.marcarCambios(marcarCambios);

        jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        jTextField.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        jTextField.setInterval(min, max);

        CoupleComponent componente = new CoupleComponent(nombre, jLabel, jTextField);
        componentes.add(componente);
        hcomponentes.put(nombre, componente);

        jLabel.setOpaque(true);
        add(jLabel);
        add(jTextField);
    }

    /*
     *  Este metodo se encarga de añadir un nuevo componente de entrada numerica al final de la
     *  lista y parte de un check a la izquierda
     */
    public void addNumericTextRowCheck(final String nombre, int min, int max, boolean enabled)
    {
        addNumericTextRowCheck(nombre, min, max);
        setEnabled(nombre,enabled);
    }

    public void addComboRow(String nombre, Object[] valores)
    {
        // Copies the array into a Vector so both forms share one builder. valores must not be
        // null, since its length is read outside any try.
        Vector v = new Vector();
        for (int i=0; i< valores.length;i++) {
            v.add(valores[i]);
        }
        addComboRow(nombre, v);
    }

    public void addComboRowCheck(String nombre, Object[] valores)
    {
        // Same array-to-Vector copy for the check-prefixed combo row.
        Vector v = new Vector();
        for (int i=0; i< valores.length;i++) {
            v.add(valores[i]);
        }
        addComboRowCheck(nombre, v);
    }

    public void addButton(final String nombre, String texto)
    {
        // The left cell shows nombre and the right cell a JButton labelled texto. No listener is
        // attached here, so callers reach the button through getComponente to react to clicks.
        JLabel jLabel = new JLabel(nombre);
        final JButton jButton = new JButton(texto);
        jButton.setContentAreaFilled(true);

        jLabel.setBorder(BorderFactory.createEmptyBorder());

        CoupleComponent componente = new CoupleComponent(nombre, jLabel, jButton);
        componentes.add(componente);
        hcomponentes.put(nombre, componente);

        jLabel.setOpaque(true);
        jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        add(jLabel);
        add(jButton);
    }

    public void addToggleButton(final String nombre, String texto, boolean enabled)
    {
        // Builds the same plain JButton row as addButton, then applies the enabled flag.
        addButton(nombre, texto);
        setEnabled(nombre,enabled);
    }

    public void addToggleButton(final String nombre, String textoSeleccionado, String textoDeseleccionado, boolean selected)
    {
        JLabel jLabel = new JLabel(nombre);
        // Created with the deselected text and then relabelled by state. The listener later pads
        // texts with spaces, so for example "On" becomes " On " after the first click.
        final JToggleButton jButton = new JToggleButton(textoDeseleccionado, selected);
        if (selected) jButton.setText(textoSeleccionado);
        else jButton.setText(textoDeseleccionado);
        jButton.setContentAreaFilled(true);

        jLabel.setBorder(BorderFactory.createEmptyBorder());

        CoupleComponent componente = new CoupleComponent(nombre, jLabel, jButton);
        componentes.add(componente);
        // The captions are stored after the constructor has attached the listener. This works
        // because the listener reads these fields when it fires, not when it is created.
        componente.textoSeleccionado = textoSeleccionado;
        componente.textoDeseleccionado = textoDeseleccionado;
        hcomponentes.put(nombre, componente);

        jLabel.setOpaque(true);
        jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        add(jLabel);
        add(jButton);
    }

    public void addButton(final String nombre, String texto, boolean enabled)
    {
       addButton(nombre, texto);
       setEnabled(nombre,enabled);
    }

    /*
    *  Este metodo se encarga de añadir un nuevo componente de seleccion de valores al final de la
    *  lista.
    */
   public void addComboRow(final String nombre, Vector valores)
   {
       JLabel jLabel = new JLabel(nombre);
       final AComboBox jComboBox = new AComboBox();
       jComboBox.marcarCambios(marcarCambios);
       // The renderer pads each drop-down entry by 5 pixels on each side.
       jComboBox.setRenderer(new ColoredCellRenderer());

       // Items keep the Vector's order. A null Vector throws out of this method.
       for (int i=0; i< valores.size();i++) {
           jComboBox.addItem(valores.elementAt(i));
       }

       jLabel.setBorder(BorderFactory.createEmptyBorder());
       jComboBox.setBorder(BorderFactory.createEmptyBorder(0, 0,0,0));
       // Only an editor component that is a JTextField gets inner padding. The editor is used once
       // the combo is made editable through setEditable.
       Component component = jComboBox.getEditor().getEditorComponent();
       if (component instanceof JTextField) {
           JTextField textField = (JTextField)component;
           textField.setMargin(new Insets(0,5,0,5));
           textField.setBorder(BorderFactory.createEmptyBorder(0, 5,0,5));
       }

       CoupleComponent componente = new CoupleComponent(nombre, jLabel, jComboBox);
       componentes.add(componente);
       hcomponentes.put(nombre, componente);

       jLabel.setOpaque(true);
       jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
       add(jLabel);
       add(jComboBox);
   }

   /*
   *  Este metodo se encarga de añadir un nuevo componente de seleccion de valores al final de la
   *  lista.
   */
	public void addComboRowCheck(final String nombre, Vector valores)
	{
	  // The caption is padded, and because the first part is a check box, the combo starts
	  // disabled until the box is ticked.
	  JCheckBox jLabel = new JCheckBox(" " + nombre+" ");
	  final AComboBox jComboBox = new AComboBox();
	  jComboBox.setRenderer(new ColoredCellRenderer());
       jComboBox.marcarCambios(marcarCambios);

	  for (int i=0; i< valores.size();i++) {
	      jComboBox.addItem(valores.elementAt(i));
	  }

	  jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
	  jComboBox.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	  Component component = jComboBox.getEditor().getEditorComponent();
	  if (component instanceof JTextField) {
	      JTextField textField = (JTextField)component;
	      textField.setMargin(new Insets(0,5,0,5));
	      textField.setBorder(BorderFactory.createEmptyBorder(0, 5,0,5));
	  }

	  CoupleComponent componente = new CoupleComponent(nombre, jLabel, jComboBox);
	  componentes.add(componente);
	  hcomponentes.put(nombre, componente);

	  jLabel.setOpaque(true);
	  jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
	  add(jLabel);
	  add(jComboBox);
	}

	public void addComboRow(String nombre, Vector valores, boolean enabled)
	{
		// Delegates, then applies the enabled flag by name.
		addComboRow(nombre, valores);
        setEnabled(nombre,enabled);
	}

	public void addComboRowCheck(String nombre, Vector valores, boolean enabled)
	{
		addComboRowCheck(nombre, valores);
        setEnabled(nombre,enabled);
	}

	public void addComboRow(String nombre, Object[] valores, boolean enabled)
	{
	   Vector v = new Vector();
	   for (int i=0; i< valores.length;i++) {
	       v.add(valores[i]);
	   }
	   addComboRow(nombre, v, enabled);
	}

	public void addComboRowCheck(String nombre, Object[] valores, boolean enabled)
	{
	   Vector v = new Vector();
	   for (int i=0; i< valores.length;i++) {
	       v.add(valores[i]);
	   }
	   addComboRowCheck(nombre, v, enabled);
	}

	public void changeValues(String nombre, Vector valores)
	{
	    // Copies the Vector into an array so both forms share the array version.
	    Object[] o = new Object[valores.size()];
	    for (int i=0; i<valores.size(); i++) o[i] = valores.elementAt(i);
	    changeValues(nombre, o);
	}

	public void changeValues(String nombre, Object[] valores)
	{
	    try
	    {
		    // Combo rows are refilled, list rows get new data through componente3, and any other
		    // row is left as it is. For a combo, a null array throws only after the old items are
		    // already removed, leaving the combo empty.
		    CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
		    if (componente.componente2 instanceof JComboBox)
		    {
			    JComboBox jComboBox = (JComboBox) componente.componente2;
				jComboBox.removeAllItems();
				for (int i=0; i< valores.length;i++)
				{
					jComboBox.addItem(valores[i]);
				}
		    }else if (componente.componente3 instanceof JList)
		    {
		    	((JList) componente.componente3).setListData(valores);
		    }

	    }catch (Exception e)
	    {
	    }
	}

	public void addListRow(String nombre, Object[] valores)
	{
		// hlista 0 makes resize use five times h-1, which is 90 pixels with h at 19.
		addListRow(nombre,valores,0);
	}

	public void addListRow(String nombre, Object[] valores, int hlista)
    {
	    JLabel jLabel = new JLabel(nombre);
        // The list lives in the scroll pane's viewport. The row keeps the scroll pane as
        // componente2 and the list as componente3, and the value and selection methods work on
        // componente3.
        JScrollPane jScrollPane = new JScrollPane();
	    AList lista = new AList();
	    lista.setListData(valores);

        jLabel.setBorder(BorderFactory.createEmptyBorder());
	    lista.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
	    jScrollPane.setBorder(BorderFactory.createEmptyBorder());
	    // Multiple-interval selection lets getObjects return several values.
	    lista.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);


	    CoupleComponent componente = new CoupleComponent(nombre, jLabel, jScrollPane, lista);
	    componentes.add(componente);
	    hcomponentes.put(nombre, componente);
	    // Set after construction. resize reads it on every layout.
	    componente.hlista = hlista;

	    jScrollPane.getViewport().add(lista, null);
	    jLabel.setOpaque(true);
	    jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
	    add(jLabel);
	    add(jScrollPane);
    }

	public void addListRow(String nombre, Object[] valores, boolean enabled)
	{
		addListRow(nombre,valores);
        setEnabled(nombre,enabled);
	}
	public void addListRow(String nombre, Vector valores, boolean enabled, int hlista)
	{
	    // Uses the Vector overload with an explicit height, then sets enabled on the list inside
	    // the scroll pane.
	    addListRow(nombre, valores, hlista);
	    setEnabled(nombre,enabled);
	}


	public void addListRow(String nombre, Vector valores, int hlista)
    {
	    JLabel jLabel = new JLabel(nombre);
    	JScrollPane jScrollPane = new JScrollPane();
	    AList lista = new AList();
	    lista.setListData(valores);

    	jLabel.setBorder(BorderFactory.createEmptyBorder());
	    // Unlike the array overload, this list gets no side padding.
	    lista.setBorder(BorderFactory.createEmptyBorder());
	    jScrollPane.setBorder(BorderFactory.createEmptyBorder());
	    lista.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);


	    CoupleComponent componente = new CoupleComponent(nombre, jLabel, jScrollPane, lista);
	    componentes.add(componente);
	    hcomponentes.put(nombre, componente);
	    componente.hlista = hlista;

	    jScrollPane.getViewport().add(lista, null);
	    jLabel.setOpaque(true);
	    jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
	    add(jLabel);
	    add(jScrollPane);
    }

	public void addListRow(String nombre, Vector valores)
    {
	    // Default height 0, so resize falls back to five row heights.
	    addListRow(nombre, valores, 0);
    }

	public void addListRow(String nombre, Vector valores, boolean enabled)
	{
	    addListRow(nombre, valores);
	    setEnabled(nombre,enabled);
	}

    /*
     * Este metodo se encarga de añadir un nuevo componente de seleccion verdadero falso
     */
    public void addCheckRow(String nombre)
    {
        // Label on the left, ACheckBox on the right on a white background. getBooleanValue and
        // setValue(boolean) read and set its tick.
        JLabel jLabel = new JLabel(nombre);
        final ACheckBox jCheckBox = new ACheckBox();
        jCheckBox.marcarCambios(marcarCambios);

        jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        jCheckBox.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        jCheckBox.setBackground(Color.white);

        CoupleComponent componente = new CoupleComponent(nombre, jLabel, jCheckBox);
        componentes.add(componente);
        hcomponentes.put(nombre, componente);

        jLabel.setOpaque(true);
        jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        add(jLabel);
        add(jCheckBox);
    }

    /*
       * Este metodo se encarga de añadir un nuevo componente de seleccion verdadero falso
       */
    public void addCheckRowCheck(String nombre, String textoSeleccionado, String textoDeseleccionado)
    {
        // Two check boxes: the left one enables the row and the right one holds the value. The
        // right box's text starts as the padded deselected caption, or stays empty when that
        // caption is empty. A null caption throws here.
        JCheckBox jLabel = new JCheckBox(" " + nombre + " ");
        final JCheckBox jCheckBox = new JCheckBox();
        if (textoDeseleccionado.length() > 0) jCheckBox.setText(" " + textoDeseleccionado + " ");

        jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        jCheckBox.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        jCheckBox.setBackground(Color.white);

        CoupleComponent componente = new CoupleComponent(nombre, jLabel, jCheckBox);
        // Stored on the row so that the right box's listener and setValue(boolean) can swap its
        // text between the two captions.
        componente.textoSeleccionado = textoSeleccionado;
        componente.textoDeseleccionado = textoDeseleccionado;
        componentes.add(componente);
        hcomponentes.put(nombre, componente);

        jLabel.setOpaque(true);
        jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        add(jLabel);
        add(jCheckBox);
    }

    /*
     * Este metodo se encarga de añadir un nuevo componente de seleccion verdadero falso
     */
    public void addCheckRow(String nombre, boolean enabled)
    {
        // Delegates, then applies the enabled flag by name.
        addCheckRow(nombre);
        setEnabled(nombre,enabled);
    }

    /*
     * Este metodo se encarga de añadir un nuevo componente de seleccion verdadero falso
     */
    public void addCheckRowCheck(String nombre, String textoSeleccionado, String textoDeseleccionado, boolean enabled)
    {
       addCheckRowCheck(nombre, textoSeleccionado, textoDeseleccionado);
       setEnabled(nombre,enabled);
    }


    /*
     * Este metodo se encarga de añadir un nuevo componente de separacion al final de la lista
     */
    public void addSeparator(String nombre)
    {
        // A non-editable JTextField showing nombre in bold. Its row has no second part, so resize
        // stretches it across the panel and paint still draws its grid lines.
        final JTextField jLabel = new JTextField(nombre);
        jLabel.setBorder(BorderFactory.createEmptyBorder());
        // One step brighter than the grid colour, so the band stands out from ordinary labels.
        jLabel.setBackground(colorLineas.brighter());
        jLabel.setEditable(false);
        jLabel.setFont(jLabel.getFont().deriveFont(Font.BOLD));

        CoupleComponent componente = new CoupleComponent(nombre, jLabel);
        componentes.add(componente);
        hcomponentes.put(nombre, componente);

        jLabel.setOpaque(true);
        jLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
        add(jLabel);
    }

    public void addTitle(String nombre)
    {
        // A centred bold label inside a raised-bevel JPanel. resize gives JPanel rows the full
        // width, and paint skips them, so no grid lines cross titles.
        JPanel jPanel = new JPanel();
        jPanel.setLayout(new BorderLayout());
        final JLabel jLabel = new JLabel(nombre);
        jPanel.add(jLabel, BorderLayout.CENTER);
        jPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel.setBorder(null);
        jLabel.setFont(jLabel.getFont().deriveFont(Font.BOLD));
        jLabel.setHorizontalAlignment(JLabel.CENTER);
        jLabel.setBorder(null);

        CoupleComponent componente = new CoupleComponent(nombre, jPanel);
        componentes.add(componente);
        hcomponentes.put(nombre, componente);

        add(jPanel);
    }

    public void addTitlePlain(String nombre)
    {
        // Same as addTitle except that the label font is plain.
        JPanel jPanel = new JPanel();
        jPanel.setLayout(new BorderLayout());
        final JLabel jLabel = new JLabel(nombre);
        jPanel.add(jLabel, BorderLayout.CENTER);
        jPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabel.setBorder(null);
        jLabel.setFont(jLabel.getFont().deriveFont(Font.PLAIN));
        jLabel.setHorizontalAlignment(JLabel.CENTER);
        jLabel.setBorder(null);

        CoupleComponent componente = new CoupleComponent(nombre, jPanel);
        componentes.add(componente);
        hcomponentes.put(nombre, componente);

        add(jPanel);
    }


    public void redimensionar()
    {
        // Reuses the last size, which is 0 by 0 before any sized call.
        redimensionar(ancho, alto);
    }

    public void redimensionar(int ancho, int alto)
    {
        if (componentes == null) return;
        this.ancho = ancho;
        this.alto = alto;
        CoupleComponent componente;

        // posy grows downward. Each row's resize returns the y where that row ends, and one pixel
        // is added as a gap.
        maxh = 0;
        int posy = 0;
        for (int i=0; i< componentes.size(); i++)
        {
            componente = (CoupleComponent) componentes.elementAt(i);
            // When the rows, at h pixels each, would exceed the given height, every row is laid
            // out 15 pixels narrower. For example, 10 rows need 190, so with alto 150 a 400-wide
            // table lays its rows out at 385.
            if (componentes.size() *  h + y > alto)
            	posy = componente.resize(posy, ancho - 15);
            else posy = componente.resize(posy, ancho);
            // This one-pixel gap is where paint's horizontal line for the row above falls.
            posy = posy + 1;
        }
        // Total height. Three text rows end at 19, 38 and 57, so maxh becomes 57.
        maxh = posy;

        // The preferred height equals the stacked rows, so a parent layout sees the full table.
        // revalidate and repaint apply the new bounds and lines.
        setPreferredSize(new Dimension(ancho, maxh));

        revalidate();
        repaint();
    }

    public int getMaxH()
    {
       // Height computed by the last redimensionar, or 0 before the first one.
       return maxh;
    }

    public void setValue(String nombre, String valor)
    {
        // Each by-name setter looks up the row and lets the row decide by its input type. An
        // unknown name throws inside the try and is ignored.
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            componente.setValue(valor);
        }catch (Exception e) {}
    }

    public void setValue(String nombre, int valor)
    {
        // The int form affects only combo rows, where it selects by index.
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            componente.setValue(valor);
        }catch (Exception e) {}
    }

    public void setValue(String nombre, boolean valor)
    {
        // The boolean form ticks the right-hand check box and swaps its caption.
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            componente.setValue(valor);
        }catch (Exception e) {}
    }

    public void setValues(String nombre, Object[] valores)
    {
        // Replaces the selection of a list row with the given values.
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            componente.setValues(valores);
        }catch (Exception e) {}
    }

    public void setValues(String nombre, Vector valores)
    {
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            componente.setValues(valores);
        }catch (Exception e) {}
    }


    /**
     * Stores any object on the row. getObject returns it for rows that are not combos.
     */
    public void setObject(String nombre, Object valor)
    {
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            componente.setObject(valor);
        }catch (Exception e) {}
    }

    /**
     * Reached only with a non-String static type, since a String argument binds to the String
     * overload at compile time. For combo rows it selects valor as an item, and other rows ignore
     * it.
     */
    public void setValue(String nombre, Object valor)
    {
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            componente.setValue(valor);
        }catch (Exception e) {   }
    }

    public void setForeground(String nombre, Color color)
    {
        // A null colour makes the row restore the default colour of its input type.
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            componente.setForeground(color);
        }catch (Exception e) {

        }
    }

    public void setDisabledTextColor(String nombre, Color color)
    {
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            componente.setDisabledTextColor(color);
        }catch (Exception e) {

        }
    }

    public void setBackground(String nombre, Color color)
    {
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            componente.setBackground(color);
        }catch (Exception e) {

        }
    }

    public void setForeground(Color color)
    {
        // Applies to every row. Rows without a second part throw inside the row method, which
        // catches the exception, so the loop continues.
        if (componentes == null) return;
        CoupleComponent componente;

        for (int i=0; i< componentes.size(); i++)
        {
            try {
                componente = (CoupleComponent) componentes.elementAt(i);
                componente.setForeground(color);
            }catch (Exception e) {}
        }
    }

    public void setBackground(Color color)
    {
        // Same per-row loop for the background. Title and separator rows are left unchanged.
        if (componentes == null) return;
        CoupleComponent componente;

        for (int i=0; i< componentes.size(); i++)
        {
        	try {
            componente = (CoupleComponent) componentes.elementAt(i);
            componente.setBackground(color);
        	}catch (Exception e) {}
        }
    }

    public void setDisabledTextColor(Color color)
    {
        if (componentes == null) return;
        CoupleComponent componente;

        for (int i=0; i< componentes.size(); i++)
        {
        	try {
            componente = (CoupleComponent) componentes.elementAt(i);
            componente.setDisabledTextColor(color);
        	}catch (Exception e) {}
        }
    }

    /**
     * Always returns false whatever happened. Only rows with a leading check box change, and their
     * input is enabled to match.
     */
    public boolean setSelected(String nombre,boolean valor)
    {
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            componente.setSelected(valor);
        }catch (Exception e) {   }
        return false;
    }

    /**
     * Trims the row's text. Combo rows give the selected index as text, for example "2", or "-1"
     * with no selection. Check and toggle rows give "true" or "false". Rows with no readable input
     * give null, because trim on null throws and the catch returns null.
     */
    public String getValue(String nombre)
    {
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            return componente.getValue().trim();
       }catch (Exception e) { return null; }
    }

    public boolean isSelected(String nombre)
    {
        // Reads the leading check box, not the input. Rows without one, and unknown names, give
        // false.
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            return componente.isSelected();
       }catch (Exception e) { return false; }
    }

    public boolean getBooleanValue(String nombre)
    {
        // Reads the right-hand check box. Any other row throws ClassCastException, which gives
        // false.
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            return componente.getBooleanValue();
       }catch (Exception e) { return false; }
    }

    public Object getObject(String nombre)
    {
        // The selected item for combo rows, otherwise whatever setObject stored, which is null if
        // nothing was set.
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            return componente.getObject();
        }catch (Exception e) { return null; }
    }

    public Object[] getObjects(String nombre)
    {
        // Selected values of a list row, or an empty array for other rows and unknown names.
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            return componente.getObjects();
        }catch (Exception e) { return new Object[0]; }
    }

    public Component getComponente(String nombre)
    {
        // For list rows this returns the list itself rather than its scroll pane. Otherwise it
        // returns the right-hand part, which is null for title and separator rows.
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            if (componente.componente3 != null) return componente.componente3;
            return componente.componente2;
        }catch (Exception e) { return null; }
    }

    public Component getComponente1(String nombre)
    {
        // The caption cell: a label, a check box, a separator field or a title panel.
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            return componente.componente1;
        }catch (Exception e) { return null; }
    }

    public void markChanges(String nombre, boolean valor)
    {
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            componente.markChanges(valor);
        }catch (Exception e) { }
    }

    public void setEnabled(String nombre, boolean valor)
    {
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            // Delegates to the row, which treats rows with a leading check box differently.
            componente.setEnabled(valor);
        }catch (Exception e) { }
    }

    public void setEditable(String nombre,boolean valor)
    {
        try {
            CoupleComponent componente = (CoupleComponent) hcomponentes.get(nombre);
            // Delegates to the row. Check box inputs map this to setEnabled.
            componente.setEditable(valor);
        }catch (Exception e){ }
    }

    /*
     *  Dibuja las lineas de separacion entre filas y entre la etiqueta y el valor de cada fila
     */
    public void paint(Graphics g)
    {
        // Children paint first, so the lines drawn after them lie on top.
        super.paint(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(colorLineas);

        Component componente;
        Rectangle rect;
        CoupleComponent coupleComponent;

        for (int i=0; i<componentes.size(); i++)
        {
            try
            {
                coupleComponent = (CoupleComponent) componentes.elementAt(i);
                componente = coupleComponent.componente1;
                rect = componente.getBounds();
                // Title panels get no lines.
                if (!(coupleComponent.componente1 instanceof JPanel))
                {
	                // For a text row at posy, the label has y posy+1 and height 18, so this line
	                // falls at posy+19, the one-pixel gap redimensionar leaves before the next
	                // row. The vertical line sits at x equal to the label width, its right edge,
	                // since the label's left edge is 0 here.
	                g2.draw(new Line2D.Double(0, rect.getY() + rect.getHeight(), getWidth(), rect.getY() + rect.getHeight()));
	                g2.draw(new Line2D.Double(rect.getWidth(), rect.getY() - 1, rect.getWidth(), rect.getY() + rect.getHeight()));
                }
            }catch (Exception e) { }
        }
    }

    public boolean comparar(boolean p, String nombreFiltro, Object objecto)
    {
        Vector filtros = null;
        try {
            // getTokens returns an empty Vector for null, so the early return on an exception
            // rarely applies.
            filtros = getTokens(nombreFiltro);
        } catch (Exception e)
        {return p;}
        // The filter only narrows an earlier true. A false p, or a filter with no tokens, returns
        // p unchanged.
        if (p && filtros.size() != 0)
        {
           for (int i = 0; i< filtros.size(); i++)
           {
               String filtro = (String) filtros.elementAt(i);
               // Matches when any token occurs in the lowercased text. For "Ab; cd" and an object
               // printing "xCDy", the token "cd" is found in "xcdy". objecto must be non-null on
               // this path, since toString is called outside any try.
               if (filtro.length() > 0 && objecto.toString().toLowerCase().indexOf(filtro) >= 0)
                   return true;
           }
           return false;
        }
        return p;
    }

    public String getText(JComboBox jCombobox)
    {
        try {
            // The first selected object's text, trimmed. With nothing selected the array is empty,
            // the index throws, and the method returns an empty string.
            return jCombobox.getSelectedObjects()[0].toString().trim();
        }catch (Exception e) {}
        return new String();
    }

    public String getText(AAlphanumericText jTextField)
    {
        try {
            // A null text becomes an empty string, so callers can always call string methods on
            // the result.
            String texto = jTextField.getText();
            if (texto == null) return new String();
            return texto;
        }catch (Exception e) {

        }
        return new String();
    }

    /*
     *  Este metodo se encarga de separar un String por los ';' encontrados en la cadena
     *  Convierte una cadena del tipo x1;x2;x3 en un vecto con x1 x2 x3 en minusculas
     */
    private Vector getTokens( String entrada)
    {
        // Worked example: "x1; x2;;x3" yields "x1" up to index 2, then "x2" after the trim, then
        // skips the empty piece between the two semicolons, and the tail gives "x3".
        int indice = 0, nuevoIndice = 0;
        String texto;
        Vector salida = new Vector();

        if (entrada == null) return salida;

        try
        {
            // The loop ends when indexOf finds no more semicolons after indice.
            while (nuevoIndice >= 0)
            {
                nuevoIndice = entrada.indexOf(";",indice);
                if (nuevoIndice >= 0)
                {
                    texto = entrada.substring(indice, nuevoIndice).trim().toLowerCase();
                    if (texto.length() > 0) salida.add(texto);
                    indice = nuevoIndice + 1;
                }
            }
        }
        catch (Exception e)
        {
        }
        // The text after the last semicolon, or the whole input when there is none, forms the
        // final token. An empty input adds nothing.
        texto = entrada.substring(indice, entrada.length()).trim().toLowerCase();
        if (texto.length() > 0) salida.add(texto);
        return salida;
    }

    /**
     * One table row. componente1 is the left cell, componente2 the right cell or scroll pane, and
     * componente3 the list inside that scroll pane. Methods pick their behaviour with instanceof
     * tests on these parts, so the order of the tests matters wherever one Swing type extends
     * another.
     */
    private class CoupleComponent
    {
        public String nombre;
        /**
         * Captions default to "" so that the length checks in the listeners and in
         * setValue(boolean) work before any caption is set.
         */
        public String textoSeleccionado = "";
        public String textoDeseleccionado = "";
        public Component componente1 = null;
        public Component componente2 = null;
        public Component componente3 = null;
        /**
         * Free-form value for setObject and getObject on rows that are not combos.
         */
        public Object objeto;
        /**
         * Height of a list row in pixels. 0 selects the default in resize.
         */
        public int hlista = 0;

        /**
         * Used for separator and title rows, which have no input.
         */
        public CoupleComponent( String nombre, Component componente1)
        {
            this.nombre = nombre;
            this.componente1 = componente1;
            componente2 = null;
            componente3 = null;
        }

        public CoupleComponent( String nombre, Component componente1, Component componente2)
        {
            this.nombre = nombre;
            this.componente1 = componente1;
            this.componente2 = componente2;

            // The initial state matches the input to the unticked box, so the input starts
            // disabled.
            if (this.componente1 instanceof JCheckBox)
            {
                final JCheckBox jCheckBox = (JCheckBox) this.componente1;
                if (this.componente2 != null) this.componente2.setEnabled(jCheckBox.isSelected());
                if (this.componente3 != null) this.componente3.setEnabled(jCheckBox.isSelected());
                // Ticking enables the input and shows the caption bold and red. Unticking disables
                // the input and restores a plain font and the default JCheckBox foreground, taken
                // from a fresh instance.
                jCheckBox.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        JCheckBox jCheckBox = (JCheckBox) evt.getSource();
                        if (componente2 != null) componente2.setEnabled(jCheckBox.isSelected());
                        if (componente3 != null) componente3.setEnabled(jCheckBox.isSelected());
                        if (jCheckBox.isSelected())
	                    {
	                        jCheckBox.setFont(jCheckBox.getFont().deriveFont(Font.BOLD));
	                        jCheckBox.setForeground(Color.red);
	                    }else
	                    {
	                    	jCheckBox.setFont(jCheckBox.getFont().deriveFont(Font.PLAIN));
	                    	jCheckBox.setForeground(new JCheckBox().getForeground());
	                    }
                    }
                });
            }

            // The right-hand check box swaps its caption on every click. An empty deselected
            // caption is set without padding, so the box then shows no text.
            if (this.componente2 instanceof JCheckBox)
            {
                final JCheckBox jCheckBox = (JCheckBox) this.componente2;
                jCheckBox.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        JCheckBox jCheckBox = (JCheckBox) evt.getSource();
                        if (jCheckBox.isSelected())
	                    {
	                        jCheckBox.setText(" " + textoSeleccionado + " ");
	                        jCheckBox.setFont(jCheckBox.getFont().deriveFont(Font.PLAIN));
	                    }else
	                    {
	                    	if (textoDeseleccionado.length() == 0 )
		                        jCheckBox.setText(textoDeseleccionado);
		                    else jCheckBox.setText(" " + textoDeseleccionado + " ");
	                    	jCheckBox.setFont(jCheckBox.getFont().deriveFont(Font.PLAIN));
	                    }
                    }
                });
            }

            // Toggle buttons show the padded selected caption in bold and the padded deselected
            // caption in a plain font.
            if (this.componente2 instanceof JToggleButton)
            {
                final JToggleButton jToggleButton = (JToggleButton) this.componente2;
                jToggleButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        JToggleButton jToggleButton = (JToggleButton) evt.getSource();
                        if (jToggleButton.isSelected())
	                    {
	                        jToggleButton.setText(" " + textoSeleccionado + " ");
	                        jToggleButton.setFont(jToggleButton.getFont().deriveFont(Font.BOLD));
	                    }else
	                    {
	                    	jToggleButton.setText(" " + textoDeseleccionado + " ");
	                    	jToggleButton.setFont(jToggleButton.getFont().deriveFont(Font.PLAIN));
	                    }
                    }
                });
            }
        }

        /**
         * Used for list rows. It attaches no listeners and does no enabling sync.
         */
        public CoupleComponent( String nombre, Component componente1, Component componente2, Component componente3)
        {
            this.nombre = nombre;
            this.componente1 = componente1;
            this.componente2 = componente2;
            this.componente3 = componente3;
        }

        public void markChanges(boolean valor)
        {
            // Only the types listed here receive the flag. Any other input ignores it.
            if (this.componente2 instanceof AAlphanumericText) ((AAlphanumericText) this.componente2).marcarCambios(valor);
            else if (this.componente2 instanceof APasswordField) ((APasswordField) this.componente2).marcarCambios(valor);
            else if (this.componente2 instanceof ANumericText) ((ANumericText) this.componente2).marcarCambios(valor);
            else if (this.componente2 instanceof AFormattedText) ((AFormattedText) this.componente2).marcarCambios(valor);
            else if (this.componente2 instanceof ACheckBox) ((ACheckBox) this.componente2).marcarCambios(valor);
            else if (this.componente2 instanceof AComboBox) ((AComboBox) this.componente2).marcarCambios(valor);

        }

        /**
         * Places the row's parts from posy downward and returns the y where the row ends.
         * redimensionar adds the one-pixel gap.
         */
        public int resize(int posy, int ancho)
        {
            int newposy = 0;

            if (componente1 instanceof JPanel)
            {
                // With posy 0 and h 19, a title spans y 1 to 20 at full width and the row ends at
                // 21.
                componente1.setBounds(0, posy + 1, ancho, h + 1);
                newposy = posy + h + 1 + 1;
            }else
            {
                 // Default caption cell: w1 wide and h-1 high. Branches below may reset it.
                 componente1.setBounds(x , posy + y + 1, w1, h-1);
                 newposy = posy + h-1;
            }

            if (componente2 == null)
            {
               // A one-part row that is not a panel is a separator. It is redone at nearly full
               // width: with ancho 400 it spans x 1 to 399 and the row ends at posy+19.
               if (!(componente1 instanceof JPanel))
               {
                   componente1.setBounds(1 , posy + 1, ancho - 2, h-1);
                   newposy = posy + 1 + h - 1;
               }
            }else if (componente2 instanceof JTextField)
            {
                // With w1 150 and ancho 400, the input sits at x 152, 249 wide and 17 high, and
                // the row ends at posy+18.
                componente2.setBounds(w1 + x + 2, posy + 1 + y, ancho - w1 - x - x -1, h - 2);
                newposy = posy + 1 + y + h - 2;
            }else if (componente2 instanceof JPasswordField)
            {
                componente2.setBounds(w1 + x + 2, posy + 1 + y, ancho - w1 - x - x -1, h - 2);
                newposy = posy + 1 + y + h - 2;
            }else if (componente2 instanceof JComboBox)
            {
                // With w1 150 and ancho 400, the combo sits at x 151, 248 wide and 18 high, and
                // the row ends at posy+19.
                componente2.setBounds(w1 + x + 1, posy + 1 + y, ancho-w1-x-x-2, h-1);
                newposy = posy + 1 + h - 1;
            }else if (componente2 instanceof JCheckBox)
            {
                // The row end uses a fixed 15 pixels of height, which equals h-4 when h is 19, so
                // the row ends at posy+18.
                componente2.setBounds(w1 + x + 1 , posy + 2 + y, ancho, h-4);
                newposy = posy + 2 + 15 + 1;
            }else if (componente2 instanceof JToggleButton)
            {
                // Tested after JCheckBox because every JCheckBox is also a JToggleButton. With w1
                // 150 and ancho 400, the toggle is at x 150 and 252 wide.
                componente2.setBounds(w1 + x , posy + 1 + y, ancho - w1 - x - x + 2, h-1);
                newposy = posy + 1 + y + h - 1;
            }else if (componente2 instanceof JButton)
            {
                // With w1 150 and ancho 400, the button is at x 151 and 247 wide.
                componente2.setBounds(w1 + x + 1, posy + 1 + y, ancho - w1 - 3, h-1);
                newposy = posy + 1 + y + h - 1;
            }else if (componente2 instanceof JScrollPane)
            {
                int alto = hlista;
                // hlista 0 falls back to five times h-1, which is 90 pixels.
                if (hlista == 0) alto = (h-1) * 5;
                // The caption cell is resized to the list's height so that its grid line sits
                // below the list, not halfway down it.
                componente1.setBounds(x , posy + y + 1, w1, alto);
                componente2.setBounds(w1 + x + 1, posy + 1 + y, ancho-w1-x-x+1, alto);
                newposy = posy + 1 + y + alto;
            }

            // validate lays out children such as the title panel's label and the scroll pane's
            // viewport at their new size.
            componente1.validate();
            if (componente2 != null) componente2.validate();

            return newposy;
        }

        public void setValue(String valor)
        {
            try {
                // Text types get setText. AFormattedText treats any underscore in valor as a
                // request to clear it through setValue(null). Combos select the matching item.
                // Anything else is cast to JTextField, and the catch absorbs a failed cast or a
                // null valor.
                if (componente2 instanceof AAlphanumericText) ((AAlphanumericText) componente2).setText(valor);
                else if (componente2 instanceof APasswordField) ((APasswordField) componente2).setText(valor);
                else if (componente2 instanceof ANumericText) ((ANumericText) componente2).setText(valor);
                else if (componente2 instanceof AFormattedText)
                {
                	if (valor.contains("_")) ((AFormattedText) componente2).setValue(null);
                	else ((AFormattedText) componente2).setTexto(valor);
                }else if (componente2 instanceof AComboBox)
                {
                	((AComboBox) componente2).setSelectedItem(valor);
                }else ((JTextField) componente2).setText(valor);
            }catch (Exception e){}
        }

        public void setValue(int valor)
        {
            try {
            	if (componente2 instanceof AComboBox)
                {
                	AComboBox combobox = (AComboBox) componente2;
                	// Selection by index goes through AComboBox's own setMySelectedIndex. Other
                	// rows ignore the int form.
                	combobox.setMySelectedIndex(valor);
                }
            }catch (Exception e){}
        }


        public void setObject(Object valor)
        {
            // Stored for every row type. getObject returns it only when the input is not a combo.
            objeto = valor;
        }

        public void setValue(Object valor)
        {
           // A non-combo row makes the cast throw, and the catch leaves the row unchanged.
           try
           {
              ((JComboBox) componente2).setSelectedItem(valor);
           } catch (Exception e) {   }
        }

        /**
         * Ticks or unticks the input check box programmatically. This fires no action event, so
         * the text is set here to the caption of the new state.
         */
        public void setValue(boolean valor)
        {
            try
            {
              ((JCheckBox) componente2).setSelected(valor);
              String texto = valor ? textoSeleccionado : textoDeseleccionado;
              // An empty caption is set as is, so a box with no captions never gets padding
              // spaces.
              if (texto.length() == 0 )
                  ((JCheckBox) componente2).setText(texto);
              else ((JCheckBox) componente2).setText(" " + texto + " ");
           } catch (Exception e) {   }
        }

        public void setValues(Object[] valores)
        {
           try
           {
              // Clears the selection first, then passes each value to setSelectedValue in order
              // with scrolling on. Rows whose componente3 is not an AList are untouched.
              if (componente3 instanceof AList)
              {
                  AList jList = (AList) componente3;
                  jList.clearSelection();
                  for (int i=0; i<valores.length; i++)
                      jList.setSelectedValue(valores[i], true);
              }
           }catch (Exception e) {}
        }

        public void setValues(Vector valores)
        {
           try
           {
               // Vector form of the same list selection update.
               if (componente3 instanceof AList)
               {
                   AList jList = (AList) componente3;
                   jList.clearSelection();
                   jList.clearSelection();
                   for (int i=0; i<valores.size(); i++)
                       jList.setSelectedValue(valores.elementAt(i), true);
               }
           }catch (Exception e) {}
        }

        public void setEnabled(boolean valor)
        {
            try {
                // With a leading check box, the box takes valor and the input is enabled only when
                // the box is ticked and valor is true. For example, setEnabled(true) on an
                // unticked row leaves the input disabled. Text inputs also follow valor for
                // editability and are painted white in both states.
                if (componente1 instanceof JCheckBox)
                {
                    JCheckBox jCheckBox = (JCheckBox) componente1;
                    jCheckBox.setEnabled(valor);
                    if (componente2 != null) componente2.setEnabled(jCheckBox.isSelected() && valor);
                    if (componente3 != null) componente3.setEnabled(jCheckBox.isSelected() && valor);
                }else if (componente2 instanceof JTextField)
                {
                   JTextField jTextField = (JTextField) componente2;
                   jTextField.setEnabled(valor);
                   jTextField.setEditable(valor);
                   jTextField.setBackground(Color.white);
                }else if (componente2 instanceof APasswordField)
                {
                    APasswordField jTextField = (APasswordField) componente2;
                    jTextField.setEnabled(valor);
                    jTextField.setEditable(valor);
                    jTextField.setBackground(Color.white);
                }else if (componente2 instanceof JScrollPane)
                {
                    JScrollPane jScrollPane = (JScrollPane) componente2;
                    // The list is the first child of the scroll pane's viewport.
                    JList jList = (JList) jScrollPane.getViewport().getComponents()[0];
                    jList.setEnabled(valor);
                }
                else componente2.setEnabled(valor);
            }catch (Exception e){}
        }

        public void setEditable(boolean valor)
        {
            try {
                // Combos and text fields switch editability. A right-hand check box has no
                // editable state, so it is enabled or disabled instead.
                if (componente2 instanceof JComboBox)
                {
                    ((JComboBox) componente2).setEditable(valor);
                }else if (componente2 instanceof JTextField)
                {
                   ((JTextField) componente2).setEditable(valor);
                }else if (componente2 instanceof APasswordField)
                {
                    ((APasswordField) componente2).setEditable(valor);
                }else if (componente2 instanceof JCheckBox)
                {
                    ((JCheckBox) componente2).setEnabled(valor);
                }
            }catch (Exception e){}
        }

        public String getValue()
        {
            try {
                // Tested before the plain JTextField branch. Any underscore in the formatted text
                // gives an empty string.
                if (componente2 instanceof AFormattedText)
                {
                	String valor;
                	AFormattedText aFormattedText = (AFormattedText) componente2;
                	valor = aFormattedText.getText();
                	if (valor.contains("_")) return "";
                	else return valor;
                }
                else if (componente2 instanceof JTextField) return ((JTextField) componente2).getText();
                else if (componente2 instanceof APasswordField) return new String(((APasswordField) componente2).getPassword());
                else if (componente2 instanceof JComboBox) return "" + ((JComboBox) componente2).getSelectedIndex();
                else if (componente2 instanceof JToggleButton) return "" + ((JToggleButton) componente2).isSelected();
                else if (componente2 instanceof JCheckBox)
                {
                	if (!((JCheckBox) componente2).isSelected()) return "false";
                    return "true";
                }
                else return null;
            }catch (Exception e)
            { return null; }

        }

        public boolean isSelected()
        {
            // Rows without a leading check box report false.
            if (componente1 instanceof JCheckBox) return ((JCheckBox) componente1).isSelected();
            else return false;
        }

       public void setSelected(boolean valor)
       {
           // A programmatic setSelected fires no action event, so the input's enabled state is
           // synced here directly. The bold red styling that the listener applies is not set by
           // this path.
           if (componente1 instanceof JCheckBox)
           {
               JCheckBox jCheckBox = (JCheckBox) componente1;
               jCheckBox.setSelected(valor);
               if (componente2 != null) componente2.setEnabled(jCheckBox.isSelected());
               if (componente3 != null) componente3.setEnabled(jCheckBox.isSelected());
           }
       }

        public boolean getBooleanValue()
        {
            // Casts without a guard. Callers catch the ClassCastException raised by rows that are
            // not check boxes.
            return ((JCheckBox) componente2).isSelected();
        }

        public Object getObject()
        {
            try {
                // If getSelectedItem throws, an empty Object array comes back as the single
                // object.
                if (componente2 instanceof JComboBox) return ((JComboBox) componente2).getSelectedItem();
                else return objeto;
            }catch (Exception e)
            { return new Object[0]; }
        }

        public Object[] getObjects()
        {
          try
          {
             // The selected values in list order, or an empty array for rows without a list.
             if (componente3 instanceof AList)
             {
                 AList jList = (AList) componente3;
                 return jList.getSelectedValues();
             }
          }catch (Exception e) {}
          return new Object[0];
        }

        public void setForeground(Color color)
        {
            try {
            	// A null colour is replaced by a fresh component's default foreground for the
            	// input's type before it is applied.
            	if (color == null)
            	{
            		if (componente2 instanceof JTextField)
                	{
                		color = new JTextField().getForeground();
                	}
                	if (componente2 instanceof APasswordField)
                	{
                		color = new JPasswordField().getForeground();
                	}
            		else if (componente2 instanceof JComboBox)
                	{
                		color = new JComboBox().getForeground();
                	}else if (componente2 instanceof JCheckBox)
                	{
                		color = new JCheckBox().getForeground();
                	}
            	}
                componente2.setForeground(color);
            }catch (Exception e) { }
        }

        public void setDisabledTextColor(Color color)
        {
            try {
            	// Only text and password inputs take a disabled text colour. null restores the
            	// JTextField default.
            	if (componente2 instanceof JTextField )
            	{
            		if (color == null) {
            			JTextField jTextField = (JTextField) componente2;
            			jTextField.setDisabledTextColor(new JTextField().getDisabledTextColor());
                	}else
                	{
                		JTextField jTextField = (JTextField) componente2;
                        jTextField.setDisabledTextColor(color);
                	}

            	}else if (componente2 instanceof APasswordField)
            	{
            		if (color == null) {
            			APasswordField jTextField = (APasswordField) componente2;
            			jTextField.setDisabledTextColor(new JTextField().getDisabledTextColor());
                	}else
                	{
                		APasswordField jTextField = (APasswordField) componente2;
                        jTextField.setDisabledTextColor(color);
               	}
            	}
            }catch (Exception e) { }
        }

        public void setBackground(Color color)
        {
            try {
            	// null picks a fresh component's default background for the input's type.
            	if (color == null)
            	{
            		if (componente2 instanceof JTextField)
                	{
                		color = new JTextField().getBackground();
                	}
            		else if (componente2 instanceof JPasswordField)
                	{
                		color = new JPasswordField().getBackground();
                	}
            		else if (componente2 instanceof JComboBox)
                	{
                		color = new JComboBox().getBackground();
                	}else if (componente2 instanceof JCheckBox)
                	{
                		color = new JCheckBox().getBackground();
                	}
            	}
                // For input types not listed above, a null colour reaches setBackground as null,
                // which in AWT makes the component inherit its parent's background.
                componente2.setBackground(color);
            }catch (Exception e) { }
        }

        public Component getComponent()
        {
            // The focusable input: the list for list rows, otherwise the right-hand part.
            if (componente2 instanceof JScrollPane) return componente3;
            else return componente2;
        }
    }

  /**
   * resize reads these. w1 is replaced by each constructor, maxh is written by redimensionar, and
   * with h at 19 each text row advances the layout by 19 pixels including the gap.
   */
  private int w1 = 150, y = 0, x = 0, h = 19, maxh = 0;

  /**
   * Returns 0 for null or non-numeric text, so "12a" gives 0.
   */
  public int parseInt(String texto)
  {
    try{
      return Integer.parseInt(texto);
    }catch (Exception e){
      return 0;
    }
  }
  /**
   * Wraps the default renderer so that combo entries keep the same 5-pixel side padding as the
   * other cells.
   */
  private static class ColoredCellRenderer implements ListCellRenderer
	{
		protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

		public Component getListCellRendererComponent( javax.swing.JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
		   // DefaultListCellRenderer extends JLabel, so the cast holds. The same label is returned
		   // for every cell, so the border is set again on each call.
		   JLabel component = (JLabel)defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		   component.setBorder(new EmptyBorder(0, 5, 0, 5));
		   return( component );
		}
	}
}
