package com.ew.intl.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public class FileUtils {

    /** Adds the files under dir (recursively) to out; a null or missing dir adds nothing. */
    public static List<File> listFiles(String dir, List<File> out) {
        // listFiles returns null for a path that is not a directory or cannot be read, so such a
        // path adds nothing.
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // out is filled in place and is also the returned list.
                    listFiles(f.getPath(), out);
                } else {
                    out.add(f);
                }
            }
        }
        return out;
    }

    /** The file's text; what was read so far (maybe nothing) when reading fails. */
    public static StringBuilder readFile(File file, String charset) {
        StringBuilder sb = new StringBuilder();
        // An unknown charset name throws UnsupportedEncodingException, an IOException, so the
        // result is empty.
        try (Reader in = new InputStreamReader(new FileInputStream(file), charset)) {
            char[] buf = new char[4096];
            // Reads in 4096-character chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                sb.append(buf, 0, n);
            }
        } catch (IOException e) {
            Logger.w("FileUtils", "readFile: " + file, e);
        }
        return sb;
    }

    /** Writes the text as UTF-8, creating the parent directories. */
    public static void writeFile(String path, String content) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            // The mkdirs result is not checked. A failure shows up as FileNotFoundException from
            // the stream below.
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An existing file is overwritten.
            out.write(content.getBytes("UTF-8"));
        }
    }
}
