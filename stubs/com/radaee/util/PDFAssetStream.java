// Stand-in for the RadaeePDF SDK's PDFAssetStream: a PDF read from the app's assets.
package com.radaee.util;

import android.content.res.AssetManager;

import com.radaee.pdf.Document;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the whole asset into memory on open; ReadAll returns that array and throws until open
 * succeeds.
 */
public class PDFAssetStream implements Document.PDFStream {
    private byte[] data;

    public boolean open(AssetManager assets, String name) {
        try {
            InputStream in = assets.open(name);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                data = out.toByteArray();
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            data = null;
            return false;
        }
    }

    @Override
    public byte[] ReadAll() throws IOException {
        if (data == null) throw new IOException("asset not open");
        return data;
    }

    public void close() {
        data = null;
    }
}
