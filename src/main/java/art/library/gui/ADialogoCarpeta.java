/*
 * Dialog holding a JFileChooser in the centre of its content pane, limited to picking directories
 * and opening at C:/; closing the dialog disposes it.
 */
package art.library.gui;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
* ADialogoCarpeta: clase que permite acceder a un cuadro de dialogo de seleccion de
* carpetas
*/
public class ADialogoCarpeta extends JDialog{
private javax.swing.JFileChooser jFileChooser1;

    public ADialogoCarpeta(java.awt.Frame parent, boolean modal){
    	super(parent, modal);
        initComponents();
        // Must follow initComponents, because jFileChooser1 is only created there.
        jFileChooser1.setCurrentDirectory(new File("C:/"));
		jFileChooser1.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }

    private void initComponents() {
        jFileChooser1 = new javax.swing.JFileChooser();
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        getContentPane().add(jFileChooser1, java.awt.BorderLayout.CENTER);
        pack();
    }

}
