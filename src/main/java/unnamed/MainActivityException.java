/*
 * Checked exception that carries a message and the MainActivity it was raised for.
 */
package unnamed;

import com.server_status_info.MainActivity;

public class MainActivityException extends Exception {
	final MainActivity activity;
	
	public MainActivityException(MainActivity activityArg, String messageArg) {
		super(messageArg);
		activity = activityArg;
	}
}
