package art.library.gui.Charts.LineChart;

/**
 * Interface a implementar por parte de las clases que deseen recibir los eventos del gráfico
 */

public abstract class GraficoListener
{
    /** Se ha seleccionado una nueva ventana */
    public abstract void windowSelection(double minimo,double maximo);
}
