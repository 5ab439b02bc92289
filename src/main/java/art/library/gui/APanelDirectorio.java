/*
 * Dialog, modal or not, that wraps a JFileChooser limited to directories. Approving stores the
 * choice in the public field directorioSeleccionado and hides the dialog; cancelling only hides
 * it. The caller reads the field after the dialog closes, and because the dialog is hidden rather
 * than disposed it can be shown again, starting at the last choice.
 */
package art.library.gui;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

public class APanelDirectorio extends JDialog{

	/**
	 * Starts at the C:/ root, which inicializar also uses as the chooser's first selection and
	 * folder.
	 */
	public File directorioSeleccionado = new File("C:/");
	public String mensajeok;
    private javax.swing.JFileChooser jFileChooser1;

	/**
	 * Constructor de APanelDirectorio
	 *<pre>
	 * @param parent Frame padre
	 * @param modal
	 * @param titulo Titulo de la ventana
	 * @param mensajeok Texto boton aceptar
	 *
	 *</pre>
	 */
    public APanelDirectorio(java.awt.Frame parent, boolean modal,String titulo, String mensajeok){
    	super(parent, modal);
    	this.mensajeok=mensajeok;
    	this.setTitle(titulo);
        initComponents();
        inicializar();
    }

	
    private void initComponents() {
        jFileChooser1 = new javax.swing.JFileChooser();
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        jFileChooser1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFileChooser1ActionPerformed(evt);
            }
        });        
        getContentPane().add(jFileChooser1, java.awt.BorderLayout.CENTER);
        pack();
    }


    
    private void jFileChooser1ActionPerformed(java.awt.event.ActionEvent evt) {
    	// The strings match JFileChooser's APPROVE_SELECTION and CANCEL_SELECTION commands, fired
    	// by its own buttons.
    	if(evt.getActionCommand().equals("ApproveSelection")){
    		directorioSeleccionado=jFileChooser1.getSelectedFile();
    		jFileChooser1.setSelectedFile(directorioSeleccionado);
    		jFileChooser1.setCurrentDirectory(directorioSeleccionado);
    		setVisible(false);
		}
    	if(evt.getActionCommand().equals("CancelSelection")){
    		setVisible(false);
		}
    }
    
	private void inicializar(){
		try{
    		jFileChooser1.setControlButtonsAreShown(true);
    		jFileChooser1.setSelectedFile(directorioSeleccionado);;
			jFileChooser1.setCurrentDirectory(directorioSeleccionado);

			// With the custom dialog type the approve button carries mensajeok as its text; any
			// exception while configuring is dropped.
			jFileChooser1.setDialogType(jFileChooser1.CUSTOM_DIALOG);

    		// No mostrar los que no son carpetas
			jFileChooser1.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			jFileChooser1.setApproveButtonText(mensajeok);

		}catch(Exception e){}
		
	}

	public File getDirectorioSeleccionado(){
		return directorioSeleccionado;
	}
	     
}
