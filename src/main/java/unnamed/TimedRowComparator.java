package unnamed;

import com.server_status_info.MainActivity;

import java.util.Comparator;

public class TimedRowComparator implements Comparator {
    final MainActivity activity;
    
    public TimedRowComparator(MainActivity activityArg) {
        activity = activityArg;
    }
    
    public int comparePings(TimedRow ping1, TimedRow ping2) {
        // Rows with Long.MAX_VALUE come first; otherwise larger values
        // come before smaller ones.
        
        if (ping1.ping == ping2.ping) {
            // Equal pings give 0, including two Long.MAX_VALUE rows.
            return 0;
        } else if (ping1.ping == Long.MAX_VALUE) {
            return -1;
        } else if (ping2.ping == Long.MAX_VALUE) {
            return 1;
        } else if (ping1.ping <= ping2.ping) {
            return 1;
        } else {
            return -1;
        }
    }

    public int compare(Object object1, Object object2) {
        return comparePings((TimedRow)object1, (TimedRow)object2);
    }
}
