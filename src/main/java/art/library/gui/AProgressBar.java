package art.library.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/*
 * Panel con un jProgressBar y textos de progreso.
 **/
public class AProgressBar extends JPanel {

    private String DE;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JProgressBar jProgressBar1;

    /**
     * 
     * @param de texto que separa el valor del máximo: (x) de (y).
     */
    public AProgressBar(String de) {
    	// Stored once and used as the separator of the count by every setValor and incrementar.
    	DE=de;
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        jPanel3 = new JPanel();
        jPanel8 = new JPanel();
        jPanel9 = new JPanel();
        jPanel10 = new JPanel();
        jPanel11 = new JPanel();
        jPanel12 = new JPanel();
        jPanel13 = new JPanel();
        jPanel14 = new JPanel();
        jPanel15 = new JPanel();
        jPanel16 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jProgressBar1 = new JProgressBar();

        setLayout(new BorderLayout());

        jPanel1.setLayout(new BorderLayout());

        // The 3 x 3 panels on the north, south, east and west sides act as a 3 px margin around
        // the central row.
        jPanel2.setPreferredSize(new Dimension(3, 3));
        jPanel2.setLayout(new BorderLayout());
        jPanel1.add(jPanel2, BorderLayout.NORTH);

        jPanel4.setPreferredSize(new Dimension(3, 3));
        jPanel4.setLayout(new BorderLayout());

        jPanel5.setLayout(new BorderLayout());

        jPanel6.setLayout(new BorderLayout());

        jPanel7.setLayout(new BorderLayout());
        jPanel6.add(jPanel7, BorderLayout.CENTER);

        jPanel5.add(jPanel6, BorderLayout.CENTER);

        jPanel4.add(jPanel5, BorderLayout.CENTER);

        jPanel1.add(jPanel4, BorderLayout.SOUTH);

        jPanel3.setPreferredSize(new Dimension(3, 3));
        jPanel3.setLayout(new BorderLayout());
        jPanel1.add(jPanel3, BorderLayout.EAST);

        jPanel8.setPreferredSize(new Dimension(3, 3));
        jPanel8.setLayout(new BorderLayout());

        jPanel9.setLayout(new BorderLayout());

        jPanel10.setLayout(new BorderLayout());

        jPanel11.setLayout(new BorderLayout());
        jPanel10.add(jPanel11, BorderLayout.CENTER);

        jPanel9.add(jPanel10, BorderLayout.CENTER);

        jPanel12.setLayout(new BorderLayout());

        jPanel13.setLayout(new BorderLayout());

        jPanel14.setLayout(new BorderLayout());

        jPanel15.setLayout(new BorderLayout());
        jPanel14.add(jPanel15, BorderLayout.CENTER);

        jPanel13.add(jPanel14, BorderLayout.CENTER);

        jPanel12.add(jPanel13, BorderLayout.CENTER);

        jPanel9.add(jPanel12, BorderLayout.PAGE_START);

        jPanel8.add(jPanel9, BorderLayout.CENTER);

        jPanel1.add(jPanel8, BorderLayout.WEST);

        jPanel16.setPreferredSize(new Dimension(3, 3));
        jPanel16.setLayout(new BorderLayout());

        // Fixed 108 px left label for the step text and 96 px right label for the count text; the
        // bar takes the remaining width between them.
        jLabel1.setPreferredSize(new Dimension(108, 108));
        jPanel16.add(jLabel1, BorderLayout.LINE_START);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel2.setPreferredSize(new Dimension(96, 96));
        jPanel16.add(jLabel2, BorderLayout.LINE_END);

        jPanel16.add(jProgressBar1, BorderLayout.CENTER);

        jPanel1.add(jPanel16, BorderLayout.CENTER);

        add(jPanel1, BorderLayout.CENTER);
    }

    /**
     * establece el minimo, el maximo y el valor actual, y limpia los textos.
     *
     * @param minimo
     * @param valor valor actual.
     * @param maximo
     */
    public void setValores(int minimo, int valor, int maximo) {
        // Minimum and maximum are set before the value so JProgressBar does not clamp the value to
        // the old range.
        jProgressBar1.setMinimum(minimo);
        jProgressBar1.setMaximum(maximo);
        jProgressBar1.setValue(valor);
        jLabel1.setText("");
        jLabel2.setText("");
    }

    /**
     * establece el valor actual y actualiza el texto.
     * @param valor el valor actual.
     */
    public void setValor(int valor){
    	jProgressBar1.setValue(valor);
    	// Text shows the value passed in, e.g. 5 with DE "de" and maximum 20 gives "5 de 20", even
    	// if the bar clamped the value.
    	jLabel2.setText(valor+" "+DE+" "+jProgressBar1.getMaximum());
    }
    /**
     * incrementa el valor en una unidad desde el ultimo valor y actualiza textos.
     */
    public void incrementar(){
    	// The new value is read back from the bar, so at the maximum it stays there and the text
    	// shows the clamped number.
    	jProgressBar1.setValue(jProgressBar1.getValue()+1);
    	jLabel2.setText(jProgressBar1.getValue()+" "+DE+" "+jProgressBar1.getMaximum());
    }

    /**
     * sobrecarga de setValor permitiendo actualizar el texto que acompaña al valor
     * @param de el texto
     * @param valor el valor actual
     */

    public void setValor(String de, int valor){
    	jProgressBar1.setValue(valor);
        jLabel1.setText(de);
    	// de is the step text; the count keeps DE as separator, as incrementar(String) does.
    	jLabel2.setText(valor+" "+DE+" "+jProgressBar1.getMaximum());
    }

    /**
     * sobrecarga de incrementar permitiendo actualizar el texto que acompaña al valor
     * @param de el texto
     */

    public void incrementar(String de){
    	jProgressBar1.setValue(jProgressBar1.getValue()+1);
        jLabel1.setText(de);
    	jLabel2.setText(jProgressBar1.getValue()+" "+this.DE+" "+jProgressBar1.getMaximum());
    }


    public void clear() {
        	jLabel1.setText("");
        	jLabel2.setText("");
        	// Resets to the minimum rather than 0, so the bar is empty for any range.
        	jProgressBar1.setValue(jProgressBar1.getMinimum());
    }
}
