// Replacement of okhttputils' PostFormBuilder (library com.zhy.http.okhttp), written from the
// app's calls: url, addParams, addFile(name, filename, File), build. Not final, with protected
// params and files, so that a subclass can add its own ways of adding files.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    protected String url;
    /** Form fields in the order added; a key added again replaces its value. */
    protected Map<String, String> params = new LinkedHashMap<String, String>();
    /** File parts; with at least one the body is multipart/form-data. */
    protected List<FileInput> files = new ArrayList<FileInput>();

    public PostFormBuilder() {
    }

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Adds a form field; a null value leaves the field out.
     */
    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    /**
     * Adds a file part named name, sent with this file name.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    /**
     * The request, sent when execute is called on the result. A missing or bad url is reported
     * to the callback's onError.
     */
    public RequestCall build() {
        try {
            RequestBody body;
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        multipart.addFormDataPart(e.getKey(), e.getValue());
                    }
                }
                for (FileInput f : files) {
                    String filename = f.filename != null ? f.filename : f.file.getName();
                    multipart.addFormDataPart(f.key, filename,
                            RequestBody.create(guessMediaType(filename), f.file));
                }
                body = multipart.build();
            }
            // This IllegalArgumentException is caught below and reaches onError through
            // RequestCall, whereas okhttputils lets it escape from build.
            if (url == null) {
                throw new IllegalArgumentException("url can not be null.");
            }
            return new RequestCall(new Request.Builder().url(url).post(body).build(), null);
        } catch (RuntimeException e) {
            return new RequestCall(null, e);
        }
    }

    private static MediaType guessMediaType(String filename) {
        String type = null;
        try {
            type = URLConnection.getFileNameMap().getContentTypeFor(filename);
        } catch (RuntimeException ignored) {
            // fall back below
        }
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    /**
     * One file part: form field name, file name sent, file read.
     */
    public static class FileInput {
        public final String key;
        public final String filename;
        public final File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }

        @Override
        public String toString() {
            return "FileInput{key='" + key + "', filename='" + filename + "', file=" + file + "}";
        }
    }
}
