/*
 * Collects the integer and string codes the app uses for search scopes, goods, shop and course
 * states, billing, media and upload kinds, and similar choices. Each enum keeps its code in a
 * public value field set by its constructor. Callers compare or send that field rather than
 * ordinal(), because most codes do not match declaration positions. The same number often means
 * different things in different enums, so a code only has meaning together with its enum.
 */
package com.privetia.conference.utils;

import com.privetia.conference.R;

public class EnumValues {



    /**
     * 首页搜索范围
     */
    public enum MainSearchRange {
        /**
         * The nonzero codes are distinct powers of two, and 全部 is 0 and declared last; 频道 is 4
         * here, as in LocateValueType and CollectionValueType.
         */
        课程(1), 手谈(2),  频道(4), 用户(8), 全部(0);
        public int value;
        MainSearchRange(int value) {
            this.value = value;
        }
    }

    /**
     * 当前用户作为管理员所操作的审核状态
     */
    public enum DoGoodsAuditStatus {
        /**
         * Only codes 2 and 5 exist here; 5 matches 已上架 in PushStatus and GoodsStatus.
         */
        拒绝(2),  上架(5);
        public int value;
        DoGoodsAuditStatus(int value) {
            this.value = value;
        }
    }
    /**
     * 当前用户创建的审核状态
     */
    public enum GoodsMyAuditStatus {
        DELETE(1), ALL(0);
        public int value;
        GoodsMyAuditStatus(int value) {
            this.value = value;
        }
    }


    /**
     * 当前频道中的审核状态
     */
    public enum GoodsShopAuditStatus {
        /**
         * DELETE is 2 here but 1 in GoodsMyAuditStatus, so the two enums can't be swapped for each
         * other.
         */
        DELETE(2), ALL(0);
        public int value;
        GoodsShopAuditStatus(int value) {
            this.value = value;
        }
    }


    /**
     * 广告状态
     */
    public enum BannerStatus {
        首页banner(1),
        首页活动(2), 
        发现课程banner(3), 
        发现市场banner(4),
        发现频道banner(5); 
        public int value;

        BannerStatus(int value) {
            this.value = value;
        }
    }

    /**
     * 首页搜索排序
     */
    public enum SortStatus {
        /**
         * Signed codes, declared from 1 down to -1, with 默认 as 0 between 升序 and 降序.
         */
        升序(1), 默认(0), 降序(-1);
        public int value;

        SortStatus(int value) {
            this.value = value;
        }
    }

    /**
     * 上架状态
     */
    public enum PushStatus {
        已上架(5), 已下架(4);
        public int value;

        PushStatus(int value) {
            this.value = value;
        }
    }

    /**
     * 首页标签
     */
    public enum LocateValueType {
        /**
         * FileDownUtil compares a goods trade area against 发现, 课程 and 频道 here to pick the gallery
         * title; no constant has code 3.
         */
        全部(0),
        课程(1),
        发现(2),
        频道(4),
        其它(5);
        public int value;

        LocateValueType(int value) {
            this.value = value;
        }
    }
    /**
     * 分享方式
     */
    public enum ShareWayType {
        微信(1), 朋友圈(2),QQ(3),微博(4);
        public int value;

        ShareWayType(int value) {
            this.value = value;
        }
    }

    /**
     * 收藏类型
     */
    public enum CollectionValueType {
        商品(1), 课程(2),频道(4),其它(5);
        public int value;

        CollectionValueType(int value) {
            this.value = value;
        }
    }



    /**
     * 分类过滤
     */
    public enum ClsValueType {
        /**
         * Starts at 0 for 所有 and counts up, so value equals ordinal() here.
         */
        所有(0), 笔记(1), 课件(2), 试题(3), 其它(4);
        public int value;

        ClsValueType(int value) {
            this.value = value;
        }
    }

    /**
     * 入口类型
     */
    public enum EntranceType {
        课程(1), 市场(2);
        public int value;

        EntranceType(int value) {
            this.value = value;
        }
    }

    /**
     * 支持的文档类型
     */
    public enum DOCSuffix {
        /**
         * Each suffix enum holds the lowercase extension without a dot, so a file extension must
         * be in that form to match.
         */
        PDF("pdf");
        public String value;
        DOCSuffix(String value){
            this.value = value;
        }
    }

