package bmrs.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One framed packet: a type byte and a body. On the wire a packet is the type byte, the body's
 * length as an int, then the body. A received body is read through getReader; a body to send is
 * written through writer.
 */
public final class Packet {
    public byte type;
    private byte[] body;
    private DataInputStream reader;
    private ByteArrayOutputStream buffer;
    private DataOutputStream writer;

    public Packet(int type) {
        this.type = (byte) type;
    }

    public Packet(int type, byte[] body) {
        this.type = (byte) type;
        this.body = body;
    }

    /**
     * Reads the received body; every call returns the same stream, so reads go on in order.
     */
    public final DataInputStream getReader() {
        if (reader == null) {
            reader = new DataInputStream(new ByteArrayInputStream(body == null ? new byte[0] : body));
        }
        return reader;
    }

    /**
     * Writes the body to send; every call returns the same stream.
     */
    public final DataOutputStream writer() {
        if (writer == null) {
            buffer = new ByteArrayOutputStream();
            writer = new DataOutputStream(buffer);
        }
        return writer;
    }

    /**
     * Writes the whole frame.
     */
    public final void write(DataOutputStream out) throws IOException {
        byte[] data = buffer != null ? buffer.toByteArray() : (body == null ? new byte[0] : body);
        out.writeByte(type);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    /**
     * Reads one whole frame.
     */
    public static Packet read(DataInputStream in) throws IOException {
        byte type = in.readByte();
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return new Packet(type, data);
    }
}
