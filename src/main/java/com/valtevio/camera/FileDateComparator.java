/*
 * Orders file paths by the modification time of the files they name, newest first.
 */
package com.valtevio.camera;

import java.io.File;
import java.util.Comparator;

public class FileDateComparator
    implements Comparator<String>
{

    public FileDateComparator(PreViewActivity previewactivity)
    {
        activity = previewactivity;
    }

    public int compare(String path1, String path2)
    {
        return compareByLastModified(path1, path2);
    }

    // Newest file first
    public int compareByLastModified(String path1, String path2)
    {
        File file = new File(path1);
        File file1 = new File(path2);
        if(file.lastModified() < file1.lastModified())
            return 1;
        else
        if(file.lastModified() > file1.lastModified())
            return -1;
        else
            return 0;
    }

    final PreViewActivity activity;
}
