/*
 * Toolbar panel holding a main button that opens a popup menu listing the buttons and toggle
 * buttons added through addButton and addToggleButton. Only the three- and four-argument
 * constructors create and attach the main button; the no-argument one leaves the toolbar with just
 * a separator and a blank label. Each added button hides the popup when clicked, and toggle
 * buttons share one ButtonGroup so selecting one deselects the others. The inner Popup stacks its
 * components vertically at a common width, and setEnabled, setText and setToolTipText act on the
 * main button rather than the panel.
 */
package art.library.gui;

import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class AButtonPopup extends JPanel {

    public AButtonPopup() {

        initComponents();
    }

    public AButtonPopup(String texto, String icono, Dimension dimension) {

        initComponents();
        inicializar(texto, icono, dimension);
    }

    public AButtonPopup(String texto, String icono, Dimension dimension, int horizontalTextPosition) {

        initComponents();
        inicializar(texto, icono, dimension);
        // Must follow inicializar, which sets the text position to LEFT; this overrides it.
        jButtonPrincipal.setHorizontalTextPosition(horizontalTextPosition);
    }
    /**
     * Builds the toolbar with a separator and a one-space label; inicializar later appends the
     * main button after them.
     */
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jLabel1 = new javax.swing.JLabel();

        setLayout(new java.awt.BorderLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.add(jSeparator1);

        jLabel1.setText(" ");
        jToolBar1.add(jLabel1);

        add(jToolBar1, java.awt.BorderLayout.CENTER);
    }
    private javax.swing.JLabel jLabel1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar jToolBar1;
    /**
     * Alias of this, so anonymous listeners can pass the panel as the popup anchor.
     */
    private JPanel jPanel = this;
    private JButton jButtonPrincipal = new JButton();
    private Popup popup = new Popup();
    private ButtonGroup grupo = new ButtonGroup();

    private void inicializar(String texto, String icono, Dimension dimension) {

        // The main button is 15 pixels narrower than the requested size, for example 120x30 gives
        // 105x30, while the toolbar below keeps the full dimension.
        Dimension d = new Dimension((int) dimension.getWidth() - 15, (int) dimension.getHeight());
        jButtonPrincipal.setFocusable(false);
        jButtonPrincipal.setHorizontalTextPosition(SwingConstants.LEFT);
        jButtonPrincipal.setMargin(new Insets(4, 4, 4, 4));
        jButtonPrincipal.setMaximumSize(d);
        jButtonPrincipal.setMinimumSize(d);
        jButtonPrincipal.setPreferredSize(d);
        jButtonPrincipal.setVerticalAlignment(SwingConstants.CENTER);
        jButtonPrincipal.setHorizontalAlignment(SwingConstants.RIGHT);
        setText(texto);

        jToolBar1.add(jButtonPrincipal);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setPreferredSize(dimension);

        jButtonPrincipal.setIcon(Resources.getResourceImageIcon(icono));
        jButtonPrincipal.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                // getHeight here is the outer panel's, so the menu opens 10 pixels in and two
                // pixels above the panel's bottom edge.
                popup.show(jPanel, 10, getHeight() - 2);
            }
        });
    }

    @Override
	public void setEnabled(boolean enabled) {

        // Only the main button is switched; super is not called, so the panel's own enabled state
        // never changes.
        jButtonPrincipal.setEnabled(enabled);
    }

    public void setIcon(String icono) {

        jButtonPrincipal.setIcon(Resources.getResourceImageIcon(icono));
    }

    public void setText(String texto) {

        // Three trailing spaces fall between the text and the icon, since the text sits left of
        // the icon.
        jButtonPrincipal.setText(texto + "   ");
    }

    @Override
	public void setToolTipText(String text) {

        jButtonPrincipal.setToolTipText(text);
    }

    public JButton addButton(String icono, String texto, int w, int h) {

        // Two leading spaces separate the text from the icon on its left; they are not counted in
        // the width below.
        JButton jButton = new JButton("  " + texto);
        jButton.setIcon(Resources.getResourceImageIcon(icono));
        FontMetrics metrics = jButton.getFontMetrics(jButton.getFont());
        Insets margen = jButton.getMargin();

        // Width fits text, icon, margins and 28 extra pixels but never drops below the given w:
        // text 50 wide, a 16-pixel icon and margins of 14 each give 50+16+14+14+28=122, so w=100
        // becomes 122.
        w = Math.max(w, metrics.stringWidth(texto) + jButton.getIcon().getIconWidth() + margen.left + margen.right + 28);
        h = Math.max(h, metrics.getHeight() + 4);
        // addComponent reads this size through getWidth and getHeight to place and stack the
        // button.
        jButton.setSize(w, h);
        jButton.setVerticalAlignment(SwingConstants.CENTER);
        jButton.setHorizontalAlignment(SwingConstants.LEFT);
        jButton.setVerticalTextPosition(SwingConstants.CENTER);
        jButton.setHorizontalTextPosition(SwingConstants.RIGHT);

        popup.addComponent(jButton);

        jButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                // Any click closes the menu; listeners the caller adds to the returned button
                // still receive the same event.
                popup.setVisible(false);
            }
        });

        return jButton;
    }

    public JToggleButton addToggleButton(String iconoSeleccionado, String iconoDeseleccionado, String texto, int w, int h) {

        JToggleButton jToggleButton = new JToggleButton(texto);
        jToggleButton.setIcon(Resources.getResourceImageIcon(iconoDeseleccionado));
        jToggleButton.setSelectedIcon(Resources.getResourceImageIcon(iconoSeleccionado));
        FontMetrics metrics = jToggleButton.getFontMetrics(jToggleButton.getFont());
        Insets margen = jToggleButton.getMargin();

        // Width is measured with the deselected icon, the one shown by default.
        w = Math.max(w, metrics.stringWidth(texto) + jToggleButton.getIcon().getIconWidth() + margen.left + margen.right + 28);
        h = Math.max(h, metrics.getHeight() + 4);
        jToggleButton.setSize(w, h);
        jToggleButton.setVerticalAlignment(SwingConstants.CENTER);
        jToggleButton.setHorizontalAlignment(SwingConstants.LEFT);
        jToggleButton.setVerticalTextPosition(SwingConstants.CENTER);
        jToggleButton.setHorizontalTextPosition(SwingConstants.RIGHT);

        grupo.add(jToggleButton);
        popup.addComponent(jToggleButton);

        jToggleButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                popup.setVisible(false);
            }
        });

        return jToggleButton;
    }

    public class Popup extends JPopupMenu {

        private JPanel jPanel;
        /**
         * All components added so far, in insertion order; the whole list is laid out again on
         * each addition.
         */
        private Vector components = new Vector();

        public Popup() {

            GroupLayout layout = new GroupLayout(this);
            setLayout(layout);
            layout.setHorizontalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGap(0, 0, Short.MAX_VALUE));
            layout.setVerticalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGap(0, 0, Short.MAX_VALUE));

            jPanel = new JPanel();
            jPanel.setLayout(null);
        }

        public void addComponent(Component component) {

            components.add(component);

            // W tracks the widest component and H the running stack height.
            int W = 0, H = 0;
            for (int i = 0; i < components.size(); i++) {

                Component componente = (Component) components.elementAt(i);

                int w = componente.getWidth(), h = componente.getHeight();
                // Components stack from the top with a 2-pixel inset: heights 30 and 25 give y
                // positions 2 and 32.
                componente.setBounds(2, H + 2, w, h);

                W = Math.max(W, w);
                H += h;

                // Earlier components are added again on every call, keeping the popup's children
                // in the same order as the list.
                add(componente);
            }

            for (int i = 0; i < components.size(); i++) {

                Component componente = (Component) components.elementAt(i);
                // Second pass widens every entry to the widest width, so all menu entries line up.
                componente.setBounds(componente.getX(), componente.getY(), W, componente.getHeight());
            }

            // The 4 covers the 2-pixel inset on both sides: widths 122 and 90 with heights 30 and
            // 25 give 126x59.
            setPreferredSize(new Dimension(W + 4, H + 4));
        }

        @Override
		public void show(Component componente, int x, int y) {

            // Delegates to JPopupMenu.show; x and y are relative to componente.
            super.show(componente, x, y);
        }
    }
}
