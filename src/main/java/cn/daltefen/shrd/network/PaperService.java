/*
 * Declares the app's HTTP API as a Retrofit interface. Retrofit builds an implementation at
 * runtime from these annotations, and each method maps one endpoint to a request whose body, query
 * or form fields come from its parameters. Every method except downloadFile returns an RxJava
 * Observable, so no request is sent until something subscribes. Paths that begin with '/' resolve
 * from the host root, while the others are appended to the base URL's path. Many paged lists come
 * in pairs: one call fetches the first page, and a NextUrl call follows a server-given link to the
 * next one.
 */
package cn.daltefen.shrd.network;

import androidx.annotation.Keep;

import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.CancellationNotice;
import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.bean.CheckVerCode;
import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.bean.CommentResource;
import cn.daltefen.shrd.bean.ContDetailPage;
import cn.daltefen.shrd.bean.DeleteCommentResult;
import cn.daltefen.shrd.bean.GetVerCode;
import cn.daltefen.shrd.bean.ImageAssemble;
import cn.daltefen.shrd.bean.LiveDetailPage;
import cn.daltefen.shrd.bean.Login;
import cn.daltefen.shrd.bean.MineUsers;
import cn.daltefen.shrd.bean.MyCollect;
import cn.daltefen.shrd.bean.NewDetailUserState;
import cn.daltefen.shrd.bean.OrderResult;
import cn.daltefen.shrd.bean.PaperAbout;
import cn.daltefen.shrd.bean.PersonalHome;
import cn.daltefen.shrd.bean.PraiseResult;
import cn.daltefen.shrd.bean.PushHistoryResponse;
import cn.daltefen.shrd.bean.ReadHistory;
import cn.daltefen.shrd.bean.RedMark;
import cn.daltefen.shrd.bean.ReplyMsgListResponse;
import cn.daltefen.shrd.bean.SearchHotInfo;
import cn.daltefen.shrd.bean.SearchNodeContList;
import cn.daltefen.shrd.bean.SpecialObject;
import cn.daltefen.shrd.bean.UserCommentListData;
import cn.daltefen.shrd.bean.UserInfoList;
import cn.daltefen.shrd.bean.VoiceResults;
import cn.daltefen.shrd.bean.WelcomeInfo;
import cn.daltefen.shrd.body.AllNodeBody;
import cn.daltefen.shrd.body.UserStWorkBody;
import cn.daltefen.shrd.body.WorkbenchBody;
import cn.daltefen.shrd.body.WorkForwardBody;
import cn.daltefen.shrd.body.WorkNoticeBody;
import cn.daltefen.shrd.body.MyQRCodeBody;
import cn.daltefen.shrd.body.ScanResultBody;
import cn.daltefen.shrd.body.MeetingBody;
import cn.daltefen.shrd.body.PerformDutiesChoiceBody;
import cn.daltefen.shrd.body.MotionBody;
import cn.daltefen.shrd.body.SuggestionBody;
import cn.daltefen.shrd.body.StatementBody;
import cn.daltefen.shrd.bean.MineUsersData;
import cn.daltefen.shrd.body.CardBody;
import cn.daltefen.shrd.body.CommentBody;
import cn.daltefen.shrd.body.DailyDetailDateBody;
import cn.daltefen.shrd.body.DailySignBody;
import cn.daltefen.shrd.body.DraftRegulationBody;
import cn.daltefen.shrd.body.DuKuBody;
import cn.daltefen.shrd.body.FollowUserNewsBody;
import cn.daltefen.shrd.body.IndexBody;
import cn.daltefen.shrd.body.KnowledgeBody;
import cn.daltefen.shrd.body.LiveHallBody;
import cn.daltefen.shrd.body.MonthlyPdfBody;
import cn.daltefen.shrd.body.MsgBody;
import cn.daltefen.shrd.body.MyFollowBody;
import cn.daltefen.shrd.body.NewsDetailBody;
import cn.daltefen.shrd.body.NewsRelateBody;
import cn.daltefen.shrd.body.OssBody;
import cn.daltefen.shrd.body.PageBody;
import cn.daltefen.shrd.body.PersonalBody;
import cn.daltefen.shrd.body.ResponseSearchWordBody;
import cn.daltefen.shrd.body.SearchBody;
import cn.daltefen.shrd.body.SearchConditionsBody;
import cn.daltefen.shrd.body.SearchRenBody;
import cn.daltefen.shrd.body.YstHomeBody;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

