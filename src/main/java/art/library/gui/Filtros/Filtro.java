/*
 * A base filter over a Vector of values that subclasses override: aplicarFiltro returns the vector
 * unchanged, clonar returns the same instance, and guardar and leer do nothing. comparar gives
 * subclasses semicolon-separated, case-insensitive substring matching.
 */
package art.library.gui.Filtros;

import java.io.DataOutputStream;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * Proporciona filtros que pueden aplicarse sobre un vector de valores.
 */
public class Filtro {

  public String nombre;

  public Filtro() {
    nombre="";
  }

  public Vector aplicarFiltro(Vector valores){
    return valores;
  }

  public Filtro clonar(){
    return this;
  }

  public void guardar(DataOutputStream dos)throws Exception{
  }

  public void leer(StreamTokenizer inStream)throws Exception{
  }

  /**
   * A value already rejected (anadir false) stays rejected and no tokens keeps anadir; otherwise
   * it is true when any token occurs in objeto's lowercased text, e.g. filtro "ab; CD" matches
   * "xcdy".
   */
  protected boolean comparar(boolean anadir,String filtro,Object objeto){
    Vector tokens=null;
    try{
      tokens=getTokens(filtro);
    }catch(Exception e){
      return anadir;
    }
    if(anadir==false)
      return anadir;
    if(tokens.size()==0)
      return anadir;
    for(int i=0;i<tokens.size();i++){
      String token=(String)tokens.elementAt(i);
      if(token.length()>0){
        if(objeto.toString().toLowerCase().indexOf(token)>=0){
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Splits on ';', trimming and lowercasing each piece and dropping empty ones, so " a;;B " gives
   * [a, b] and null gives an empty vector.
   */
  private Vector getTokens(String entrada){
    Vector salida=new Vector();
    if(entrada==null)
      return salida;
    int indice=0;
    int nuevoIndice=0;
    try{
      while(nuevoIndice>=0){
        nuevoIndice=entrada.indexOf(";",indice);
        if(nuevoIndice>=0){
          String token=entrada.substring(indice,nuevoIndice).trim().toLowerCase();
          if(token.length()>0)
            salida.add(token);
          indice=nuevoIndice+1;
        }
      }
    }catch(Exception e){
    }
    String token=entrada.substring(indice,entrada.length()).trim().toLowerCase();
    if(token.length()>0)
      salida.add(token);
    return salida;
  }
}
