package com.ixvotix.DDAL.libraries.storage;

import android.content.Context;

import com.ixvotix.DDAL.libraries.storage.datamanager.MyException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Reads text files kept in the app's own storage.
 */
public class InternalStorage
{
    /**
     * Reads fileName from dir, or, without a dir, from path under the context's files folder.
     * Returns defaultValue when the file does not exist.
     */
    public String read(String path, String fileName, Context context, String charset, File dir, String defaultValue) throws MyException
    {
        File folder = dir != null ? dir : new File(context.getFilesDir(), path);
        File file = new File(folder, fileName);
        if (!file.exists())
        {
            return defaultValue;
        }
        try (InputStream in = new FileInputStream(file))
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
            {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        }
        catch (IOException e)
        {
            throw new MyException("cannot read " + file, e);
        }
    }
}