    /**
     * 支持的视频类型
     */
    public enum VideoSuffix {
        MP4("mp4");
        public String value;
        VideoSuffix(String value){
            this.value = value;
        }
    }
    /**
     * 支持的音频类型
     */
    public enum AudioSuffix {
        MP3("mp3");
        public String value;
        AudioSuffix(String value){
            this.value = value;
        }
    }
    /**
     * 支持的图片类型
     */
    public enum ImgSuffix {
        /**
         * JPG and JPEG are separate constants, so both spellings need checking when matching an
         * image extension.
         */
        JPG("jpg"), PNG("png"), GIF("gif"), JPEG("jpeg");
        public String value;

        ImgSuffix(String value) {
            this.value = value;
        }
    }

    /**
     * 交易密码操作类型
     */
    public enum TranPassType {
        设置密码(0),
        忘记密码(1),
        修改密码(2);
        public int value;
        TranPassType(int value){
            this.value =value;
        }
    }

    /**
     * 商品状态
     */
    public enum GoodsStatus {
        /**
         * Shares codes 4 and 5 with PushStatus; no constant has code 3.
         */
        待审核(1),
        未通过(2),
        已下架(4),
        已上架(5),
        已删除(6);
        public int value;


        GoodsStatus(int value) {
            this.value = value;
        }
    }

    public enum ShopStatus {
        /**
         * Six states coded 1 to 6 in declaration order; 已删除 is 6, as in GoodsStatus.
         */
        未提交审核(1), 已提交审核(2), 未通过审核(3), 未发布(4), 已发布(5), 已删除(6);
        public int value;
        ShopStatus(int value) {
            this.value = value;
        }
    }

    public enum CourseStatus {
        /**
         * Starts at 0, unlike GoodsStatus and ShopStatus, so 已删除 is 4 here.
         */
        已添加(0), 已验证(1), 禁用(2), 合法(3),已删除(4),已终止(5);
        public int value;
        CourseStatus(int value) {
            this.value = value;
        }
    }

    public enum  MediaType{
        /**
         * Codes skip 4 and 5, so 笔记 has ordinal 4 but value 6; FileDownUtil opens only 图片 and 图集
         * in the image gallery.
         */
        视频(0),
        图片(1),
        音频(2),
        文档(3),
        笔记(6),
        图集(7),
        直播(8);
        public int value;

        MediaType(int value){
            this.value = value;
        }
    }

    /**
     消费类型
     */
    public enum ConsumeType {
        充值(1), 支出(2);
        public int value;
        ConsumeType(int value) {
            this.value = value;
        }
    }

    /**
     充值方式
     */
    public enum RechargeType {
        微信支付(1);
        public int value;
        RechargeType(int value) {
            this.value = value;
        }
    }

    /**
     支付方式
     */
    public enum PayType {
        余额(1);
        public int value;
        PayType(int value) {
            this.value = value;
        }
    }
    /**
     * 课程成员类型
     */
    public enum CourseMemberType {
        /**
         * Codes are -1, 0, 1 and 3 with no 2, and -1 is the only negative one.
         */
        不是成员(-1), 已加入_审核未通过(0), 已加入_审核不通过(1), 已加入_通过审核(3);
        public int value;
        CourseMemberType(int value) {
            this.value = value;
        }
    }

    /**
     * 编辑器操作类型
     */
    public enum AttivityType {
        /**
         * FileDownUtil puts READONLY into an Intent as the enum object itself, which works because
         * every Java enum is Serializable.
         */
        NONE(0), ADD(1), EDIT(2), READONLY(3);
        public int value;
        AttivityType(int value) {
            this.value = value;
        }

    }

    /**
     * 文件类型用于区分编辑器显示

     0 无
     1 html
     2 图片
     3音频
     4视频
     */
    public enum NoteFileType {
        /**
         * Covers the same media kinds as OSSFileType but numbers them differently: 图片 is 2 here
         * and 1 there.
         */
        无(0), HTML(1), 图片(2), 音频(3), 视频(4);
        public int value;
        NoteFileType(int value) {
            this.value = value;
        }
    }

