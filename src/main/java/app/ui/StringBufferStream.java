package app.ui;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** Reads a string as UTF-8 bytes, to parse it as a page. */
public class StringBufferStream extends ByteArrayInputStream {
    public StringBufferStream(String text) {
        super(text.getBytes(StandardCharsets.UTF_8));
    }
}
