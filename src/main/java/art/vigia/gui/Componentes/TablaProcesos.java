/*
 * Adapts Proceso objects to a table. getDatosColumna maps nine columns to display strings,
 * comparar orders rows on the raw field values of the selected column, and the renderer pads
 * cells. Column numbers 0 to 8 must mean the same in both methods: name, pid, priority, threads,
 * handles, virtual memory, CPU time, CPU percentage, elapsed time.
 */
package art.vigia.gui.Componentes;

import art.library.gui.ATable;
import art.vigia.control.Proceso;

import java.awt.Component;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

public class TablaProcesos extends ATable {
  
  public TablaProcesos(String nombre, URL fichero) throws Exception{
    super(nombre, fichero);
  }

  /**
   * Empty body, so edits made in the table are discarded.
   */
  public void setValueAt (Object aValue, int row, int column){}

  public Object getDatosColumna(Object o, int numeroColumna){
    try {
      Proceso proceso = (Proceso)o;
      switch (numeroColumna){
        // PSlist.exe
        case  0: return proceso.nombre;
        case  1: return proceso.pid+"";
        case  2: return proceso.prioridad+"";
        case  3: return proceso.threads+"";
        case  4: return proceso.handles+"";
        case  5: return proceso.getMemoriaVirtual();
        case  6: return proceso.getTiempoCPU();
        case  7: return proceso.getPorcentageCPU();
        case  8: return proceso.getTiempoEjecucion();
      }
    }catch (Exception e){}
    // Reached for a column outside 0 to 8 or when the row is not a Proceso.
    return new String();
  }

  public int comparar(Object o1, Object o2){
    int resultado = 0;
    try {
      Proceso objeto1 = (Proceso)o1;
      Proceso objeto2 = (Proceso)o2;
      // Sorts on raw numbers rather than the formatted strings, so times order by milliseconds and
      // memory ignores thousands separators.
      switch (indiceOrdenacion){
        case 0:  resultado = compara(objeto1.nombre,objeto2.nombre);
                 break;
        case 1:  resultado = compara(objeto1.pid,objeto2.pid);
                 break;
        case 2:  resultado = compara(objeto1.prioridad,objeto2.prioridad);
                 break;
        case 3:  resultado = compara(objeto1.threads,objeto2.threads);
                 break;
        case 4:  resultado = compara(objeto1.handles,objeto2.handles);
                 break;
        case 5:  resultado = compara(objeto1.memoriaVirtual,objeto2.memoriaVirtual);
        				 break;
        case 6:  resultado = compara(objeto1.tiempoCPU,objeto2.tiempoCPU);
        				 break;
        case 7:  resultado = compara(objeto1.porcentageCPU,objeto2.porcentageCPU);
        				 break;
        case 8:  resultado = compara(objeto1.tiempoEjecucion,objeto2.tiempoEjecucion);        				
      }
    }catch (Exception e){}
    // A cast failure leaves 0, treating the rows as equal; descending order negates the result.
    if (getOrdenAscendente()) return resultado; else return resultado * (-1);
  }

  public Component getTableCellRendererComponent(JLabel renderedLabel, JTable table,
      Object value, boolean isSelected, boolean hasFocus, int row, int column){
      // Adds 5 pixels of padding left and right and clears any icon.
      renderedLabel.setBorder(new EmptyBorder(0,5,0,5));
      renderedLabel.setIcon(null);
    return renderedLabel;
  }
}
