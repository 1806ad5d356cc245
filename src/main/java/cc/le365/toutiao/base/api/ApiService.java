/*
 * Declares the server endpoints as Retrofit methods, with relative paths resolved against the base
 * URL of the Retrofit instance that creates the proxy. Most methods return an RxJava Observable
 * that emits the Gson-parsed response bean, while uploadFile returns a Call that the caller must
 * execute or enqueue. Writes that need a nonce depend on a prior call to getnonce or
 * getdeletenonce, whose result is sent back as the nonce field. Several methods share one path and
 * differ only in parameters or response type.
 */
package cc.le365.toutiao.base.api;

import cc.le365.toutiao.base.bean.Appbean;
import cc.le365.toutiao.base.bean.CommonBean;
import cc.le365.toutiao.base.bean.LikeBean;
import cc.le365.toutiao.mvp.ui.active.bean.ActiveNewsBean;
import cc.le365.toutiao.mvp.ui.active.bean.ApplyBean;
import cc.le365.toutiao.mvp.ui.index.bean.CommentListBean;
import cc.le365.toutiao.mvp.ui.index.bean.IndexNewsBean;
import cc.le365.toutiao.mvp.ui.index.bean.NonceBean;
import cc.le365.toutiao.mvp.ui.index.bean.SplashBean;
import cc.le365.toutiao.mvp.ui.index.bean.UploadBean;
import cc.le365.toutiao.mvp.ui.my.bean.FavoriteBean;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.bean.ValidateCodeBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 服务端接口定义。
 */
public interface ApiService {


    /**
     * The caller supplies the Cache-Control header value, and page and count become the page and
     * count query parameters.
     */
    @GET("get_posts2/")
    Observable<IndexNewsBean> getRecommendNewsList(@Header("Cache-Control") String cache, @Query("page") int page,
                                                   @Query("count") int count);


    /**
     * Same query shape as getRecommendNewsList, plus a slug query that selects the category.
     */
    @GET("get_category_posts/")
    /**
     * @param cache
     * @param page 当前页
     * @param count 每页的个数
     * @param slug 标签名
     */
    Observable<IndexNewsBean> getNewsList(@Header("Cache-Control") String cache, @Query("page") int page,
                                          @Query("count") int count, @Query("slug") String slug);
    /**
     * Hits the same path and parameters as getNewsList, but Gson parses the body into
     * ActiveNewsBean instead of IndexNewsBean.
     */
    @GET("get_category_posts/")
    /**
     * @param cache
     * @param page 当前页
     * @param count 每页的个数
     * @param slug 标签名
     */
    Observable<ActiveNewsBean> getActiveList(@Header("Cache-Control") String cache, @Query("page") int page,
                                             @Query("count") int count, @Query("slug") String slug);
    /**
     * A third binding of get_category_posts with the same parameters and response type as
     * getNewsList.
     */
    @GET("get_category_posts/")
    /**
     * @param cache
     * @param page 当前页
     * @param count 每页的个数
     * @param slug 标签名
     */
    Observable<IndexNewsBean> getHodgepldegeList(@Header("Cache-Control") String cache, @Query("page") int page,
                                                 @Query("count") int count, @Query("slug") String slug);

    /**
     * Adds author_id ahead of paging, so results are limited to one author within the slug
     * category.
     */
    @GET("get_author_posts_by_category/")
    Observable<IndexNewsBean> getMyHodgepldegeList(@Header("Cache-Control") String cache, @Query("author_id") String author_id,@Query("page") int page,
                                                 @Query("count") int count, @Query("slug") String slug);

    @GET("get_search_results/")
    /**
     * @param cache
     * @param page 当前页
     * @param count 每页的个数
     * @param search 关键字
     */
    Observable<IndexNewsBean> getSearchNewsList(@Header("Cache-Control") String cache, @Query("page") int page,
                                                @Query("count") int count, @Query("search") String search);

    /**
     * The controller and method are fixed in the path's query string, so this nonce is the one
     * delete_post expects.
     */
    @GET("get_nonce/?controller=posts&method=delete_post")
    Observable<NonceBean> getdeletenonce();

    /**
     * Fetches the nonce for create_post, which is sent as the nonce field or part by upload and
     * createPost.
     */
    @GET("get_nonce/?controller=posts&method=create_post")
    Observable<NonceBean> getnonce();


    @GET("get_core_file/")
    Observable<Appbean> appjson();

    /**
     * Each argument is sent as a form-encoded field named by its annotation, so the nonce from
     * getdeletenonce must be passed first.
     */
    @POST("posts/delete_post/")
    @FormUrlEncoded
    Observable<CommonBean> delete_post(@Field("nonce") String nonce, @Field("post_id") String post_id,@Field("user_id") String user_id);


    /**
     * Each map key becomes the name of one multipart part, with the map's RequestBody as its
     * content.
     */
    @Multipart
    @POST("upload/upload_file.php")
    Observable<UploadBean> uploadFiles(@PartMap Map<String, RequestBody> maps);

    /**
     * All seven maps are merged into one multipart body, so their keys name the parts and the
     * parameter names do not.
     */
    @Multipart
    @POST("posts/create_post/")
    Observable<UploadBean> upload(@PartMap Map<String, RequestBody> appuser_id,@PartMap Map<String, RequestBody> appuser_name,@PartMap Map<String, RequestBody> appuser_email,@PartMap Map<String, RequestBody> appuser_url,@PartMap Map<String, RequestBody> image,@PartMap Map<String, RequestBody> nonce,@PartMap Map<String, RequestBody> content);

