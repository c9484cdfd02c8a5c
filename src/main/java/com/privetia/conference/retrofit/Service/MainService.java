/*
 * Declares the Retrofit contract for the app's REST backend, with every call built from an HTTP
 * verb plus a path relative to one host. Each abstract method maps a single endpoint: @Query
 * parameters go into the URL query string, even on POST, while methods marked @FormUrlEncoded send
 * their @Field parameters as a form body instead. Every response is parsed into the XBaseModel
 * envelope, either raw when no payload is expected or typed with a model. Most paged endpoints
 * nest an XListModel and take page_size and page. Calls are exposed as RxJava 1 Observables, so
 * the Retrofit instance that builds the implementation needs an RxJava call adapter. The interface
 * keeps no state beyond the host constant, so calls can be made in any order the backend accepts.
 */
package com.privetia.conference.retrofit.Service;

import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.activity.ActivityModel;
import com.privetia.conference.mvp.model.appversion.VersionInfo;
import com.privetia.conference.mvp.model.collection.CollectionModel;
import com.privetia.conference.mvp.model.course.BannerModel;
import com.privetia.conference.mvp.model.course.CourseCategoryModel;
import com.privetia.conference.mvp.model.course.CourseMemberModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.course.GoodsReplyChildModel;
import com.privetia.conference.mvp.model.course.WareOrNoteReplyModel;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.IMAccountModel;
import com.privetia.conference.mvp.model.loginregister.LoginModel;
import com.privetia.conference.mvp.model.loginregister.UniversityModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.media.CheckChannelModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.platform.PlatformModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.mvp.model.wallet.CreditModel;
import com.privetia.conference.mvp.model.wallet.DetailModel;
import com.privetia.conference.mvp.model.wallet.OrderModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MainService {
    String API_HOST = "https://api.app.example/api/";

    //登录
    @POST("auth/login")
    Observable<XBaseModel<LoginModel>> login(@Query("account") String account,
                                             @Query("password") String password,
                                             @Query("device_type") int device_type,
                                             @Query("push_id") String push_id);

    //退出登录
    @POST("auth/logout")
    Observable<XBaseModel> logout();

    //获取手机验证码
    @POST("auth/mobile-code")
    Observable<XBaseModel> mobileCode(@Query("mobile") String mobile,
                                      @Query("verify_code_type") String verify_code_type);

    //刷新Token
    @GET("auth/refresh")
    Observable<XBaseModel> refreshToken();

    //注册（手机）
    @POST("auth/register")
    Observable<XBaseModel<LoginModel>> register(@Query("mobile") String mobile,
                                                @Query("mobile_code") String mobile_code,
                                                @Query("password") String password,
                                                @Query("password_confirmation") String password_confirmation,
                                                @Query("push_id") String push_id);

    //密码重置（手机）
    @POST("auth/reset")
    Observable<XBaseModel> reset(@Query("mobile") String mobile,
                                 @Query("mobile_code") String mobile_code,
                                 @Query("password") String password,
                                 @Query("password_confirmation") String password_confirmation);


    //社交登录
    @POST("social/login")
    Observable<XBaseModel<LoginModel>> socialLogin(@Query("openid") String openid,
                                                   @Query("type") int type,
                                                   @Query("device_type") int device_type,
                                                   @Query("push_id") String push_id);

    //社交账号绑定
    @POST("social/binding")
    Observable<XBaseModel> accountBing(@Query("openid") String openid,
                                       @Query("type") int type,
                                       @Query("nickname") String nickname,
                                       @Query("avatar") String avatar);

    //社交账号绑定（手机）
    @POST("social/bind")
    Observable<XBaseModel<LoginModel>> socialBind(@Query("mobile") String mobile,
                                                  @Query("mobile_code") String mobile_code,
                                                  @Query("password") String password,
                                                  @Query("password_confirmation") String password_confirmation,
                                                  @Query("openid") String openid,
                                                  @Query("type") int type,
                                                  @Query("nickname") String nickname,
                                                  @Query("gender") String gender,
                                                  @Query("avatar") String avatar);

    //解除社交账号绑定
    @POST("social/remove")
    Observable<XBaseModel> removeBing(@Query("type") int type);

    //获取 OSS 上传 STS 凭据
    @POST("sts/token")
    Observable<XBaseModel<StsTokenModel>> token(@Query("action_type") int action_type,
                                                @Query("file_type") int file_type);

    //获取下载STS凭据
    @POST("sts/download_token")
    Observable<XBaseModel<StsTokenModel>> downloadToken();


    //获取轮播图
    @GET("slide/list")
    Observable<XBaseModel<com.privetia.conference.mvp.model.Banner.BannerModel>> slideList(@Query("category") Integer category,
                                                  @Query("page_size") int page_size);

    //获取活动列表
    @GET("activity/list")
    Observable<XBaseModel<ActivityModel>> activityList();

    //意见反馈
    @POST("feedback")
    Observable<XBaseModel> feedback(@Query("content") String content);

    //检测更新接口
    @GET("appversion/info")
    Observable<XBaseModel<VersionInfo>> versionInfo(@Query("type") int type);

    //平台分成比例
    @POST("config/plat_percentage")
    Observable<XBaseModel<PlatformModel>> configPlatPercentage();


    //获取余额明细
    @GET("credits/bill")
    Observable<XBaseModel<XListModel<DetailModel>>> getDetail(@Query("page_size") int page_size,
                                                               @Query("type") String type,
                                                               @Query("page") int page);

    //搜索专辑
    @POST("course/search")
    Observable<XBaseModel<XListModel<CourseModel>>> courseSearch(@Query("page_size") int page_size,
                                                      @Query("page") int page,
                                                      @Query("title") String title);
    //搜索用户
    @POST("user/search")
    Observable<XBaseModel<XListModel<CourseMemberModel>>> userSearch(@Query("keyword") String keyword,
                                                                     @Query("page_size") int page_size,
                                                                     @Query("page") int page);
    //搜索课件
    @POST("channelmedia/search")
    Observable<XBaseModel<XListModel<CourseWareModel>>> marketMediaSearch(@Query("chid") int chid,
                                                                          @Query("keyword") String keyword,
                                                                          @Query("page_size") int page_size,
                                                                          @Query("page") int page);

    //杂项统一搜索
    @POST("misc/search")
    Observable<XBaseModel<XListModel<FriendsModel>>> miscSearch(@Query("keyword") String keyword,
                                                                 @Query("range") Integer range,
                                                                 @Query("page_size") int page_size,
                                                                 @Query("page") int page);

    //关注粉丝排行
    @POST("follow/fans_rank")
    Observable<XBaseModel<XListModel<FriendsModel>>> followFansRank(@Query("keyword") String keyword,
                                                                 @Query("count_fans_min") int count_fans_min,
                                                                 @Query("page_size") int page_size,
                                                                 @Query("page") int page);

    //获取分类列表
    @GET("category/list")
    Observable<XBaseModel<XListModel<CourseCategoryModel>>> category(@Query("page_size") int page_size,
                                                                     @Query("page") int page);

    //资料上传
    @FormUrlEncoded
    @POST("media/upload")
    Observable<XBaseModel> uploadMedia(@Field("groupkey") String groupkey,
                                       @Field("chid") int chid,
                                       @Field("media_title") String media_title,
                                       @Field("media_description") String media_description,
                                       @Field("cls_value") String cls_value,
                                       @Field("mediatype") String mediatype,
                                       @Field("category_id") int category_id,
                                       @Field("source_filename") String source_filename,
                                       @Field("file_extension") String file_extension,
                                       @Field("price") int price,
                                       @Field("locate") String locate,
                                       @Field("mediahash") String mediahash,
                                       @Field("properties") String properties,
                                       @Field("thumbnail_filename") String thumbnail_filename);

    //课件上传
    @FormUrlEncoded
    @POST("courseware/upload")
    Observable<XBaseModel> uploadWare(@Field("groupkey") String groupkey,
                                      @Field("media_title") String media_title,
                                      @Field("media_description") String media_description,
                                      @Field("price") int price,
                                      @Field("mediatype") int mediatype,
                                      @Field("source_filename") String source_filename,
                                      @Field("properties") String properties,
                                      @Field("mediahash") String mediahash,
                                      @Field("thumbnail_filename") String thumbnail_filename);

    //笔记上传
    @FormUrlEncoded
    @POST("coursenote/upload")
    Observable<XBaseModel> uploadNote(@Field("groupkey") String groupkey,
                                      @Field("media_title") String media_title,
                                      @Field("media_description") String media_description,
                                      @Field("price") int price,
                                      @Field("mediatype") int mediatype,
                                      @Field("source_filename") String source_filename,
                                      @Field("properties") String properties,
                                      @Field("mediahash") String mediahash,
                                      @Field("thumbnail_filename") String thumbnail_filename);

    //已创建的课程
    @POST("user/created_courses")
    Observable<XBaseModel<XListModel<CourseModel>>> createdCourses(@Query("status") Integer status,
                                                                   @Query("page_size") int page_size,
                                                                   @Query("page") int page);

    //移除课程下课件
    @POST("coursemedia/remove")
    Observable<XBaseModel> removeMedia(@Query("groupkey") String groupkey,
                                       @Query("mediakey") String mediakey);

    //关注
    @POST("follow/add")
    Observable<XBaseModel> followAdd(@Query("to_uid") int to_uid);

    //取消关注
    @POST("follow/cancel")
    Observable<XBaseModel> followCancel(@Query("to_uid") int to_uid);

    //收藏列表
    @POST("collection/courselist")
    Observable<XBaseModel<XListModel<CourseModel>>> collectionCourseList(@Query("page_size") int page_size,
                                                        @Query("page") int page);

    /**
     * Sends the same POST to collection/courselist as collectionCourseList above, with identical
     * page_size and page query parameters and the same XListModel<CourseModel> envelope. Callers
     * get the same request and response shape from either name, so changes to this endpoint need
     * to be made in both places. Both page_size and page are primitive ints and are therefore
     * always sent. A page of 0 is passed through as the number 0 rather than being left out of the
     * query.
     */
    @POST("collection/courselist")
    Observable<XBaseModel<XListModel<CourseModel>>> collectionCourselist(@Query("page_size") int page_size,
                                                        @Query("page") int page);

    @POST("collection/medialist")
    Observable<XBaseModel<XListModel<CourseWareModel>>> collectionMedialist(@Query("page_size") int page_size,
                                                         @Query("page") int page);
    /**
     * Returns collected shops as ShopModel pages from collection/shoplist, the same element type
     * used by shopList, userPublicShops and publishAuthShops. That lets one adapter render all of
     * these lists. Paging follows the same page_size and page query pattern as the other
     * collection lists, and both values are always sent.
     */
    @POST("collection/shoplist")
    Observable<XBaseModel<XListModel<ShopModel>>> collectionShopList(@Query("page_size") int page_size,
                                                   @Query("page") int page);


    /**
     * Returns collected goods as GoodsModel pages from collection/goodslist, the element type also
     * used by goodsList and the usergoods endpoints. As with the other collection lists, the
     * method takes no type filter: the endpoint path alone selects which kind of collected item
     * comes back.
     */
    @POST("collection/goodslist")
    Observable<XBaseModel<XListModel<GoodsModel>>> collectionGoodsList(@Query("page_size") int page_size,
                                                  @Query("page") int page);

    //收藏
    @POST("collection/add")
    Observable<XBaseModel<CollectionModel>> collectionAdd(@Query("type") int type,
                                                          @Query("target") String target);

    //取消收藏
    @POST("collection/cancel")
    Observable<XBaseModel> collectionCancel(@Query("collection_id") int collection_id);

    //综合排序 全部课程（搜索）
    @POST("course/list")
    Observable<XBaseModel<XListModel<CourseModel>>> courseList(@Query("featured") Integer featured,
                                                         @Query("category_id") Integer category_id,
                                                         @Query("univ_id") Integer univ_id,
                                                         @Query("keyword") String keyword,
                                                         @Query("order_count_view") Integer order_count_view,
                                                         @Query("order_count_collections ") Integer order_count_collections,
                                                         @Query("order_count_shares") Integer order_count_shares,
                                                         @Query("page_size") int page_size,
                                                         @Query("page") int page);

    //创建课程
    @FormUrlEncoded
    @POST("course/create")
    Observable<XBaseModel<CourseModel>> createCourse(@Field("title") String title,
                                             @Field("description") String description,
                                             @Field("syllabus") String syllabus,
                                             @Field("category_id") int category_id,
                                             @Field("cover_filename") String cover_filename,
                                             @Field("tag_title") String tag_title,
                                             @Field("start_at") String start_at,
                                             @Field("end_at") String end_at,
                                             @Field("university") String university,
                                             @Field("teacher_name") String teacher_name);

    //编辑专辑
    @FormUrlEncoded
    @POST("course/update")
    Observable<XBaseModel> updateCourse(@Field("groupkey") String groupkey,
                                @Field("title") String title,
                                @Field("description") String description,
                                @Field("syllabus") String syllabus,
                                @Field("category_id") int category_id,
                                @Field("cover_filename") String cover_filename,
                                @Field("tag_title") String tag_title,
                                @Field("start_at") String start_at,
                                @Field("end_at") String end_at,
                                @Field("university") String university,
                                @Field("teacher_name") String teacher_name);


    //重新发布专辑
    @POST("course/republish")
    Observable<XBaseModel> courseRepublish(@Query("groupkey") String groupkey);
    //将课程挂到商店
    @POST("course/mount")
    Observable<XBaseModel> courseMount(@Query("groupkey") String groupkey,
                                       @Query("shopkey") String shopkey);
    //终止专辑
    @POST("course/terminate")
    Observable<XBaseModel> courseTerminate(@Query("groupkey") String groupkey);

    //发布
    @FormUrlEncoded
    @POST("media/publish")
    Observable<XBaseModel> mediaPublish(@Field("mediakey") String mediakey,
                                @Field("trade_area") int trade_area,
                                @Field("groupkey") String groupkey,
                                @Field("chid") int chid,
                                @Field("shopkey") String shopkey,
                                @Field("title") String title,
                                @Field("details") String details,
                                @Field("price") int price,
                                @Field("category_id") int category_id,
                                @Field("cls_value") int cls_value,
                                @Field("cover_filename") String cover_filename,
                                @Field("start_time") String start_time,
                                @Field("end_time") String end_time);


    //课程群发通知
    @POST("course/notice")
    Observable<XBaseModel> courseNotice(@Query("groupkey") String groupkey,
                                        @Query("content") String content);

    //获取审核用户列表
    @GET("course/unConfirmedMembers")
    Observable<XBaseModel<XListModel<CourseMemberModel>>> courseAuditMembers(@Query("groupkey") String groupkey,
                                                                       @Query("page_size") int page_size,
                                                                       @Query("page") int page);

    //获取成员列表
    @GET("course/members")
    Observable<XBaseModel<XListModel<CourseMemberModel>>> courseMembers(@Query("groupkey") String groupkey,
                                                                       @Query("page_size") int page_size,
                                                                       @Query("page") int page);
    //保存设置
    @POST("course/settings")
    Observable<XBaseModel> courseSettings(@Query("groupkey") String groupkey,
                                          @Query("notify_member") int notify_member,
                                          @Query("join_swtich") int join_swtich,
                                          @Query("hidden") int hidden,
                                          @Query("percentage") int percentage);

    //将成员移出课程
    @POST("course/distach")
    Observable<XBaseModel> courseDistach(@Query("groupkey") String groupkey,
                                          @Query("memuid") int memuid);

    //获取课程下课件
    @GET("course/courseware")
    Observable<XBaseModel<XListModel<CourseWareModel>>> courseWares(@Query("groupkey") String groupkey,
                                                                    @Query("page_size") int page_size,
                                                                    @Query("page") int page);

    //获取课程下笔记
    @GET("course/notes")
    Observable<XBaseModel<XListModel<CourseWareModel>>> courseNotes(@Query("groupkey") String groupkey,
                                                                    @Query("page_size") int page_size,
                                                                    @Query("page") int page);

    //课程详情
    @GET("course/detail")
    Observable<XBaseModel<CourseModel>> introduction(@Query("groupkey") String groupkey);

    //浏览专辑
    @POST("course/view")
    Observable<XBaseModel> courseView(@Query("groupkey") String groupkey);

    //课件详情
    @GET("coursemedia/detail")
    Observable<XBaseModel<CourseWareModel>> mediaDetail(@Query("mediakey") String mediakey,
                                        @Query("groupkey") String groupkey);

    //获取课件评论
    @GET("coursemedia/comments")
    Observable<XBaseModel<XListModel<WareOrNoteReplyModel>>> comments(@Query("mediakey") String mediakey);

    //课件评论
    @POST("coursemedia/comment")
    Observable<XBaseModel> comment(@Query("mediakey") String mediakey,
                                   @Query("content") String content);

    //编辑课件
    @FormUrlEncoded
    @POST("coursemedia/update")
    Observable<XBaseModel> mediaUpdate(@Field("mediakey") String mediakey,
                               @Field("media_title") String media_title,
                               @Field("media_description") String media_description,
                               @Field("price") int price,
                               @Field("thumbnail_filename") String thumbnail_filename);

    //修改资料标题
    @POST("media/update")
    Observable<XBaseModel> mediaUpdate(@Query("mediakey") String mediakey,
                                       @Query("media_title") String media_title);

    //通过入课申请
    @POST("coursemember/confirm")
    Observable<XBaseModel> memberConfirm(@Query("groupkey") String groupkey,
                                         @Query("uid") int uid);
    //拒绝入课申请
    @POST("coursemember/reject")
    Observable<XBaseModel> memberReject(@Query("groupkey") String groupkey,
                                        @Query("uid") int uid);
    //申请加入
    @POST("coursemember/join")
    Observable<XBaseModel> memberJoin(@Query("groupkey") String groupkey);

    //获取用户的课程
    @GET("user/courses")
    Observable<XBaseModel<XListModel<CourseModel>>> userCourses(@Query("page_size") int page_size,
                                                                @Query("page") int page);

    //获取其他用户已创建的课程
    @POST("user/public_courses")
    Observable<XBaseModel<XListModel<CourseModel>>> userPublicCourses(@Query("to_uid") Integer to_uid,
                                                                      @Query("page_size") int page_size,
                                                                      @Query("page") int page);
    //获取其他用户已创建的商店
    @POST("user/public_shops")
    Observable<XBaseModel<XListModel<ShopModel>>> userPublicShops(@Query("to_uid") Integer to_uid,
                                                                      @Query("page_size") int page_size,
                                                                      @Query("page") int page);

    //获取个人信息
    @GET("user/profile")
    Observable<XBaseModel<UserModel>> profile();

    //获取 IM 账号
    @POST("user/im_account")
    Observable<XBaseModel<IMAccountModel>> imAccount();

    //获取商店服务用户的 IM 账号
    @POST("user/service_account")
    Observable<XBaseModel<com.privetia.conference.mvp.model.administrators.IMAccountModel>> serviceAccount();

    //设置交易密码
    @FormUrlEncoded
    @POST("user/tran_pass")
    Observable<XBaseModel> tranPass(@Field("mobile") String mobile,
                                    @Field("sms_captcha") String sms_captcha,
                                    @Field("tranpass") String tranpass,
                                    @Field("tranpass_confirmation") String tranpass_confirmation);


    //修改个人信息
    @POST("user/update-profile")
    Observable<XBaseModel> updateProfile(@Query("nickname") String nickname,
                                         @Query("gender") String gender,
                                         @Query("about") String about,
                                         @Query("realname") String realname,
                                         @Query("university") String university,
                                         @Query("univ_id") Integer univ_id,
                                         @Query("birthday") String birthday,
                                         @Query("class") String class_value);
    //修改头像
    @POST("user/avatar")
    Observable<XBaseModel> updateAvatar(@Query("avatar") String avatar);

    //用户名片
    @POST("user/portrait")
    Observable<XBaseModel<FriendsModel>> portrait(@Query("to_uid") int to_uid);

    // 验证交易密码
    @POST("user/verify_tranpass")
    Observable<XBaseModel> verifyTranpass(@Query("tranpass") String tranpass);

    //授权发布
    @POST("publish_auth/add")
    Observable<XBaseModel> publishAuthAdd(@Query("to_uid") int to_uid,
                                          @Query("trade_area") int trade_area,
                                          @Query("groupkey") String groupkey,
                                          @Query("shopkey") String shopkey);

    //取消授权发布
    @POST("publish_auth/cancel")
    Observable<XBaseModel> publishAuthCancel(@Query("auth_id") int auth_id);

    /**
     * Unlike publishAuthCancel, which takes a primitive int auth_id, this takes a boxed Integer.
     * Passing null therefore makes Retrofit leave auth_id out of the query entirely, so the
     * request goes to publish_auth/leave with no parameters. A non-null value is sent as its
     * decimal string, for example auth_id=42. The response is the raw XBaseModel with no typed
     * payload, so callers can read only the envelope's own fields.
     */
    @POST("publish_auth/leave")
    Observable<XBaseModel> publishAuthleave(@Query("auth_id") Integer auth_id);

    //授权发布的课程
    @POST("publish_auth/courses")
    Observable<XBaseModel<XListModel<CourseModel>>> publishAuthCourses(@Query("has_self_create") int has_self_create,
                                                                       @Query("pre_mediakey") String pre_mediakey,
                                                                       @Query("page_size") int page_size,
                                                                       @Query("page") int page);
    //授权发布的商店
    @POST("publish_auth/shops")
    Observable<XBaseModel<XListModel<ShopModel>>> publishAuthShops(@Query("has_self_create") int has_self_create,
                                                                   @Query("has_self_auditing") int has_self_auditing,
                                                                   @Query("pre_mediakey") String pre_mediakey,
                                                                   @Query("pre_groupkey") String pre_groupkey,
                                                                   @Query("page_size") int page_size,
                                                                   @Query("page") int page);

    //课程或商店下被授权发布的用户
    @POST("publish_auth/users")
    Observable<XBaseModel<XListModel<CourseMemberModel>>> publishAuthUsers(@Query("trade_area") int trade_area,
                                                              @Query("groupkey") String groupkey,
                                                              @Query("shopkey") String shopkey,
                                                              @Query("page_size") int page_size,
                                                              @Query("page") int page);

    //创建的商品
    @POST("usergoods/created")
    Observable<XBaseModel<XListModel<GoodsModel>>> usergoodsCreated(@Query("trade_area") int trade_area,
                                                                     @Query("groupkey") String groupkey,
                                                                     @Query("chid") Integer chid,
                                                                     @Query("shopkey ") String shopkey,
                                                                     @Query("status") int status,
                                                                     @Query("audit_record_show") int audit_record_show,
                                                                     @Query("page_size") int page_size,
                                                                     @Query("page") int page);


    //购买过的商品
    @POST("usergoods/purchased")
    Observable<XBaseModel<XListModel<GoodsModel>>> usergoodsPurchased(@Query("trade_area") int trade_area,
                                                                    @Query("page_size") int page_size,
                                                                    @Query("page") int page);

    //删除创建的商品
    @POST("usergoods/delete")
    Observable<XBaseModel> usergoodsDelete(@Query("goodskey") String goodskey);
    //删除创建的审核记录
    @POST("usergoods/delete_audit_record")
    Observable<XBaseModel> usergoodsDeleteAuditRecord(@Query("goodskey") String goodskey);

    //删除购买商品的订单
    @POST("usergoods/delete_order")
    Observable<XBaseModel> usergoodsDeleteOrder(@Query("trade_no") String trade_no);

    //商品下架
    @POST("usergoods/down_shelf")
    Observable<XBaseModel> usergoodsDownShelf(@Query("goodskey") String goodskey);

    //上下架审核
    @POST("usergoods/host_audit")
    Observable<XBaseModel> usergoodsHostAudit(@Query("goodskey") String goodskey,
                                              @Query("status") int status);

    //商品列表
    @POST("goods/list")
    Observable<XBaseModel<XListModel<GoodsModel>>> goodsList(@Query("keyword") String keyword,
                                                       @Query("trade_area") int trade_area,
                                                       @Query("groupkey") String groupkey,
                                                       @Query("chid") Integer chid,
                                                       @Query("shopkey") String shopkey,
                                                       @Query("cls_value") int cls_value,
                                                       @Query("featured") int featured,
                                                       @Query("order_count_pays") int order_count_pays,
                                                       @Query("order_avg_rating") int order_avg_rating,
                                                       @Query("order_price") int order_price,
                                                       @Query("status") int status,
                                                       @Query("audit_record_show") int audit_record_show,
                                                       @Query("univ_id") Integer univ_id,
                                                       @Query("to_uid") Integer to_uid,
                                                       @Query("only_published_host") int only_published_host,
                                                       @Query("page_size") int page_size,
                                                       @Query("page") int page);


    //创建商店
    @FormUrlEncoded
    @POST("usershop/create")
    Observable<XBaseModel> usershopCreate(@Field("name") String name,
                                          @Field("intro") String intro,
                                          @Field("banner_filename") String banner_filename);

    //商店更新
    @FormUrlEncoded
    @POST("usershop/update")
    Observable<XBaseModel> usershopUpdate(@Field("name") String name,
                                          @Field("intro") String intro,
                                          @Field("banner_filename") String banner_filename);

    //从商店卸下课程
    @POST("usershop/umount")
    Observable<XBaseModel> usershopUmount(@Query("groupkey") String groupkey);

    //提交审核商店
    @POST("usershop/submit_audit")
    Observable<XBaseModel> usershopSubmitAudit();

    //提交审核通过，上架商店
    @POST("usershop/publish")
    Observable<XBaseModel> usershopPublish();

    //终止商店
    @POST("usershop/terminate")
    Observable<XBaseModel> usershopTerminate();
    //创建资料
    @FormUrlEncoded
    @POST("media/create")
    Observable<XBaseModel<CourseWareModel>> mediaCreate(@Field("media_title") String media_title,
                                                        @Field("mediatype") int mediatype,
                                                        @Field("source_filename") String source_filename,
                                                        @Field("properties") String properties,
                                                        @Field("mediahash") String mediahash);

    //删除上传资料
    @POST("media/delete")
    Observable<XBaseModel> mediaDelete(@Query("mediakey") String mediakey);
    //用户名下资料
    @GET("user/medias")
    Observable<XBaseModel<XListModel<CourseWareModel>>> userMedias(@Query("page_size") int page_size,
                                                                @Query("classification") int classification,
                                                                @Query("page") int page);

    //创建的资料
    @GET("usermedia/created")
    Observable<XBaseModel<XListModel<CourseWareModel>>> createdList(@Query("page_size") int page_size,
                                                                    @Query("page") int page);
    //购买的资料
    @GET("usermedia/purchased")
    Observable<XBaseModel<XListModel<CourseWareModel>>> purchasedList(@Query("page_size") int page_size,
                                                                @Query("page") int page);

    //支付接口
    @POST("goods/pay")
    Observable<XBaseModel> goodsPay(@Query("goodskey") String goodskey);

    //账单详情
    @GET("credits/billinfo")
    Observable<XBaseModel<DetailModel>>  billinfo(@Query("id") String id);

    //横幅列表
    @GET("banner/list")
    Observable<XBaseModel<XListModel<BannerModel>>> banner();

    //获取余额
    @GET("credits/balance")
    Observable<XBaseModel<CreditModel>> balance();

    //提现接口
    @POST("credits/withdraw")
    Observable<XBaseModel> withdraw(@Query("withdraw_amount")String withdraw_amount,
                                    @Query("tranpass")String tranpass);
    //充值接口
    @POST("credits/recharge")
    Observable<XBaseModel<OrderModel>> order(@Query("amount")String amount,
                                             @Query("payment")String payment);

    //生成商品推流地址
    @GET("goods/getpushurl")
    Observable<XBaseModel<GoodsModel>> getPushUrl(@Query("goodskey") String goodskey);

    //删除商品评论
    @POST("goodscomment/delete")
    Observable<XBaseModel> goodscommentDelete(@Query("gcid") int gcid);

    //商品评论
    @POST("goods/comment")
    Observable<XBaseModel> goodsComment(@Query("goodskey") String goodskey,
                                        @Query("pid") int pid,
                                        @Query("content") String content);

    //获取商品评论
    @POST("goods/comments")
    Observable<XBaseModel<GoodsReplyChildModel>> goodsComments(@Query("goodskey") String goodskey,
                                                         @Query("pid") int pid,
                                                         @Query("level")int level,
                                                         @Query("page_size")int page_size,
                                                         @Query("page")int page);
    //商品详情
    @POST("goods/detail")
    Observable<XBaseModel<GoodsModel>> goodsDetail(@Query("goodskey") String goodskey);


    //编辑商品
    @FormUrlEncoded
    @POST("goods/update")
    Observable<XBaseModel> goodsUpdate(@Field("goodskey") String goodskey,
                               @Field("title") String title,
                               @Field("details") String details,
                               @Field("price") int price,
                               @Field("category_id") int category_id,
                               @Field("cls_value") int cls_value,
                               @Field("cover_filename") String cover_filename,
                               @Field("start_time") String start_time,
                               @Field("end_time") String end_time);

    //市场资料详情
    @POST("media/detail")
    Observable<XBaseModel<CourseWareModel>> mediaDetailMarket(@Query("mediakey") String mediakey,
                                                              @Query("chid") int chid);

    //按哈希查找资料
    @POST("hash/media")
    Observable<XBaseModel<CourseWareModel>> mediaHash(@Query("mediahash") String mediahash);

    //课程下资料详情
    @POST("media/detail")
    Observable<XBaseModel<CourseWareModel>> mediaDetailCourse(@Query("mediakey") String mediakey,
                                                              @Query("groupkey") String groupkey);

    //移动端点击次数
    @POST("media/view")
    Observable<XBaseModel> mediaView(@Query("mediakey") String mediakey );

    //资料详情
    @POST("media/detail")
    Observable<XBaseModel> mediaDetail(@Query("mediakey") String mediakey );

    //资料列表
    @POST("media/list")
    Observable<XBaseModel<XListModel<CourseWareModel>>> mediaList(@Query("pre_groupkey") String pre_groupkey,
                                                                 @Query("pre_chid") Integer pre_chid,
                                                                 @Query("pre_shopkey ") String pre_shopkey,
                                                                 @Query("page_size") int page_size,
                                                                 @Query("page") int page);

    //资料列表
    @POST("media/list")
    Observable<XBaseModel<XListModel<CourseWareModel>>> mediaList(@Query("locate") int locate,
                                                                 @Query("groupkey") String groupkey,
                                                                 @Query("chid") int chid,
                                                                 @Query("cls_value") String cls_value,
                                                                 @Query("featured") Integer featured,
                                                                 @Query("order_count_pay") Integer order_count_pay,
                                                                 @Query("order_avg_rating") Integer order_avg_rating,
                                                                 @Query("order_price") Integer order_price,
                                                                 @Query("page_size") int page_size,
                                                                 @Query("page") int page);

    //商店详情
    @POST("shop/detail")
    Observable<XBaseModel<ShopModel>> shopDetail(@Query("shopkey") String shopkey);

    //商店下课程列表
    @POST("shop/courses")
    Observable<XBaseModel<XListModel<CourseModel>>> shopCourses(@Query("shopkey") String shopkey,
                                                                @Query("page_size") int page_size,
                                                                @Query("page") int page);

    //最热专辑推荐
    @GET("home/hot")
    Observable<XBaseModel<XListModel<CourseModel>>> hotCoursesRecommend(@Query("page_size") int page_size,
                                                                        @Query("page") int page);

    //最新专辑推荐
    @GET("home/lastest")
    Observable<XBaseModel<XListModel<CourseModel>>> newCoursesRecommend(@Query("page_size") int page_size,
                                                                        @Query("page") int page);

    //猜你喜欢的（课程）全部课程
    @GET("home/recommend")
    Observable<XBaseModel<XListModel<CourseModel>>> coursesRecommend(@Query("page_size") int page_size,
                                                                        @Query("page") int page);


    //猜你喜欢的（课程）筛选
    @GET("home/category")
    Observable<XBaseModel<XListModel<CourseModel>>> coursesCategory(@Query("category_id") int category_id,
                                                                        @Query(("page_size")) int page_size,
                                                                        @Query("page") int page);

    //综合排序 全部商店（搜索）
    @POST("shop/list")
    Observable<XBaseModel<XListModel<ShopModel>>> shopList(@Query("featured") Integer featured,
                                                   @Query("univ_id") Integer univ_id,
                                                   @Query("keyword") String keyword,
                                                   @Query("order_count_view") Integer order_count_view,
                                                   @Query("order_count_collections ") Integer order_count_collections,
                                                   @Query("order_count_shares") Integer order_count_shares,
                                                   @Query("page_size") int page_size,
                                                   @Query("page") int page);

    //高校获取高校商品统计
    @POST("university/goods_stat")
    Observable<XBaseModel<XListModel<UniversityModel>>> universityGoodsStat(@Query("hot") int hot,
                                                                            @Query("keyword") String keyword,
                                                                            @Query("page_size") int page_size,
                                                                            @Query("page") int page);

    /**
     * Shares its XListModel<UniversityModel> response type with universityGoodsStat just above,
     * but it hits university/list and has no hot flag. Because keyword is a String, passing null
     * omits it from the query rather than sending an empty value. An empty string is still sent,
     * as keyword= with no value. page_size and page are primitives and are always included.
     */
    @POST("university/list")
    Observable<XBaseModel<XListModel<UniversityModel>>> universityList(@Query("keyword") String keyword,
                                                                       @Query("page_size") int page_size,
                                                                       @Query("page") int page);


    //提交评分
    @POST("rating/submit")
    Observable<XBaseModel> ratingSubmit(@Query("type") int type,
                                        @Query("target") String target,
                                        @Query("score") int score);

    //分享记录
    @POST("share/record")
    Observable<XBaseModel> shareRecord(@Query("type") int type,
                                       @Query("target") String target,
                                       @Query("pathway") int pathway);

    //检查直播频道
    @POST("publish_auth/check_channel")
    Observable<XBaseModel<CheckChannelModel>> checkChannel(@Query("pre_mediakey") String pre_mediakey);



    //粉丝列表
    @POST("follow/fans_list")
    Observable<XBaseModel<XListModel<FriendsModel>>> fansList(@Query("status") int status,
                                                              @Query("from_uid") int from_uid,
                                                              @Query("page_size") int page_size,
                                                              @Query("page") int page);

}
