package app.ui;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Value of an HTTP Basic Authorization header. */
final class Base642 {
    static String encode(String user, String password) {
        return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }
}
