/*
 * Tests the form widgets: AInputTable rows addressed by name, and the single fields, combo, check
 * box and radio group that rows are made of. Values are set in code or through synthetic keys,
 * clicks and document inserts, then read back along with the yellow background that marks a value
 * changed since it was last set in code. The tests treat tecla's result as the character the field
 * let through and 0 as a refused key; fondo reads a field's background.
 */
package art.library.gui;

import static art.library.gui.Prueba.fondo;
import static art.library.gui.Prueba.tecla;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class FormulariosTest {

    /** F1: every kind of row is set and read by its name; rows can be locked and removed. */
    @Test
    public void F1_filasPorNombre() throws Exception {
        AInputTable tabla = new AInputTable(150);
        tabla.addTitle("Datos");
        tabla.addAlphanumericTextRow("Texto");
        tabla.addPasswordTextRow("Clave");
        tabla.addNumericTextRow("Numero", 0, 100);
        tabla.addFormattedTextRow("Hora", "##:##");
        tabla.addComboRow("Combo", new Object[] {"x", "y"});
        tabla.addListRow("Lista", new Object[] {"a", "b", "c"});
        tabla.addSeparator("Separador");
        tabla.addCheckRow("Marca");
        tabla.addButton("Boton", "Pulsar");
        // Text rows give their value back trimmed, so " hola " reads as "hola"; number, time and
        // password rows also come back as text.
        tabla.setValue("Texto", " hola ");
        tabla.setValue("Clave", "secreta");
        tabla.setValue("Numero", "42");
        tabla.setValue("Hora", "12:30");
        // A combo row is set by index: getValue gives the index as text, "1", and getObject gives
        // the item, "y".
        tabla.setValue("Combo", 1);
        // List rows take and give back several items at once; a and c set are a and c read.
        tabla.setValues("Lista", new Object[] {"a", "c"});
        tabla.setValue("Marca", true);
        assertEquals("hola", tabla.getValue("Texto"));
        assertEquals("secreta", tabla.getValue("Clave"));
        assertEquals("42", tabla.getValue("Numero"));
        assertEquals("12:30", tabla.getValue("Hora"));
        assertEquals("1", tabla.getValue("Combo"));
        assertEquals("y", tabla.getObject("Combo"));
        assertArrayEquals(new Object[] {"a", "c"}, tabla.getObjects("Lista"));
        assertTrue(tabla.getBooleanValue("Marca"));
        // Disabling a text row leaves its field not editable.
        tabla.setEnabled("Texto", false);
        assertFalse(((JTextField) tabla.getComponente("Texto")).isEditable());
        tabla.setForeground("Texto", Color.red);
        assertEquals(Color.red, tabla.getComponente("Texto").getForeground());
        // After redimensionar, the container two levels above the list must have a height.
        tabla.redimensionar(400, 300);
        assertTrue(tabla.getComponente("Lista").getParent().getParent().getHeight() > 0);
        // getComponente1 gives another component of the row; remove must take it out of the table
        // too, and the row's value then reads null.
        java.awt.Component etiqueta = tabla.getComponente1("Texto");
        tabla.remove("Texto");
        assertNull(tabla.getValue("Texto"));
        assertFalse(tabla.isAncestorOf(etiqueta));
    }

    /** F1: a row behind a tick box is usable only while ticked. */
    @Test
    public void F1_filaOpcionalSeActivaConSuMarca() {
        // A row added with a tick box starts disabled; ticking it by click or through setSelected
        // switches the field on and off.
        AInputTable tabla = new AInputTable(150);
        tabla.addAlphanumericTextRowCheck("Opcional");
        assertFalse(tabla.getComponente("Opcional").isEnabled());
        ((JCheckBox) tabla.getComponente1("Opcional")).doClick();
        assertTrue(tabla.isSelected("Opcional"));
        assertTrue(tabla.getComponente("Opcional").isEnabled());
        tabla.setSelected("Opcional", false);
        assertFalse(tabla.getComponente("Opcional").isEnabled());
    }

    /** F1: a check row's caption follows its value, set in code or clicked. */
    @Test
    public void F1_textoDeLaMarcaSigueAlValor() {
        AInputTable tabla = new AInputTable(150);
        // The caption shows Si or No padded with one space on each side, and it starts at No.
        tabla.addCheckRowCheck("Activo", "Si", "No");
        JCheckBox marca = (JCheckBox) tabla.getComponente("Activo");
        assertEquals(" No ", marca.getText());
        tabla.setValue("Activo", true);
        assertEquals(" Si ", marca.getText());
        // With the row's tick box on, a click on the check itself flips the value from true to
        // false, and the caption follows.
        tabla.setSelected("Activo", true);
        marca.doClick();
        assertEquals(" No ", marca.getText());
        tabla.setValue("Activo", false);
        assertEquals(" No ", marca.getText());
    }

    /** F1: a toggle button starts in the state it is given, and a click flips state and caption. */
    @Test
    public void F1_botonDeDosEstadosEmpiezaComoSeDice() {
        AInputTable tabla = new AInputTable(150);
        // The toggle starts in the given state, true, with an unpadded "ON"; after a click the
        // caption is padded, " OFF ".
        tabla.addToggleButton("Motor", "ON", "OFF", true);
        JToggleButton boton = (JToggleButton) tabla.getComponente("Motor");
        assertEquals("ON", boton.getText());
        assertEquals("true", tabla.getValue("Motor"));
        boton.doClick();
        assertEquals("false", tabla.getValue("Motor"));
        assertEquals(" OFF ", boton.getText());
    }

    /** F1: a changed value is marked yellow; Escape puts back the value set in code. */
    @Test
    public void F1_cambiosMarcadosYEscapeRevierte() throws Exception {
        AInputTable tabla = new AInputTable(150);
        tabla.addAlphanumericTextRow("Texto");
        // A value set in code becomes the baseline: an edit past it turns the field yellow, and
        // Escape brings back "ana" and the normal colour.
        tabla.setValue("Texto", "ana");
        JTextComponent campo = (JTextComponent) tabla.getComponente("Texto");
        Color normal = fondo((AAlphanumericText) campo);
        campo.getDocument().insertString(3, "bel", null);
        assertEquals(Color.YELLOW, fondo((AAlphanumericText) campo));
        tecla(campo, KeyEvent.VK_ESCAPE);
        assertEquals("ana", campo.getText());
        assertEquals(normal, fondo((AAlphanumericText) campo));
        // With change marking off, edits leave the background as it was.
        tabla.markChanges(false);
        campo.getDocument().insertString(3, "bel", null);
        assertEquals(normal, fondo((AAlphanumericText) campo));
    }

    /** F2: text and password fields refuse keys past their maximum length. */
    @Test
    public void F2_longitudMaxima() throws Exception {
        // Both fields allow 3 characters. At "abc" the key d is refused while backspace still
        // passes, and at "ab" d is let through. An insert made straight into the document turns
        // the field yellow.
        AAlphanumericText texto = new AAlphanumericText(3);
        APasswordField clave = new APasswordField(3);
        for (JTextField campo : new JTextField[] {texto, clave}) {
            assertNotEquals(Color.YELLOW, fondo(campo));
            campo.setText("abc");
            assertEquals(0, tecla(campo, KeyEvent.VK_D, 'd'));
            assertEquals('\b', tecla(campo, KeyEvent.VK_BACK_SPACE, '\b'));
            campo.setText("ab");
            assertEquals('d', tecla(campo, KeyEvent.VK_D, 'd'));
            campo.getDocument().insertString(2, "x", null);
            assertEquals(Color.YELLOW, fondo(campo));
        }
    }

    /** F2: a numeric field takes digits only and pulls a value back into its range. */
    @Test
    public void F2_numeroSoloDigitosYEnRango() throws Exception {
        // The range is 5 to 100. Letters are refused; a digit key makes the field pull its current
        // text into range, 150 to 100 and 3 to 5, and text that is not a number becomes the
        // minimum, 5.
        ANumericText numero = new ANumericText(5, 100);
        assertEquals(0, tecla(numero, KeyEvent.VK_A, 'a'));
        numero.setText("150");
        assertEquals('7', tecla(numero, KeyEvent.VK_7, '7'));
        assertEquals("100", numero.getText());
        numero.setText("3");
        tecla(numero, KeyEvent.VK_3, '3');
        assertEquals("5", numero.getText());
        numero.setText("x");
        tecla(numero, KeyEvent.VK_0, '0');
        assertEquals("5", numero.getText());
    }

    /** F2: a formatted field keeps its mask; combo and check box mark a change from their value. */
    @Test
    public void F2_mascaraComboYMarca() throws Exception {
        AFormattedText hora = new AFormattedText("##:##");
        // setTexto fills the mask, and Escape then clears it to the empty mask "__:__" rather than
        // back to the text set.
        hora.setTexto("12:30");
        assertEquals("12:30", hora.getText());
        tecla(hora, KeyEvent.VK_ESCAPE);
        assertEquals("__:__", hora.getText());

        AComboBox combo = new AComboBox();
        combo.addItem("x");
        combo.addItem("y");
        // setMySelectedIndex sets both the selection and the baseline texto, while
        // setSelectedIndex changes only the selection, so the editor turns yellow until Escape
        // restores x; moving the baseline to the shown item clears the mark.
        combo.setMySelectedIndex(0);
        assertEquals("x", combo.texto);
        combo.setSelectedIndex(1);
        assertEquals(Color.yellow, combo.getEditor().getEditorComponent().getBackground());
        tecla(combo, KeyEvent.VK_ESCAPE);
        assertEquals("x", combo.getSelectedItem());
        combo.setMySelectedIndex(1);
        assertNotEquals(Color.yellow, combo.getEditor().getEditorComponent().getBackground());

        ACheckBox marca = new ACheckBox();
        // A click after setSelected(false) changes the value, and the painted box shows yellow at
        // (40, 10).
        marca.setSelected(false);
        marca.setSize(60, 20);
        java.awt.image.BufferedImage imagen = new java.awt.image.BufferedImage(60, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
        marca.doClick();
        marca.paint(imagen.getGraphics());
        assertEquals(Color.YELLOW.getRGB(), imagen.getRGB(40, 10));
    }

    /** F3: the selected label is coloured; an index out of range selects none of the buttons. */
    @Test
    public void F3_grupoDeRadiosSinSeleccionFueraDeRango() {
        // Of the four colours, the test checks green on the selected label and gray on a label
        // after desconocido; white and black are not checked here.
        ARadioButtonGroup grupo = new ARadioButtonGroup(Color.green, Color.white, Color.gray, Color.black);
        JRadioButton[] botones = {new JRadioButton(), new JRadioButton()};
        JLabel[] etiquetas = {new JLabel("uno"), new JLabel("dos")};
        for (int i = 0; i < 2; i++) grupo.addComponent(botones[i], etiquetas[i]);
        grupo.seleccionar(1);
        assertTrue(botones[1].isSelected());
        assertEquals(Color.green, etiquetas[1].getForeground());
        assertNotEquals(Color.green, etiquetas[0].getForeground());
        grupo.desconocido();
        assertEquals(Color.gray, etiquetas[0].getForeground());
        grupo.seleccionar(0);
        // An index of -1 leaves no button selected, even right after button 0 was selected.
        grupo.seleccionar(-1);
        assertFalse(botones[0].isSelected() || botones[1].isSelected());
    }
}
