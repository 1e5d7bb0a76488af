/*
 * Each test runs stubs/GameServer.java as a separate java process and reads its port from the
 * first line it prints. It then types the address into MainActivity and clicks query. query waits
 * for the worker thread, then idles the main looper so the posted view updates have run before the
 * visible text and player table are checked. stopServer kills the process after every test, pass
 * or fail.
 */
package com.server_status_info;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Process server;

    @After
    public void stopServer() {
        if (server != null) {
            server.destroy();
        }
    }

    /** Starts the stand-in game server on a free port and gives its address. */
    String serve(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java", "stubs/GameServer.java", "0"));
        command.addAll(Arrays.asList(args));
        server = new ProcessBuilder(command).start();
        // "listening on " is 13 characters, so substring(13) is the port. readLine blocks until
        // that line is printed, which happens after the socket is bound, so the query can't arrive
        // too early.
        return "127.0.0.1:" + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().substring(13);
    }

    static MainActivity query(String address) throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.server)).setText(address);
        activity.findViewById(R.id.query).performClick();
        // join comes first so that every runOnUiThread post has been made; idling before it could
        // run the looper while posts are still missing.
        activity.worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(MainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // Hidden views count as empty, so assertions see only what is shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    static void assertLines(MainActivity activity, String... lines) {
        // Newlines on both sides make each expected string match a whole line, never part of a
        // longer one.
        String status = "\n" + text(activity, R.id.subtitle) + "\n";
        for (String line : lines) {
            assertTrue(status, status.contains("\n" + line + "\n"));
        }
    }

    static List<String> cells(TableRow row) {
        List<String> cells = new ArrayList<>();
        for (int k = 0; k < row.getChildCount(); k++) {
            cells.add(((TextView) row.getChildAt(k)).getText().toString());
        }
        return cells;
    }

    /** The players table, a line a row, cells joined by '|', with the durations left out. */
    static List<String> table(MainActivity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < MainActivity.getPlayersListView(activity).getChildCount(); i++) {
            // Durations change with time, so "<digits> s" is removed, leaving an empty last cell
            // such as "1|bob|30|".
            rows.add(String.join("|", cells((TableRow) MainActivity.getPlayersListView(activity).getChildAt(i)))
                .replaceAll("[0-9]+ s", ""));
        }
        return rows;
    }

    @Test
    public void sourceStatusAndSplitPlayersSortedByScore() throws Exception {
        // With split 40, the 49-byte player reply (6 header bytes, then 15, 13 and 15 for the
        // players) is sent as two packets, hence "Packets: 2".
        String address = serve("source", "40", "Test server", "de_test", "alice:10", "bob:30", "carol:20");
        MainActivity activity = query(address);
        assertEquals(address, text(activity, R.id.title));
        assertLines(activity, "Name: Test server", "Map: de_test", "Players: 3", "Game port: " + address.substring(10),
            "SourceTV: Stand-in TV (27020)", "Keywords: stub,test", "Game ID: 240", "Obsolete format: false");
        assertTrue(text(activity, R.id.footer).startsWith("Ping: "));
        assertEquals("Players in list: 3", text(activity, R.id.players_title));
        assertEquals(Arrays.asList("Index|Name|Score|Time", "1|bob|30|", "2|carol|20|", "0|alice|10|"), table(activity));
        assertTrue(text(activity, R.id.players_footer).endsWith("Packets: 2"));
    }

    @Test
    public void goldSrcObsoleteFieldsAndSplitPlayers() throws Exception {
        // The same 49 bytes in 20-byte pieces make three GoldSrc packets.
        String address = serve("goldsrc", "20", "Old server", "de_old", "alice:10", "bob:30", "carol:20");
        MainActivity activity = query(address);
        assertLines(activity, "Address: " + address, "Map: de_old", "Protocol: 47", "Mod: 1",
            "Mod link: http://mod.example", "Mod size: 1048576", "Mod DLL: 1", "Bots: 0", "Obsolete format: true");
        assertEquals(Arrays.asList("Index|Name|Score|Time", "1|bob|30|", "2|carol|20|", "0|alice|10|"), table(activity));
        assertTrue(text(activity, R.id.players_footer).endsWith("Packets: 3"));
    }

    @Test
    public void theShipFieldsAndColumns() throws Exception {
        // A split of 1400 exceeds the reply, so it arrives unsplit; ship mode reports app ID 2400,
        // which adds the Ship lines and the Deaths and Money columns.
        MainActivity activity = query(serve("ship", "1400", "Ship", "ship_map", "alice:10:2:500", "bob:30:5:700"));
        assertLines(activity, "App ID: 2400", "The Ship mode: 0", "The Ship witnesses: 2", "The Ship duration: 3");
        assertEquals(Arrays.asList("Index|Name|Score|Time|Deaths|Money", "1|bob|30||5|700", "0|alice|10||2|500"),
            table(activity));
    }

    @Test
    public void optionsDropLinesAndColumnsAndKeepTheServer() throws Exception {
        // commit writes synchronously before the activity starts, so the query reads these values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("needMap", false).putBoolean("needPlayerScore", false).putBoolean("saveServer", true).commit();
        String address = serve("source", "1400", "Test server", "de_test", "alice:10", "bob:30");
        MainActivity activity = query(address);
        assertLines(activity, "Name: Test server");
        assertFalse(text(activity, R.id.subtitle).contains("Map"));
        assertEquals(Arrays.asList("Index|Name|Time", "1|bob|", "0|alice|"), table(activity));
        // A new activity shows the saved address because saveServer was on.
        assertEquals(address, text(Robolectric.setupActivity(MainActivity.class), R.id.server));
    }

    @Test
    public void errorsShowTheirMessage() throws Exception {
        // Binding and then closing a socket gives a local port with nothing listening. The receive
        // then times out or fails; both are IOExceptions, shown as no reply.
        DatagramSocket socket = new DatagramSocket();
        String silent = "127.0.0.1:" + socket.getLocalPort();
        socket.close();
        String[][] cases = {{"", "Enter a server address"}, {"localhost:x", "Bad port"}, {silent, "No reply from the server"}};
        for (String[] error : cases) {
            MainActivity activity = query(error[0]);
            assertEquals(error[1], text(activity, R.id.subtitle));
            // After every error the players table must be hidden.
            assertEquals(View.GONE, MainActivity.getPlayersListView(activity).getVisibility());
        }
    }

    @Test
    public void settingsMenuAndRequestCodes() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.onOptionsItemSelected(new RoboMenuItem());
        assertEquals(PrefActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        try {
            // A request code that doesn't fit in 16 bits must be refused with
            // IllegalArgumentException.
            activity.startIntentSenderForResult(null, 0x10000, null, 0, 0, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
