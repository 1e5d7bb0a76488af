/*
 * Applies a status update to MainActivity's title, icon, subtitle and footer views. Each view is
 * filled and shown when its value is present, or hidden when it is empty. It touches views, so it
 * must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.server_status_info.MainActivity;

public class UpdateStatusRunnable implements Runnable {
    final MainActivity activity;
    final CharSequence title;
    /**
     * A value of 0 means no icon; 0 is never a valid Android resource id.
     */
    final int iconResId;
    final CharSequence subtitle;
    final CharSequence footer;
    
    public UpdateStatusRunnable(MainActivity activityArg,
                                  CharSequence titleArg,
                                  int iconResIdArg,
                                  CharSequence subtitleArg,
                                  CharSequence footerArg) {
        activity = activityArg;
        title = titleArg;
        iconResId = iconResIdArg;
        subtitle = subtitleArg;
        footer = footerArg;
    }

    public void run() {
        // title, subtitle and footer must be non-null, as length() is called on each.
        if (title.length() == 0) {
            MainActivity.getTitleView(activity).setVisibility(View.GONE);
        } else {
            MainActivity.getTitleView(activity).setText(title);
            MainActivity.getTitleView(activity).setVisibility(View.VISIBLE);
        }
        if (iconResId == 0) {
            MainActivity.getIconView(activity).setVisibility(View.GONE);
        } else {
            MainActivity.getIconView(activity).setImageResource(iconResId);
            MainActivity.getIconView(activity).setVisibility(View.VISIBLE);
        }
        if (subtitle.length() == 0) {
            MainActivity.getSubtitleView(activity).setVisibility(View.GONE);
        } else {
            MainActivity.getSubtitleView(activity).setText(subtitle);
            MainActivity.getSubtitleView(activity).setVisibility(View.VISIBLE);
        }
        if (footer.length() == 0) {
            // Hiding uses GONE rather than INVISIBLE, so an empty view takes no layout space.
            MainActivity.getFooterView(activity).setVisibility(View.GONE);
        } else {
            MainActivity.getFooterView(activity).setText(footer);
            MainActivity.getFooterView(activity).setVisibility(View.VISIBLE);
        }
    }
}
