package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Makes the record that the event store keeps for one logged event: its log source, its time and
 * its serialized message, each record standing alone so that records can be appended one after
 * another (a batch is a run of records).
 */
public final class EventBuilder {

    public byte[] build(String logSource, long eventTimeMs, byte[] message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF(logSource);
            out.writeLong(eventTimeMs);
            out.writeInt(message.length);
            out.write(message);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
