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

import h.M;
import h.P;

import j.h_2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit endpoint set. Apart from download, every method is a POST to a path relative to the
 * base URL. Each one carries the same two fixed headers and sends a single body object as the
 * whole request. Retrofit requires the base URL to end in a slash. A path without a leading slash
 * is appended to the base path, so base ".../api/" plus "login" gives ".../api/login", while
 * "/login" would resolve to ".../login" and drop "api/". Paths go out verbatim, so their exact
 * case and spelling are part of the server contract. Do not normalise them: "Commentopic",
 * "Cancletopic" and "canclepost" must stay as written.
 */
public interface HttpCloudInterface {

    @Streaming
    @GET
    h_2<P> download(@Url String url);// 下载

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Userinfo")
    h_2<MyAccountInfoResponseBean> getAccountInfo(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Msgcount")
    h_2<ShortMessageCountResponseBean> getShortMessageCount(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Msglist")
    h_2<ShortMessageListResponseBean> getShortMessageSummaryList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Signlemsg")
    h_2<ShortMessageListResponseBean> getShortMessageDetailList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("login")
    h_2<LoginResponseBean> login(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("openplatlogin")
    h_2<LoginResponseBean> thirdLogin(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Videonum")
    h_2<AddVideoNumberResponseBean> addVideoPlayerNumber(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("watchlist")
    h_2<WatchListResponseBean> getWatchList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("watchview")
    h_2<WatchDetailResponseBean> watchDetail(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Pinpailist2")
    h_2<WatchBrandListResponseBean> watchBrandList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("xilielist")
    h_2<WatchBrandXiLieListResponseBean> watchBrandDetailXiLieList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Newwherelist")
    h_2<WatchFilterListResponseBean> watchFilterList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("regist")
    h_2<RegisterResponseBean> register(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Findpwd")
    h_2<GetbackPasswordResponseBean> getBackPassword(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Updatepwd")
    h_2<ModifyPasswordResponseBean> modifyPassword(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("verificationcode")
    h_2<VerificationCodeResponseBean> verifycode(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Sendcode")
    h_2<SendCodeResponseBean> sendcodeForRegister(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Sendcode2")
    h_2<SendCodeResponseBean> sendcode(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Searchdata")
    h_2<SearchResultResponseBean> doSearchByDefaultType(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Newindex")
    h_2<NewBaseResponseBean<NewBaseDataBean<String, NewArticleItem>>> getNewArticlelist(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Articlelist")
    h_2<ArticleListResponseBean> getArticlelist(@Body M httpPayload);


    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("search")
    h_2<SearchResultResponseBean> doSearchByType(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("search2")
    h_2<SearchResultResponseBean> doSearch2ByType(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("newnoticenum")
    h_2<NotificationCountResponseBean> getNotificationCount(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("newnoticenum2")
    h_2<ReminderMessageResponseBean> getReminderMessage(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Newfans")
    h_2<NewFansListResponseBean> getNewFansList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Commentreplylist")
    h_2<NotificationMessageListResponseBean> getNotificationList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Clearmsgnum")
    h_2<ClearAllUnreadMsgCountResponseBean> clearAllUnreadMsgCount(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Quanlist")
    h_2<QuanListResponseBean> getQuanList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Followerlist")
    h_2<MyFollowerListResponseBean> getFollowerlist(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("updateuserinfo")
    h_2<UpdateAccountInfoResponseBean> updateAccountInfo(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Collectionwatch")
    h_2<CommonResponseBean> addMyFavouriteWatch(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Canclecollection")
    h_2<CommonResponseBean> cancelMyFavouriteWatchList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Collectionlist")
    h_2<FavouriteResponseBean> getMyFavouriteWatchList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Mynewlist")
    h_2<NewBaseResponseBean<NewBaseDataBean<String, NewArticleItem>>> getMyArticlelist(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Collectionarticlelist")
    h_2<NewBaseResponseBean<NewBaseDataBean<String, NewArticleItem>>> getMyFavouriateArticlelist(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Approvallist")
    h_2<ApprovalMeUserListResponseBean> getApprovallist(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Indexrecommend")
    h_2<HomeRecommendResponseBean> getRecommendList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Indexrecommendlist")
    h_2<HomeRecommendNewResponseBean> getRecommendNewList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("topicapplist")
    h_2<ApprovalTopicUserListResponseBean> getTopicApprovallist(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("createtopic")
    h_2<CreateTopicResponseBean> createTopic(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Commentopic")
    h_2<CommentTopicResponseBean> commenTopic(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Approvaltopic")
    h_2<ApprovalTopicResponseBean> approvalTopic(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Collectionpp")
    h_2<FollowCollectionNppResponseBean> followCollectionNpp(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Follow")
    h_2<FollowResponseBean> followPersonal(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Cancletopiccomment")
    h_2<DeleteCommentResponseBean> deleteComment(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Cancletopic")
    h_2<DeleteTopicResponseBean> deleteTopic(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Topiclist")
    h_2<TopiclistResponseBean> getTopiclist(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Topiclistnew")
    h_2<TopiclistResponseBean> getTopiclistnew(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Topicinfo")
    h_2<TopicDetailResponseBean> getTopicDetail(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("newsinfo")
    h_2<NewsDetailResponseBean> getNewsDetail(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Approvalpost")
    h_2<NewBaseResponseBean<NewBaseDataBean<String, String>>> approvalTiezi(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("newtaglist")
    h_2<NewBaseResponseBean<NewBaseDataBean<String, String>>> getArticleBrands(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("commentnews")
    h_2<NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>>> commentNews(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("commentnewsreply")
    h_2<NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>>> commentNewsReplay(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Searchtag")
    h_2<NewBaseResponseBean<NewBaseDataBean<String, String>>> getSearchTags(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Createanswers")
    h_2<NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>>> releaseAsk(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("xxxx")
    h_2<NewBaseResponseBean<NewBaseDataBean<AskAnswerDetailItem, String>>> getAskAnswerDetail(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Award")
    h_2<TieziAwardResponseBean> awardTiezi(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Taglist")
    h_2<TagListResponseBean> getTagList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Newtag")
    h_2<NewBaseResponseBean<NewBaseDataBean<NewArticleCount, NewArticleItem>>> getTagArticleList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Mytopiclist")
    h_2<MyTopicListResponseBean> getMyTopiclist(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("approvaltopiclist")
    h_2<MyApprovalListResponseBean> getMyApprovalList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("videolist")
    h_2<VideolistResponseBean> getVideolistnew(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("videoinfo")
    h_2<VideoDetailResponseBean> getVideoDetail(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("honorlist")
    h_2<HonorListResponseBean> getHonorList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Gethonor")
    h_2<RequestHonorResponseBean> honorRequest(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Userinterestset")
    h_2<SetInterestResponseBean> setUserInterest(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Interestset")
    h_2<AllInterestListResponseBean> getAllInterestList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Sendmsg")
    h_2<SendShortMessageResponseBean> sendShortMessage(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Version")
    h_2<VersionCheckResponseBean> versionCheck(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Shopask")
    h_2<ShopAskResponseBean> shopAsk(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Reportcontent")
    h_2<JubaoTopicResponseBean> jubaoTopic(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Orderinfo")
    h_2<OrderDetailResponseBean> getOrderDetail(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Orderlist")
    h_2<OrderListResponseBean> getOrderList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Orderuinfo")
    h_2<GetOrderUserInfoResponseBean> getOrderUserInfo(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Createorder")
    h_2<CreateOrderResponseBean> createShopOrder(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Checkorder")
    h_2<CheckOrderResponseBean> checkShopOrder(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("zmoneyset")
    h_2<ZtimeMoneyListResponseBean> getZtimeMoneyList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Shoplist")
    h_2<NewBaseResponseBean<NewBaseDataBean<CategoryNameItem, CategoryShopItem>>> getCategoryShopList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Searchwatch")
    h_2<NewBaseResponseBean<NewBaseDataBean<String, ChooseWatchItem>>> getSearchWatchs(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Cartlist")
    h_2<ShopCartListResponseBean> getShopCartList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Updatecartnum")
    h_2<UpdateShopcartNumberResponseBean> updateShopCartNumber(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Topictop")
    h_2<CommonResponseBean> topicInTop(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("showatch")
    h_2<NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>>> releaseWatchShow(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("showlist")
    h_2<WatchShareShowResponseBean> getShareShowWatchList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Createpost")
    h_2<TieziReleaseResponseBean> releaseTieZi(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Forumindex")
    h_2<TieZiListResponseBean> getTieZiList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Postlistbyuid")
    h_2<MyTieziListResponseBean> getMyTieziList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Postinfo")
    h_2<TieziDetailResponseBean> getTieZiDetail(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Replaypost")
    h_2<TieziReplayResponseBean> commentTieZi(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Share")
    h_2<CommonResponseBean> shareSuccess(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("handlepost")
    h_2<TieziManagerResponseBean> managerTiezi(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("moreforumlist")
    h_2<ForumMoreBrandListResponseBean> getMoreForumList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Foruminfo")
    h_2<BrandTieZiListResponseBean> getBrandTieZiList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Forumlist")
    h_2<ForumBrandListResponseBean> getForumList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Forumsearch")
    h_2<TieZiListResponseBean> forumTiZiSearch(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("canclepost")
    h_2<TieziDeleteResponseBean> deleteTiezi(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Createcart")
    h_2<ShopCartAddResponseBean> addToShopCart(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Delcarts")
    h_2<ShopCartDeleteResponseBean> deleteFromShopcart(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Usermobile")
    h_2<BindUserPhoneNumberResponseBean> bindUserPhoneNumber(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Shopcartnum")
    h_2<ShopCartNumberResponseBean> getShopCartNumber(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Getaddress")
    h_2<UserAddressListResponseBean> getUserAddressList(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Updateaddress")
    h_2<UserAddressUpdateResponseBean> updateUserAddress(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Deleteaddress")
    h_2<NewBaseResponseBean<NewBaseDataBean<String, String>>> deleteUserAddress(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("shopview")
    h_2<GetProductDetailResponseBean> getProductDetail(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Nickuseful")
    h_2<CheckNickNameUsefulResponseBean> checkNickNameUseful(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Userthumb")
    h_2<CommonResponseBean> updateAccountThumb(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Starart")
    h_2<StartAdvertResponseBean> startArtPic(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Loginvideo")
    h_2<NewBaseResponseBean<NewBaseDataBean<LoginVideoItem, String>>> getLoginVideo(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("hotword")
    h_2<SearchHotwordResponseBean> getSearchHotWords(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("active")
    h_2<HotUsersListResponseBean> getHotUsers(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Collectionarticle")
    h_2<NewBaseResponseBean<NewBaseDataBean<String, String>>> collectArticle(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Canclecollectionarticle")
    h_2<NewBaseResponseBean<NewBaseDataBean<String, String>>> unCollectArticle(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("approvalnews")
    h_2<NewBaseResponseBean<NewBaseDataBean<String, String>>> approvalNews(@Body M httpPayload);

    @Headers({"Content-Type:application/x-www-form-urlencoded;charset=UTF-8", "Accept-Encoding:identity"})
    @POST("Watchcount")
    h_2<WatchMoreCountResponseBean> watchMoreCount(@Body M httpPayload);

}
