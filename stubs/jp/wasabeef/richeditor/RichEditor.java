// Stand-in for the app's fork of RichEditor (jp.wasabeef.richeditor), written from this app's
// callers: a WebView holding the note's HTML in an editable page of its own (built here), applying
// the formatting commands to the selection, reporting each change of the HTML and of the active
// styles, and image taps through the "android" bridge the notes' img tags call
// (window.android.jsInvokeJava). The fork's extras report the style state as a JSON array:
// 0 bold, 1 italic, 2 underline, 3 strike (each "1"/"0"), 4 font size, 5 background colour,
// 6 font colour, 7 block, 8 numbered list, 9 bulleted list, 10 centre, 11 left, 12 right.
// Until the page is up (or where no page script runs) insertions go straight into the held HTML.
package jp.wasabeef.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RichEditor extends WebView {

    public enum Type {
        /**
         * The public RichEditor's Type has more values than these nine, such as the headings,
         * subscript and superscript, so onState here can report only these.
         */
        BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, ORDEREDLIST, UNORDEREDLIST, JUSTIFYLEFT, JUSTIFYCENTER, JUSTIFYRIGHT
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    public interface ImageClickListener {
        void imageClick(String url, String alt);
    }

    private static final String SCRIPT = "var ed=document.getElementById('editor');"
            + "var RE={cmds:['bold','italic','underline','strikeThrough','insertOrderedList','insertUnorderedList','justifyLeft','justifyCenter','justifyRight'],"
            + "names:['BOLD','ITALIC','UNDERLINE','STRIKETHROUGH','ORDEREDLIST','UNORDEREDLIST','JUSTIFYLEFT','JUSTIFYCENTER','JUSTIFYRIGHT'],"
            + "q:function(c){return document.queryCommandState(c)?'1':'0';},"
            + "v:function(c){return String(document.queryCommandValue(c));},"
            + "state:function(){var q=RE.q,v=RE.v;return [q('bold'),q('italic'),q('underline'),q('strikeThrough'),v('fontSize')||'3',"
            + "v('backColor'),v('foreColor'),v('formatBlock'),q('insertOrderedList'),q('insertUnorderedList'),q('justifyCenter'),q('justifyLeft'),q('justifyRight')];},"
            + "exec:function(c,a){ed.focus();document.execCommand(c,false,a);RE.changed();return RE.state();},"
            + "changed:function(){android.onChange(ed.innerHTML);RE.decorate();},"
            + "decorate:function(){var s=[];for(var i=0;i<RE.cmds.length;i++)if(document.queryCommandState(RE.cmds[i]))s.push(RE.names[i]);android.onState(s.join(','));}};"
            + "ed.addEventListener('input',RE.changed);document.addEventListener('selectionchange',RE.decorate);android.ready();";

    private String html = "";
    private boolean live;
    private int editorHeight;
    private int editorFontSize;
    private int editorFontColor = Color.BLACK;
    private int[] padding;
    private String placeholder = "";
    private boolean inputEnabled = true;
    private OnTextChangeListener textChangeListener;
    private OnDecorationStateListener decorationListener;
    private ImageClickListener imageClickListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        addJavascriptInterface(new Bridge(), "android");
        load();
    }

    /** JavaScript's calls; they arrive off the UI thread. */
    private class Bridge {
        @JavascriptInterface
        public void ready() {
            post(new Runnable() {
                @Override
                public void run() {
                    live = true;
                }
            });
        }

        @JavascriptInterface
        public void onChange(final String text) {
            post(new Runnable() {
                @Override
                public void run() {
                    changed(text);
                }
            });
        }

        @JavascriptInterface
        public void onState(final String text) {
            post(new Runnable() {
                @Override
                public void run() {
                    List<Type> types = new ArrayList<>();
                    for (String name : TextUtils.split(text, ",")) types.add(Type.valueOf(name));
                    if (decorationListener != null) decorationListener.onStateChangeListener(text, types);
                }
            });
        }

        @JavascriptInterface
        public void jsInvokeJava(final String url, final String alt) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (imageClickListener != null) imageClickListener.imageClick(url, alt);
                }
            });
        }
    }

    private void changed(String text) {
        html = text;
        if (textChangeListener != null) textChangeListener.onTextChange(text);
    }

    /** (Re)loads the page with the settings and the held HTML. */
    private void load() {
        if (placeholder == null) return; // still inside WebView's constructor
        live = false;
        int[] pad = padding == null ? new int[4] : padding;
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,user-scalable=no\"><style>"
                + "body{margin:0}img{max-width:100%}#editor{outline:0;word-wrap:break-word;min-height:" + editorHeight + "px;"
                + (editorFontSize > 0 ? "font-size:" + editorFontSize + "px;" : "") + "color:" + css(editorFontColor) + ";"
                + String.format(Locale.US, "padding:%dpx %dpx %dpx %dpx}", pad[1], pad[2], pad[3], pad[0])
                + "#editor:empty:before{content:attr(placeholder);color:#9e9e9e}</style></head><body>"
                + "<div id=\"editor\" contenteditable=\"" + inputEnabled + "\" placeholder=\"" + TextUtils.htmlEncode(placeholder) + "\"></div>"
                + "<script>document.getElementById('editor').innerHTML=" + JSONObject.quote(html) + ";" + SCRIPT + "</script></body></html>";
        // The public RichEditor loads an editor page bundled in the app's assets, while this stub
        // writes its own page with the held HTML, the settings and the script inlined.
        loadDataWithBaseURL("file:///", page, "text/html", "utf-8", null);
    }

    private static String css(int color) {
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255f);
    }

    private void exec(String command, String argument, ValueCallback<String> callback) {
        // This runs at once even before the page has loaded, when RE is not yet defined and the
        // call fails; the public RichEditor holds its script calls until its page is ready.
        evaluateJavascript("RE.exec(" + JSONObject.quote(command) + (argument == null ? "" : "," + JSONObject.quote(argument)) + ")", callback);
    }

    private void exec(String command) {
        exec(command, null, null);
    }

    /** Inserts at the caret; before the page is up, at the end of the held HTML. */
    private void insert(String fragment) {
        if (live) exec("insertHTML", fragment, null);
        else changed(html + fragment);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        decorationListener = listener;
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String contents) {
        html = contents == null ? "" : contents;
        // Reloads the whole page. The public RichEditor instead sets the HTML through a script
        // call on the page it already has.
        load();
    }

    public void setEditorHeight(int px) {
        // This setter and the other editor setters below reload the page in this stub, which loses
        // the caret and the page's undo history. The public RichEditor applies each of them with a
        // script call on the loaded page.
        editorHeight = px;
        load();
    }

    public void setEditorFontSize(int px) {
        editorFontSize = px;
        load();
    }

    public void setEditorFontColor(int color) {
        editorFontColor = color;
        load();
    }

    /** The editor's padding inside the page. */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Unlike the public RichEditor, this stub does not pass the values on to View.setPadding,
        // so the view's own padding stays unchanged and the values only reach the page's CSS.
        padding = new int[]{left, top, right, bottom};
        load();
    }

    public void setPlaceholder(String text) {
        placeholder = text == null ? "" : text;
        load();
    }

    public void setInputEnabled(Boolean enabled) {
        inputEnabled = enabled;
        load();
    }

    public void insertImage(String url, String alt) {
        insert("<img src=\"" + TextUtils.htmlEncode(url) + "\" alt=\"" + TextUtils.htmlEncode(alt)
                + "\" onclick=\"window.android.jsInvokeJava(this.src, this.alt)\"><br>");
    }

    public void insertLink(String href, String title) {
        insert("<a href=\"" + TextUtils.htmlEncode(href) + "\">" + TextUtils.htmlEncode(title) + "</a>");
    }

    public void insertTodo() {
        insert("<input type=\"checkbox\">&nbsp;");
    }

    /** 1 to 6. */
    public void setHeading(int level) {
        exec("formatBlock", "<h" + level + ">", null);
    }

    /** 1 to 7. */
    public void setFontSize(int size) {
        exec("fontSize", String.valueOf(size), null);
    }

    public void setTextColor(int color) {
        exec("foreColor", css(color), null);
    }

    public void setTextBackgroundColor(int color) {
        exec("hiliteColor", css(color), null);
    }

    public void setBold() {
        exec("bold");
    }

    public void setItalic() {
        exec("italic");
    }

    public void setUnderline() {
        exec("underline");
    }

    public void setStrikeThrough() {
        exec("strikeThrough");
    }

    public void setSubscript() {
        exec("subscript");
    }

    public void setSuperscript() {
        exec("superscript");
    }

    public void setIndent() {
        exec("indent");
    }

    public void setOutdent() {
        exec("outdent");
    }

    public void setAlignLeft() {
        exec("justifyLeft");
    }

    public void setAlignCenter() {
        exec("justifyCenter");
    }

    public void setAlignRight() {
        exec("justifyRight");
    }

    public void setBlockquote() {
        exec("formatBlock", "<blockquote>", null);
    }

    public void setBullets() {
        exec("insertUnorderedList");
    }

    public void setNumbers() {
        exec("insertOrderedList");
    }

    public void undo() {
        exec("undo");
    }

    public void redo() {
        exec("redo");
    }

    /** The *2 forms hand the 13-item style state after the command to the callback. */
    public void undo2(ValueCallback<String> callback) {
        exec("undo", null, callback);
    }

    public void redo2(ValueCallback<String> callback) {
        exec("redo", null, callback);
    }

    public void setBullets2(ValueCallback<String> callback) {
        exec("insertUnorderedList", null, callback);
    }

    public void setNumbers2(ValueCallback<String> callback) {
        exec("insertOrderedList", null, callback);
    }

    /** Items 0 to 6 of the state. */
    public void getFontStyle(ValueCallback<String> callback) {
        evaluateJavascript("RE.state().slice(0,7)", callback);
    }

    /** The block at the caret, such as "h2" or "div". */
    public void getTitleStyle(ValueCallback<String> callback) {
        evaluateJavascript("RE.v('formatBlock')", callback);
    }

    /** Items 8 to 12 of the state. */
    public void getAlignAndListStyle(ValueCallback<String> callback) {
        evaluateJavascript("RE.state().slice(8)", callback);
    }
}
