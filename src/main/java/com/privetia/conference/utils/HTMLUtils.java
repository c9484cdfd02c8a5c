package com.privetia.conference.utils;

import android.text.Html;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rich-text notes are HTML files; these read them, list their images and rewrite image sources.
 */
public class HTMLUtils {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']*)[\"']",
            Pattern.CASE_INSENSITIVE);

    /** The whole file as UTF-8 text; "" when it cannot be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /** Every img src of the markup, in document order. */
    public static List<String> getImgSrcList(String html) {
        List<String> list = new ArrayList<>();
        if (html != null) {
            Matcher m = IMG_SRC.matcher(html);
            while (m.find()) {
                list.add(m.group(1));
            }
        }
        return list;
    }

    /** The markup's plain text. */
    public static String getText(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Html.fromHtml(html.replaceAll("(?is)<img[^>]*>", "")).toString().trim();
    }

    /** A source is bad when it is neither a web address nor a local file that exists. */
    private static boolean isBad(String src) {
        if (TextUtils.isEmpty(src)) {
            return true;
        }
        if (src.startsWith("http://") || src.startsWith("https://")) {
            return false;
        }
        return !new File(src.startsWith("file://") ? src.substring(7) : src).exists();
    }

    /** The sources that can be shown or uploaded, in order. */
    public static List<String> removeBadSrc(List<String> srcList) {
        List<String> list = new ArrayList<>();
        for (String src : srcList) {
            if (!isBad(src)) {
                list.add(src);
            }
        }
        return list;
    }

    /**
     * Replaces the good image sources of the markup, in order, by newUrls (one per good source, as
     * removeBadSrc lists them). Returns "" when the counts differ.
     */
    public static String changeUrl(String html, List<String> newUrls) {
        if (html == null || newUrls == null) {
            return "";
        }
        Matcher m = IMG_SRC.matcher(html);
        StringBuilder sb = new StringBuilder();
        int last = 0;
        int index = 0;
        while (m.find()) {
            if (isBad(m.group(1))) {
                continue;
            }
            if (index >= newUrls.size()) {
                return "";
            }
            sb.append(html, last, m.start(1)).append(newUrls.get(index++));
            last = m.end(1);
        }
        if (index != newUrls.size()) {
            return "";
        }
        return sb.append(html.substring(last)).toString();
    }
}
