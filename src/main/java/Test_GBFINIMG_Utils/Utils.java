package Test_GBFINIMG_Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Utils
{
    /**
     * The text after the last dot of the file's name, as written (not lower-cased); "" when the
     * name has no dot.
     */
    public static String getExtension(File f)
    {
        // Only the file's own name is used, so a dot in a folder name is never taken.
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        // A trailing dot also gives ""; "a.tar.gz" gives "gz".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static byte[] loadFile(File file) throws IOException
    {
        // Reads the whole file into memory; a missing or unreadable file throws IOException.
        return Files.readAllBytes(file.toPath());
    }

    /** Writes the whole buffer to fileName, replacing any existing file. */
    public static void WriteAllBytes(String fileName, byte[] BufferToSave) throws IOException
    {
        Files.write(Paths.get(fileName), BufferToSave);
    }
}
