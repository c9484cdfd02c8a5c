// Stand-in for Banner 1.4's BannerConfig, written from this app's callers: the style and indicator
// gravity values that Banner takes (style 0 none, 1 dots; gravity 5 left, 6 centre, 7 right).
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