@Keep
public interface PaperService {

    /**
     * The path starts with '/', so any path segment in the base URL is dropped and this .jsp
     * endpoint is fetched from the host root with a plain parameterless GET.
     */
    @GET("/clt/jsp/v6/about.jsp")
    Observable<PaperAbout> aboutRequest();

    /**
     * The map goes through whatever converter the Retrofit instance registers, and its keys become
     * body field names. If no converter can handle Map, Retrofit fails when it creates the call.
     */
    @POST("/user/accountBind")
    Observable<MineUsers> accreditBindRequest(@Body Map<String, String> map);


    /**
     * This takes the same map-shaped request and returns the same MineUsers type as
     * accreditBindRequest. Only the endpoint differs.
     */
    @POST("/user/loginByOauth")
    Observable<MineUsers> accreditLoginRequest(@Body Map<String, String> map);


    /**
     * 评论
     */
    @POST("comment/addComment")
    Observable<ApiResult<CommentBody>> addComment(@Body Map<String, Object> map);

    /**
     * 收藏
     */
    @POST("favorite/addFavorite")
    Observable<BaseInfo> addFavorite(@Body Map<String, Object> params);

    /**
     * A raw okhttp3 RequestBody is sent unchanged, with no converter involved, so the caller
     * chooses the content type and encoding.
     */
    @POST("app/readLibrary/articlePage")
    Observable<ApiResult<IndexBody>> articlePage(@Body RequestBody params);

    @POST("/user/cancellationNotice")
    Observable<CancellationNotice> cancellationNoticeRequestUrl();

    @POST("/user/changeMobile")
    Observable<CheckVerCode> changeMobile(@Body Map<String, String> map);

    @POST("/user/changePic")
    Observable<BaseInfo> changePic(@Body Map<String, String> map);

    @POST("/user/checkCancellation")
    Observable<BaseInfo> checkCancellation();

    /**
     * Despite its name, this posts to the code-login endpoint. The reply is read as CheckVerCode,
     * the same type that changeMobile, oneClickBindMobile and oneClickLogin return.
     */
    @POST("/user/loginByCode")
    Observable<CheckVerCode> checkVerCode(@Body Map<String, String> map);

    @POST("like/commentLike")
    Observable<PraiseResult> commentPraise(@Body Map<String, Object> map);

    @POST("comment/complainComment")
    Observable<BaseInfo> commitReason(@Body Map<String, String> params);

    /**
     * 不感兴趣 (FeedbackController.submitDislike): contId and the picked tagValue.
     */
    @POST("app/news/dislike")
    Observable<ApiResult<Object>> dislike(@Body Map<String, Object> map);

    /**
     * This uses the same PraiseResult response as commentPraise. The two differ only in their
     * endpoint.
     */
    @POST("like/contLike")
    Observable<PraiseResult> contentPraise(@Body Map<String, Object> map);

    @POST("userMsg/delRedDot")
    Observable<ApiResult<String>> delRedDot();

    /**
     * 删除评论
     */
    @POST("comment/delComment")
    Observable<ApiResult<String>> deleteComment(@Body Map<String, Object> map);

    /**
     * Favourites are cancelled in one batch here, and the reply is parsed as ApiResult<String>,
     * not the BaseInfo that addFavorite returns.
     */
    @POST("favorite/favoritesBatchCancel")
    Observable<ApiResult<String>> deleteFavorites(@Body Map<String, Object> params);

    @POST("search/hotSearchWords")
    Observable<ApiResult<ResponseSearchWordBody>> doSearchWords();

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * followUser and getFollowUser post to the same endpoint. The response is parsed as
     * OrderResult here and as ApiResult<String> there, so choose the method whose type the caller
     * reads.
     */
    @POST("follow/followUser")
    Observable<OrderResult> followUser(@Body Map<String, Object> map);

    @POST("app/news/followUserNewsList")
    Observable<ApiResult<FollowUserNewsBody>> followUserNewsList(@Body RequestBody params);

    @POST("app/index/indexPageAllNodes")
    Observable<ApiResult<AllNodeBody>> getAllNodes();

    /**
     * 获取评论列表新接口
     */
    @POST("comment/getCommentList")
    Observable<ApiResult<PageBody<CommentBody>>> getCommentBody(@Body Map<String, Object> map);

