/*
 * Turns a message into bytes with Java object serialization and back again, for event payloads and
 * their replies. The test encodes replies such as a two-item list of strings and decodes each sent
 * payload to record it.
 */
package camera.tasks;

import channels.PigeonChannel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// Encodes a list of strings, numbers and booleans to bytes and back; null decodes to null
public final class ErrorCodec implements PigeonChannel.Codec {
    public static final ErrorCodec INSTANCE = new ErrorCodec();

    @Override
    public Object encode(Object message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before the bytes are read, so the serialized form is complete when
        // toByteArray runs.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(message);
        } catch (IOException e) {
            // Any write failure, such as an element that cannot be serialized, surfaces as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return bytes.toByteArray();
    }

    @Override
    public Object decode(Object encoded) {
        // A null reply means nobody listened; decoding passes it on unchanged.
        if (encoded == null) {
            return null;
        }
        // Input that is not a byte array throws ClassCastException here, outside the catch.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream((byte[]) encoded))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
