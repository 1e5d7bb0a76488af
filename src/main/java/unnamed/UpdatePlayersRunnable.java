/*
 * Pushes a prepared player title, row list and footer into MainActivity's player views, hiding
 * each view whose input is empty. It touches views, so it must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.server_status_info.MainActivity;

import java.util.Iterator;
import java.util.List;

public class UpdatePlayersRunnable implements Runnable {
    final MainActivity activity;
    final CharSequence title;
    final List rows;
    final CharSequence footer;
    
    public UpdatePlayersRunnable(MainActivity activityArg,
                                 CharSequence playersTitleArg,
                                 List playersArg,
                                 CharSequence playersFooterArg) {
        activity = activityArg;
        title = playersTitleArg;
        rows = playersArg;
        footer = playersFooterArg;
    }

    public void run() {
        // title and footer must be non-null because length() is called on them; an empty one hides
        // its view instead of showing blank text.
        if (title.length() == 0) {
            MainActivity.getPlayersTitleView(activity).setVisibility(View.GONE);
        } else {
            MainActivity.getPlayersTitleView(activity).setText(title);
            MainActivity.getPlayersTitleView(activity).setVisibility(View.VISIBLE);
        }
        // With a null or empty list the previous rows are left in place but hidden.
        if (rows == null || rows.isEmpty()) {
            MainActivity.getPlayersListView(activity).setVisibility(View.GONE);
        } else {
            // Clearing first keeps rows from piling up across updates; rows are added in list
            // order, and a TableRow still attached to another parent would make addView throw.
            MainActivity.getPlayersListView(activity).removeAllViews();
            Iterator rowIterator = rows.iterator();
            while(rowIterator.hasNext()) {
                TimedRow row = (TimedRow)rowIterator.next();
                MainActivity.getPlayersListView(activity).addView(row.row);
            }
            MainActivity.getPlayersListView(activity).setVisibility(View.VISIBLE);
        }
        if (footer.length() == 0) {
            MainActivity.getPlayersFooterView(activity).setVisibility(View.GONE);
        } else {
            MainActivity.getPlayersFooterView(activity).setText(footer);
            MainActivity.getPlayersFooterView(activity).setVisibility(View.VISIBLE);
        }
    }
}
