/*
 * Reads UDP datagrams as a byte stream. A successful open binds the socket, and a multicast host
 * also joins its group. Each read either receives a new datagram into one reused buffer or hands
 * out the unread rest of the last one. Close leaves the group, closes the socket, and resets
 * state, so the source can be opened again.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzih;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

/**
 * Data source that reads UDP datagrams, joining a multicast group when the
 * host is a multicast address.
 */
public final class UdpDataSource extends BaseTransferSource {
    /**
     * Holds one datagram of up to 2000 bytes; receive truncates any longer datagram to this size.
     */
    private final byte[] packetBuffer;
    private final DatagramPacket packet;
    @Nullable private Uri uri;
    @Nullable private DatagramSocket socket;
    @Nullable private MulticastSocket multicastSocket;
    @Nullable private InetAddress groupAddress;
    private boolean opened;
    /**
     * Bytes of the last datagram not yet returned, from 0 up to packet.getLength(); zero means the
     * next read must receive.
     */
    private int pendingBytes;

    public UdpDataSource() {
        super(false);
        // This constructor is not supported.
        throw null;
    }

    public UdpDataSource(int ignored) {
        super(true);
        this.packetBuffer = new byte[2000];
        this.packet = new DatagramPacket(packetBuffer, 0, 2000);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws zzih {
        // A zero-length request returns at once, without blocking on the socket.
        if (length == 0) {
            return 0;
        }
        if (pendingBytes == 0) {
            try {
                if (socket == null) throw null;
                // Blocks until a datagram arrives or the 8000 ms timeout set in open expires.
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                // A timeout is reported with its own code, separate from other I/O failures.
                throw new zzih(e, 2002);
            } catch (IOException e) {
                throw new zzih(e, 2001);
            }
            pendingBytes = packet.getLength();
            // The transfer is reported once per datagram, for its full length, not once per read
            // call.
            notifyBytesTransferred(pendingBytes);
        }
        int packetLength = packet.getLength();
        // Start of the unread part. Example: a 1500-byte packet read with length 1000 returns
        // bytes 0 to 999 and leaves 500 pending. The next read starts at offset 1000 and returns
        // those 500.
        int packetOffset = packetLength - pendingBytes;
        int bytesToRead = Math.min(pendingBytes, length);
        System.arraycopy(packetBuffer, packetOffset, buffer, offset, bytesToRead);
        pendingBytes -= bytesToRead;
        return bytesToRead;
    }

    @Override
    public long open(DataSpec2 dataSpec) throws zzih {
        String host = (uri = dataSpec.uri).getHost();
        // Throws NullPointerException here if the URI has no host, before any socket is made.
        host.getClass();
        int port = uri.getPort();
        notifyTransferInitializing(dataSpec);
        try {
            groupAddress = InetAddress.getByName(host);
            InetSocketAddress address = new InetSocketAddress(groupAddress, port);
            if (groupAddress.isMulticastAddress()) {
                // The socket is bound to the group address and port, then joins the group there.
                multicastSocket = new MulticastSocket(address);
                multicastSocket.joinGroup(groupAddress);
                // Aliasing the multicast socket as socket lets read and close share one receive
                // and close path.
                socket = multicastSocket;
            } else {
                socket = new DatagramSocket(address);
            }
            socket.setSoTimeout(8000);
        } catch (SecurityException e) {
            throw new zzih(e, 2006);
        } catch (IOException e) {
            throw new zzih(e, 2001);
        }
        opened = true;
        notifyTransferStarted(dataSpec);
        // Reports no known length, since a UDP stream has no fixed size.
        return -1L;
    }

    @Override
    @Nullable
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        uri = null;
        if (multicastSocket != null) {
            try {
                if (groupAddress == null) throw null;
                // Leaves the group before closing the shared socket; failures here are ignored so
                // close still runs.
                multicastSocket.leaveGroup(groupAddress);
            } catch (IOException ignored) {
            }
            multicastSocket = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
        groupAddress = null;
        // Drops any leftover datagram bytes so a reopened source does not return stale data.
        pendingBytes = 0;
        // Only a successful open sets this flag, so the end is reported at most once per open and
        // never after a failed open.
        if (opened) {
            opened = false;
            notifyTransferEnded();
        }
    }
}