    /**
     * contId is a primitive long, so it is always sent. Retrofit leaves a null referer out of the
     * query string.
     */
    @GET("comment/commentList")
    Observable<CommentList> getCommentList(@Query(value = "contId") long contId,
                                           @Query(value = "referer") String referer);

    /**
     * url is the link the server gave for the next page, resolved against the base URL when it is
     * relative. The cursor is appended as an extra c parameter even when url already has a query
     * string.
     */
    @GET
    Observable<CommentList> getCommentListNextUrl(@Url String url,
                                                  @Query(value = "c") long cursor);

    /**
     * contId goes out as an application/x-www-form-urlencoded field. getNewsDetails hits the same
     * path with a converted map body and parses ApiResult<NewsDetailBody> instead of
     * ContDetailPage.
     */
    @FormUrlEncoded
    @POST("app/news/newsDetails")
    Observable<ContDetailPage> getContent(@Field("contId") long contId);

    @POST("app/news/contentVoice")
    Observable<ApiResult<VoiceResults>> getContentVoice(@Body Map<String, Object> paramsMap);

    @POST("app/dailySign/getDailySign")
    Observable<ApiResult<DailySignBody>> getDailySign(@Body Map<String, Object> paramsMap);

    @POST("app/dailySign/getDailySignCalendar")
    Observable<ApiResult<DailyDetailDateBody>> getDailySignCalendar(@Body Map<String, Object> paramsMap);

    @GET("search/getDbOptions")
    Observable<ApiResult<SearchConditionsBody>> getDbOptions();

    @POST("app/news/detailsRelatedNews")
    Observable<ApiResult<NewsRelateBody>> getDetailsRelatedNews(@Body Map<String, Object> paramsMap);

    @POST("yishiting/draftRegulation/list")
    Observable<ApiResult<PageBody<DraftRegulationBody>>> getDraftRegulationList(@Body Map<String, Object> paramsMap);

    @POST("follow/followUser")
    Observable<ApiResult<String>> getFollowUser(@Body Map<String, Object> paramsMap);

    @GET("followUserContList")
    Observable<ChannelContList> getFollowUserContList();

    /**
     * No other parameters are added, so the next-page link must already carry every query value it
     * needs.
     */
    @GET
    Observable<ChannelContList> getFollowUserContListNextUrl(@Url String url);

    @GET("follow/jptList")
    Observable<ChannelContList> getFollowUserList(@Query("userType") String type);

    /**
     * userType is appended on top of the server's link, so it travels with every page.
     * getFollowUserContListNextUrl adds nothing to its link.
     */
    @GET
    Observable<ChannelContList> getFollowUserListNextUrl(@Url String url,
                                                         @Query("userType") String type);

    @FormUrlEncoded
    @POST("govService/list")
    Observable<ChannelContList> getGovService(@Field("type") String type);

    @FormUrlEncoded
    @POST("hotSearchWords/list")
    Observable<SearchHotInfo> getHotSearchKey(@Field("key") String key);

    /**
     * Despite the server-style prefix, the path has no leading '/', so it is still appended to the
     * base URL's path.
     */
    @FormUrlEncoded
    @POST("jptnews-client-content-server/content/detail")
    Observable<ImageAssemble> getImageSet(@Field("contId") String contId);

    @POST("app/news/imagesDetails")
    Observable<ApiResult<NewsDetailBody>> getImagesDetails(@Body Map<String, Object> paramsMap);

    /**
     * @param nodeId node节点id
     */
    @GET("nodeContList")
    Observable<ChannelContList> getJptNodeContList(@Query("nodeId") String nodeId);


    @GET
    Observable<ChannelContList> getJptNodeContListNextUrl(@Url String url,
                                                          @Query("nodeId") String nodeId);

    @POST("app/liveNews/liveNewsDetails")
    Observable<ApiResult<NewsDetailBody>> getLiveDetails(@Body Map<String, Object> paramsMap);

    @POST("app/liveNews/liveNewsList")
    Observable<ApiResult<PageBody<LiveHallBody>>> getLiveHallList(@Body Map<String, Object> paramsMap);

    @POST("app/index/loading")
    Observable<ApiResult<WelcomeInfo>> getLoading();

    /**
     * 获取用户信息
     */
    @POST("/user/userInfo")
    Observable<MineUsers> getMineUsers(@Body Map<String, String> params);

