// Stand-in for the RadaeePDF SDK's Page (its renderer is native code and not rebuilt): one page of a
// Document with its annotations, which can be added and removed. An annotation's points are
// fractions of the page's width and height (x, y pairs: the two corners of a rectangle, ellipse or
// line, every point of an ink stroke, the spot of a note or media mark).
package com.radaee.pdf;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Page {
    private final Document doc;
    private final int pageno;

    Page(Document doc, int pageno) {
        this.doc = doc;
        this.pageno = pageno;
    }

    /** Loads the page's objects; the annotations are held in memory already. */
    public void ObjsStart() {
    }

    public int GetAnnotCount() {
        return doc.annots(pageno).size();
    }

    public Annotation GetAnnot(int index) {
        List<Annotation> list = doc.annots(pageno);
        return index < 0 || index >= list.size() ? null : list.get(index);
    }

    public Annotation AddAnnot(int type, float[] points, int color, float width, String name) {
        Annotation a = new Annotation(doc, pageno, type, points, color, width, name);
        doc.annots(pageno).add(a);
        return a;
    }

    public void Close() {
    }

    public static class Annotation {
        private final Document owner;
        private final int page;
        private final int annotType;
        private final float[] points;
        private final int color;
        private final float width;
        private String name;
        // kept by the viewer's annotation list
        private int type;
        private int pageno;
        private int index;

        Annotation(Document owner, int page, int annotType, float[] points, int color, float width, String name) {
            this.owner = owner;
            this.page = page;
            this.annotType = annotType;
            this.points = points;
            this.color = color;
            this.width = width;
            this.name = name == null ? "" : name;
        }

        static Annotation fromJson(Document doc, int page, JSONObject o) throws JSONException {
            JSONArray p = o.getJSONArray("p");
            float[] pts = new float[p.length()];
            for (int i = 0; i < pts.length; i++) pts[i] = (float) p.getDouble(i);
            return new Annotation(doc, page, o.getInt("t"), pts, o.getInt("c"), (float) o.getDouble("w"), o.optString("n"));
        }

        JSONObject toJson() throws JSONException {
            JSONArray p = new JSONArray();
            for (float f : points) p.put((double) f);
            return new JSONObject().put("t", annotType).put("p", p).put("c", color).put("w", (double) width).put("n", name);
        }

        public int GetType() {
            return annotType;
        }

        public String GetName() {
            return name;
        }

        public boolean SetName(String name) {
            this.name = name == null ? "" : name;
            return true;
        }

        public float[] GetPoints() {
            return points;
        }

        public int GetColor() {
            return color;
        }

        public float GetStrokeWidth() {
            return width;
        }

        /** Takes the annotation off its page; false when it is not on it any more. */
        public boolean RemoveFromPage() {
            return owner.annots(page).remove(this);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPageno() {
            return pageno;
        }

        public void setPageno(int pageno) {
            this.pageno = pageno;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
