package Test_GBFINIMG_Utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The file chooser's filter: folders, and the images the window loads (.bmp, .jpg, .jpeg).
 */
public class ImageFilter extends FileFilter
{
    @Override
    public boolean accept(File f)
    {
        if (f.isDirectory())
            return true;
        // Lower-cased here, so .BMP and .JPG files are listed too; a name with no dot gives "" and
        // is hidden.
        String extension = Utils.getExtension(f).toLowerCase();
        return extension.equals("bmp") || extension.equals("jpg") || extension.equals("jpeg");
    }

    @Override
    public String getDescription()
    {
        return "Images (*.bmp, *.jpg, *.jpeg)";
    }
}
