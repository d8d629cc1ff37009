/*
 * Starts okhttputils form POST requests whose builder can also take a list of file paths. Callers
 * chain url, params and files on it, then build and execute as with the library's own
 * PostFormBuilder.
 */
package acac.coollang.com.acac.utils;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.List;

/**
 * okhttputils' form POST with one more way to attach files: a whole list of local paths at once.
 * With at least one file the request goes out as multipart/form-data.
 */
public class MyOkHttpUtils {

    public static FilesPostFormBuilder post() {
        return new FilesPostFormBuilder();
    }

    public static class FilesPostFormBuilder extends PostFormBuilder {

        /**
         * Attaches each path as its own part, "upload_file0", "upload_file1", … in list order,
         * sent with the file's own name.
         */
        public FilesPostFormBuilder addFile(List<String> paths) {
            // An empty list adds no part. Example: two paths give parts named upload_file0 and
            // upload_file1.
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                addFile("upload_file" + i, file.getName(), file);
            }
            return this;
        }
    }
}
