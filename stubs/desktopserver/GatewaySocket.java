/*
 * Stand-in for the desktop-character module's gateway (not on this host): a minimal WebSocket
 * server (RFC 6455: the upgrade handshake, masked client frames, ping/pong and close) on 127.0.0.1
 * at a free port. Each binary frame is one of the module's messages, a command code (short,
 * big-endian) followed by a protobuf-encoded body (what the module's Protostuff writes). It answers
 * the login (command 1, LoginProtoIn: accountID is field 3, roleID field 7) with the session from
 * desktop.json's "session" (the user's role, its theme, wallpaper and pendant switches, diamonds and
 * energy) as the login reply (command 1, LoginInfoProtoOut: userID 1, roleID 2, money 6, isScreen 7,
 * isPaper 8, isGua 9, energy 34), then sends the login extra info (command 1001,
 * LoginExtraInfoProtoOut: h5Url 1 and newH5Url 4, the home's page; h5ResUrl 3, the folder the
 * module downloads res/config/gameini.json and itemdetail.json from; both as DesktopServer gives
 * them) and pushes the session's role as the resident (middle) role's training data (command 110,
 * TrainProtoOut: roleID 1, rolePos 7); the user is the account that logged in. Other commands get
 * no answer. DesktopServer starts it and points the module's setting "wx.desktop.gatewayUrl"
 * (ReleaseEnvProvider) at it.
 */
package desktopserver;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class GatewaySocket {
    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final short LOGIN = 1;
    private static final short TRAIN_DATA = 110;
    private static final short LOGIN_EXTRA_INFO = 1001;
    private static final int ROLE_POS_MIDDLE = 1;

    private final JSONObject session;
    private final String h5Url;
    private final String h5ResUrl;
    private final ServerSocket server;

    GatewaySocket(JSONObject session, String h5Url, String h5ResUrl) throws IOException {
        this.session = session;
        this.h5Url = h5Url;
        this.h5ResUrl = h5ResUrl;
        server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "desktop-gateway");
        accept.setDaemon(true);
        accept.start();
    }

    String url() {
        return "ws://127.0.0.1:" + server.getLocalPort() + "/";
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "desktop-gateway-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String key = handshakeKey(in);
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest((key + ACCEPT_GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            while (true) {
                int b0 = in.readUnsignedByte();
                int b1 = in.readUnsignedByte();
                int opcode = b0 & 0x0f;
                long len = b1 & 0x7f;
                if (len == 126) {
                    len = in.readUnsignedShort();
                } else if (len == 127) {
                    len = in.readLong();
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) len];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                if (opcode == 0x8) {
                    send(out, 0x8, payload);
                    return;
                } else if (opcode == 0x9) {
                    send(out, 0xA, payload);
                } else if (opcode == 0x2 && payload.length >= 2) {
                    ByteBuffer msg = ByteBuffer.wrap(payload);
                    short code = msg.getShort();
                    byte[] body = new byte[msg.remaining()];
                    msg.get(body);
                    if (code == LOGIN) {
                        send(out, 0x2, message(LOGIN, loginReply(body)));
                        send(out, 0x2, message(LOGIN_EXTRA_INFO, loginExtraInfo()));
                        send(out, 0x2, message(TRAIN_DATA, trainData()));
                    }
                }
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            // the client went away
        }
    }

    /** The Sec-WebSocket-Key of an upgrade request, or null for any other request. */
    private static String handshakeKey(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            head.write(c);
            byte[] h = head.toByteArray();
            int n = h.length;
            if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                break;
            }
        }
        String key = null;
        boolean upgrade = false;
        for (String line : head.toString(StandardCharsets.US_ASCII.name()).split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (name.equalsIgnoreCase("Sec-WebSocket-Key")) {
                key = value;
            } else if (name.equalsIgnoreCase("Upgrade")) {
                upgrade = value.equalsIgnoreCase("websocket");
            }
        }
        return upgrade ? key : null;
    }

    /** The login reply: the logged-in account as the user, with the data's role and switches. */
    private byte[] loginReply(byte[] loginIn) {
        Map<Integer, Long> fields = varints(loginIn);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        varintField(out, 1, fields.getOrDefault(3, 0L));
        varintField(out, 2, session.optLong("roleID"));
        varintField(out, 6, session.optLong("money"));
        varintField(out, 7, session.optBoolean("isScreen") ? 1 : 0);
        varintField(out, 8, session.optBoolean("isPaper") ? 1 : 0);
        varintField(out, 9, session.optBoolean("isGua") ? 1 : 0);
        varintField(out, 34, session.optLong("energy"));
        return out.toByteArray();
    }

    /** The training data of the session's role, which lives in the middle of the home. */
    private byte[] trainData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        varintField(out, 1, session.optLong("roleID"));
        varintField(out, 7, ROLE_POS_MIDDLE);
        return out.toByteArray();
    }

    /** The login extra info: the home's H5 page and the folder of the H5 resources. */
    private byte[] loginExtraInfo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        stringField(out, 1, h5Url);
        stringField(out, 3, h5ResUrl);
        stringField(out, 4, h5Url);
        return out.toByteArray();
    }

    /** The varint fields of a protobuf message by field number (other wire types are skipped). */
    private static Map<Integer, Long> varints(byte[] body) {
        Map<Integer, Long> fields = new HashMap<>();
        ByteBuffer in = ByteBuffer.wrap(body);
        while (in.hasRemaining()) {
            long key = readVarint(in);
            int wire = (int) (key & 7);
            int field = (int) (key >>> 3);
            switch (wire) {
                case 0:
                    fields.put(field, readVarint(in));
                    break;
                case 1:
                    in.position(in.position() + 8);
                    break;
                case 2:
                    in.position(in.position() + (int) readVarint(in));
                    break;
                case 5:
                    in.position(in.position() + 4);
                    break;
                default:
                    return fields;
            }
        }
        return fields;
    }

    private static long readVarint(ByteBuffer in) {
        long value = 0;
        for (int shift = 0; in.hasRemaining(); shift += 7) {
            byte b = in.get();
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
        }
        return value;
    }

    private static void varintField(ByteArrayOutputStream out, int field, long value) {
        if (value == 0) {
            return;
        }
        writeVarint(out, (long) field << 3);
        writeVarint(out, value);
    }

    private static void stringField(ByteArrayOutputStream out, int field, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarint(out, ((long) field << 3) | 2);
        writeVarint(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        for (long v = value; ; v >>>= 7) {
            if ((v & ~0x7fL) == 0) {
                out.write((int) v);
                break;
            }
            out.write((int) ((v & 0x7f) | 0x80));
        }
    }

    private static byte[] message(short code, byte[] body) {
        return ByteBuffer.allocate(2 + body.length).putShort(code).put(body).array();
    }

    private static synchronized void send(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >>> 8);
            frame.write(payload.length & 0xff);
        } else {
            frame.write(127);
            frame.write(ByteBuffer.allocate(8).putLong(payload.length).array());
        }
        frame.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }
}
