package com.radaee.util;

/**
 * PenSize, EraserSize and RingSize are computed through dip2px once, when each interface is first
 * used, so AppContextUtil.init must come first. The values then stay fixed for the process. At
 * density 2 the pen sizes are 6, 4 and 2 px and the eraser sizes are 36, 22 and 12 px. The
 * TextStyle values 1, 2 and 3 are not bit flags, since 3 equals 1 | 2, so they cannot be combined
 * with OR.
 */
public final class WhiteBoardVariable {

    /**
     * 白板页操作类型，如：画笔，放大缩小等
     */
    public interface OperationType {
        // 画笔操作类型
        int TYPE_DRAW 	= 100;
        // 缩放操作类型
        int TYPE_ZOOM 	= 101;
        // 锁定当前所有书写内容
        int TYPE_LOCK   = 102;
    }

    /**
     * 画笔类型：直线，曲线，矩形，橡皮擦等
     */
    public interface FunctionType {
        // 画笔
        int TYPE_PEN 		= 0x0;
        // 直线
        int TYPE_LINE 		= 0x1;
        // 箭头
        int TYPE_ARROW 		= 0x2;
        // 矩形
        int TYPE_RECT 		= 0x3;
        // 实心矩形
        int TYPE_SOLID_RECT = 0x4;
        // 椭圆
        int TYPE_ELLIPSE 	= 0x5;
        // 实心椭圆
        int TYPE_SOLID_ELLIPSE = 0x6;
        // 橡皮擦
        int TYPE_ERASER 	= 0x7;
    }

    /**
     * These values overlap OperationType's 100 to 102, so they are unique only within this group.
     */
    public interface PageState {
        // 无操作
        int NONE 		= 0;
        // 页面向下翻
        int PAGE_NEXT 	= 100;
        // 页面向上翻
        int PAGE_UP 	= 101;
        // 增加页面
        int PAGE_ADD 	= 102;
        // 删除当前页面
        int PAGE_DEL 	= 103;
        // 清除画笔内容
        int IS_CLEAR 	= 104;
        // 交互功能
        int IS_INTERACT = 105;
    }

    /**
     * 白板类型
     */
    public interface WBMode {
        // 便签
        int NOTE = 1;

        // 网络
        int NET = 2;

        // 文件
        int FILE = 3;
    }

    /**
     * 清屏类型
     */
    public interface ClearType {
        int NO = 0;

        int YES = 1;
    }

    /**
     * 画笔尺寸
     */
    public interface PenSize {
        // 大尺寸
        int LARRGE = AppContextUtil.dip2px(3);
        // 中尺寸
        int MIDDLE = AppContextUtil.dip2px(2);
        // 小尺寸
        int MINI   = AppContextUtil.dip2px(1);
    }

    /**
     * 橡皮擦尺寸
     */
    public interface EraserSize {
        // 大尺寸
        int LARRGE = AppContextUtil.dip2px(18);
        // 中尺寸
        int MIDDLE = AppContextUtil.dip2px(11);
        // 小尺寸
        int MINI   = AppContextUtil.dip2px(6);
    }

    /**
     * 画圈尺寸
     */
    public interface RingSize {
        // 大尺寸
        int LARRGE = AppContextUtil.dip2px(3);
        // 小尺寸
        int  MINI  = AppContextUtil.dip2px(1);
    }

    /**
     *  白板颜色
     *
     *  便签：
     *           blue：hex:#4C80C0 | rgb(76,128,192)
     *           gray: hex:#A6A6A6 | rgb(166,166,166)
     *           green: hex:#79B022 | rgb(121,176,34)
     *           orange: hex:#F7963A | rgb(247,150,58)
     *           red: hex:#E9402B | rgb(233,64,43)
     *           black: hex:#222222 | rgb(34,34,34)
     */
    public interface Color {
        // 黑色
        String BLACK = "#333333";
        // 绿色
        String GREEN = "#11d722";
        // 红色
        String RED	 = "#ff0000";
        // 橙色
        String ORANGE= "#ff8300";
        // 紫色
        String PURPLE= "#9b1aff";
        // 粉色
        String PINK  = "#ff3db1";

        // 便签颜色
        String NOTEBLUE	= "#4C80C0";
        String NOTEGRAY	= "#A6A6A6";
        String NOTEGREEN= "#79B022";
        String NOTEORANGE= "#F7963A";
        String NOTERED	= "#E9402B";
        String NOTEBLACK= "#222222";

        // 便签颜色
        String NOTEBLUEALPAH80	= "#804C80C0";
        /**
         * These are the note colours with an 0x80 alpha prefix in #AARRGGBB form: 128 of 255,
         * about half opaque.
         */
        String NOTEGRAYALPAH80	= "#80A6A6A6";
        String NOTEGREENALPAH80= "#8079B022";
        String NOTEORANGEALPAH80= "#80F7963A";
        String NOTEREDALPAH80	= "#80E9402B";
        String NOTEBLACKALPAH80= "#80222222";

    }

    /**
     * 文本编辑类型：如加粗，斜体等
     */
    public interface TextStyle {
        // 下划线
        int CHANGE_UNDERLINE= 0x1;
        // 斜体
        int CHANGE_ITALICS 	= 0x2;
        // 粗体
        int CHANGE_BOLD 	= 0x3;
    }




}
