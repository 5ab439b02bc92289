/*
 * Holds one parsed process row in public fields and formats its memory, times and CPU percentage
 * as display strings.
 */
package art.vigia.control;

import java.text.DecimalFormat;

public class Proceso {
  public String nombre;
  public int pid;
  public int prioridad;
  public int threads;
  public int handles;
  public int memoriaVirtual;
  public long tiempoCPU;
  public long tiempoEjecucion;
  public float porcentageCPU;

  /**
   * formato1 groups thousands for memory, formato3 pads time parts to two digits, and formato4
   * prints the percentage with two decimals.
   */
  private DecimalFormat formato1 = new DecimalFormat("###,###,###,###");
  private DecimalFormat formato2 = new DecimalFormat("00.000");
  private DecimalFormat formato3 = new DecimalFormat("00");
  private DecimalFormat formato4 = new DecimalFormat("#0.00");


  public String getMemoriaVirtual(){
    return formato1.format(memoriaVirtual);

  }
  
  public String getTiempoCPU(){
  	return formatearTiempo(tiempoCPU);
  }
  
  public String getTiempoEjecucion(){
  	return formatearTiempo(tiempoEjecucion);
  }
  
  /**
   * Shows "-" when CPU time exceeds elapsed time, where the percentage would pass 100.
   */
  public String getPorcentageCPU(){
  	if (tiempoCPU > tiempoEjecucion)
  		return "-";
  	
  	return formato4.format(porcentageCPU);
  }
  
  /**
   * Splits milliseconds into days, hours, minutes and whole seconds by subtracting each larger
   * unit; e.g. 90061000 gives "1 d  01:01:01".
   */
  private String formatearTiempo(long valor){
  	long dias = (long)Math.floor(valor/(1000*60*60*24));
  	long horas = (long)Math.floor((valor - (dias*86400000))/(1000*60*60));
  	long minutos = (long)Math.floor((valor - (dias*86400000) - (horas*3600000))/(1000*60));
  	double segundos = (valor - (dias*86400000) - (horas*3600000) - (minutos*60000));
  	segundos = Math.floor(segundos/1000);
  	
  	// Fractions of a second are dropped, so 59.7 s shows as "59", never "60".
  	return dias+" d  "+formato3.format(horas) +":"+ 
  			formato3.format(minutos) +":"+ formato3.format(segundos);
  }
}