    /**
     账单详情
     */
    public enum BillType2 {
        /**
         * 0 covers every bill kind; 充值 is 3 here but 1 in BillType.
         */
        全部(0), 收入(1), 支出(2) , 充值(3);
        public int value;
        BillType2(int value) {
            this.value = value;
        }
    }
    /**
     * 1 充值
     * 2 课件收入
     * 3 笔记收入
     * 4 课程收入
     * 5 课件提成
     * 6 笔记提成
     * 7 课程提成
     * 8 课件购买
     * 9 笔记购买
     * 10 课程购买
     * 11 存储购买
     * 12 会员购买
     * 13 信用提现
     * 14 退款
     * 15 资料购买
     * 16 资料提成
     * 17 资料收入
     */
    public enum BillType {
        /**
         * Codes 1 to 17 in declaration order, matching the list above.
         */
        充值(1), 课件收入(2), 笔记收入(3) ,课程收入(4), 课件提成(5),
        笔记提成(6), 课程提成(7) ,课件购买(8), 笔记购买(9),
        课程购买(10), 存储购买(11) ,会员购买(12),信用提现(13),
        退款(14), 资料购买(15),资料提成(16) ,资料收入(17);

        public int value;
        BillType(int value) {
            this.value = value;
        }
    }

    /**
     * 0 无
     * 1 图片
     * 2音频
     * 3视频
     * 4 文档
     */
    public enum OSSFileType {
        无(0), 图片(1), 音频(2), 视频(3), 文档(4);
        public int value;
        OSSFileType(int value) {
            this.value = value;
        }
    }

    public enum OSSActionType {
        /**
         * Codes 0 to 10 in declaration order; from 课件 onward they alternate between a cover code
         * and a file code for each content kind.
         */
        无(0), 头像(1), 课程封面(2), 课件封面(3), 课件文件(4), 笔记封面(5),
        笔记文件(6), 试题封面(7),试题文件(8),其他封面(9), 其他文件(10);
        public int value;
        OSSActionType(int value) {
            this.value = value;
        }
    }

    /**
     * 课程分类，value 为分类图标资源
     */
    public enum CourseCategory {
        /**
         * Apart from 无 (0), value is an R.drawable resource id generated at build time, so it can
         * differ between builds and identifies an icon rather than a fixed category code.
         */
        无(0),
        考研(R.drawable.cc_postgraduate),
        留学(R.drawable.cc_study_abroad),
        经济学(R.drawable.cc_economics),
        理学(R.drawable.cc_cience),
        工学(R.drawable.cc_engineering),
        农学(R.drawable.cc_agronomy),
        医学(R.drawable.cc_medical),
        文学(R.drawable.cc_literature),
        管理学(R.drawable.cc_anagement),
        其它(R.drawable.cc_other);

        public int value;
        CourseCategory(int value) {
            this.value = value;
        }
    }

    /**
     * 验证码类型
     */
    public enum VerifyCodeType {
        无(0), 注册(1), 忘记密码(2), 修改手机号码(3),绑定第三方账户(4),支付密码(5);
        public int value;
        VerifyCodeType(int value) {
            this.value = value;
        }
    }


    /**
     微信精选, 社会新闻, 国内新闻, 国际新闻, 娱乐新闻, 体育新闻, NBA新闻,
     足球新闻, 科技新闻, 创业新闻, 苹果新闻, 军事新闻, 移动互联, 旅游资讯, 健康知识,
     奇闻异事, 美女图片, VR科技, IT资讯
     */
    public enum WXNewsType {
        /**
         * value is a lowercase string key rather than a number, one for each news channel.
         */
        微信精选("wxnew"),
        社会新闻("social"),
        国内新闻("guonei"),
        国际新闻("world"),
        娱乐新闻("huabian"),
        体育新闻("tiyu"),
        NBA新闻("nba"),
        足球新闻("football"),
        科技新闻("keji"),
        创业新闻("startup"),
        苹果新闻("apple"),
        军事新闻("military"),
        移动互联("mobile"),
        旅游资讯("travel"),
        健康知识("health"),
        奇闻异事("qiwen"),
        美女图片("meinv"),
        VR科技("vr"),
        IT资讯("it");

        public String value;
        WXNewsType(String value) {
            this.value = value;
        }
    }


}
