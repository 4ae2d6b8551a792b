/*
 * Fetches data over HTTP with HttpURLConnection, either as one text string or saved as a file.
 * downFile skips the download when FileUtils finds the name in its lyric folder. Otherwise it
 * opens a stream via getInputStreamFromURL and hands it to FileUtils.write2SDFromInput. Both fetch
 * methods overwrite the shared url field.
 */
package com.example.musicplayer;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {
    private URL url = null;
    
    /**
     * readLine strips line breaks and lines are appended with no separator, so a multi-line body
     * comes back joined; any failure yields whatever was read so far, possibly an empty string.
     */
    public String download(String urlStr) {
        StringBuffer sb = new StringBuffer();
        String line = null;
        BufferedReader buffer = null;
        try {
            url = new URL(urlStr);
            HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
            buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
            while((line = buffer.readLine()) != null) {
                sb.append(line);
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (buffer != null) {
                    buffer.close();
                }
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    
    /**
     * Returns 1 if the file already exists, 0 after a successful save, and -1 when the stream
     * cannot be opened, writing fails or an exception occurs; the existence check uses
     * FileUtils.sdPath, not path.
     */
    public int downFile(String urlStr, String path, String fileName) {
        InputStream inputStream = null;
        
        Log.d("urlStr", urlStr);
        try {
            if (FileUtils.isFileExist(fileName)) {
                return 1;
            } else {
                inputStream = getInputStreamFromURL(urlStr);
                File resultFile = inputStream == null ? null : FileUtils.write2SDFromInput(path, fileName, inputStream);
                if(resultFile == null) {
                    return -1;
                }
            }     
        }catch(Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            try {
                // The input stream is closed here because write2SDFromInput only closes its output
                // stream.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        return 0;  
    }
    
    public InputStream getInputStreamFromURL(String urlStr) {        
        HttpURLConnection urlConn = null;
        InputStream inputStream = null;
        try {
            url = new URL(urlStr);
            urlConn = (HttpURLConnection)url.openConnection();
            inputStream = urlConn.getInputStream();
            
        } catch(MalformedURLException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }
}
