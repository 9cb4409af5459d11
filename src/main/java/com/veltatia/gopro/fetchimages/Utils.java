/*
 * Static helpers that copy a stream in 1024-byte chunks and pull image addresses out of article
 * HTML by splitting on spaces and keeping tokens that begin with src=.
 */
package com.veltatia.gopro.fetchimages;

import com.veltatia.gopro.db.Article;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Utils {
    public static void CopyStream(InputStream is, OutputStream os)
    {
        try
        {
            final int buffer_size=1024;
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
                int count=is.read(bytes, 0, buffer_size);
                // read returns -1 only at end of stream; an exception from either stream ends the
                // copy without reaching the caller.
                if(count==-1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){}
    }

    public static ArrayList<String> getUrlsFromContent(String content) {
        ArrayList<String> urlList = new ArrayList<String>();
        String[] urls = content.split(" ");

        for (String url : urls) {
            if (url.startsWith("src=")) {
                // Skips the four characters of src= plus the opening quote and drops the last
                // character, so src="a/b.png" yields a/b.png.
                urlList.add(url.substring(5, url.length()-1));
            }

        }

        return urlList;
    }

    public static ArrayList<String> getUrls(List<Article> articales) {
        ArrayList<String> urlList = new ArrayList<String>();

        for (Article article : articales) {
            // Same token rule as getUrlsFromContent, applied to each article in list order;
            // duplicates are kept.
            String[] urls = article.getContent().split(" ");
            for (String url : urls) {
                if (url.startsWith("src=")) {
                    urlList.add(url.substring(5, url.length()-1));
                }
            }

        }

        return urlList;
    }
}
