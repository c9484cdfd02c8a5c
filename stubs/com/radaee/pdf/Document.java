// Stand-in for the RadaeePDF SDK's Document (its renderer is native code and not rebuilt): opens a
// PDF file or stream, counts its pages (page objects, also inside compressed object streams), reads
// the page size, and keeps annotations per page. Save writes the annotations into the file as a
// PDF comment after the original bytes, followed by the original startxref, so other readers still
// open the file and this stand-in reads them back on the next Open.
package com.radaee.pdf;

import android.os.Bundle;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

public class Document {
    /** A source of the whole PDF's bytes. */
    public interface PDFStream {
        byte[] ReadAll() throws IOException;
    }

    public interface PDFFontDelegate {
        String GetExtFont(String collection, String name, int flags, int[] o_flags);
    }

    private static final String MARK = "\n%RDANNOTS ";
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)");
    private static final Pattern STARTXREF = Pattern.compile("startxref\\s+(\\d+)");

    private String path;
    private byte[] body;
    private List<List<Page.Annotation>> annots;
    private float[] pageSize = {595, 842};
    private String cache;
    private PDFFontDelegate fontDel;

    /** 0 when opened, -3 when not a PDF or it has no page, -10 when the file cannot be read. */
    public int Open(String path, String password) {
        try {
            // The password is ignored, so an encrypted file never gives -1 (password needed) here,
            // unlike RadaeePDF, whose Open uses the password to open encrypted documents.
            int ret = load(readAll(new FileInputStream(path)));
            if (ret == 0) this.path = path;
            return ret;
        } catch (IOException e) {
            return -10;
        }
    }

    public int OpenStream(PDFStream stream, String password) {
        try {
            return load(stream.ReadAll());
        } catch (IOException e) {
            return -10;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private int load(byte[] data) {
        if (data == null) return -10;
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) return -3;
        int mark = text.lastIndexOf(MARK);
        String main = mark < 0 ? text : text.substring(0, mark);
        int count = countPages(main);
        if (count == 0) return -3;
        body = mark < 0 ? data : Arrays.copyOf(data, mark);
        annots = new ArrayList<>();
        for (int i = 0; i < count; i++) annots.add(new ArrayList<Page.Annotation>());
        if (mark >= 0) {
            int end = text.indexOf('\n', mark + MARK.length());
            String b64 = text.substring(mark + MARK.length(), end < 0 ? text.length() : end).trim();
            try {
                JSONArray pages = new JSONArray(new String(Base64.decode(b64, Base64.NO_WRAP), StandardCharsets.UTF_8));
                for (int i = 0; i < pages.length() && i < count; i++) {
                    JSONArray list = pages.getJSONArray(i);
                    for (int j = 0; j < list.length(); j++) annots.get(i).add(Page.Annotation.fromJson(this, i, list.getJSONObject(j)));
                }
            } catch (JSONException | IllegalArgumentException e) {
                return -3;
            }
        }
        Matcher box = MEDIA_BOX.matcher(main);
        if (box.find()) {
            float w = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
            float h = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
            if (w > 0 && h > 0) pageSize = new float[]{w, h};
        }
        return 0;
    }

    /** Page objects in the file, and in its compressed object streams. */
    private static int countPages(String text) {
        int count = count(text);
        int at = 0;
        while ((at = text.indexOf("/ObjStm", at)) >= 0) {
            int s = text.indexOf("stream", at);
            if (s < 0) break;
            s += 6;
            if (text.charAt(s) == '\r') s++;
            if (text.charAt(s) == '\n') s++;
            int e = text.indexOf("endstream", s);
            if (e < 0) break;
            Inflater inflater = new Inflater();
            inflater.setInput(text.substring(s, e).getBytes(StandardCharsets.ISO_8859_1));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            try {
                while (!inflater.finished()) {
                    int n = inflater.inflate(buf);
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                    out.write(buf, 0, n);
                }
                count += count(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
            } catch (java.util.zip.DataFormatException ignored) {
            } finally {
                inflater.end();
            }
            at = e;
        }
        return count;
    }

    private static int count(String text) {
        int n = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) n++;
        return n;
    }

    public void SetCache(String path) {
        // The path is only stored and never read here, unlike RadaeePDF, which uses it as the
        // cache file for the open document.
        cache = path;
    }

    public void SetFontDel(PDFFontDelegate del) {
        // The delegate is only stored and never called here, unlike RadaeePDF, which asks it for
        // substitute fonts while loading text.
        fontDel = del;
    }

    public int GetPageCount() {
        return annots == null ? 0 : annots.size();
    }

    public Page GetPage(int pageno) {
        return annots == null || pageno < 0 || pageno >= annots.size() ? null : new Page(this, pageno);
    }

    /** Width and height of the pages in PDF points (the first MediaBox). */
    public float[] GetPagesMaxSize() {
        // Only the first MediaBox matched in the file sets this, so pages of other sizes never
        // change it, unlike RadaeePDF, which returns the largest width and height over all pages.
        return pageSize;
    }

    List<Page.Annotation> annots(int pageno) {
        return annots.get(pageno);
    }

    public boolean CanSave() {
        return path != null && new File(path).canWrite();
    }

    public boolean Save() {
        if (!CanSave()) return false;
        return write(new File(path));
    }

    private boolean write(File file) {
        try {
            JSONArray pages = new JSONArray();
            boolean any = false;
            for (List<Page.Annotation> list : annots) {
                JSONArray arr = new JSONArray();
                for (Page.Annotation a : list) arr.put(a.toJson());
                any |= list.size() > 0;
                pages.put(arr);
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(body);
                if (any) {
                    StringBuilder tail = new StringBuilder(MARK);
                    tail.append(Base64.encodeToString(pages.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).append('\n');
                    Matcher xref = STARTXREF.matcher(new String(body, StandardCharsets.ISO_8859_1));
                    String last = null;
                    while (xref.find()) last = xref.group(1);
                    if (last != null) tail.append("startxref\n").append(last).append('\n');
                    tail.append("%%EOF\n");
                    out.write(tail.toString().getBytes(StandardCharsets.ISO_8859_1));
                }
            } finally {
                out.close();
            }
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    public void Close() {
        annots = null;
        body = null;
        path = null;
    }

    /** Keeps the document, with its unsaved annotations, in a file named in the bundle. */
    public static void BundleSave(Bundle bundle, Document doc) {
        File dir = new File(new File(Global.tmp_path).getParentFile(), "rdbundle");
        dir.mkdirs();
        File file = new File(dir, System.nanoTime() + ".pdf");
        if (doc.write(file)) {
            bundle.putString("rd_doc_file", file.getPath());
            bundle.putString("rd_doc_path", doc.path);
        }
    }

    public static Document BundleRestore(Bundle bundle) {
        String file = bundle.getString("rd_doc_file");
        if (file == null) return null;
        Document doc = new Document();
        int ret = doc.Open(file, null);
        new File(file).delete();
        if (ret != 0) return null;
        doc.path = bundle.getString("rd_doc_path");
        return doc;
    }
}
