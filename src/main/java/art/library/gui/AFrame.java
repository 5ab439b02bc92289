/*
 * JFrame whose load method reads name, title, bounds, flags, close operation, extended state and
 * visibility from a token file at a URL. It then registers listeners that call save on every move,
 * resize, show, hide or window-state change while automatic saving is on. The URL must be set,
 * through the constructor or setURL, before load runs.
 */
package art.library.gui;

import art.library.io.ATokenReader;
import art.library.io.ATokenWriter;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.io.File;
import java.net.URL;

import javax.swing.JFrame;

/**
* AFrame: clase que permite crear un JFrame cuya apariencia se lee de un archivo
*/
public class AFrame extends JFrame{
	private URL url;
	private boolean guardadoAutomatico=false;

	public AFrame(){
	}

	public AFrame(String nombre,URL url){
		super.setName(nombre);
		this.url=url;
	}

	public void setURL(String nombre,URL url){
		this.url=url;
	}

	/**
	 * save
	 *<pre>
	 * 	escribe en el archivo la apariencia actual de la ventana, con las claves que lee load
	 *</pre>
	 */
	public void save()throws Exception{
			ATokenWriter writer=new ATokenWriter(new File(url.toURI()));
			writer.writeStartTag("frame");
			writer.write("name",getName());
			writer.write("title",getTitle());
			writer.writeStartTag("bounds",2);
			writer.write("x",getX(),2);
			writer.write("y",getY(),2);
			writer.write("w",getWidth(),2);
			writer.write("h",getHeight(),2);
			writer.writeEndTag("bounds",2);
			writer.write("undecorated",getValor(isUndecorated()));
			writer.write("alwaysOnTop",getValor(isAlwaysOnTop()));
			writer.write("resizable",getValor(isResizable()));
			writer.write("defaultCloseOperation",getDefaultCloseOperation());
			writer.write("extendedstate",getExtendedState());
			writer.write("visible",getValor(isVisible()));
			writer.writeEndTag("frame");
			writer.close();
	}

	/**
	 * load
	 *<pre>
	 * 	lee del archivo la apariencia de la ventana
	 *</pre>
	 */
	public void load()throws Exception{
   			// Recoger los datos
   			ATokenReader reader=new ATokenReader(url);
   			// undecorated solo puede variarse si aun el frame no se ha hecho visible
   			boolean undecorated=(int)reader.nval("frame.undecorated")==1;
   			// Numeric keys encode booleans as 1 for true. setUndecorated is only allowed on a
   			// frame that isn't displayable, so the frame is disposed first and any refusal is
   			// ignored.
   			if(undecorated){
   				this.dispose();
   				try{
   					setUndecorated(undecorated);
   				}catch(Exception e){
   				}
   			}
   			setName(reader.sval("frame.name"));
   			setTitle(reader.sval("frame.title"));
    		setLocation((int)reader.nval("frame.bounds.x"),(int)reader.nval("frame.bounds.y"));
    		setSize((int)reader.nval("frame.bounds.w"),(int)reader.nval("frame.bounds.h"));
    		setAlwaysOnTop(((int)reader.nval("frame.alwaysOnTop"))==1);
    		setResizable(((int)reader.nval("frame.resizable"))==1);
    		// Close operation and extended state are raw int constants as JFrame and Frame define
    		// them; visibility is set last, after the bounds and flags are in place.
    		setDefaultCloseOperation(((int)reader.nval("frame.defaultCloseOperation")));
    		setExtendedState(((int)reader.nval("frame.extendedstate")));
    		setVisible(((int)reader.nval("frame.visible"))==1);

			// registrar los eventos de guardado automatico
    		eventos();
	}

	public void guardarAutomaticamente(boolean valor){
		guardadoAutomatico=valor;
	}


	private int getValor(boolean valor){
		if(valor)
			return 1;
		else
			return 0;
	}

	/**
	 * Each load call adds another set of listeners; every handler checks guardadoAutomatico when
	 * the event fires and drops any exception from save.
	 */
	private void eventos(){
		this.addComponentListener(new ComponentAdapter(){
			public void componentHidden(ComponentEvent evt){
				try{if(guardadoAutomatico)save();}catch(Exception e){}
			}
			public void componentMoved(ComponentEvent evt){
				try{if(guardadoAutomatico)save();}catch(Exception e){}
			}
			public void componentResized(ComponentEvent evt){
				try{if(guardadoAutomatico)save();}catch(Exception e){}
			}

			public void componentShown(ComponentEvent evt){
				try{if(guardadoAutomatico)save();}catch(Exception e){}
			}
		});
		this.addWindowStateListener(new WindowStateListener(){
			public void windowStateChanged(WindowEvent evt){
				try{
					if(guardadoAutomatico)save();
				}catch(Exception e){}
			}
		});
	}
}
