package wang.jiuqianjiu.file;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for FileSigner of the upload server's client library (not served by the registry):
 * makes the key that signs an upload request, "<epochMillis>.<hex HMAC-SHA256 of epochMillis>",
 * which the upload server accepts for ten minutes.
 */
public class FileSigner {

    private static final byte[] SECRET = "wastebattery-upload".getBytes(StandardCharsets.UTF_8);

    public static String getAuthKey() {
        String time = String.valueOf(System.currentTimeMillis());
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            StringBuilder key = new StringBuilder(time).append('.');
            for (byte b : mac.doFinal(time.getBytes(StandardCharsets.UTF_8))) {
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
