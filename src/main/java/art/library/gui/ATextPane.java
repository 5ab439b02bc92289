/*
 * Read-only styled text pane used as a console-like log. Callers set the current font, style,
 * size, alignment, colours and underline through setters. Each write builds a fresh Style from
 * that state, so later changes never restyle text already written. escribir and escribirCursor
 * append and insertar prepends; a '|' acts as a cursor mark that any append other than a lone "|"
 * wipes out. The other methods edit the end of the document around a "> " prompt or clear it.
 */
package art.library.gui;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class ATextPane extends JTextPane
{

    /**
     * Family names handed to StyleConstants.setFontFamily by the write methods; the values are
     * used as they stand.
     */
    public static final String FUENTE_SANSSERIF = "SansSerif";
    public static final String FUENTE_DIALOG = "Dialog";
    public static final String FUENTE_SERIF = "Serif";
    public static final String FUENTE_MONOSPACED = "Monospaced";
    public static final String FUENTE_DIALOGINPUT = "DialogInput";
    
    /**
     * Values for _tipo that the write methods turn into bold and italic flags; any other value
     * writes plain text.
     */
    public static final short TIPO_NORMAL = 0;
    public static final short TIPO_BOLD = 1;
    public static final short TIPO_ITALIC = 2;
    public static final short TIPO_BOLDITALIC = 3;
    
    /**
     * Values for _alineacion that map to StyleConstants alignments; any other value falls back to
     * left.
     */
    public static final short ALINEACION_CENTRO = 0;
    public static final short ALINEACION_DERECHA = 1;
    public static final short ALINEACION_IZQUIERDA = 2;
    public static final short ALINEACION_JUSTIFICADA = 3;
    
    public static final Color ROJO =new Color(200, 20, 20);
    public static final Color VERDE =new Color(50, 150, 50);
    public static final Color AZUL =new Color(0, 0, 48);
    public static final Color ORO =new Color(153, 153, 102);
    public static final Color MARRON =new Color(180, 112, 56);
    
    
    
    
    /**
     * Current style state, read at every write; changing it affects only text written afterwards.
     */
    String _fuente;
    short _tipo;
    int _tamano;
    short _alineacion;
    Color _colorTexto;
    Color _colorFondo;
    boolean _subrayado;
    
    
    /**
     * The same document passed to the JTextPane constructor, kept so writes go straight to the
     * model.
     */
    DefaultStyledDocument _doc;
    
    /**
     * Sets white caret and selected-text colours over a dark blue selection. The defaults are
     * sans-serif, plain, 12 point, left-aligned, black on white, no underline. Not editable, so
     * text changes only through the methods of this class.
     */
    public ATextPane(DefaultStyledDocument doc)
    {
        super(doc);   
        this._doc=doc;     
        
        
        this.setCaretColor(Color.white);
        this.setSelectedTextColor(Color.white);
        this.setSelectionColor(new Color(50,50,175));
        
        
        
        // Los valores iniciales por defecto
        
        _fuente=FUENTE_SANSSERIF;
        _tipo=TIPO_NORMAL;
        _tamano=12;
        _alineacion=ALINEACION_IZQUIERDA;
        _colorTexto=Color.black;
        _colorFondo=Color.white;
        _subrayado=false;
        
        this.setEditable(false);
        this.setMargin(new Insets(10,10,10,10));
    }
    
    
    public void setFuente(String fuente)
    {
        _fuente=fuente;
    }
    public void setTipo(short tipo)
    {
        _tipo=tipo;
    }
    public void setTamano(int tamano)
    {
        _tamano=tamano;
    }
    public void setAlineacion(short alineacion)
    {
        _alineacion=alineacion;
    }
    public void setColorTexto(Color color)
    {
        _colorTexto=color;
    }
    /**
     * Unlike the other setters, this one also changes the component background at once, not only
     * the run background of later writes.
     */
    public void setColorFondo(Color color)
    {
        _colorFondo=color;
        this.setBackground(_colorFondo);
    }
    public void setSubrayado(boolean subrayado)
    {
        _subrayado=subrayado;
    }
    /**
     * Sets family, style, size and text colour in one call; alignment, background and underline
     * keep their values.
     */
    public void setFuente(String fuente, short tipo, int tamano, Color colorTexto)
    {
        _fuente=fuente;
        _tipo=tipo;
        _colorTexto=colorTexto;
        _tamano=tamano;
    }
    
    /**
     * Appends texto with a style built from the current state, with left indent 10 and 10 points
     * of space above and below. Unless texto is exactly "|", every '|' in the document is then
     * removed, including any inside texto. For example, "> ab|" plus "c" becomes "> ab|c" and then
     * "> abc". Exceptions are swallowed.
     */
    public void escribir(String texto)
    {
        try
        {
            StyleContext sc = new StyleContext();
            Style defecto = sc.getStyle(StyleContext.DEFAULT_STYLE);
            Style s = sc.addStyle("estilo", defecto);
            StyleConstants.setLeftIndent(s, 10);
            StyleConstants.setForeground(s, _colorTexto);
            StyleConstants.setBackground(s, _colorFondo);
            StyleConstants.setFontFamily(s, _fuente);

            switch (_tipo)
            {
                case TIPO_NORMAL:
                {
                    StyleConstants.setBold(s, false);
                    StyleConstants.setItalic(s, false);
                }
                break;
                case TIPO_BOLD:
                {
                    StyleConstants.setBold(s, true);
                    StyleConstants.setItalic(s, false);
                }
                break;
                case TIPO_ITALIC:
                {
                    StyleConstants.setBold(s, false);
                    StyleConstants.setItalic(s, true);
                }
                break;
                case TIPO_BOLDITALIC:
                {
                    StyleConstants.setBold(s, true);
                    StyleConstants.setItalic(s, true);
                }
                break;
                default:
                {
                    StyleConstants.setBold(s, false);
                    StyleConstants.setItalic(s, false);
                }
                break;
            }

            switch (_alineacion)
            {
                case ALINEACION_CENTRO:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);
                }break;
                case ALINEACION_DERECHA:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_RIGHT);
                }break;
                case ALINEACION_IZQUIERDA:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_LEFT);
                }break;
                case ALINEACION_JUSTIFICADA:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_JUSTIFIED);
                }break;
                default:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_LEFT);
                }break;
            }
            StyleConstants.setSpaceAbove(s, 10);
            StyleConstants.setSpaceBelow(s, 10);            
            StyleConstants.setFontSize(s, _tamano);
            StyleConstants.setUnderline(s, _subrayado);

            _doc.insertString(_doc.getLength(), texto, s);
            // The alignment and spacing are paragraph attributes.
            _doc.setParagraphAttributes(_doc.getLength() - texto.length(), texto.length(), s, false);
            
            if (!texto.equalsIgnoreCase("|"))
                deleteCursor();
            // A rectangle at getHeight()+25 lies below the pane's bottom edge, so the enclosing
            // view scrolls to the end of the text.
            scrollRectToVisible(new Rectangle(0,getHeight()+25,1,1));
            repaint();
        }
        catch(Exception e)
        {}
    }
    
    /**
     * Puts the caret valor characters before the end: length 20 and valor 3 give 17. A result
     * below 0 or above the length makes setCaretPosition throw IllegalArgumentException, which is
     * not caught here.
     */
    public void posicionar(int valor)
    {
        setCaretPosition(_doc.getLength()-valor);
    }

    /**
     * Same style building and cursor removal as escribir, but it does not scroll the view.
     */
    public void escribirCursor(String texto)
    {
        try
        {
            StyleContext sc = new StyleContext();
            Style defecto = sc.getStyle(StyleContext.DEFAULT_STYLE);
            Style s = sc.addStyle("estilo", defecto);
            StyleConstants.setLeftIndent(s, 10);
            StyleConstants.setForeground(s, _colorTexto);
            StyleConstants.setBackground(s, _colorFondo);
            StyleConstants.setFontFamily(s, _fuente);

            switch (_tipo)
            {
                case TIPO_NORMAL:
                {
                    StyleConstants.setBold(s, false);
                    StyleConstants.setItalic(s, false);
                }
                break;
                case TIPO_BOLD:
                {
                    StyleConstants.setBold(s, true);
                    StyleConstants.setItalic(s, false);
                }
                break;
                case TIPO_ITALIC:
                {
                    StyleConstants.setBold(s, false);
                    StyleConstants.setItalic(s, true);
                }
                break;
                case TIPO_BOLDITALIC:
                {
                    StyleConstants.setBold(s, true);
                    StyleConstants.setItalic(s, true);
                }
                break;
                default:
                {
                    StyleConstants.setBold(s, false);
                    StyleConstants.setItalic(s, false);
                }
                break;
            }

            switch (_alineacion)
            {
                case ALINEACION_CENTRO:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);
                }break;
                case ALINEACION_DERECHA:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_RIGHT);
                }break;
                case ALINEACION_IZQUIERDA:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_LEFT);
                }break;
                case ALINEACION_JUSTIFICADA:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_JUSTIFIED);
                }break;
                default:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_LEFT);
                }break;
            }
            StyleConstants.setSpaceAbove(s, 10);
            StyleConstants.setSpaceBelow(s, 10);            
            StyleConstants.setFontSize(s, _tamano);
            StyleConstants.setUnderline(s, _subrayado);

            _doc.insertString(_doc.getLength(), texto, s);
            // The alignment and spacing are paragraph attributes.
            _doc.setParagraphAttributes(_doc.getLength() - texto.length(), texto.length(), s, false);
            
            if (!texto.equalsIgnoreCase("|"))
                deleteCursor();
            repaint();
        }
        catch(Exception e)
        {}
        

    }
     
    /**
     * Prepends at offset 0 and moves the caret to the start. Unlike the append methods, it leaves
     * '|' marks in place.
     */
    public void insertar(String texto)
    {
        try
        {
            StyleContext sc = new StyleContext();
            Style defecto = sc.getStyle(StyleContext.DEFAULT_STYLE);
            Style s = sc.addStyle("estilo", defecto);
            StyleConstants.setLeftIndent(s, 10);
            StyleConstants.setForeground(s, _colorTexto);
            StyleConstants.setBackground(s, _colorFondo);
            StyleConstants.setFontFamily(s, _fuente);

            switch (_tipo)
            {
                case TIPO_NORMAL:
                {
                    StyleConstants.setBold(s, false);
                    StyleConstants.setItalic(s, false);
                }
                break;
                case TIPO_BOLD:
                {
                    StyleConstants.setBold(s, true);
                    StyleConstants.setItalic(s, false);
                }
                break;
                case TIPO_ITALIC:
                {
                    StyleConstants.setBold(s, false);
                    StyleConstants.setItalic(s, true);
                }
                break;
                case TIPO_BOLDITALIC:
                {
                    StyleConstants.setBold(s, true);
                    StyleConstants.setItalic(s, true);
                }
                break;
                default:
                {
                    StyleConstants.setBold(s, false);
                    StyleConstants.setItalic(s, false);
                }
                break;
            }

            switch (_alineacion)
            {
                case ALINEACION_CENTRO:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);
                }break;
                case ALINEACION_DERECHA:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_RIGHT);
                }break;
                case ALINEACION_IZQUIERDA:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_LEFT);
                }break;
                case ALINEACION_JUSTIFICADA:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_JUSTIFIED);
                }break;
                default:
                {
                    StyleConstants.setAlignment(s, StyleConstants.ALIGN_LEFT);
                }break;
            }
            StyleConstants.setSpaceAbove(s, 10);
            StyleConstants.setSpaceBelow(s, 10);            
            StyleConstants.setFontSize(s, _tamano);
            StyleConstants.setUnderline(s, _subrayado);

            _doc.insertString(0, texto, s);
            _doc.setParagraphAttributes(0, texto.length(), s, false);
            setCaretPosition(0);
            scrollRectToVisible(new Rectangle(0,getHeight()+25,1,1));
            repaint();
        }
        catch(Exception e)
        {}
        
    }
    
    
    
    /**
     * Removes the last n characters. If n exceeds the document length, remove throws, the catch
     * swallows it, and nothing is removed.
     */
    public void borrarFinal(int n)
    {
        try
        {
            _doc.remove(_doc.getLength()-n,n);
            scrollRectToVisible(new Rectangle(0,getHeight()+25,1,1));
        }
        catch(Exception e)
        {}
    }

    /**
     * Returns the last n characters, or "" when n is negative or larger than the document.
     */
    public String getTextoFinal(int n)
    {
        try
        {
            return _doc.getText(_doc.getLength()-n,n);
        }
        catch(Exception e)
        {
            return "";
        }
    }
    
    /**
     * Backspace that stops at the prompt: removes the last character unless the document ends with
     * "> ". With fewer than two characters, getText throws and nothing is removed.
     */
    public void delete()
    {
        try
        {
            if (!_doc.getText(_doc.getLength()-2,2).equalsIgnoreCase("> "))
                _doc.remove(_doc.getLength()-1,1);
        }
        catch(Exception e)
        {}
    }

    /**
     * Removes every '|' anywhere in the document, not only the last one. The full text is re-read
     * after each removal because offsets shift. Errors are printed rather than swallowed.
     */
    public void deleteCursor()
    {
        String searchString = "|";
        try
        {
            int indice=0;
            while ((indice=_doc.getText(0,_doc.getLength()).indexOf(searchString))>=0)
                _doc.replace(indice,1,"",null);
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Removes characters from the end until the document ends with "> ", so "> dir" becomes "> ".
     * L only caps the number of passes. Without a prompt, removal continues until fewer than two
     * characters remain; getText then throws and the catch ends the loop, leaving one character.
     */
    public void clearLine()
    {
        try
        {
            int L=_doc.getLength()-1;
            for (int i=L;i>=0;i--)
            {     
                if (_doc.getText(_doc.getLength()-2,2).equalsIgnoreCase("> "))                    
                    return;
                _doc.remove(_doc.getLength()-1,1);
            }
        }
        catch(Exception e)
        {}
    }


    /**
     * Scans back to the last '>' and returns the trimmed text after it: "> ls -l " gives "ls -l".
     * A '>' inside the command also counts, so "> a>b" gives "b". With no '>' at all, it returns
     * "".
     */
    public String getCommandLine()
    {
        try
        {
            int L=_doc.getLength()-1;
            for (int i=L;i>=0;i--)
            {     
                if (_doc.getText(i,1).equalsIgnoreCase(">"))                    
                    return _doc.getText(i+1,_doc.getLength()-i-1).trim();
            }
            return "";
        }
        catch(Exception e)
        {return "";}
    }

    /**
     * Empties the whole document; the style state set through the setters is kept for the next
     * write.
     */
    public void borrar()
    {
        try
        {
            _doc.remove(0,_doc.getLength());
        }
        catch(Exception e)
        {}
    }
}
