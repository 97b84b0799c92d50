package testutil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

/** Runs a sample's code with a line on standard input and returns what it printed through System.out. */
public class Console
{
    public static String run(Runnable action)
    {
        PrintStream savedOut = System.out;
        InputStream savedIn = System.in;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush so everything printed is in the buffer when it is read.
        System.setOut(new PrintStream(out, true));
        // One empty line, for samples that wait for Enter.
        System.setIn(new ByteArrayInputStream("\n".getBytes()));
        try
        {
            action.run();
        }
        finally
        {
            System.setOut(savedOut);
            System.setIn(savedIn);
        }
        // Echoed only on a normal return; if the action throws, its output is lost.
        savedOut.print(out);
        return out.toString();
    }
}
