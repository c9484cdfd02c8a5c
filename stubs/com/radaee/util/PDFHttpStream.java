// Stand-in for the RadaeePDF SDK's PDFHttpStream: a PDF fetched from a URL. The download runs on a
// worker thread that open() waits for, so a call from the main thread does no network I/O on it.
package com.radaee.util;

import com.radaee.pdf.Document;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PDFHttpStream implements Document.PDFStream {
    private volatile byte[] data;

    public boolean open(final String url) {
        data = null;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        if (conn.getResponseCode() / 100 != 2) return;
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        data = out.toByteArray();
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException ignored) {
                }
            }
        });
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return data != null;
    }

    @Override
    public byte[] ReadAll() throws IOException {
        if (data == null) throw new IOException("nothing downloaded");
        return data;
    }

    public void close() {
        data = null;
    }
}
