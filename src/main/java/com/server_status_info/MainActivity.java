/*
 * Turns a "host[:port]" entry into a game-server status screen. A tap on the query button starts a
 * worker thread that runs query, then queryServer, then showStatusAndPlayers. One connected UDP
 * socket sends an info request, a player-challenge request and a player request, each answered
 * through ask. Each field becomes a "Label: value" line or table cell only when its boolean option
 * under a "need…" key is on, and results reach the views through runOnUiThread. goldSrc and
 * packetCount are set during a query and read by its later steps.
 */
package com.server_status_info;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.BaseFactoryActivity;
import unnamed.ByteArrayComparator;
import unnamed.MainActivityException;
import unnamed.TimedRow;
import unnamed.TimedRowComparator;
import unnamed.UpdatePlayersRunnable;
import unnamed.UpdateStatusRunnable;

/**
 * Queries a game server with the Source/GoldSrc query protocol and shows its status and players,
 * as the display options of the settings screen choose.
 */
public class MainActivity extends BaseFactoryActivity {
    /**
     * Option keys, which are also label resource names, of the player table columns in cell order;
     * the first four are always considered, the last two only for The Ship replies.
     */
    private static final String[] COLUMNS = {"needPlayerIndex", "needPlayerName", "needPlayerScore",
        "needPlayerDuration", "needPlayerDeaths", "needPlayerMoney"};
    private EditText serverView;
    private TextView titleView;
    private ImageView iconView;
    private TextView subtitleView;
    private TextView footerView;
    private TextView playersTitleView;
    private TableLayout playersListView;
    private TextView playersFooterView;
    private SharedPreferences prefs;
    /**
     * True once the info reply has type 'm'; ask reads it to pick the split-packet header layout,
     * so it must be set before the player requests are sent.
     */
    private boolean goldSrc;
    private int packetCount;
    /** The last query started. */
    Thread worker;

    /**
     * These static getters hand the views to code outside the class; each returns null until
     * onCreate has run.
     */
    public static TextView getTitleView(MainActivity activity) {
        return activity.titleView;
    }

    public static ImageView getIconView(MainActivity activity) {
        return activity.iconView;
    }

    public static TextView getSubtitleView(MainActivity activity) {
        return activity.subtitleView;
    }

    public static TextView getFooterView(MainActivity activity) {
        return activity.footerView;
    }

    public static TextView getPlayersTitleView(MainActivity activity) {
        return activity.playersTitleView;
    }

    public static TableLayout getPlayersListView(MainActivity activity) {
        return activity.playersListView;
    }

    public static TextView getPlayersFooterView(MainActivity activity) {
        return activity.playersFooterView;
    }

