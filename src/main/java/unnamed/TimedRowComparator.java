/*
 * Comparator over TimedRow objects that looks only at each row's ping.
 */
package unnamed;

import com.server_status_info.MainActivity;

import java.util.Comparator;

public class TimedRowComparator implements Comparator {
    final MainActivity activity;
    
    public TimedRowComparator(MainActivity activityArg) {
        activity = activityArg;
    }
    
    public int comparePings(TimedRow row1, TimedRow row2) {
        // Rows with Long.MAX_VALUE come first; otherwise larger values
        // come before smaller ones.
        
        if (row1.ping == row2.ping) {
            // Equal pings, including two Long.MAX_VALUE pings, compare as 0.
            return 0;
        } else if (row1.ping == Long.MAX_VALUE) {
            return -1;
        } else if (row2.ping == Long.MAX_VALUE) {
            return 1;
        } else if (row1.ping <= row2.ping) {
            // For pings 5 and 10 this branch returns 1, so the row with 10 sorts ahead of the row
            // with 5.
            return 1;
        } else {
            return -1;
        }
    }

    public int compare(Object object1, Object object2) {
        // Casts throw ClassCastException for any object that is not a TimedRow.
        return comparePings((TimedRow)object1, (TimedRow)object2);
    }
}
