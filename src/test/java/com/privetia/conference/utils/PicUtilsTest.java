package com.privetia.conference.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicUtilsTest {

    private static BitmapFactory.Options bounds(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return options;
    }

    @Test
    public void sampleSizeKeepsThePixelCapAndRoundsUp() {
        // the pixel cap (4) beats the side limit (3), a power of two up to 8
        assertEquals(4, PicUtils.computeSampleSize(bounds(4000, 3000), 800, 1000 * 800));
        // past 8 the factor rounds up to a multiple of 8
        assertEquals(16, PicUtils.computeSampleSize(bounds(9000, 9000), 1000, -1));
        // a picture smaller than asked is not scaled
        assertEquals(1, PicUtils.computeSampleSize(bounds(100, 100), 800, 1000 * 800));
    }
}
