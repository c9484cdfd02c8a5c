package com.privetia.conference.utils;

public class FileUtil {

    //获取文件名 不带后缀名
    public static String getFileName(String filePath){
        // Takes the text between the last slash and the last dot, e.g. "/a/b.txt" gives "b"; it
        // returns null if either is missing or the last dot is not in the file name.
        int start = filePath.lastIndexOf("/");
        int end = filePath.lastIndexOf(".");
        if(start != -1 && end > start){
            return filePath.substring(start + 1, end);
        }else{
            return null;
        }
    }

    //获取文件名 带后缀名
    public static String getFileNameWithSuffix(String filePath){
        // A path with no slash returns null rather than the input itself.
        int start = filePath.lastIndexOf("/");
        if(start != -1){
            return filePath.substring(start + 1);
        }else{
            return null;
        }
    }
}
