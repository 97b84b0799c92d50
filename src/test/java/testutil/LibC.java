package testutil;

import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.File;
import java.nio.file.Files;

/**
 * The C library of the test process: lets a test set the environment the native stand-ins read,
 * and capture what native code prints on standard output.
 */
public interface LibC extends Library
{
    LibC INSTANCE = (LibC) Native.loadLibrary("c", LibC.class);

    int setenv(String name, String value, int overwrite);
    int unsetenv(String name);
    int dup(int fd);
    int dup2(int oldFd, int newFd);
    int open(String path, int flags, int mode);
    int close(int fd);
    int fflush(com.sun.jna.Pointer stream);

    int O_WRONLY = 1;
    int O_TRUNC = 01000;

    /** Runs the action with file descriptor 1 sent to a file and returns what was written there. */
    static String captureNativeStdout(Runnable action) throws Exception
    {
        File out = File.createTempFile("stdout", ".txt");
        out.deleteOnExit();
        int saved = INSTANCE.dup(1);
        // The file already exists, so no create flag is passed and mode 0 is ignored.
        int fd = INSTANCE.open(out.getPath(), O_WRONLY | O_TRUNC, 0);
        INSTANCE.dup2(fd, 1);
        // fd 1 now refers to the file, so this descriptor is not needed.
        INSTANCE.close(fd);
        try
        {
            action.run();
        }
        finally
        {
            // Flushes all C stdio streams so buffered native output reaches the file before fd 1
            // is restored.
            INSTANCE.fflush(null);
            INSTANCE.dup2(saved, 1);
            INSTANCE.close(saved);
        }
        return new String(Files.readAllBytes(out.toPath()), "US-ASCII");
    }
}
