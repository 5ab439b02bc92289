/*
 * One row of the property table: a label in campo, its text in valor and an optional objeto.
 * Numbers are turned into text, and true or false become "Sí" or "No". A null objeto, as the
 * two-argument constructor leaves it, makes TablaCellRender draw the row as a bold heading.
 */
package art.library.gui.Componentes.TablaPropiedades;

public class Propiedad
{
	public Object objeto;
	public String campo;
	public String valor;

	public Propiedad( String campo, String valor, Object objeto)
	{
			 this.campo = campo;
			 this.valor = valor;
			 this.objeto = objeto;
	}
	
	public Propiedad( String campo, int valor, Object objeto)
	{
			 this.campo = campo;
			 this.valor = ""+valor;
			 this.objeto = objeto;
	}
	
	public Propiedad( String campo, long valor, Object objeto)
	{
			 this.campo = campo;
			 this.valor = ""+valor;
			 this.objeto = objeto;
	}
	
	public Propiedad( String campo, float valor, Object objeto)
	{
			 this.campo = campo;
			 this.valor = ""+valor;
			 this.objeto = objeto;
	}
	
	public Propiedad( String campo, boolean valor, Object objeto)
	{
			 this.campo = campo;
			 if( valor ) this.valor = "Sí";
			 else this.valor = "No";
			 this.objeto = objeto;
	}
	
	public Propiedad( String campo, String valor )
	{
			 this.campo = campo;
			 this.valor = valor;
	 this.objeto = null;
	}
	
	
}
