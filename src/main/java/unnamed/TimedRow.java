/*
 * Pairs a table row with the ping value that TimedRowComparator sorts by.
 */
package unnamed;

import android.widget.TableRow;

public class TimedRow {
    public TableRow row;
    public long ping;

    public TimedRow(TableRow rowArg, long pingArg) {
        row = rowArg;
        ping = pingArg;
    }
}
