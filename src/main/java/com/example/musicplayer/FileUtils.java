/*
 * Helpers that create folders and files on external storage and copy an input stream into a new
 * file. write2SDFromInput makes the folder with createSDDir, then the file with createSDFile, then
 * streams bytes into it. isFileExist looks only under the fixed lyric folder in sdPath, not under
 * a path given to the writer.
 */
package com.example.musicplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Fixed lyric folder ending in a separator, so a bare file name can be appended directly.
     */
    public static String sdPath = Constant.sdRoot + "kemimusic/lyric" + "/";
    private int FILESIZE = 4 * 1024;
    
    public static File createSDFile(String fileName) {
        File file = new File(fileName);
        try {
            // createNewFile returns false without error when the file already exists; a failure is
            // only logged and the File object is still returned.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("create file " + fileName + " fail");
        }
        return file;
    }
    
    public static File createSDDir(String dirName) {
        File dir = new File(dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
    
    public static boolean isFileExist(String fileName) {
        File file = new File(sdPath + fileName);
        return file.exists();
    }
    
    /**
     * path must end with a separator because it is joined directly to fileName. On an IOException
     * the partly written file is deleted and null is returned.
     */
    public static File write2SDFromInput(String path, String fileName, InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            createSDDir(path);
            file = createSDFile(path + fileName);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[4 * 1024];
            int temp;
            // read gives the number of bytes filled, or -1 at end of stream, and only that many
            // bytes are written.
            while ((temp = input.read(buffer)) != -1) {
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            file = null;
        } finally {
            try {
                if (output != null) output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