    /**
     * The five named parts come first, and partMap adds any further parts such as files under its
     * own keys.
     */
    @Multipart
    @POST("posts/create_post/")
    Observable<UploadBean> createPost(@Part("nonce") String nonce,
                                  @Part("status") String status,
                                  @Part("title") String title,
                                  @Part("content") String content,
                                  @Part("author") String author, @PartMap Map<String,
                                         RequestBody> partMap);

    /**
     * Returns a Call instead of an Observable, and ApiUtil.uploadMemberIcon wraps it with a single
     * prebuilt file part.
     */
    @Multipart
    @POST("upload/upload_file.php")
    Call<UploadBean> uploadFile(
            @Part MultipartBody.Part file);



    @POST("user_login/")
    @FormUrlEncoded
    //登录
    Observable<UserBean> login(@Field("user_login") String username, @Field("user_pass") String userpass );


    @POST("user_register/")
    @FormUrlEncoded
    //注册
    Observable<UserBean> register(@Field("user_login") String username, @Field("user_pass") String userpass, @Field("code") String code );

    /**
     * Shares the user_login path with login but sends platform identity fields instead of a
     * username and password.
     */
    @POST("user_login/")
    @FormUrlEncoded
    //第三方登录
    Observable<UserBean> platform_login(@Field("login_platform") String login_platform, @Field("login_platform_id") String login_platform_id,@Field("login_platform_nicename") String login_platform_nicename
                                        ,@Field("avatar") String avatar);

    /**
     * Both maps go into one multipart body, so the key sets together decide which user fields and
     * files are sent.
     */
    @Multipart
    @POST("update_user/")
     //上传头像
    Observable<UserBean> uploadIcon(@PartMap Map<String, RequestBody> map,@PartMap Map<String, RequestBody> fileMap);

    @Multipart
    @POST("posts/create_post/")
     //上传头像
    Observable<UserBean> personal_icon(@PartMap Map<String, RequestBody> photos);

    @Multipart
    @POST("update_user/")
    //修改昵称
    Observable<UserBean> modifyNicename(@PartMap Map<String, RequestBody> map,@PartMap Map<String, RequestBody> fileMap);
    /**
     * Sends the same three form fields as register, but to update_user.
     */
    @FormUrlEncoded
    @POST("update_user/")
    Observable<UserBean> modifyPassword(@Field("user_login") String username, @Field("user_pass") String userpass, @Field("code") String code );

    @GET("likePost/")
    Observable<CommonBean> DianZan(@Query("user_login") String user_login, @Query("post_id") String post_id);

    /**
     * Unlike isFavorite, which parses into CommonBean, the like check parses into LikeBean.
     */
    @GET("postIsLike/")
    Observable<LikeBean> IsLike(@Query("user_login") String user_login, @Query("post_id") String post_id);
    @GET("favPost/")
     //收藏或取消收藏
    Observable<CommonBean> favorite(@Query("user_login") String user_login, @Query("post_id") String post_id);


    @GET("postIsFav/")
    //查看是否收藏
    Observable<CommonBean> isFavorite(@Query("user_login") String user_login, @Query("post_id") String post_id);


    /**
     * Paged like the news lists, with page and count query parameters, filtered by user_login.
     */
    @GET("get_fav_posts_by_user/")
    //获取收藏列表
    Observable<FavoriteBean> getFavoriteList(@Query("user_login") String user_login,@Query("page")int page,@Query("count") int count);


    /**
     * The Java parameter pageSize is sent under the wire name count.
     */
    @GET("respond/get_comments/")
    //评论列表
    Observable<CommentListBean> getCommentList(@Query("post_id") String postId, @Query("page") int page, @Query("count") int pageSize);

    @FormUrlEncoded
    @POST("respond/submit_comment")
    //提交评论
    Observable<CommonBean> Comment(@Field("post_id") String postId, @Field("user_login") String user_login, @Field("content") String content);

    /**
     * Wire names differ from some Java names, so phone is sent as mobile and post_title as title.
     */
    @FormUrlEncoded
    @POST("post_training_form/")
    //提交报名信息
    Observable<ApplyBean> submitApplication(@Field("name") String name, @Field("mobile") String phone,@Field("title") String post_title,@Field("company") String company,@Field("email") String email,@Field("job") String job);

    /**
     * fav is sent as a string form field, so the caller chooses its text value.
     */
    @FormUrlEncoded
    @POST("save_user_fav_postId/")
    //保存用户收藏活动数据
    Observable<CommonBean> Collection(@Field("post_id") String postID, @Field("user_id") String userID, @Field("fav") String fav);

    /**
     * The Cache-Control header value is passed straight through from the caller, as in the list
     * queries.
     */
    @GET("get_ad/")
     //获取广告
    Observable<SplashBean> getAdUrl(@Header("Cache-Control") String cache);

    @FormUrlEncoded
    @POST("get_validate_code/")
    //提交手机号获取验证码
    Observable<ValidateCodeBean> get_validate_code(@Field("mobile") String mobile);

}
