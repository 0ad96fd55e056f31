package com.valtevio.camera;

import java.io.File;
import java.util.Comparator;

public class FileDateComparator
    implements Comparator
{

    public FileDateComparator(PreViewActivity previewactivity)
    {
        activity = previewactivity;
    }

    public int compare(Object obj, Object obj1)
    {
        return compareByLastModified((String)obj, (String)obj1);
    }

    // Newest file first
    public int compareByLastModified(String s, String s1)
    {
        File file = new File(s);
        File file1 = new File(s1);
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
