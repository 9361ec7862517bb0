/*
 * Closes any Closeable, accepting null and logging an IOException from close instead of rethrowing
 * it.
 */
package ph.com.beldelix;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {
    public static void close(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