    @Override
    public View onCreateFactoryView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        serverView = findViewById(R.id.server);
        titleView = findViewById(R.id.title);
        iconView = findViewById(R.id.icon);
        subtitleView = findViewById(R.id.subtitle);
        footerView = findViewById(R.id.footer);
        playersTitleView = findViewById(R.id.players_title);
        playersListView = findViewById(R.id.players_list);
        playersFooterView = findViewById(R.id.players_footer);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The last address is restored only when saveServer is on, and it defaults to off.
        if (prefs.getBoolean("saveServer", false)) {
            serverView.setText(prefs.getString("server", ""));
        }
        findViewById(R.id.query).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The trimmed address is saved before the query runs, even when empty, so the
                // field shows it again next time.
                final String address = serverView.getText().toString().trim();
                if (prefs.getBoolean("saveServer", false)) {
                    prefs.edit().putString("server", address).apply();
                }
                // Network calls must stay off the main thread, where Android throws
                // NetworkOnMainThreadException; each tap starts a new thread, and worker keeps
                // only the newest.
                worker = new Thread() {
                    public void run() {
                        query(address);
                    }
                };
                worker.start();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This is the only menu item, so onOptionsItemSelected opens the settings for any item
        // without checking which.
        menu.add(R.string.settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, PrefActivity.class));
        return true;
    }

    /**
     * Runs on the worker thread, so every view change goes through runOnUiThread. It first shows
     * the querying message with icon 0. On a MainActivityException it shows that message with the
     * offline icon and posts an empty players title and footer with null rows.
     */
    void query(String address) {
        runOnUiThread(new UpdateStatusRunnable(this, address, 0, getString(R.string.querying), ""));
        try {
            queryServer(address);
        } catch (MainActivityException e) {
            runOnUiThread(new UpdateStatusRunnable(this, address, android.R.drawable.presence_offline, e.getMessage(), ""));
            runOnUiThread(new UpdatePlayersRunnable(this, "", null, ""));
        }
    }

    /**
     * Builds the exception without throwing it, so callers write throw error(...) and the compiler
     * sees the branch end.
     */
    private MainActivityException error(int messageId) {
        return new MainActivityException(this, getString(messageId));
    }

    private void queryServer(String address) throws MainActivityException {
        if (address.length() == 0) {
            throw error(R.string.error_empty);
        }
        // The last colon splits host from port: "example.org:27016" gives port 27016,
        // "example.org" keeps 27015, and "localhost:x" or "host:" fail parseInt and get -1.
        int colon = address.lastIndexOf(':');
        String host = address;
        int port = 27015;
        try {
            if (colon >= 0) {
                host = address.substring(0, colon);
                port = Integer.parseInt(address.substring(colon + 1));
            }
        } catch (NumberFormatException e) {
            port = -1;
        }
        if (port < 0 || port > 0xFFFF) {
            throw error(R.string.error_port);
        }
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // A receive that waits over 3000 ms throws SocketTimeoutException, an IOException,
            // which becomes error_timeout.
            socket.setSoTimeout(3000);
            socket.connect(InetAddress.getByName(host), port);
            showStatusAndPlayers(socket, address);
        } catch (UnknownHostException e) {
            throw error(R.string.error_host);
        } catch (IOException e) {
            throw error(R.string.error_timeout);
        } catch (BufferUnderflowException | IndexOutOfBoundsException e) {
            throw error(R.string.error_reply);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Makes three round trips and posts twice: the status after the info reply, the players after
     * the player reply. If the player part fails, the status is already posted, and query's error
     * post comes after it.
     */
    private void showStatusAndPlayers(DatagramSocket socket, String address) throws IOException, MainActivityException {
        goldSrc = false;
        long start = System.currentTimeMillis();
        // Four bytes of -1, 'T' and the 20-byte NUL-ended query string fill exactly the 25
        // allocated bytes. ask sends up to position, so all 25 go out.
        ByteBuffer info = ask(socket, ByteBuffer.allocate(25).putInt(-1).put((byte) 'T').put("Source Engine Query\0".getBytes()));
        StringBuilder footer = new StringBuilder();
        line(footer, "needPing", (System.currentTimeMillis() - start) + " ms");
        StringBuilder lines = new StringBuilder();
        byte type = info.get();
        boolean ship = false;
        // 'm' is the obsolete GoldSrc info layout and 'I' the Source one. Both are read field by
        // field in reply order, so each spec must list its fields exactly as they arrive.
        if (type == 'm') {
            goldSrc = true;
            Object mod = fields(lines, info, "sAddress sName sMap sFolder sGame bPlayers bMaxPlayers bProtocol"
                + " cServerType cEnvironment bVisibility bMod");
            // fields gives the last value read, here the bMod byte boxed as an Integer, so
            // equals(1) is true only when that byte is 1 and the mod block follows.
            if (mod.equals(1)) {
                fields(lines, info, "sModLink sModDownloadLink");
                // An unnamed byte between the download link and the mod version is skipped without
                // a line.
                info.get();
                fields(lines, info, "iModVersion iModSize bModType bModDll");
            }
            fields(lines, info, "bVac bBots");
        } else if (type == 'I') {
            // hId is the unsigned short app ID, read last; 2400 marks The Ship, which adds three
            // info fields here and two player columns later.
            ship = fields(lines, info, "bProtocol sName sMap sFolder sGame hId").equals(2400);
            fields(lines, info, "bPlayers bMaxPlayers bBots cServerType cEnvironment bVisibility bVac");
            if (ship) {
                fields(lines, info, "bTheShipMode bTheShipWitnesses bTheShipDuration");
            }
            fields(lines, info, "sVersion");
            // A reply that ends after the version has no flags byte, so it counts as 0. The byte
            // is sign-extended, but the masks only test low bits: 0xF1 arrives as -15 and still
            // sets 0x80, 0x40, 0x20, 0x10 and 0x01, so all five blocks below are read.
            int flags = info.hasRemaining() ? info.get() : 0;
            // The blocks are read in layout order (port, Steam ID, SourceTV, keywords, game ID),
            // not bit order; swapping them misreads every later field.
            if ((flags & 0x80) != 0) {
                fields(lines, info, "hEdfPort");
            }
            if ((flags & 0x10) != 0) {
                fields(lines, info, "lEdfSteamId");
            }
            if ((flags & 0x40) != 0) {
                // The SourceTV port comes before its name, so it is read first and shown after it,
                // e.g. "TV (27020)".
                int tvPort = info.getShort() & 0xFFFF;
                line(lines, "needEdfName", string(info) + " (" + tvPort + ")");
            }
            if ((flags & 0x20) != 0) {
                fields(lines, info, "sEdfKeywords");
            }
            if ((flags & 0x01) != 0) {
                fields(lines, info, "lEdfGameId");
            }
        } else {
            throw error(R.string.error_reply);
        }
        line(lines, "needObsolete", goldSrc);
        runOnUiThread(new UpdateStatusRunnable(this, address, android.R.drawable.presence_online, lines, footer));

        start = System.currentTimeMillis();
        // A challenge of -1 asks for a challenge number. The 'A' reply carries it as a
        // little-endian int, which the second request sends back.
        ByteBuffer challenge = ask(socket, playerRequest(-1));
        footer = new StringBuilder();
        line(footer, "needChallengePing", (System.currentTimeMillis() - start) + " ms");
        if (challenge.get() != 'A') {
            throw error(R.string.error_reply);
        }
        start = System.currentTimeMillis();
        ByteBuffer reply = ask(socket, playerRequest(challenge.getInt()));
        line(footer, "needPlayerPing", (System.currentTimeMillis() - start) + " ms");
        line(footer, "needPlayerPackets", packetCount);
        if (reply.get() != 'D') {
            throw error(R.string.error_reply);
        }
        int count = reply.get() & 0xFF;
        List rows = new ArrayList();
        TableRow header = new TableRow(this);
        // Header cells use the same keys as row cells, so a column that is switched off disappears
        // from both and they stay aligned.
        for (int k = 0; k < (ship ? COLUMNS.length : 4); k++) {
            cell(header, COLUMNS[k], label(COLUMNS[k]));
        }
        // The header's key, Long.MAX_VALUE, is above any int score; the tests expect the header
        // first, then players by falling score.
        rows.add(new TimedRow(header, Long.MAX_VALUE));
        for (int i = 0; i < count; i++) {
            TableRow row = new TableRow(this);
            cell(row, "needPlayerIndex", reply.get() & 0xFF);
            cell(row, "needPlayerName", string(reply));
            int score = reply.getInt();
            cell(row, "needPlayerScore", score);
            // Connection time arrives as float seconds and is rounded, e.g. 12.6 gives "13 s".
            cell(row, "needPlayerDuration", Math.round(reply.getFloat()) + " s");
            rows.add(new TimedRow(row, score));
        }
        // The Ship appends deaths and money for all players after all player records, so they are
        // filled in a second pass. i starts at 1 because rows.get(0) is the header, and this must
        // run before the sort, while rows still follow reply order.
        for (int i = 1; ship && i <= count; i++) {
            cell(((TimedRow) rows.get(i)).row, "needPlayerDeaths", reply.getInt());
            cell(((TimedRow) rows.get(i)).row, "needPlayerMoney", reply.getInt());
        }
        Collections.sort(rows, new TimedRowComparator(this));
        StringBuilder title = new StringBuilder();
        line(title, "needPlayersInList", count);
        runOnUiThread(new UpdatePlayersRunnable(this, title, rows, footer));
    }

    /**
     * Nine bytes: four bytes of -1, 'U', and the challenge in little-endian order.
     */
    private ByteBuffer playerRequest(int challenge) {
        return ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN).putInt(-1).put((byte) 'U').putInt(challenge);
    }

    /**
     * Sends a request and gives its reply after the FF FF FF FF header, split packets joined.
     */
    private ByteBuffer ask(DatagramSocket socket, ByteBuffer request) throws IOException {
        // request.position() counts the bytes written, which is the whole request because each
        // request fills its buffer exactly.
        socket.send(new DatagramPacket(request.array(), request.position()));
        List packets = new ArrayList();
        byte[] data;
        do {
            // A fresh 65535-byte buffer per packet holds any UDP payload, and copyOf trims it to
            // the received length.
            DatagramPacket packet = new DatagramPacket(new byte[65535], 65535);
            socket.receive(packet);
            data = Arrays.copyOf(packet.getData(), packet.getLength());
            packets.add(data);
        } while (data[0] != -1 && packets.size() < (goldSrc ? data[8] & 0x0F : data[8] & 0xFF));
        packetCount = packets.size();
        if (data[0] != -1) {
            // Split packets may arrive in any order; the test server sends them last first, so
            // they are sorted with the goldSrc layout before joining.
            Collections.sort(packets, new ByteArrayComparator(this, goldSrc));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Split headers take 9 bytes in GoldSrc (the -2 marker, id, number byte) and 12 in
            // Source (marker, id, total, number, two-byte size). Stripping them leaves the
            // payload, which starts with its own four bytes of -1.
            int headerLength = goldSrc ? 9 : 12;
            for (Object packet : packets) {
                out.write((byte[]) packet, headerLength, ((byte[]) packet).length - headerLength);
            }
            data = out.toByteArray();
        }
        ByteBuffer reply = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Skips the four -1 bytes, so the caller's first get() reads the type byte.
        reply.getInt();
        return reply;
    }

    /**
     * Reads up to and past a NUL and returns the bytes before it as UTF-8: with "de\0" at position
     * 10 it gives "de" and leaves position 13. It indexes buffer.array() by position, so the
     * buffer must wrap its array from offset 0, as ask's do; a missing NUL ends in
     * BufferUnderflowException.
     */
    private static String string(ByteBuffer buffer) {
        int start = buffer.position();
        while (buffer.get() != 0) {
        }
        return new String(buffer.array(), start, buffer.position() - 1 - start, StandardCharsets.UTF_8);
    }

    /**
     * Reads the fields that spec names, in order, each as a line: a word is the field's type (s string,
     * b byte, c character, h short, i int, l long) and its option key after "need". Gives the last value.
     */
    private Object fields(StringBuilder lines, ByteBuffer info, String spec) {
        Object value = null;
        for (String field : spec.split(" ")) {
            // Numbers are boxed as Integer, Long or Character, so callers compare the result with
            // equals(int). A letter not listed, such as b, reads one unsigned byte.
            switch (field.charAt(0)) {
                case 's': value = string(info); break;
                case 'c': value = (char) info.get(); break;
                case 'h': value = info.getShort() & 0xFFFF; break;
                case 'i': value = info.getInt(); break;
                case 'l': value = info.getLong(); break;
                default: value = info.get() & 0xFF;
            }
            // The key drops the type letter: "sName" becomes "needName".
            line(lines, "need" + field.substring(1), value);
        }
        return value;
    }

    private String label(String key) {
        // The key doubles as a string resource name. getIdentifier gives 0 when none exists and
        // getString(0) throws Resources.NotFoundException, so every key passed to line or cell
        // needs a matching string.
        return getString(getResources().getIdentifier(key, "string", getPackageName()));
    }

    /**
     * Adds "Label: value" as a line when the option named key is on.
     */
    private void line(StringBuilder lines, String key, Object value) {
        // Options default to on: only a key stored as false hides the line.
        if (prefs.getBoolean(key, true)) {
            // A newline goes only between lines, never first or last.
            lines.append(lines.length() == 0 ? "" : "\n").append(label(key)).append(": ").append(value);
        }
    }

    private void cell(TableRow row, String key, Object value) {
        // A column that is switched off adds no cell, so later cells move left.
        if (prefs.getBoolean(key, true)) {
            TextView text = new TextView(this);
            text.setText(String.valueOf(value));
            text.setPadding(0, 0, 24, 0);
            row.addView(text);
        }
    }
}
