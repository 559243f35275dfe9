/*
 * Downloads one URL to a file with OkHttp inside an AsyncTask, reporting to a DownloadListener.
 * The constructor builds the Call at once and removes any old target file. The background step
 * executes the call and streams the body to disk, publishing byte counts that become percent and
 * speed on the UI thread. The result counts as success only when the reply was 2xx and the file
 * length matches the declared length.
 */
package com.valtatia.consult.helper;

import android.os.AsyncTask;

import com.valtatia.consult.api.ApiClient;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloadTask extends AsyncTask<Void, Long, Boolean> {
    private String url;
    private DownloadListener listener;
    private File targetFile;
    private long startTime;
    private OkHttpClient client;
    /**
     * Package-private so that AppUpdater can cancel it, which works even before execute.
     */
    Call call;

    public FileDownloadTask(String url, File targetFile, DownloadListener listener) {
        this.url = url;
        client = ApiClient.getInstance().getClient();
        call = client.newCall(new Request.Builder().url(url).build());
        this.listener = listener;
        this.targetFile = targetFile;
        // A directory failure is only logged here; writeResponse checks again and throws.
        try {
            ensureDirectory(targetFile.getParentFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (targetFile.exists()) {
            targetFile.delete();
        }
    }

    /**
     * Throws when the path exists as a non-directory or cannot be created; a false mkdirs is
     * accepted if the directory exists anyway.
     */
    public static void ensureDirectory(File dir) throws IOException {
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                throw new IOException("File " + dir + " exists and is not a directory. Unable to create directory.");
            }
        } else {
            if (!dir.mkdirs()) {
                if (!dir.isDirectory()) {
                    throw new IOException("Unable to create directory " + dir);
                }
            }
        }
    }

    protected Boolean downloadInBackground(Void... values) {
        try {
            // Runs synchronously on the worker thread; a cancel from the UI thread makes this call
            // or the body read throw, which ends as false.
            Response response = call.execute();
            long contentLength = response.body().contentLength();
            writeResponse(response);
            // Success only for a 2xx reply whose written file length equals contentLength. Any
            // exception counts as failure.
            if (response.isSuccessful() && contentLength == targetFile.length()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String writeResponse(Response response) throws IOException {
        InputStream in = null;
        FileOutputStream out = null;
        // Progress is published after each chunk of up to 2048 bytes, carrying the bytes so far
        // and the declared total.
        byte[] buffer = new byte[2048];
        try {
            in = response.body().byteStream();
            long contentLength = response.body().contentLength();
            long downloaded = 0;
            ensureDirectory(targetFile.getParentFile());
            out = new FileOutputStream(targetFile);
            int length;
            while ((length = in.read(buffer)) != -1) {
                downloaded += length;
                out.write(buffer, 0, length);
                if (listener != null) publishProgress(downloaded, contentLength);
            }
            out.flush();
            return targetFile.getAbsolutePath();
        } finally {
            // Closing happens in finally with errors swallowed, so a failed read still releases
            // the stream and the file.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    protected void onDownloadFinished(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            if (listener != null) listener.onSuccess();
        } else {
            if (listener != null) listener.onError();
        }
    }

    protected void onProgressChanged(Long... values) {
        super.onProgressUpdate(values);
        if (listener != null && values != null && values.length >= 2) {
            long downloaded = values[0], contentLength = values[1];
            // For example, 512000 of 1024000 bytes gives 50.
            int progress = (int) (downloaded * 100.0f / contentLength);
            long time = (System.currentTimeMillis() - startTime) / 1000;
            // Bytes per whole elapsed second; below one second the divisor becomes 1, so 30000
            // bytes after 0.4 s reports 30000.
            long speed = downloaded / (time == 0 ? ++time : time);
            listener.onProgress(progress, speed);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Base time for the speed figure, taken on the UI thread before the background work
        // starts.
        startTime = System.currentTimeMillis();
        if (listener != null) listener.onStart();
    }

    /**
     * The overrides below only delegate, so each method above runs on the thread of its AsyncTask
     * step.
     */
    @Override
    protected Boolean doInBackground(Void[] values) {
        return downloadInBackground(values);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onDownloadFinished(aBoolean);
    }

    @Override
    protected void onProgressUpdate(Long[] values) {
        onProgressChanged(values);
    }

}
