// A stand-in for a game server, for trying the app and for its tests: it answers the Source/GoldSrc
// query protocol (A2S_INFO, A2S_PLAYER, split replies) over UDP on 127.0.0.1.
// Run: java stubs/GameServer.java PORT source|ship|goldsrc SPLIT NAME MAP [name:score[:deaths:money] ...]
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

public class GameServer {
    public static void main(String[] args) throws Exception {
        long started = System.nanoTime();
        Random random = new Random();
        DatagramSocket socket = new DatagramSocket(Integer.parseInt(args[0]), InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        boolean ship = args[1].equals("ship"), goldSrc = args[1].equals("goldsrc");
        int split = Integer.parseInt(args[2]);
        String[][] players = new String[args.length - 5][];
        for (int i = 0; i < players.length; i++) {
            players[i] = args[i + 5].split(":");
        }
        int challenge = random.nextInt();
        int packetId = 0;
        System.out.println("listening on " + port);
        byte[] buffer = new byte[1400];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            ByteBuffer query = ByteBuffer.wrap(buffer, 0, packet.getLength()).order(ByteOrder.LITTLE_ENDIAN);
            ByteBuffer out = ByteBuffer.allocate(65000).order(ByteOrder.LITTLE_ENDIAN).putInt(-1);
            query.getInt();
            byte type = query.get();
            // This stub answers the info query at once and ignores its payload, while current
            // Source servers may first reply with a challenge that the query must repeat.
            if (type == 'T' && goldSrc) {
                put(out, 'm');
                put(out, "127.0.0.1:" + port, args[3], args[4], "stub", "Stand-in");
                put(out, players.length, 16, 47, 'D', 'L', 0, 1);
                put(out, "http://mod.example", "http://mod.example/get");
                put(out, 0);
                out.putInt(3).putInt(1048576);
                put(out, 0, 1, 1, 0);
            } else if (type == 'T') {
                put(out, 'I', 17);
                put(out, args[3], args[4], "stub", "Stand-in");
                out.putShort((short) (ship ? 2400 : 240));
                put(out, players.length, 16, 0, 'd', 'l', 0, 1);
                if (ship) {
                    put(out, 0, 2, 3);
                }
                put(out, "1.0.0.0");
                put(out, 0xF1);
                out.putShort((short) port).putLong(90071992547409921L).putShort((short) 27020);
                put(out, "Stand-in TV", "stub,test");
                out.putLong(240);
            } else if (type == 'U' && query.getInt() != challenge) {
                challenge = random.nextInt();
                put(out, 'A');
                out.putInt(challenge);
            } else if (type == 'U') {
                put(out, 'D', players.length);
                for (int i = 0; i < players.length; i++) {
                    put(out, i);
                    put(out, players[i][0]);
                    // Every player gets the same duration, the seconds since this process started,
                    // unlike a real server, which reports each player's own connection time.
                    out.putInt(Integer.parseInt(players[i][1])).putFloat((System.nanoTime() - started) / 1e9f);
                }
                for (int i = 0; ship && i < players.length; i++) {
                    out.putInt(Integer.parseInt(players[i][2])).putInt(Integer.parseInt(players[i][3]));
                }
            } else {
                // Any other request, such as a rules query, gets no reply here, where a real
                // server answers it.
                continue;
            }
            int length = out.position();
            int total = type == 'U' ? (length + split - 1) / split : 1;
            if (total == 1) {
                socket.send(new DatagramPacket(out.array(), length, packet.getSocketAddress()));
                continue;
            }
            packetId++;
            for (int number = total - 1; number >= 0; number--) {
                byte[] slice = Arrays.copyOfRange(out.array(), number * split, Math.min(length, (number + 1) * split));
                ByteBuffer part = ByteBuffer.allocate(slice.length + 12).order(ByteOrder.LITTLE_ENDIAN).putInt(-2).putInt(packetId);
                if (goldSrc) {
                    put(part, number << 4 | total);
                } else {
                    put(part, total, number);
                    part.putShort((short) split);
                }
                part.put(slice);
                socket.send(new DatagramPacket(part.array(), part.position(), packet.getSocketAddress()));
            }
        }
    }

    static void put(ByteBuffer out, int... bytes) {
        for (int value : bytes) {
            out.put((byte) value);
        }
    }

    static void put(ByteBuffer out, String... strings) {
        for (String string : strings) {
            out.put(string.getBytes(StandardCharsets.UTF_8)).put((byte) 0);
        }
    }
}
