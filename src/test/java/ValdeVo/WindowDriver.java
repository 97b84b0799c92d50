/*
 * Gives the tests the window's parts as a user would reach them. Every read or action on Swing
 * runs on the event thread through invokeAndWait, while the waits poll from the test thread.
 * Components are found by their field name through reflection. Dialogs are found by searching
 * every showing window except the main one, and the log is rebuilt from the log list's model. load
 * queues the click with invokeLater because the chooser it opens is modal.
 */
package ValdeVo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the window as a person would: its buttons and combo, the file chooser and the message dialogs. */
class WindowDriver
{
    final Test_Gbfinimg_MainWin window;

    WindowDriver() throws Exception
    {
        // The AtomicReference carries the window created on the event thread out of the lambda.
        AtomicReference<Test_Gbfinimg_MainWin> created = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            created.set(new Test_Gbfinimg_MainWin());
            created.get().setVisible(true);
        });
        window = created.get();
    }

    /** The window's component of that name, read on the event thread. */
    @SuppressWarnings("unchecked")
    <T> T get(String name) throws Exception
    {
        // The name must match a field declared in the window class exactly, or
        // NoSuchFieldException reaches the caller.
        Field field = Test_Gbfinimg_MainWin.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) onEdt(() -> field.get(window));
    }

    <T> T onEdt(java.util.concurrent.Callable<T> read) throws Exception
    {
        AtomicReference<T> value = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                value.set(read.call());
            }
            catch (Exception e)
            {
                // A Runnable cannot throw checked exceptions; invokeAndWait then rethrows this as
                // an InvocationTargetException in the test thread.
                throw new IllegalStateException(e);
            }
        });
        return value.get();
    }

    /** Clicks Load Image and approves the file in the chooser. */
    void load(File file) throws Exception
    {
        javax.swing.JButton load = get("jBLoadImage");
        // A modal chooser does not return from doClick until it closes, so invokeAndWait here
        // would block the test thread forever.
        SwingUtilities.invokeLater(load::doClick);
        JFileChooser chooser = waitFor(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            // Approving closes the chooser as if Open had been pressed, and the window goes on
            // with the file.
            chooser.approveSelection();
        });
    }

    /** Waits for the message dialog, closes it and returns its message. */
    String closeMessage() throws Exception
    {
        JOptionPane pane = waitFor(JOptionPane.class);
        String message = String.valueOf(pane.getMessage());
        // Setting a value makes the JOptionPane's dialog close, as if OK were pressed.
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        return message;
    }

    /** Waits until the log's last line starts with the text, and returns the whole log. */
    String waitForLog(String lastLineStart) throws Exception
    {
        // 500 polls at least 20 ms apart, so at least about 10 seconds before giving up.
        for (int i = 0; i < 500; i++)
        {
            String log = log();
            // The log ends in '\n' and split drops trailing empty strings, so the last element is
            // the last entry; an empty log gives [""].
            String[] lines = log.split("\n");
            if (lines[lines.length - 1].startsWith(lastLineStart))
                return log;
            Thread.sleep(20);
        }
        throw new AssertionError("no log line " + lastLineStart + " in\n" + log());
    }

    String log() throws Exception
    {
        javax.swing.JList<?> list = get("jLLog");
        return onEdt(() -> {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < list.getModel().getSize(); i++)
                text.append(list.getModel().getElementAt(i)).append('\n');
            return text.toString();
        });
    }

    <T extends Component> T waitFor(Class<T> type) throws Exception
    {
        for (int i = 0; i < 500; i++)
        {
            T found = onEdt(() -> {
                // The main window is skipped so its own components are never matched.
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w != window)
                    {
                        T inside = find(w, type);
                        if (inside != null)
                            return inside;
                    }
                return null;
            });
            if (found != null)
                return found;
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static <T extends Component> T find(Component c, Class<T> type)
    {
        // Depth-first: the first match in component order wins.
        if (type.isInstance(c))
            return type.cast(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
            {
                T inside = find(child, type);
                if (inside != null)
                    return inside;
            }
        return null;
    }
}