    @POST("userMsg/redDot")
    Observable<RedMark> getMsgMark();

    @POST("inter/getMsgPushList")
    Observable<ApiResult<PageBody<CardBody>>> getMsgPushList(@Body Map<String, Object> paramsMap);

    @GET("favorite/myFavoriteList")
    Observable<MyCollect> getMyCollectList();

    @GET
    Observable<MyCollect> getMyCollectListNextUrl(@Url String url);

    /**
     * The leading '/' resolves from the host root, while the GET getMyCollectList uses the
     * relative favorite/myFavoriteList. The two reach the same URL only when the base URL has no
     * path segment.
     */
    @POST("/favorite/myFavoriteList")
    Observable<ApiResult<PageBody<CardBody>>> getMyFavoriteList(@Body Map<String, Object> paramsMap);

    @POST("follow/myFollowUsers")
    Observable<ApiResult<MyFollowBody>> getMyFollowUsers(@Body RequestBody params);

    /**
     * Pages fetched here are parsed as ChannelContList, not as the ApiResult<MyFollowBody> that
     * getMyFollowUsers returns for its request.
     */
    @GET
    Observable<ChannelContList> getMyFollowUsersNextUrl(@Url String url,
                                                        @Query("userType") String type);

    /**
     * Any of the three filters passed as null is dropped from the query string rather than sent
     * empty.
     */
    @GET("/jptnews-search-server/search/queryNews")
    Observable<SearchNodeContList> getNewSearch(@Query("keyword") String keyword,
                                                @Query("contentType") String type,
                                                @Query("contentStatus") String status);

    @GET
    Observable<SearchNodeContList> getNewSearchNextUrl(@Url String url);

    @GET("/jptnews-search-server/search/queryUser")
    Observable<UserInfoList> getNewUserSearch(@Query("keyword") String keyword,
                                              @Query("userStatus") String status,
                                              @Query("userType") String type);

    @GET
    Observable<UserInfoList> getNewUserSearchNextUrl(@Url String url);

    @POST("app/news/newsDetails")
    Observable<ApiResult<NewsDetailBody>> getNewsDetails(@Body Map<String, Object> paramsMap);

    /**
     * The caller's action string is appended to the next-page link as parameter n.
     */
    @GET
    Observable<ChannelContList> getNodeContListNextUrl(@Url String url,
                                                       @Query("n") String action);

    @POST("file/getOssInfo")
    Observable<ApiResult<OssBody>> getOssInfo();

    @POST("inter/personalHome")
    Observable<PersonalHome> getPersonalHome(@Body Map<String, String> params);

    @GET("comment/userCommentList")
    Observable<UserCommentListData> getPersonalHomeUserComment(@Query("userId") String userId);

    @GET
    Observable<UserCommentListData> getPersonalHomeUserCommentNext(@Url String url);

    @GET("jptnews-client-content-server/userContList")
    Observable<ChannelContList> getPersonalHomeUserContent(@Query("userId") String userId,
                                                           @Query("tabType") String tabType);


    @GET
    Observable<ChannelContList> getPersonalHomeUserContentNext(@Url String url);

    @POST("app/news/personalPage")
    Observable<ApiResult<PersonalBody>> getPersonalPage(@Body Map<String, Object> paramsMap);

    /**
     * This uses the same endpoint as addComment, but sends a String-valued map and reads the reply
     * as CommentResource.
     */
    @POST("comment/addComment")
    Observable<CommentResource> getPostComment(@Body Map<String, String> params);

    @GET("inter/getMsgPushList")
    Observable<PushHistoryResponse> getPushMessageList();

    @GET
    Observable<PushHistoryResponse> getPushMessageListNextUrl(@Url String url);

    @POST("readHistory/myReadHisList")
    Observable<ApiResult<PageBody<CardBody>>> getReadHistory(@Body Map<String, Object> paramsMap);

    @GET
    Observable<ReadHistory> getReadHistoryNextUrl(@Url String url);

    /**
     * This uses the same endpoint as deleteComment, but sends String values and parses
     * DeleteCommentResult.
     */
    @POST("comment/delComment")
    Observable<DeleteCommentResult> getRemoveComment(@Body Map<String, String> params);


