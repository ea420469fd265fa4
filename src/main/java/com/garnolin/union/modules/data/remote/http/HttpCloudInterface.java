/*
 * Declares the app's remote HTTP API as a Retrofit service interface, where each method stands for
 * one endpoint and Retrofit builds the implementation from the annotations. Apart from the
 * streaming download, every method POSTs a RequestBody the caller has already built to a path
 * relative to the Retrofit base URL, always with the same two static headers. Each of those calls
 * returns an RxJava 1 Observable of a response bean that the registered converter fills from the
 * reply. No state is kept here: the base URL, converter and call adapter all come from the
 * Retrofit instance that creates the proxy, and nothing in this interface enforces an order
 * between calls.
 */
package com.garnolin.union.modules.data.remote.http;

import com.garnolin.union.modules.data.remote.beans.CommonResponseBean;
import com.garnolin.union.modules.data.remote.beans.GettingWanDouItem;
import com.garnolin.union.modules.data.remote.beans.NewBaseDataBean;
import com.garnolin.union.modules.data.remote.beans.NewBaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.ApprovalMeUserListResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.ArticleListResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.MyApprovalListResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.MyFollowerListResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.MyTieziListResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.MyTopicListResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.UpdateAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.honor.HonorListResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.honor.RequestHonorResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.interest.AllInterestListResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.interest.SetInterestResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.ClearAllUnreadMsgCountResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NewFansListResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationCountResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationMessageListResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.ReminderMessageResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.setting.VersionCheckResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.SendShortMessageResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.ShortMessageCountResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.ShortMessageListResponseBean;
import com.garnolin.union.modules.data.remote.beans.advert.StartAdvertResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.BrandTieZiListResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.ForumBrandListResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.ForumMoreBrandListResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiListResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieziAwardResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieziDeleteResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieziDetailResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieziManagerResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieziReleaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieziReplayResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.AddVideoNumberResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.ApprovalTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.ApprovalTopicUserListResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.CommentTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.CreateTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.DeleteCommentResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.DeleteTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.FollowCollectionNppResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.FollowResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.HomeRecommendNewResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.HomeRecommendResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.HotUsersListResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.JubaoTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.NewsDetailResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.TagListResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.TopicDetailResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.TopiclistResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.VideoDetailResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.VideolistResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.ZtimeMoneyListResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.BindUserPhoneNumberResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.CheckNickNameUsefulResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.GetbackPasswordResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.LoginResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.LoginVideoItem;
import com.garnolin.union.modules.data.remote.beans.loginregister.ModifyPasswordResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.RegisterResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.SendCodeResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.VerificationCodeResponseBean;
import com.garnolin.union.modules.data.remote.beans.newarticle.AskAnswerDetailItem;
import com.garnolin.union.modules.data.remote.beans.newarticle.NewArticleCount;
import com.garnolin.union.modules.data.remote.beans.newarticle.NewArticleItem;
import com.garnolin.union.modules.data.remote.beans.search.SearchHotwordResponseBean;
import com.garnolin.union.modules.data.remote.beans.search.SearchResultResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.CategoryNameItem;
import com.garnolin.union.modules.data.remote.beans.shop.CategoryShopItem;
import com.garnolin.union.modules.data.remote.beans.shop.CheckOrderResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.CreateOrderResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.GetOrderUserInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.GetProductDetailResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.OrderDetailResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.OrderListResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.QuanListResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.ShopAskResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartAddResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartDeleteResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartListResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartNumberResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.UpdateShopcartNumberResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressListResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressUpdateResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.FavouriteResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.WatchBrandListResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.WatchBrandXiLieListResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.WatchDetailResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.WatchFilterListResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.WatchListResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.WatchMoreCountResponseBean;
import com.garnolin.union.modules.data.remote.beans.watch.WatchShareShowResponseBean;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.choosewatch.ChooseWatchItem;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpCloudInterface {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);// 下载

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Userinfo")
    Observable<MyAccountInfoResponseBean> getAccountInfo(@Body RequestBody httpPayload);

    /**
     * A non-2xx status reaches the subscriber as an HttpException through onError instead of a
     * ShortMessageCountResponseBean. A reply the converter cannot map into the bean also ends in
     * onError. The same holds for every bean-returning method in this interface.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Msgcount")
    Observable<ShortMessageCountResponseBean> getShortMessageCount(@Body RequestBody httpPayload);

    /**
     * The "Msglist" call here and the "Signlemsg" call after it both deserialize into
     * ShortMessageListResponseBean. That one class therefore has to fit both replies, and a field
     * change in it affects the summary list and the detail list alike.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Msglist")
    Observable<ShortMessageListResponseBean> getShortMessageSummaryList(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Signlemsg")
    Observable<ShortMessageListResponseBean> getShortMessageDetailList(@Body RequestBody httpPayload);

    /**
     * login posts to "login" and thirdLogin posts to "openplatlogin", but both parse into
     * LoginResponseBean. Code that handles the result can therefore treat either call the same
     * way. Only the form fields the caller puts in the payload differ, and those are not fixed by
     * this interface.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("login")
    Observable<LoginResponseBean> login(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("openplatlogin")
    Observable<LoginResponseBean> thirdLogin(@Body RequestBody httpPayload);

    /**
     * addVideoPlayerNumber has no retry logic of its own. Because each subscription sends a fresh
     * POST, a caller that resubscribes after an error may send the same increment twice.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Videonum")
    Observable<AddVideoNumberResponseBean> addVideoPlayerNumber(@Body RequestBody httpPayload);

    /**
     * getWatchList, watchDetail, watchBrandList, watchBrandDetailXiLieList and watchFilterList
     * each have their own bean type. Pointing one of them at another path would also require that
     * path's JSON to fit the bean declared here.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("watchlist")
    Observable<WatchListResponseBean> getWatchList(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("watchview")
    Observable<WatchDetailResponseBean> watchDetail(@Body RequestBody httpPayload);

    /**
     * The path is "Pinpailist2" and is matched literally. Switching it to a path with another
     * suffix only changes the URL, so WatchBrandListResponseBean would have to match that
     * endpoint's reply too.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Pinpailist2")
    Observable<WatchBrandListResponseBean> watchBrandList(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("xilielist")
    Observable<WatchBrandXiLieListResponseBean> watchBrandDetailXiLieList(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Newwherelist")
    Observable<WatchFilterListResponseBean> watchFilterList(@Body RequestBody httpPayload);

    /**
     * register, getBackPassword ("Findpwd"), modifyPassword ("Updatepwd") and verifycode each use
     * their own response bean. The credential fields travel inside the form-encoded payload that
     * the caller assembles.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("regist")
    Observable<RegisterResponseBean> register(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Findpwd")
    Observable<GetbackPasswordResponseBean> getBackPassword(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Updatepwd")
    Observable<ModifyPasswordResponseBean> modifyPassword(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("verificationcode")
    Observable<VerificationCodeResponseBean> verifycode(@Body RequestBody httpPayload);

    /**
     * sendcodeForRegister targets "Sendcode" and sendcode targets "Sendcode2", yet both return
     * SendCodeResponseBean. Calling the wrong one only changes the URL, so the compiler cannot
     * catch the mix-up.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Sendcode")
    Observable<SendCodeResponseBean> sendcodeForRegister(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Sendcode2")
    Observable<SendCodeResponseBean> sendcode(@Body RequestBody httpPayload);

    /**
     * doSearchByDefaultType ("Searchdata"), doSearchByType ("search") and doSearch2ByType
     * ("search2") all parse into SearchResultResponseBean. Result handling can therefore be
     * shared, and the endpoint depends only on which method is called.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Searchdata")
    Observable<SearchResultResponseBean> doSearchByDefaultType(@Body RequestBody httpPayload);

    /**
     * Retrofit passes the full parameterized type to the converter. The type arguments of
     * NewBaseDataBean therefore decide which classes the nested values are built from:
     * NewArticleItem here, and String in approvalTiezi. getMyArticlelist and
     * getMyFavouriateArticlelist declare exactly this same type.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Newindex")
    Observable<NewBaseResponseBean<NewBaseDataBean<String, NewArticleItem>>> getNewArticlelist(@Body RequestBody httpPayload);

    /**
     * getArticlelist returns ArticleListResponseBean rather than the generic NewBaseResponseBean
     * wrapper that getNewArticlelist uses, so these two article list calls cannot share parsing
     * code.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Articlelist")
    Observable<ArticleListResponseBean> getArticlelist(@Body RequestBody httpPayload);


    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("search")
    Observable<SearchResultResponseBean> doSearchByType(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("search2")
    Observable<SearchResultResponseBean> doSearch2ByType(@Body RequestBody httpPayload);

    /**
     * "newnoticenum" maps to NotificationCountResponseBean, while "newnoticenum2" in the next
     * method maps to ReminderMessageResponseBean. Swapping the two paths would still compile and
     * would only show up as a parse mismatch at runtime.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("newnoticenum")
    Observable<NotificationCountResponseBean> getNotificationCount(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("newnoticenum2")
    Observable<ReminderMessageResponseBean> getReminderMessage(@Body RequestBody httpPayload);

    /**
     * The method names and the paths differ here: getNewFansList posts to "Newfans" and
     * getNotificationList posts to "Commentreplylist". The path string is what the server sees, so
     * it is the part that must stay exact.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Newfans")
    Observable<NewFansListResponseBean> getNewFansList(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Commentreplylist")
    Observable<NotificationMessageListResponseBean> getNotificationList(@Body RequestBody httpPayload);

    /**
     * clearAllUnreadMsgCount changes state on the server. Since every subscription sends its own
     * request, subscribing to the same Observable twice posts the clear twice.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Clearmsgnum")
    Observable<ClearAllUnreadMsgCountResponseBean> clearAllUnreadMsgCount(@Body RequestBody httpPayload);

    /**
     * getQuanList parses into QuanListResponseBean, a type from the shop bean package, although
     * the path "Quanlist" is unrelated to the other shop paths.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Quanlist")
    Observable<QuanListResponseBean> getQuanList(@Body RequestBody httpPayload);

    /**
     * getFollowerlist posts to "Followerlist" and maps the reply to MyFollowerListResponseBean,
     * from the account bean package.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Followerlist")
    Observable<MyFollowerListResponseBean> getFollowerlist(@Body RequestBody httpPayload);

    /**
     * updateAccountInfo sends the form fields to "updateuserinfo". The profile image is sent
     * separately through updateAccountThumb, which returns the shared CommonResponseBean instead
     * of UpdateAccountInfoResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("updateuserinfo")
    Observable<UpdateAccountInfoResponseBean> updateAccountInfo(@Body RequestBody httpPayload);

    /**
     * addMyFavouriteWatch and the cancel call after it both return CommonResponseBean. The same
     * class is also used by topicInTop, shareSuccess and updateAccountThumb, so a change to it
     * reaches all five calls.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Collectionwatch")
    Observable<CommonResponseBean> addMyFavouriteWatch(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Canclecollection")
    Observable<CommonResponseBean> cancelMyFavouriteWatchList(@Body RequestBody httpPayload);

    /**
     * getMyFavouriteWatchList reads the list back as FavouriteResponseBean, which is a different
     * type from the CommonResponseBean that the add and cancel calls return.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Collectionlist")
    Observable<FavouriteResponseBean> getMyFavouriteWatchList(@Body RequestBody httpPayload);

    /**
     * getMyArticlelist ("Mynewlist") and getMyFavouriateArticlelist ("Collectionarticlelist")
     * reuse the generic type of getNewArticlelist. One adapter can therefore display all three
     * lists.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Mynewlist")
    Observable<NewBaseResponseBean<NewBaseDataBean<String, NewArticleItem>>> getMyArticlelist(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Collectionarticlelist")
    Observable<NewBaseResponseBean<NewBaseDataBean<String, NewArticleItem>>> getMyFavouriateArticlelist(@Body RequestBody httpPayload);

    /**
     * getApprovallist posts to "Approvallist" and returns ApprovalMeUserListResponseBean. It is
     * distinct from getTopicApprovallist and getMyApprovalList, which hit other paths with other
     * beans.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Approvallist")
    Observable<ApprovalMeUserListResponseBean> getApprovallist(@Body RequestBody httpPayload);

    /**
     * "Indexrecommend" and "Indexrecommendlist" differ only by suffix, but they return
     * HomeRecommendResponseBean and HomeRecommendNewResponseBean respectively. The two calls are
     * not interchangeable.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Indexrecommend")
    Observable<HomeRecommendResponseBean> getRecommendList(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Indexrecommendlist")
    Observable<HomeRecommendNewResponseBean> getRecommendNewList(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("topicapplist")
    Observable<ApprovalTopicUserListResponseBean> getTopicApprovallist(@Body RequestBody httpPayload);

    /**
     * createTopic, commenTopic and approvalTopic each change server data and have their own bean.
     * The method name commenTopic is spelled as shown, and its path is "Commentopic".
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("createtopic")
    Observable<CreateTopicResponseBean> createTopic(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Commentopic")
    Observable<CommentTopicResponseBean> commenTopic(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Approvaltopic")
    Observable<ApprovalTopicResponseBean> approvalTopic(@Body RequestBody httpPayload);

    /**
     * followCollectionNpp posts to "Collectionpp", and followPersonal posts to "Follow" with
     * FollowResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Collectionpp")
    Observable<FollowCollectionNppResponseBean> followCollectionNpp(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Follow")
    Observable<FollowResponseBean> followPersonal(@Body RequestBody httpPayload);

    /**
     * deleteComment and deleteTopic post to "Cancletopiccomment" and "Cancletopic". These strings
     * are sent exactly as written, so they must match the server's spelling character for
     * character.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Cancletopiccomment")
    Observable<DeleteCommentResponseBean> deleteComment(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Cancletopic")
    Observable<DeleteTopicResponseBean> deleteTopic(@Body RequestBody httpPayload);

    /**
     * getTopiclist ("Topiclist") and getTopiclistnew ("Topiclistnew") both parse into
     * TopiclistResponseBean. That single class has to fit both replies.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Topiclist")
    Observable<TopiclistResponseBean> getTopiclist(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Topiclistnew")
    Observable<TopiclistResponseBean> getTopiclistnew(@Body RequestBody httpPayload);

    /**
     * getTopicDetail ("Topicinfo") and getNewsDetail ("newsinfo") use separate detail beans, even
     * though both fetch a single item.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Topicinfo")
    Observable<TopicDetailResponseBean> getTopicDetail(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("newsinfo")
    Observable<NewsDetailResponseBean> getNewsDetail(@Body RequestBody httpPayload);

    /**
     * NewBaseResponseBean<NewBaseDataBean<String, String>> is shared by approvalTiezi,
     * getArticleBrands, getSearchTags, deleteUserAddress, collectArticle, unCollectArticle and
     * approvalNews. With both type arguments set to String, the nested values are built as strings
     * rather than as item objects.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Approvalpost")
    Observable<NewBaseResponseBean<NewBaseDataBean<String, String>>> approvalTiezi(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("newtaglist")
    Observable<NewBaseResponseBean<NewBaseDataBean<String, String>>> getArticleBrands(@Body RequestBody httpPayload);

    /**
     * GettingWanDouItem is the first type argument for commentNews, commentNewsReplay, releaseAsk
     * and releaseWatchShow. Those four calls therefore share how that part of the reply is parsed.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("commentnews")
    Observable<NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>>> commentNews(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("commentnewsreply")
    Observable<NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>>> commentNewsReplay(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Searchtag")
    Observable<NewBaseResponseBean<NewBaseDataBean<String, String>>> getSearchTags(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Createanswers")
    Observable<NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>>> releaseAsk(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("xxxx")
    Observable<NewBaseResponseBean<NewBaseDataBean<AskAnswerDetailItem, String>>> getAskAnswerDetail(@Body RequestBody httpPayload);

    /**
     * awardTiezi posts to "Award" and returns TieziAwardResponseBean. Like the other
     * state-changing calls, it is resent on every subscription.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Award")
    Observable<TieziAwardResponseBean> awardTiezi(@Body RequestBody httpPayload);

    /**
     * getTagList returns its own TagListResponseBean. getTagArticleList, below, uses the generic
     * wrapper instead.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Taglist")
    Observable<TagListResponseBean> getTagList(@Body RequestBody httpPayload);

    /**
     * getTagArticleList is the only method whose first type argument is NewArticleCount. Its
     * second argument is NewArticleItem, the same as in the other article lists.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Newtag")
    Observable<NewBaseResponseBean<NewBaseDataBean<NewArticleCount, NewArticleItem>>> getTagArticleList(@Body RequestBody httpPayload);

    /**
     * getMyTopiclist posts to "Mytopiclist", and getMyApprovalList posts to "approvaltopiclist"
     * with MyApprovalListResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Mytopiclist")
    Observable<MyTopicListResponseBean> getMyTopiclist(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("approvaltopiclist")
    Observable<MyApprovalListResponseBean> getMyApprovalList(@Body RequestBody httpPayload);

    /**
     * getVideolistnew posts to "videolist" despite its name, and getVideoDetail posts to
     * "videoinfo".
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("videolist")
    Observable<VideolistResponseBean> getVideolistnew(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("videoinfo")
    Observable<VideoDetailResponseBean> getVideoDetail(@Body RequestBody httpPayload);

    /**
     * getHonorList reads the list from "honorlist", and honorRequest posts to "Gethonor" with
     * RequestHonorResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("honorlist")
    Observable<HonorListResponseBean> getHonorList(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Gethonor")
    Observable<RequestHonorResponseBean> honorRequest(@Body RequestBody httpPayload);

    /**
     * setUserInterest writes to "Userinterestset", while getAllInterestList reads from
     * "Interestset". The paths differ only by the "User" prefix.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Userinterestset")
    Observable<SetInterestResponseBean> setUserInterest(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Interestset")
    Observable<AllInterestListResponseBean> getAllInterestList(@Body RequestBody httpPayload);

    /**
     * sendShortMessage posts to "Sendmsg". It is separate from the short message count and list
     * calls near the top of the interface.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Sendmsg")
    Observable<SendShortMessageResponseBean> sendShortMessage(@Body RequestBody httpPayload);

    /**
     * versionCheck posts to "Version" like every other call here, so it also depends on the base
     * URL configured on the Retrofit instance.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Version")
    Observable<VersionCheckResponseBean> versionCheck(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Shopask")
    Observable<ShopAskResponseBean> shopAsk(@Body RequestBody httpPayload);

    /**
     * jubaoTopic posts to "Reportcontent" and returns JubaoTopicResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Reportcontent")
    Observable<JubaoTopicResponseBean> jubaoTopic(@Body RequestBody httpPayload);

    /**
     * getOrderDetail, getOrderList, getOrderUserInfo, createShopOrder and checkShopOrder each use
     * their own shop bean. createShopOrder is resent if its Observable is subscribed again, which
     * could create a second order.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Orderinfo")
    Observable<OrderDetailResponseBean> getOrderDetail(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Orderlist")
    Observable<OrderListResponseBean> getOrderList(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Orderuinfo")
    Observable<GetOrderUserInfoResponseBean> getOrderUserInfo(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Createorder")
    Observable<CreateOrderResponseBean> createShopOrder(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Checkorder")
    Observable<CheckOrderResponseBean> checkShopOrder(@Body RequestBody httpPayload);

    /**
     * getZtimeMoneyList posts to "zmoneyset", and the reply maps to ZtimeMoneyListResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("zmoneyset")
    Observable<ZtimeMoneyListResponseBean> getZtimeMoneyList(@Body RequestBody httpPayload);

    /**
     * getCategoryShopList builds its nested values as CategoryNameItem for the first type argument
     * and CategoryShopItem for the second.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Shoplist")
    Observable<NewBaseResponseBean<NewBaseDataBean<CategoryNameItem, CategoryShopItem>>> getCategoryShopList(@Body RequestBody httpPayload);

    /**
     * getSearchWatchs parses into ChooseWatchItem, a class from the release-watch UI package
     * rather than the beans package. Changes to that UI class therefore affect how this reply is
     * parsed.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Searchwatch")
    Observable<NewBaseResponseBean<NewBaseDataBean<String, ChooseWatchItem>>> getSearchWatchs(@Body RequestBody httpPayload);

    /**
     * getShopCartList, updateShopCartNumber, addToShopCart, deleteFromShopcart and
     * getShopCartNumber each return a different cart bean. They post to "Cartlist",
     * "Updatecartnum", "Createcart", "Delcarts" and "Shopcartnum" respectively.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Cartlist")
    Observable<ShopCartListResponseBean> getShopCartList(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Updatecartnum")
    Observable<UpdateShopcartNumberResponseBean> updateShopCartNumber(@Body RequestBody httpPayload);

    /**
     * topicInTop posts to "Topictop" and reads only the shared CommonResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Topictop")
    Observable<CommonResponseBean> topicInTop(@Body RequestBody httpPayload);

    /**
     * releaseWatchShow posts to "showatch" through the GettingWanDouItem wrapper.
     * getShareShowWatchList reads from "showlist".
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("showatch")
    Observable<NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>>> releaseWatchShow(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("showlist")
    Observable<WatchShareShowResponseBean> getShareShowWatchList(@Body RequestBody httpPayload);

    /**
     * releaseTieZi posts to "Createpost", and getTieZiList reads from "Forumindex".
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Createpost")
    Observable<TieziReleaseResponseBean> releaseTieZi(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Forumindex")
    Observable<TieZiListResponseBean> getTieZiList(@Body RequestBody httpPayload);

    /**
     * getMyTieziList posts to "Postlistbyuid" and returns MyTieziListResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Postlistbyuid")
    Observable<MyTieziListResponseBean> getMyTieziList(@Body RequestBody httpPayload);

    /**
     * getTieZiDetail reads from "Postinfo", and commentTieZi posts to "Replaypost" with
     * TieziReplayResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Postinfo")
    Observable<TieziDetailResponseBean> getTieZiDetail(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Replaypost")
    Observable<TieziReplayResponseBean> commentTieZi(@Body RequestBody httpPayload);

    /**
     * shareSuccess posts to "Share" and returns CommonResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Share")
    Observable<CommonResponseBean> shareSuccess(@Body RequestBody httpPayload);

    /**
     * managerTiezi posts to "handlepost" and returns TieziManagerResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("handlepost")
    Observable<TieziManagerResponseBean> managerTiezi(@Body RequestBody httpPayload);

    /**
     * getMoreForumList ("moreforumlist"), getBrandTieZiList ("Foruminfo") and getForumList
     * ("Forumlist") each map to their own forum bean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("moreforumlist")
    Observable<ForumMoreBrandListResponseBean> getMoreForumList(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Foruminfo")
    Observable<BrandTieZiListResponseBean> getBrandTieZiList(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Forumlist")
    Observable<ForumBrandListResponseBean> getForumList(@Body RequestBody httpPayload);

    /**
     * forumTiZiSearch shares TieZiListResponseBean with getTieZiList. The same list code can
     * therefore show search results and the forum index.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Forumsearch")
    Observable<TieZiListResponseBean> forumTiZiSearch(@Body RequestBody httpPayload);

    /**
     * deleteTiezi posts to the lowercase "canclepost", unlike "Cancletopic". The string is sent
     * exactly as written.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("canclepost")
    Observable<TieziDeleteResponseBean> deleteTiezi(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Createcart")
    Observable<ShopCartAddResponseBean> addToShopCart(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Delcarts")
    Observable<ShopCartDeleteResponseBean> deleteFromShopcart(@Body RequestBody httpPayload);

    /**
     * bindUserPhoneNumber posts to "Usermobile" and returns BindUserPhoneNumberResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Usermobile")
    Observable<BindUserPhoneNumberResponseBean> bindUserPhoneNumber(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Shopcartnum")
    Observable<ShopCartNumberResponseBean> getShopCartNumber(@Body RequestBody httpPayload);

    /**
     * getUserAddressList and updateUserAddress use their own beans. deleteUserAddress uses the
     * generic String/String wrapper instead.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Getaddress")
    Observable<UserAddressListResponseBean> getUserAddressList(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Updateaddress")
    Observable<UserAddressUpdateResponseBean> updateUserAddress(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Deleteaddress")
    Observable<NewBaseResponseBean<NewBaseDataBean<String, String>>> deleteUserAddress(@Body RequestBody httpPayload);

    /**
     * getProductDetail posts to "shopview" and returns GetProductDetailResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("shopview")
    Observable<GetProductDetailResponseBean> getProductDetail(@Body RequestBody httpPayload);

    /**
     * checkNickNameUseful posts to "Nickuseful" and returns CheckNickNameUsefulResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Nickuseful")
    Observable<CheckNickNameUsefulResponseBean> checkNickNameUseful(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Userthumb")
    Observable<CommonResponseBean> updateAccountThumb(@Body RequestBody httpPayload);

    /**
     * startArtPic posts to "Starart" and returns StartAdvertResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Starart")
    Observable<StartAdvertResponseBean> startArtPic(@Body RequestBody httpPayload);

    /**
     * getLoginVideo builds the first type argument of its reply as LoginVideoItem.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Loginvideo")
    Observable<NewBaseResponseBean<NewBaseDataBean<LoginVideoItem, String>>> getLoginVideo(@Body RequestBody httpPayload);

    /**
     * getSearchHotWords posts to "hotword", and getHotUsers posts to "active".
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("hotword")
    Observable<SearchHotwordResponseBean> getSearchHotWords(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("active")
    Observable<HotUsersListResponseBean> getHotUsers(@Body RequestBody httpPayload);

    /**
     * collectArticle and unCollectArticle, at "Collectionarticle" and "Canclecollectionarticle",
     * share the generic String/String reply type.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Collectionarticle")
    Observable<NewBaseResponseBean<NewBaseDataBean<String, String>>> collectArticle(@Body RequestBody httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Canclecollectionarticle")
    Observable<NewBaseResponseBean<NewBaseDataBean<String, String>>> unCollectArticle(@Body RequestBody httpPayload);

    /**
     * approvalNews posts to "approvalnews" with the same String/String wrapper as approvalTiezi.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("approvalnews")
    Observable<NewBaseResponseBean<NewBaseDataBean<String, String>>> approvalNews(@Body RequestBody httpPayload);

    /**
     * watchMoreCount posts to "Watchcount" and returns WatchMoreCountResponseBean.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Watchcount")
    Observable<WatchMoreCountResponseBean> watchMoreCount(@Body RequestBody httpPayload);

}
