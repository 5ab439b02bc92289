/*
 * Polls running processes by launching pslist.exe in repeat mode and parsing its text output into
 * Proceso objects. run() keeps the command started and calls listar(). listar() reads lines, adds
 * each parsed row to procesos, and hands the collected Vector to the listener when the next
 * "Process information" header arrives. The process, stream and reader fields are replaced
 * together on each restart.
 */
package art.vigia.control;

import art.library.event.AEventListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.Vector;

public class ControladorProcesos extends Thread {
  /**
   * Replaced by a new Vector after each notification, so the listener keeps the one it received.
   */
  private Vector procesos = new Vector();
  private Process proceso = null;
  private InputStream is = null;
  private BufferedReader br = null;

  private AEventListener eventListener;

  public ControladorProcesos(){
  }

  public void setEventListener(AEventListener el){
    eventListener = el;
  }

  /**
   * Exec failures and listar() exits are swallowed and retried after 100 ms.
   */
  public void run(){
    while (true) {
      try{
        if (proceso==null){
          proceso = Runtime.getRuntime().exec("pslist.exe -s -r 1");
          is = proceso.getInputStream();
          br = new BufferedReader(new InputStreamReader(is));
        }
        listar();
      }catch(Exception e){}
      try{
        sleep(100);
      }catch(Exception e){}
    }
  }

  /**
   * Leaves only through an exception, such as a closed stream or a row the tokenizer cannot parse;
   * run() then resumes on the same reader.
   */
  private void listar(){
    long last = System.currentTimeMillis();
    try {
      String linea = br.readLine();
      while (true){
        if (linea==null){
          // last moves only when a row is parsed, so 10 s without rows forces the restart.
          if ((System.currentTimeMillis() - last) > 10000){
            // 10 segundos sin sacar información, matamos el proceso y lo reanudamos
            try {
              proceso.destroy();
              is.close();
              br.close();
            }catch(Exception e){}
            // Should exec fail, run() sees no process and starts one again.
            proceso = null;
            proceso = Runtime.getRuntime().exec("pslist.exe -s -r 1");
            is = proceso.getInputStream();
            br = new BufferedReader(new InputStreamReader(is));
          }
        }else if (linea.indexOf("Process information")>=0){
          if (eventListener!=null) eventListener.notificar(procesos);
          procesos = new Vector();
        }else if (((linea.indexOf("Elapsed Time")<=0) || (linea.indexOf("CPU Time")<=0)) && linea.length() != 0){
          last = System.currentTimeMillis();
          // Al hacer el split encontramos un problema con el nombre 
          // Utilizamos StreamTokenizer para recorrer la información del string
          StreamTokenizer st = new StreamTokenizer(new StringReader(linea));
          st.whitespaceChars(':',':'); // Se ignora el caracter ':'
          st.wordChars('-','-'); // Se trata el caracter '-' como parte de una palabra
          st.wordChars('_','_'); // Se trata el caracter '_' como parte de una palabra
          st.nextToken();
          String nombre = st.sval;
          
          // Name words are joined with spaces until the first numeric token, whose sval is null;
          // that number is the pid.
          st.nextToken();
          
          while (st.sval!=null){
            nombre = nombre +" "+ st.sval;
            st.nextToken();
          }
          int pid = (int)st.nval;
          
          Proceso proceso = new Proceso();
          proceso.nombre = nombre;
          proceso.pid = pid;
          // Then come priority, threads, handles and memory, followed by CPU and elapsed times as
          // hours, minutes and seconds, which come apart because ':' is whitespace.
          st.nextToken();
          proceso.prioridad = (int)st.nval;

          st.nextToken();
          proceso.threads = (int)st.nval;

          st.nextToken();
          proceso.handles = (int)st.nval;

          st.nextToken();
          proceso.memoriaVirtual = (int)st.nval;

          st.nextToken();
          int horasCPU = (int)st.nval;

          st.nextToken();
          int minutosCPU = (int)st.nval;

          st.nextToken();
          double segundosCPU = st.nval;

          st.nextToken();
          int horasEjecucion = (int)st.nval;

          st.nextToken();
          int minutosEjecucion = (int)st.nval;

          st.nextToken();
          double segundosEjecucion = st.nval;
          
          // Fractional seconds are truncated: CPU 0:01:05.250 gives 60000 + 5000 = 65000 ms.
          long tiempoCPU = (horasCPU * 1000L * 60 * 60) + (minutosCPU * 1000L * 60) + (((long)segundosCPU) * 1000L);
          long tiempoEjecucion = (horasEjecucion * 1000L * 60 * 60) + (minutosEjecucion * 1000L * 60) + (((long)segundosEjecucion) * 1000L);
          
          proceso.tiempoCPU = tiempoCPU;
          proceso.tiempoEjecucion = tiempoEjecucion;
          // Float division: 65000 ms over 650000 ms gives 10.0, while zero elapsed time gives
          // Infinity or NaN rather than an exception.
          proceso.porcentageCPU = ((float)tiempoCPU) / tiempoEjecucion * 100F;
          
          procesos.add(proceso);
        }
        linea = br.readLine();
      }
    } catch (Exception e){
      e.printStackTrace();
    }
  }
  
  
}