    /**
     * Two overloads share the name getReplyMsgList. This no-argument GET parses
     * ReplyMsgListResponse, while the next one POSTs a paging map and parses
     * ApiResult<PageBody<MsgBody>>. Java picks between them by the arguments given.
     */
    @GET("userMsg/replyMsgList")
    Observable<ReplyMsgListResponse> getReplyMsgList();

    @POST("userMsg/replyMsgList")
    Observable<ApiResult<PageBody<MsgBody>>> getReplyMsgList(@Body Map<String, Object> paramsMap);

    @GET
    Observable<ReplyMsgListResponse> getReplyMsgListNextUrl(@Url String url);

    @GET("yishiting/residentSuggestion/details/{id}")
    Observable<ApiResult<NewsDetailBody>> getResidentSuggestion(@Path("id") long id);

    @POST("app/specialNews/specialNewsDetails")
    Observable<ApiResult<NewsDetailBody>> getSpecialNewsDetails(@Body Map<String, Object> paramsMap);

    /**
     * 获取专题详情
     *
     * @param nodeId 专题nodeId
     */
    @GET("jptnews-client-content-server/specialNode")
    Observable<SpecialObject> getSubjectDetail(@Query("nodeId") String nodeId);

    /**
     * 专题列表
     *
     * @param nodeId nodeId
     */
    @GET("jptnews-client-content-server/specialChildNode")
    Observable<ChannelContList> getSubjectNodeContList(@Query("nodeId") String nodeId);

    /**
     * 获取nextUrl
     *
     * @param url url
     */
    @GET
    Observable<ChannelContList> getSubjectNodeContListNextUrl(@Url String url);

    /**
     * 专题详情
     *
     * @param nodeId nodeId
     */
    @GET("jptnews-client-content-server/specialNodeSingle")
    Observable<ChannelContList> getSubjectNodeDetail(@Query("nodeId") String nodeId);

    /**
     * 获取nextUrl
     *
     * @param url url
     */
    @GET
    Observable<ChannelContList> getSubjectNodeDetailNextUrl(@Url String url);

    /**
     * This is the POST counterpart of the GET getPersonalHomeUserComment. Paging travels in the
     * map, and the reply is ApiResult<PageBody<CommentBody>>.
     */
    @POST("comment/userCommentList")
    Observable<ApiResult<PageBody<CommentBody>>> getUserCommentList(@Body Map<String, Object> paramsMap);

    /**
     * 获取动态验证码
     */
    @POST("/user/verifyCode")
    Observable<GetVerCode> getVerCode(@Body Map<String, String> map);

    /**
     * Both values are form-encoded fields, and Retrofit omits a field whose value is null.
     */
    @FormUrlEncoded
    @POST("content/detail")
    Observable<ContDetailPage> getVideoContent(@Field("contId") String contId,
                                               @Field("referer") String referer);

    @POST("app/news/videoDetails")
    Observable<ApiResult<NewsDetailBody>> getVideoDetails(@Body Map<String, Object> paramsMap);

    /**
     * This sends a GET to the path that getLiveDetails POSTs to, and parses the reply as
     * LiveDetailPage instead of ApiResult<NewsDetailBody>.
     */
    @GET("app/liveNews/liveNewsDetails")
    Observable<LiveDetailPage> getVideoLive(@Query(value = "contId") long contId);

    /**
     * The cursor here is a String, unlike the long cursor of getCommentListNextUrl, so a null
     * nextCursor leaves c off the link.
     */
    @GET
    Observable<LiveDetailPage> getVideoLiveNextUrl(@Url String url,
                                                   @Query(value = "c") String nextCursor);

    /**
     * The caller builds the RequestBody. articlePage and nodeNewsPage parse the same
     * ApiResult<IndexBody> type.
     */
    @POST("app/index/indexPage")
    Observable<ApiResult<IndexBody>> indexPage(@Body RequestBody params);

    @POST("app/readLibrary/knowledgePage")
    Observable<ApiResult<KnowledgeBody>> knowledgePage(@Body RequestBody params);

    /**
     * 登录
     */
    @POST("/user/loginByPwd")
    Observable<Login> loginRequest(@Body Map<String, String> params);

    @POST("/user/logoff")
    Observable<BaseInfo> logoff();

    @POST("/user/logout")
    Observable<BaseInfo> logoutRequest(@Body Map<String, String> map);

    @POST("yishiting/monthlyMagazine/list")
    Observable<ApiResult<PageBody<MonthlyPdfBody>>> monthlyMagazine(@Body RequestBody params);

