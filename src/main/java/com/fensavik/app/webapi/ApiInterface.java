/*
 * Declares Retrofit calls to a form-encoded POST API; Retrofit builds the implementation, and each
 * method returns a Call that sends nothing until it is executed or enqueued. Every request carries
 * token and package fields. Category calls take type and language_id. List calls add an int
 * category, a page number and a search string. Detail calls take an int id, and the video and joke
 * details also send category. A Call object runs once, so clone it to repeat a request.
 */
package com.fensavik.app.webapi;

import com.fensavik.app.model.JokesListModel.JokesListModel;
import com.fensavik.app.model.category_model.CategoryModel;
import com.fensavik.app.model.dp_detail.DpDetailModel;
import com.fensavik.app.model.dp_list.DpListModel;
import com.fensavik.app.model.feedback.FeedResponse;
import com.fensavik.app.model.getLanguage.LangResponse;
import com.fensavik.app.model.jokes_detail.JokesDetailModel;
import com.fensavik.app.model.status_detail.StatusDetailModel;
import com.fensavik.app.model.status_list.StatusListlModel;
import com.fensavik.app.model.video_detail.VideoDetailModel;
import com.fensavik.app.model.video_list.VideoListModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface
{

    /**
     * FormUrlEncoded is required whenever Field parameters are used. Each Field value becomes a
     * name=value pair in the request body, and a null argument is left out rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/getLanguages")
    Call<LangResponse> getLanguages(@Field("token") String token,
                                    @Field("package") String package_name);

    /**
     * The four category calls share one parameter shape and the CategoryModel response, differing
     * only in endpoint path.
     */
    @FormUrlEncoded
    @POST("api/getTextCategories")
    Call<CategoryModel> getTextCategories(@Field("token") String token,
                                          @Field("package") String package_name,
                                          @Field("type") String type,
                                          @Field("language_id") String language_id);


    @FormUrlEncoded
    @POST("api/getVideoCategories")
    Call<CategoryModel> getVideoCategories(@Field("token") String token,
                                           @Field("package") String package_name,
                                           @Field("type") String type,
                                           @Field("language_id") String language_id);

    @FormUrlEncoded
    @POST("api/getJokeCategories")
    Call<CategoryModel> getJokeCategories(@Field("token") String token,
                                          @Field("package") String package_name,
                                          @Field("type") String type,
                                          @Field("language_id") String language_id);


    @FormUrlEncoded
    @POST("api/getDpCategories")
    Call<CategoryModel> getDPCategories(@Field("token") String token,
                                        @Field("package") String package_name,
                                        @Field("type") String type,
                                        @Field("language_id") String language_id);


    /**
     * Text items are served from api/getTexts though the method is named getStatus. Int arguments
     * such as category and page are sent as their decimal text, so page 2 goes as page=2.
     */
    @FormUrlEncoded
    @POST("api/getTexts")
    Call<StatusListlModel> getStatus(@Field("token") String key,
                                     @Field("package") String package_name,
                                     @Field("category") int category,
                                     @Field("page") int page_no,
                                     @Field("search") String search_text,
                                     @Field("type") String type,
                                     @Field("language_id") String language_id);
    /**
     * Same parameters as getStatus, returning DpListModel from api/getDps.
     */
    @FormUrlEncoded
    @POST("api/getDps")
    Call<DpListModel> getDps(@Field("token") String key,
                             @Field("package") String package_name,
                             @Field("category") int category,
                             @Field("page") int page_no,
                             @Field("search") String search_text,
                             @Field("type") String type,
                             @Field("language_id") String language_id);

    /**
     * Video and joke lists follow the same paging and search parameters; only the path and
     * response model differ.
     */
    @FormUrlEncoded
    @POST("api/getVideos")
    Call<VideoListModel> getVideos(@Field("token") String key,
                                   @Field("package") String package_name,
                                   @Field("category") int category,
                                   @Field("page") int page_no,
                                   @Field("search") String search_text,
                                   @Field("type") String type,
                                   @Field("language_id") String language_id);

    @FormUrlEncoded
    @POST("api/getJokes")
    Call<JokesListModel> getJokes(@Field("token") String key,
                                  @Field("package") String package_name,
                                  @Field("category") int category,
                                  @Field("page") int page_no,
                                  @Field("search") String search_text,
                                  @Field("type") String type,
                                  @Field("language_id") String language_id);

    /**
     * Text and picture details need only the item id, unlike the video and joke details below,
     * which also send category.
     */
    @FormUrlEncoded
    @POST("api/getTextDetail")
    Call<StatusDetailModel> getStatusDetail(@Field("token") String key,
                                            @Field("package") String package_name,
                                            @Field("id") int status_id);


    @FormUrlEncoded
    @POST("api/getDpDetail")
    Call<DpDetailModel> getDpDetail(@Field("token") String key,
                                    @Field("package") String package_name,
                                    @Field("id") int dp_id);

    /**
     * The method name says Videos while the path is api/getVideoDetail; the category field is sent
     * alongside the id.
     */
    @FormUrlEncoded
    @POST("api/getVideoDetail")
    Call<VideoDetailModel> getVideosDetail(@Field("token") String key,
                                           @Field("package") String package_name,
                                           @Field("category") int category,
                                           @Field("id") int video_id);

    /**
     * Like the video detail, this sends category with the id, so callers must supply both ints.
     */
    @FormUrlEncoded
    @POST("api/getJokeDetail")
    Call<JokesDetailModel> getJokesDetail(@Field("token") String key,
                                          @Field("package") String package_name,
                                          @Field("category") int category,
                                          @Field("id") int joke_id);

    /**
     * Feedback uses the same form encoding. The token field is filled from the api_key parameter
     * and app_version from version.
     */
    @FormUrlEncoded
    @POST("api/addFeedback")
    Call<FeedResponse> uploadfeedback(@Field("token") String api_key,
                                      @Field("package") String package_name,
                                      @Field("name") String name,
                                      @Field("email") String email,
                                      @Field("message") String message,
                                      @Field("app_version") String version);
}
