/*
 * Truncates a file to zero length.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    // Empties the file, so that the next read sees only what is written after this.
    public static void clearFile(final String path) throws IOException {
        // Opening without append truncates; a missing directory or no write access throws an
        // IOException.
        new FileOutputStream(path).close();
    }
}