    /**
     * The three values go into the query string, and null ones are dropped. Like aboutRequest,
     * this uses a root-relative path.
     */
    @GET("/clt/v3/msgPushApn.msp")
    Observable<BaseInfo> msgPushApn(@Query("token") String token,
                                    @Query("mac") String mac,
                                    @Query("operateType") String operateType);

    @POST("favorite/hasFavorite")
    Observable<NewDetailUserState> newDetailUserState(@Body Map<String, Object> params);

    @POST("app/news/nodeNewsList")
    Observable<ApiResult<IndexBody>> nodeNewsPage(@Body RequestBody params);

    @POST("/user/bindByOauth")
    Observable<CheckVerCode> oneClickBindMobile(@Body Map<String, String> map);

    @POST("/user/loginByOneClick")
    Observable<CheckVerCode> oneClickLogin(@Body Map<String, String> map);

    @POST("/user/resetPwd")
    Observable<BaseInfo> postPwd(@Body Map<String, String> map);

    @POST("app/readLibrary/homePage")
    Observable<ApiResult<DuKuBody>> readLibraryHomePage();

    /**
     * 搜索文章
     */
    @POST("search/news")
    Observable<ApiResult<SearchBody>> searchNews(@Body RequestBody body);

    /**
     * Results come back as a PageBody of SearchRenBody, while searchNews returns a SearchBody
     * without the PageBody wrapper.
     */
    @POST("search/rddb")
    Observable<ApiResult<PageBody<SearchRenBody>>> searchRenNews(@Body RequestBody body);

    @POST("/user/userEdit")
    Observable<MineUsers> userEdit(@Body Map<String, String> params);

    @POST("inter/feedBack")
    Observable<BaseInfo> userFeedbackSubmit(@Body Map<String, Object> paramsMap);

    @POST("yishiting/app/homepage")
    Observable<ApiResult<YstHomeBody>> ystHomepage(@Body RequestBody params);

    // The representative's screens (workbench, QR code, scanning, notices, duties).

    @POST("strd/workbench/console")
    Observable<ApiResult<UserStWorkBody>> workbench();

    /**
     * The strd/ paths have no leading '/', so they resolve under the base URL's path. workbench
     * and workbenchAll both send an empty body and differ only in endpoint and response type.
     */
    @POST("strd/workbench/list")
    Observable<ApiResult<WorkbenchBody>> workbenchAll();

    @POST("strd/workbench/forwardUrl")
    Observable<ApiResult<WorkForwardBody>> getForwardUrl(@Body Map<String, Object> params);

    @POST("strd/notice/console")
    Observable<ApiResult<WorkNoticeBody>> getWorkNoticeConsole();

    @POST("strd/user/userInfo")
    Observable<ApiResult<MineUsersData>> getUserInfo();

    @POST("strd/user/myQrCode")
    Observable<ApiResult<MyQRCodeBody>> getMyQrCode();

    /**
     * The scanned content travels in the map, which goes through the registered converter like the
     * other Map bodies.
     */
    @POST("strd/scan/scanCode")
    Observable<ApiResult<ScanResultBody>> scanCode(@Body Map<String, Object> params);

    @POST("strd/meeting/signStatus")
    Observable<ApiResult<MeetingBody>> getMeetingSignStatus(@Body Map<String, Object> params);

    @POST("strd/duties/daibiaoNews")
    Observable<ApiResult<SearchBody>> getDaibiaoNews(@Body RequestBody params);

    /**
     * PerformDutiesChoiceBody is generic, so getMyMotion and getMySuggestion share one wrapper and
     * differ in its item type, MotionBody or SuggestionBody. Retrofit reads that type argument
     * from the method signature.
     */
    @POST("strd/duties/myMotion")
    Observable<ApiResult<PerformDutiesChoiceBody<MotionBody>>> getMyMotion(@Body RequestBody params);

    @POST("strd/duties/mySuggestion")
    Observable<ApiResult<PerformDutiesChoiceBody<SuggestionBody>>> getMySuggestion(@Body RequestBody params);

    /**
     * Review speeches come back as a plain PageBody<StatementBody>, not inside the
     * PerformDutiesChoiceBody wrapper used by the two calls above.
     */
    @POST("strd/duties/reviewSpeech")
    Observable<ApiResult<PageBody<StatementBody>>> listReviewSpeech(@Body RequestBody params);
}
