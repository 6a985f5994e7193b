package app.compat;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public class FileLockUtil {

    /**
     * Tries the lock of a WebView data lock file. When another process holds it, the file is
     * replaced by a new one so that this process's WebView does not fail on the held lock.
     */
    public static void probeLock(File lockFile) {
        boolean held = false;
        try (RandomAccessFile file = new RandomAccessFile(lockFile, "rw")) {
            FileLock lock = file.getChannel().tryLock();
            if (lock != null) {
                lock.release();
            } else {
                held = true;
            }
        } catch (OverlappingFileLockException e) {
            held = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (held && lockFile.delete()) {
            try {
                lockFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
