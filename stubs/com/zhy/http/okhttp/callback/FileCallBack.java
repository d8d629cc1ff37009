// Replacement of okhttputils' FileCallBack (library com.zhy.http.okhttp), written for the app's
// firmware download: saves the reply body to destFileDir/destFileName, reporting inProgress on
// the main thread, and hands the File to onResponse.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        long sum = 0;
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sum += n;
                if (total > 0) {
                    final float progress = sum * 1.0f / total;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(progress, total, id);
                        }
                    });
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        // With an unknown length (contentLength -1), no progress is posted during the read and a
        // single 1.0 follows with the byte count, unlike okhttputils, which posts sum / total
        // after every chunk.
        if (total <= 0) {
            final long size = sum;
            main.post(new Runnable() {
                @Override
                public void run() {
                    inProgress(1f, size, id);
                }
            });
        }
        return file;
    }
}
