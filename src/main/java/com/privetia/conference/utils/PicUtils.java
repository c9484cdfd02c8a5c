/*
 * Decodes, orients and resizes images while limiting memory. The file-based decoders first read
 * only the image bounds, compute an inSampleSize from them, then decode the subsampled pixels.
 * getBitmapFromFile relies on computeSampleSize, which in turn calls computeInitialSampleSize.
 * getPictureDegree reads the EXIF rotation that a caller can pass to cropPhoto, which rotates and
 * scales an already decoded bitmap. Decode failures, including OutOfMemoryError, are logged or
 * printed and answered with null, except in cropPhoto, which returns its input.
 */
package com.privetia.conference.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

public class PicUtils {

    /**
     * persent is the wanted size as a fraction of the original. Example: a 4000x3000 file at 0.25
     * gives newWidth 1000, and the wider side yields 4000/1000+1 = 5. The decoder rounds 5 down to
     * the power of two 4, giving a 1000x750 bitmap. A fraction of 1 or more keeps the sample size
     * at 1. A fraction small enough to make the new side 0 throws ArithmeticException, which is
     * caught below, so null is returned.
     */
    public static Bitmap getTheBestBitmap(String strBitPict, double persent) {
        SoftReference<Bitmap> myBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns
            // null, so the recycle step below has nothing to release.
            Bitmap boundsBitmap = BitmapFactory.decodeFile(strBitPict, options);
            myBitmap = new SoftReference<>(boundsBitmap);
            if (null != boundsBitmap && !boundsBitmap.isRecycled()) {
                boundsBitmap.recycle();
            }
            myBitmap.clear();
            myBitmap = null;
            int origWidth = options.outWidth;
            int origHeight = options.outHeight;
            int newWidth = (int) (origWidth * persent);
            int newHeight = (int) (origHeight * persent);
            try {
                options.inSampleSize = 1;
                if (origWidth > origHeight) {
                    if (origWidth > newWidth) {
                        options.inSampleSize = origWidth / newWidth + 1;
                    }
                } else {
                    if (origHeight > newHeight) {
                        options.inSampleSize = origHeight / newHeight + 1;
                    }
                }
                options.inJustDecodeBounds = false;
                myBitmap = new SoftReference<Bitmap>(BitmapFactory.decodeFile(
                        strBitPict, options));
            } catch (OutOfMemoryError e) {
                Logger.t("chenqh").e("getThtBestBitmap()::" + e.toString());
            } catch (Exception e) {
                Logger.t("chenqh").e("getThtBestBitmap()::" + e.toString());
            }
        } catch (OutOfMemoryError e) {
            Logger.t("chenqh").e("getThtBestBitmap()::" + e.toString());
        } catch (Exception e) {
            Logger.t("chenqh").e("getThtBestBitmap()::" + e.toString());
        }
        Bitmap result = null;
        if (null != myBitmap) {
            result = myBitmap.get();
        }
        return result;

    }

    /**
     * 检测照片是否有翻转信息
     *
     * @param picPath
     * @return
     */
    public static int getPictureDegree(String picPath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(picPath);
            int result = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations fall to the default and report 0. A file
            // without the tag also reports 0, and so does one that cannot be read.
            switch (result) {
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Rotates by degree, then scales by outputX/width and outputY/height; with degree 0 an 800x600
     * bitmap and a 400x300 target use 0.5 on both axes. The input bitmap is recycled once a
     * distinct result exists. On OutOfMemoryError the input is returned untouched.
     */
    public static Bitmap cropPhoto(Bitmap bitmap, int outputX, int outputY, float degree) {
        if (null == bitmap) {
            return null;
        }
        SoftReference<Bitmap> myBitmap = new SoftReference<Bitmap>(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 0;
        int newHeight = 0;
        float scaleWidth = 0;
        float scaleHeight = 0;
        Matrix matrix;
        matrix = new Matrix();
        matrix.setRotate(degree);
        // 设置缩放
        newWidth = outputX;
        newHeight = outputY;
        int up_width = width - newWidth;
        int up_height = height - newHeight;
        if (up_width >= 0) {
            scaleWidth = newWidth / (float) width;
        } else {
            scaleWidth = newWidth / (float) width;
        }
        if (up_height >= 0) {
            scaleHeight = newHeight / (float) height;
        } else {
            scaleHeight = newHeight / (float) height;
        }
        matrix.postScale(scaleWidth, scaleHeight);
        try {
            Bitmap resizeBmp = Bitmap.createBitmap(
                    myBitmap.get(), 0, 0, width, height,
                    matrix, true);
            myBitmap.clear();
            myBitmap = new SoftReference<Bitmap>(resizeBmp);
            if (!bitmap.equals(resizeBmp)) {// 利用了reyclebitmap.equal如果两个bitmap是同一个的情况不会reyclebitmap
                bitmap.recycle();
            }
        } catch (java.lang.OutOfMemoryError e) {
            Logger.t("chenqh").e("cropPhoto()" + e.toString());
        }
        return myBitmap.get();
    }


    public static Bitmap getBitmapFromFile(File file, int reqWidth, int reqHeight)
    {

        if (file == null || (!file.exists()))
            return null;

        BitmapFactory.Options opts = null; // 这个就是BitmapFactory要用到的类，里面包含有所有用来配置图片尺寸和解码的信息。

        // Without a positive requested width and height, opts stays null and the file is decoded
        // at full resolution.
        if (reqWidth > 0 && reqHeight > 0)
        {

            opts = new BitmapFactory.Options();

            opts.inJustDecodeBounds = true; // 只是解码图片的头部信息。

            BitmapFactory.decodeFile(file.getPath(), opts);

            // The smaller requested side becomes the minimum side and the requested area the pixel
            // budget, e.g. 800x600 passes 600 and 480000.
            opts.inSampleSize = computeSampleSize(opts, Math.min(reqWidth, reqHeight), reqWidth * reqHeight); // 可以看下opts这个类就知道了。

            opts.inJustDecodeBounds = false;

            opts.inInputShareable = true;

            opts.inPurgeable = true;
        }

        try
        {

            return BitmapFactory.decodeFile(file.getPath(), opts);

        }
        catch (OutOfMemoryError it)
        {

            it.printStackTrace();

        }

        return null;
    }



    /*******************************************************************

     * 函数名称：computeSampleSize:

     * 功        能：通过之前得到的图片的最大限制长宽和实际长宽，我们要得到实际的采集比例.
     *
     * 输        入：返回采集比例
     *
     ******************************************************************/

    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)

    {

        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;

        // Ratios of 8 or less round up to a power of two (5 becomes 8); larger ones round up to a
        // multiple of 8 (11 becomes 16).
        if (initialSize <= 8)
        {

            roundedSize = 1;

            while (roundedSize < initialSize)
            {

                roundedSize <<= 1;

            }

        }
        else
        {

            roundedSize = (initialSize + 7) / 8 * 8;

        }

        return roundedSize;

    }


    /*******************************************************************

     * 函数名称：computeInitialSampleSize

     * 功        能：通过第一次图片的尺寸映射出图片的尺寸
     *
     * 输        入：图片最大参数值和采集的实际尺寸
     *
     ******************************************************************/

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)

    {

        double w = options.outWidth;

        double h = options.outHeight;

        // A value of -1 disables either limit. Example: a 4000x3000 image with minimum side 600
        // and budget 480000 gives lowerBound = ceil(sqrt(25)) = 5 and upperBound = min(6, 5) = 5.
        // So 5 is returned, and computeSampleSize rounds it to 8.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));  //floor ceil先取整再返回double.

        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the side-based factor is smaller than the pixel-based one, the larger pixel-based
        // factor is returned so the pixel budget is still met.
        if (upperBound < lowerBound)

        {

            return lowerBound;

        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1))

        {

            return 1;

        }
        else if (minSideLength == -1)

        {

            return lowerBound;

        }
        else
        {

            return upperBound;

        }

    }
}
