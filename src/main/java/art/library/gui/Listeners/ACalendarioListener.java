/*
 * Callback contract receiving new start or end dates as epoch milliseconds.
 */
package art.library.gui.Listeners;

public abstract class ACalendarioListener{
  public abstract void newStartDate(long startDate);
  public abstract void newEndDate(long endDate);
}
