/*
 * Declares HTTP endpoints as a Retrofit service interface. Each abstract method describes one
 * request, and its annotations set the verb, the path, and whether arguments travel as form
 * fields, query strings, headers, multipart parts or a caller-built body. Retrofit generates the
 * implementation at runtime and resolves relative paths against its base URL. The two place-search
 * methods carry full URLs, and getImage takes its URL as an argument. Most methods return an
 * RxJava Single that emits the converted response once or fails with an error, while the
 * Call-returning ones must be executed or enqueued by the caller. No state is held, so the calls
 * are independent of each other.
 */
package com.lormevio.accounting.net;

import com.lormevio.accounting.adapter.TemplateItem;
import com.lormevio.accounting.adapter.TemplateResultEntity;
import com.lormevio.accounting.data.AMapPlaceData;
import com.lormevio.accounting.data.AnalyseResultData;
import com.lormevio.accounting.data.AnalyseUserInfo;
import com.lormevio.accounting.data.AttentionData;
import com.lormevio.accounting.data.ClipboardInfo;
import com.lormevio.accounting.data.FishChoiceData;
import com.lormevio.accounting.data.FocusTopicData;
import com.lormevio.accounting.data.MedalData;
import com.lormevio.accounting.data.NotificationCountData;
import com.lormevio.accounting.data.PageResultsModel;
import com.lormevio.accounting.data.PrizeData;
import com.lormevio.accounting.data.PushMessageData;
import com.lormevio.accounting.data.QueryReplyData;
import com.lormevio.accounting.data.RelateMeData;
import com.lormevio.accounting.data.SkinListData;
import com.lormevio.accounting.data.TopicCommentItemData;
import com.lormevio.accounting.data.TopicInfoData;
import com.lormevio.accounting.data.TopicReplyAllData;
import com.lormevio.accounting.data.TopicReplyData;
import com.lormevio.accounting.data.UpdateIntroduceData;
import com.lormevio.accounting.data.VipBenefitData;
import com.lormevio.accounting.data.VipData;
import com.lormevio.accounting.data.VipOrderData;
import com.lormevio.accounting.data.VipRechargeData;
import com.lormevio.accounting.data.VipRecordData;
import com.lormevio.accounting.data.VipThirdData;
import com.lormevio.accounting.data.VipUserConfigData;
import com.lormevio.accounting.data.VoiceForecastResult;
import com.lormevio.accounting.data.WalletData;
import com.lormevio.accounting.data.WxPayOrderInfo;
import com.lormevio.accounting.jz.invoice.VoiceItem;
import com.lormevio.accounting.jz.invoice.VoiceResultEntity;
import com.lormevio.accounting.jz.message.model.NewestMsgInfo;
import com.lormevio.accounting.jz.message.model.Record;
import com.lormevio.accounting.jz.ocr.ImportAccountResultActivity;
import com.lormevio.accounting.jz.ocr.OcrResultEntity;
import com.lormevio.accounting.jz.planmoney.PlanDetail;
import com.lormevio.accounting.jz.planmoney.PlanSummerInfo;
import com.lormevio.accounting.jz.planmoney.PlanedInfo;
import com.lormevio.accounting.net.data.AboutUsData;
import com.lormevio.accounting.net.data.ActivityData;
import com.lormevio.accounting.net.data.ActivityParticipateStateData;
import com.lormevio.accounting.net.data.AllPayRecordData;
import com.lormevio.accounting.net.data.BeanList;
import com.lormevio.accounting.net.data.CheckRemindResData;
import com.lormevio.accounting.net.data.CouponCodeInfo;
import com.lormevio.accounting.net.data.GetGifts;
import com.lormevio.accounting.net.data.HeadLineData;
import com.lormevio.accounting.net.data.ICommomData;
import com.lormevio.accounting.net.data.ICommomData2;
import com.lormevio.accounting.net.data.ILoginResultUserBean;
import com.lormevio.accounting.net.data.ILoginToken;
import com.lormevio.accounting.net.data.ImageUrlData;
import com.lormevio.accounting.net.data.IntegralListData;
import com.lormevio.accounting.net.data.IntegralTaskData;
import com.lormevio.accounting.net.data.IntegralTotalData;
import com.lormevio.accounting.net.data.IntegralTotalPersonMoney;
import com.lormevio.accounting.net.data.InviteDetailData;
import com.lormevio.accounting.net.data.InviteFriendsData;
import com.lormevio.accounting.net.data.JoinBooksData;
import com.lormevio.accounting.net.data.JoinPeriodData;
import com.lormevio.accounting.net.data.LeaderBoardUserData;
import com.lormevio.accounting.net.data.MergeAccountData;
import com.lormevio.accounting.net.data.MessageData;
import com.lormevio.accounting.net.data.MonthRankData;
import com.lormevio.accounting.net.data.NewShareBookData;
import com.lormevio.accounting.net.data.NoticeData;
import com.lormevio.accounting.net.data.OrderData;
import com.lormevio.accounting.net.data.PayResultData;
import com.lormevio.accounting.net.data.PayRewardData;
import com.lormevio.accounting.net.data.PayStatusData;
import com.lormevio.accounting.net.data.PrettyWordData;
import com.lormevio.accounting.net.data.QueryDeleteUserInfo;
import com.lormevio.accounting.net.data.QuerySecretKeyData;
import com.lormevio.accounting.net.data.RemoveMemberData;
import com.lormevio.accounting.net.data.SaveSecretKeyData;
import com.lormevio.accounting.net.data.ServiceNoticeConfigData;
import com.lormevio.accounting.net.data.ShareTreeData;
import com.lormevio.accounting.net.data.SignResultData;
import com.lormevio.accounting.net.data.SkinInfoData;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.net.data.StartData;
import com.lormevio.accounting.net.data.TinkerResData;
import com.lormevio.accounting.net.data.TopicCountData;
import com.lormevio.accounting.net.data.TreeEnergiesData;
import com.lormevio.accounting.net.data.UploadHeadImgRes;
import com.lormevio.accounting.net.data.VipBackupDaysData;
import com.lormevio.accounting.net.data.WishTypeData;
import com.lormevio.accounting.net.data.BelnorexWalletMoney;
import com.lormevio.accounting.vm.financial.StatusModel;
import com.lormevio.accounting.vm.financial.model.FinancialData;
import com.lormevio.accounting.vm.financial.model.FinancialTabData;
import com.lormevio.accounting.vm.financial.model.FinanicalTabDetailList;
import com.belnorex.yyad.otherdata.FavoritesItem;
import com.belnorex.yyad.otherdata.FavoritesTitle;
import com.belnorex.yyad.otherdata.SearchMaterial;

import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 网络请求相关
 */

public interface JZNetApi {

    /**
     * 高德周边地点搜索
     */
    @GET("http://restapi.amap.com/v3/place/around?output=json&extensions=base")
    Single<AMapPlaceData> AMapNearbyPlaceSearch(@Query("location") String location, @Query("key") String key,
                                                @Query("radius") int radius);

    /**
     * 高德关键字地点搜索
     */
    @GET("http://restapi.amap.com/v3/place/text?output=json&extensions=base")
    Single<AMapPlaceData> AMapPlaceSearch(@Query("keywords") String keywords, @Query("key") String key,
                                          @Query("city") String city);

    //********************************************书友相关接口Start*************************************************
    @FormUrlEncoded
    @POST("/api/sharebook/join_book")
    Single<NetRes<JoinBooksData>> joinBooks(@Field("cuserId") String cuserId, @Field("secretKey") String secretKey);

    @FormUrlEncoded
    @POST("/chargebook/sharebook/get_secretInputState.go")
    Single<NetRes> checkSecretInputState(@Field("cuserId") String cuserId);

    /**
     * Reads the secret key held for one shared book, sending the user and the book as the form
     * fields cuserId and cbooksId in that order. saveSecretKey below uses the same pair of names,
     * so a caller that reads and then writes a key can pass identical user and book ids to both.
     * Null arguments are dropped from the form by Retrofit, so a missing book id reaches the
     * server as an absent field. The reply is decoded into QuerySecretKeyData.
     */
    @FormUrlEncoded
    @POST("/api/sharebook/query_secretKey")
    Single<NetRes<QuerySecretKeyData>> querySecretKey(@Field("cuserId") String cuserId, @Field("cbooksId") String cbooksId);

    /**
     * Stores a secret key for a shared book, and the result decodes into SaveSecretKeyData. The
     * key goes out under the field name secretKey, which is the same name joinBooks uses, so a
     * value saved here and a value later passed to joinBooks travel under one name. Every
     * parameter is a String, so the caller does any formatting. Retrofit URL-form-encodes the
     * values, so spaces or ampersands in the key are escaped rather than splitting the field.
     */
    @FormUrlEncoded
    @POST("/api/sharebook/save_secretKey")
    Single<NetRes<SaveSecretKeyData>> saveSecretKey(@Field("cuserId") String cuserId, @Field("cbooksId") String cbooksId, @Field("secretKey") String secretKey);

    /**
     * Creates a shared book from six form fields written in parameter order. Every field,
     * including iparentType, operatorType and cwriteDate, is declared as String. Numbers and dates
     * must therefore be formatted by the caller before the call, and the server receives exactly
     * that text. Any argument left null is skipped by Retrofit, so the request can lack a field
     * such as cbookColor without any failure on the client. The created book comes back as
     * NewShareBookData.
     */
    @FormUrlEncoded
    @POST("/api/sharebook/add_shareBook")
    Single<NetRes<NewShareBookData>> addShareBook(@Field("cuserId") String cuserId, @Field("cbookName") String cbookName,
                                                  @Field("cbookColor") String cbookColor, @Field("iparentType") String iparentType,
                                                  @Field("cwriteDate") String cwriteDate, @Field("operatorType") String operatorType);

    /**
     * Removes a member from a shared book, naming the member by cmemberId and the book by
     * cbooksId. istate is passed as text, so any state code has to be converted to a String by the
     * caller. The parameter order is member, book, state, while querySecretKey and saveSecretKey
     * put the user id first. Swapping the first two String arguments compiles but sends each id
     * under the other's name. The outcome is decoded into RemoveMemberData.
     */
    @FormUrlEncoded
    @POST("/api/sharebook/remove_member")
    Single<NetRes<RemoveMemberData>> removeMember(@Field("cmemberId") String cmemberId, @Field("cbooksId") String cbooksId, @Field("istate") String istate);
    /**
     * 上传昵称和签名
     */
    @FormUrlEncoded
    @POST("/chargebook/config/push_userSignature.go")
    Single<NetRes> uploadSignature(@Field("crealName") String nickName, @Field("cuserSignature") String signature,
                                   @Field("cuserId") String cuserId);

    /**
     * 查询各个皮肤的id、name和所属组
     */
    @POST("/api/skin/querySkinGroupList")
    Call<NetRes<SkinListData>> querySkinGroupList();

    /**
     * 查询具体皮肤的获取途径,主要是根据皮肤id查询
     */
    @FormUrlEncoded
    @POST("/api/skin/queryIsDownloadSkin")
    Single<NetRes<SkinInfoData>> queryIsDownloadSkin(@Field("skinId") String skinId);

    /**
     * 上报皮肤使用
     */
    @FormUrlEncoded
    @POST("/user/themeCount.go")
    Single<NetRes> uploadSkinApplyEvent(@Field("cuserId") String cuserId, @Field("themeId") int themeId);

    /**
     * 查询话题计数
     */
    @FormUrlEncoded
    @POST("/api/topic/getCounts")
    Single<NetRes<TopicCountData>> getTopicCounts(@Field("topicId") String topicId);

    /**
     * 查询话题列表
     */
    @FormUrlEncoded
    @POST("/api/topic/getTopicList")
    Single<NetRes<PageResultsModel<FocusTopicData>>> getTopicList(@Field("pageSize") int pageSize, @Field("currentPage") int currentPage, @Field("onlyMine") int onlyMine);

    /**
     * 查询话题信息
     */
    @FormUrlEncoded
    @POST("/api/topic/getTopicInfo")
    Single<NetRes<TopicInfoData>> getTopicInfoOlder(@Field("topicId") String topicId);

    /**
     * 查询发现页话题内容
     */
    @GET("/api/findPage/tab/content")
    Single<NetRes<FinanicalTabDetailList.FindPageContentDtoDTO>> getTopicInfo(@Query("id") String id);

    /**
     * 修改关注状态
     */
    @FormUrlEncoded
    @POST("/api/topic/changeFollowStatus")
    Single<NetRes<AttentionData>> changeAttentionStatus(@Field("topicIds") String topicId);

    /**
     * Calls the same follow-toggle endpoint as changeAttentionStatus just above, but declares
     * StatusModel as the payload instead of AttentionData. Retrofit treats each method on its own,
     * so the same kind of server reply is handed to the converter with whichever target type the
     * chosen method declares. The single String goes into the topicIds form field exactly as
     * given. Whatever text the caller builds is what the server receives, and a null value leaves
     * the form empty.
     */
    @FormUrlEncoded
    @POST("/api/topic/changeFollowStatus")
    Single<NetRes<StatusModel>> changeFollowStatus(@Field("topicIds") String topicIds);

    /**
     * Uses the same endpoint and payload type as changeFollowStatus, adding the user id as a
     * second form field, cuserId. The two methods differ only in that extra field, so choosing
     * this one changes the request body, not the URL. For topicIds "t" and cuserId "u" the form
     * body is topicIds=t&cuserId=u, whereas changeFollowStatus would send only topicIds=t. A null
     * cuserId is omitted by Retrofit, which makes this call send the same body as the one-argument
     * variant.
     */
    @FormUrlEncoded
    @POST("/api/topic/changeFollowStatus")
    Single<NetRes<StatusModel>> changeFollowStatusFanical(@Field("topicIds") String topicIds, @Field("cuserId") String cuserId);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("/api/topic/changePraiseStatus")
    Single<NetRes<AttentionData>> getPraise(@Field("commentIds") String commentIds);

    /**
     * 查询评论
     */
    @FormUrlEncoded
    @POST("/api/topic/getComments")
    Single<NetRes<PageResultsModel<TopicCommentItemData>>> getTopicComment(@Field("topicId") String topicId, @Field("pageSize") int pageSize,
                                                                           @Field("currentPage") int currentPage, @Field("orderType") int orderType);

    /**
     * 发表评论
     */
    @Multipart
    @POST("/api/topic/comment")
    Single<NetRes> publishComment(@Part MultipartBody.Part topicId, @Part MultipartBody.Part content,
                                  @Part List<MultipartBody.Part> images);

    /**
     * 查询该记录下的指定评论下的回复
     */
    @FormUrlEncoded
    @POST("/api/topic/getReplys")
    Single<NetRes<TopicReplyAllData<TopicReplyData>>> getReplyContent(@Field("id") String id, @Field("pageSize") int pageSize,
                                                                      @Field("currentPage") int currentPage);

    /**
     * 查询评论下的基础回复
     */
    @FormUrlEncoded
    @POST("/api/topic/queryBaseReply")
    Single<NetRes<QueryReplyData>> queryBaseReply(@Field("commentId") String commentId, @Field("itype") int itype);

    /**
     * Overloads queryBaseReply by adding replyCount between commentId and itype. Java picks the
     * variant by argument count, and Retrofit builds a separate request template for each. Both
     * post to the same endpoint: queryBaseReply(id, 2) sends commentId and itype=2 only, while
     * queryBaseReply(id, 5, 2) also sends replyCount=5. Because replyCount and itype are both int,
     * the order matters in the three-argument form. Swapping them compiles and sends each value
     * under the other's name.
     */
    @FormUrlEncoded
    @POST("/api/topic/queryBaseReply")
    Single<NetRes<QueryReplyData>> queryBaseReply(@Field("commentId") String commentId, @Field("replyCount") int replyCount,
                                                  @Field("itype") int itype);

    /**
     * 回复评论
     */
    @FormUrlEncoded
    @POST("/api/topic/reply")
    Single<NetRes<TopicReplyData>> topicComment(@Field("id") String id, @Field("content") String content);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("/api/topic/deleteReply")
    Single<NetRes> deleteComment(@Field("replyId") String replyId);

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("/api/topic/report")
    Single<NetRes> topicReport(@Field("id") String id, @Field("type") int type);

    /**
     * 话题分享
     */
    @FormUrlEncoded
    @POST("/api/topic/share")
    Single<NetRes> getShareNum(@Field("proId") String proId);

    /**
     * 用户详情
     */
    @POST("/api/v3/userCenter/user/getUserInfo")
    Single<NetRes<ILoginResultUserBean>> getUserInfo(@Body RequestBody body);

    /**
     * 用户退出请求
     */
    @POST("/api/v3/userCenter/user/logOut")
    Single<NetRes<NetRes>> mobileLoginOut(@Body RequestBody body);

    /**
     * 修改顾客信息
     */
    @POST("/api/v3/userCenter/user/updateUserInfo")
    Single<NetRes<NetRes>> updateUserData(@Body RequestBody body);

    /**
     * 刷新token
     */
    @POST("/api/v3/userCenter/user/refreshToken")
    Single<NetRes<ILoginToken>> refreshToken(@Body RequestBody body);

    /**
     * 请求验证码的接口
     */
    @POST("/api/v3/userCenter/sms/sendCode")
    Single<NetRes<ICommomData>> requestCode(@Body RequestBody body);

    /**
     * 带图形验证码请求验证码
     */
    @POST("/api/v3/userCenter/sms/sendCodeByCaptcha")
    Single<NetRes<ICommomData>> requestCodeByCaptcha(@Body RequestBody body);

    /**
     * 闪验登录
     */
    @POST("/api/v3/userCenter/login/short")
    Single<NetRes<ILoginToken>> umcsLogin(@Body RequestBody body);

    /**
     * 手机号密码登录
     */
    @POST("/api/v3/userCenter/login/pwd")
    Single<NetRes<ILoginToken>> mobileLogin(@Body RequestBody body);

    /**
     * 验证码登录注册
     */
    @POST("/api/v3/userCenter/login/sms")
    Single<NetRes<ILoginToken>> codeLoginRegister(@Body RequestBody body);

    /**
     * 手机号密码注册
     */
    @POST("/api/v3/userCenter/regist/smsAndPwd")
    Single<NetRes<ILoginToken>> mobileRegister(@Body RequestBody body);

    /**
     * 修改手机号
     */
    @POST("/api/v3/userCenter/user/resetUserMobile")
    Single<NetRes<ILoginToken>> changePhone(@Body RequestBody body);

    /**
     * 用户第三方验证检验
     */
    @POST("/api/v3/userCenter/login/oauthForLogin")
    Single<NetRes<ILoginToken>> oauthLogin(@Body RequestBody body);

    /**
     * 用户第三方注册
     */
    @POST("/api/v3/userCenter/login/oauthForRegist")
    Single<NetRes<ILoginToken>> oauthForRegist(@Body RequestBody body);

    /**
     * 检验第三方是否已经被绑定
     */
    @POST("/api/v3/userCenter/check/checkOauthStatus")
    Single<NetRes<ICommomData2>> checkOauthExist(@Body RequestBody body);

    /**
     * 用户注销账户
     */
    @POST("/api/v3/userCenter/user/logOffUser")
    Single<NetRes> deleteUser(@Body RequestBody body);

    /**
     * 注销前校验接口
     */
    @POST("/api/v3/userCenter/check/logOffUserCheck")
    Single<NetRes<ICommomData>> deleteUserBeforeCheck(@Body RequestBody body);

    /**
     * 绑定第三方账号
     */
    @POST("/api/v3/userCenter/user/bindOauth")
    Single<NetRes> bindOauthAccount(@Body RequestBody body);

    /**
     * 解绑第三方账号
     */
    @POST("/api/v3/userCenter/user/unbindOauth")
    Single<NetRes> unbindOauthAccount(@Body RequestBody body);

    /**
     * 用户登录
     */
    @POST("/api/v3/userCenter/login/testLogin")
    Single<NetRes<ILoginToken>> getUserToken(@Body RequestBody body);

    /**
     * 公告信息
     */
    @POST("/api/statistics/getNotice")
    Single<NetRes<List<NoticeData>>> getNotice();

    /**
     * 自有启动接口
     */
    @FormUrlEncoded
    @POST("/api/config/startUpNew")
    Single<NetRes<StartData>> appStartUp(@Field("number") String releaseVersion);

    /**
     * 上报启动
     */
    @POST("/api/v3/userCenter/user/startUp")
    Single<NetRes> startApp(@Body RequestBody body);

    /**
     * 查询用户是否存在
     */
    @POST("/api/v3/userCenter/check/checkMobileExisted")
    Single<NetRes<ICommomData>> checkPhoneExist(@Body RequestBody body);

    /**
     * 校验用户密码
     */
    @POST("/api/v3/userCenter/user/checkUserPwd")
    Single<NetRes> checkOldPhone(@Body RequestBody body);

    /**
     * 重置用户密码
     */
    @POST("/api/v3/userCenter/user/resetUserPwd")
    Single<NetRes> resetUserPwd(@Body RequestBody body);

    /**
     * 忘记密码后重置密码
     */
    @POST("/api/v3/userCenter/login/forgetResetPwd")
    Single<NetRes> resetPwd(@Body RequestBody body);

    /**
     * 上报初始化
     */
    @FormUrlEncoded
    @POST("/api/config/totalStart")
    Single<NetRes> collectStartApp(@Field("version") String releaseVersion);

    /**
     * 获取全部任务
     */
    @FormUrlEncoded
    @POST("/api/task/getAllTask")
    Single<IntegralTaskData> getAllIntegralTask(@Field("cuserId") String cuserId, @Field("position") String position, @Field("auth") String authId);

    /**
     * 完成任务
     */
    @FormUrlEncoded
    @POST("/api/task/doTaskNew")
    Single<NetRes> doTask(@Field("cuserId") String cuserId, @Field("whseId") String type);

    /**
     * 领取任务奖励
     */
    @FormUrlEncoded
    @POST("/api/task/receivePoints")
    Single<NetRes> receivePoints(@Field("cuserId") String cuserId, @Field("whseId") String rewardId);

    /**
     * 添加豆子
     */
    @FormUrlEncoded
    @POST("/api/useracct/add_integral")
    Single<NetRes> addBeans(@Field("cuserId") String cuserId, @Field("itype") String type);

    /**
     * 登录签到
     */
    @FormUrlEncoded
    @POST("/api/useracct/user_sign")
    Single<NetRes<SignResultData>> signIn(@Field("cuserId") String cuserId, @Field("itype") String type, @Field("version") String version);

    /**
     * 获取启动广告数据
     */
    @FormUrlEncoded
    @POST("/api/config/startAdName")
    Single<NetRes<StartAdData>> getStartAdData(@Field("number") int number);

    /**
     * 获取广告数据
     */
    @FormUrlEncoded
    @POST("/chargebook/config/queryAdverts.go")
    Single<ResponseBody> getServiceAds(@Field("position") String position, @Field("advertsAuth") String authId);

    /**
     * 查询广告位id
     */
    @FormUrlEncoded
    @POST("/api/adverts/queryAdvertsPositionIdByPosition")
    Single<NetRes> queryAdvertsPositionId(@Field("position") String position);

    /**
     * 下载图片
     */
    @GET
    Single<ResponseBody> getImage(@Url String postion);

    /**
     * 获取积分明细
     */
    @FormUrlEncoded
    @POST("api/pointrecord/list")
    Single<IntegralListData> getPointRecord(@Field("cuserId") String cuserId);

    /**
     * 获取积分
     */
    @FormUrlEncoded
    @POST("/api/statistics/pointsData")
    Single<NetRes<IntegralTotalData>> getPointsData(@Field("cuserId") String cuserId, @Field("position") String position, @Field("auth") String authId);

    /**
     * 积分统计
     */
    @POST("/api/pointrecord/statistics")
    Single<NetRes<IntegralTotalPersonMoney>> getIntegralTotalPersonMoney();

    /**
     * 获取启动文案
     */
    @POST("/api/treeEnergy/getAllStartUp.go")
    Single<NetRes<PrettyWordData>> getPrettyData();

    /**
     * 获取树能量
     */
    @POST("/api/treeEnergy/getTreeEnergies.go")
    Single<NetRes<TreeEnergiesData>> getTreeEnergies();

    /**
     * 领取树能量
     */
    @FormUrlEncoded
    @POST("/api/treeEnergy/pickTreeEnergy.go")
    Single<NetRes> pickTreeEnergy(@Field("energyId") String energyId);

    /**
     * 获取头条信息
     */
    @POST("/api/config/get_headlines")
    Single<NetRes<HeadLineData>> getHeadLines(@Header("appId") String appId);

    /**
     * 导出数据到邮箱
     */
    @FormUrlEncoded
    @POST("/user/sendChargeEmail.go")
    Single<NetRes> dataExport(@Field("cuserId") String cuserId, @Field("beginDate") String beginDate,
                              @Field("endDate") String endDate, @Field("email") String email,
                              @Field("itype") int type, @Field("ids") String booksId);

    /**
     * 修复云端数据
     */
    @FormUrlEncoded
    @POST("/api/account/recoverUserData")
    Call<ResponseBody> vipRecoverData(@Field("backId") String backId, @Field("orderId") String orderId);

    /**
     * 上传用户日志
     */
    @POST("/api/account/upload_appLog")
    @Multipart
    Call<NetRes> uploadLog(@Header("cmodel") String cmodel, @Header("cphoneos") String cphoneos,
                           @Header("cdate") String date, @Header("cmemo") String cmemo,
                           @Header("itype") String itype,
                           @Part MultipartBody.Part file);

    /**
     * 增量同步数据
     */
    @Multipart
    @POST("/sync/syncdata.go")
    Call<ResponseBody> syncData(@Header("cuserid") String cuserId, @Header("imei") String imei,
                                @Header("timestamp") long timestamp, @Header("source") String source,
                                @Header("iversion") long iversion, @Header("md5Code") String md5Code,
                                @Header("sign") String sign, @Part MultipartBody.Part file);

    /**
     * 全量同步数据
     */
    @Multipart
    @POST("/andSync/syncFulldata.go")
    Call<ResponseBody> syncFulldata(@Header("cuserid") String cuserId, @Header("imei") String imei,
                                    @Header("timestamp") long timestamp, @Header("source") String source,
                                    @Header("iversion") long iversion, @Header("md5Code") String md5Code,
                                    @Header("sign") String sign, @Part MultipartBody.Part file);

    /**
     * 获取精选接口
     */
    @POST("/api/config/yofish_choice")
    Single<NetRes<FishChoiceData>> getYoFishChoice();

    /**
     * 获取钱包余额
     */
    @POST("/api/user/account/queryUserAccountSmallChange")
    Single<NetRes<BelnorexWalletMoney>> getBelnorexMoney();

    /**
     * 获取理财配置
     */
    @FormUrlEncoded
    @POST("/api/commercials/queryV2")
    Single<NetRes<FinancialData>> getFGinanicalConfig(@Field("position") String position, @Field("auth") String authId, @Field("tagId") String tagId);

    /**
     * 获取发现页tab配置
     */
    @POST("/api/findPage/getTabAndDefaultTabConfigDetail")
    Single<NetRes<List<FinancialTabData>>> getTag();

    /**
     * 获取tab内容列表
     */
    @GET("/api/findPage/tab/contentDetailList")
    Single<NetRes<List<FinanicalTabDetailList>>> getTabDetailList(@Query("id") String id, @Query("pageNow") int pageNow,
                                                                  @Query("cuserId") String cuserId);

    /**
     * Variant of getTabDetailList on the same GET path that sends pageSize instead of cuserId,
     * letting the caller set how many items one page holds. Query parameters are appended in
     * declaration order. For id "a", pageNow 2 and pageSize 20, the request ends with
     * ?id=a&pageNow=2&pageSize=20. Both ints are primitives and so are always sent; only a null id
     * is left out of the query string. The reply decodes into the same list type as the other
     * variant.
     */
    @GET("/api/findPage/tab/contentDetailList")
    Single<NetRes<List<FinanicalTabDetailList>>> getTabDetailListWithNum(@Query("id") String id, @Query("pageNow") int pageNow,
                                                                         @Query("pageSize") int pageSize);

    /**
     * 上传图片
     */
    @POST("/api/v3/imgUpload/img/upload/singleImg")
    @Multipart
    Single<NetRes<UploadHeadImgRes>> uploadUserImage(@Part MultipartBody.Part imageParts, @Part MultipartBody.Part thumbParts);

    /**
     * 添加消息
     */
    @POST("/api/messageBox/addMsg")
    Single<NetRes> addMsg(@Body RequestBody body);

    /**
     * 上传记账语音
     */
    @POST("/sync/syncAudio")
    @Multipart
    Single<NetRes> uploadChargeVoice(@Header("sign") String sign, @Part MultipartBody.Part syncAudioDto);

    /**
     * 语音反馈
     */
    @FormUrlEncoded
    @POST("/api/v3/voice/feedBack")
    Single<NetRes> voiceFeedback(@Field("isOk") String isOk, @Field("uuid") String uuid,
                                 @Field("userId") String userId, @Field("bookType") String bookType,
                                 @Field("sentence") String sentence, @Field("member") String member,
                                 @Field("account") String account, @Field("billType") String billType,
                                 @Field("time") String time, @Field("date") String date,
                                 @Field("money") String money);

    /**
     * 上传记账图片
     */
    @POST("/sync/syncimg.go")
    @Multipart
    Single<NetRes> uploadChargeImage(@Header("imageName") String imageName, @Header("thumbName") String thumbName, @Header("syncType") String syncType, @Header("sign") String sign, @Header("billDate") String billDate, @Part MultipartBody.Part imageParts, @Part MultipartBody.Part thumbParts);

    /**
     * 解析剪贴板内容
     */
    @POST("/api/v3/activityServer/shearPlate/resolve")
    Single<NetRes<ClipboardInfo>> getCopyBloadData(@Body RequestBody request);

    /**
     * 检查提醒
     */
    @FormUrlEncoded
    @POST("/api/account/checkRemind")
    Single<NetRes<CheckRemindResData>> checkRemind(@Field("releaseVersion") String releaseVersion, @Field("cuserid") String cuserId);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("/api/user/account/withdrawDeposit")
    Single<NetRes<Object>> withDrawMoney(@Field("wdMoney") double payMoney, @Field("toAccount") String withDrawType,
                                 @Field("accountName") String payAccount, @Field("smsCode") String code);

    /**
     * 查询排行榜
     */
    @POST("/api/statistics/rankingList")
    @FormUrlEncoded
    Single<NetRes<List<LeaderBoardUserData>>> rankingList(
            @Field("type") String type);

    /**
     * 分享过后返回状态
     */
    @FormUrlEncoded
    @POST("/api/shareStatis/addShareNum")
    Single<NetRes> addShareNum(@Field("shareType") int shareType, @Field("shareWay") int shareWay);

    /**
     * Second addShareNum overload on the same endpoint, taking shareWay first and a page URL
     * string instead of shareType. Java resolves the overload from the argument types:
     * addShareNum(1, 3) calls the int-int version and sends shareType=1&shareWay=3, while
     * addShareNum(3, url) calls this one and sends shareWay=3 plus pageUrl. shareWay is the second
     * argument in the other overload but the first here, so the same integer sits in a different
     * position depending on the variant. The pageUrl value is form-encoded, so slashes and
     * question marks are escaped, not interpreted.
     */
    @FormUrlEncoded
    @POST("/api/shareStatis/addShareNum")
    Single<NetRes> addShareNum(@Field("shareWay") int shareWay, @Field("pageUrl") String pageUrl);

    /**
     * 查询备份日期区间
     */
    @POST("/api/account/queryBackupDateInterval")
    Single<NetRes<VipBackupDaysData>> getVipBackupInterval();

    /**
     * 查询用户vip配置信息
     */
    @GET("/api/user/queryUserVipInfoByPhone")
    Single<NetRes<VipUserConfigData>> queryUserVipInfoByPhone();

    /**
     * VIP权益查询
     */
    @POST("/api/vip/queryVipBenefit")
    Single<NetRes<VipBenefitData>> queryVipBenefit();

    /**
     * 查询vip权益配置
     */
    @POST("api/vip/config/getPrivilegeConfig")
    Single<NetRes<VipData>> getVipInfo();

    /**
     * 查询支付宝支付信息
     */
    @FormUrlEncoded
    @POST("/api/pay/unpay")
    Single<NetRes<VipOrderData>> getVipOrder(@Field("payType") String payType, @Field("comboId") String vipId, @Field("couponType") String typeCode, @Field("couponCode") String couponCode);

    /**
     * 第三方支付
     */
    @FormUrlEncoded
    @POST("/api/pay/mzPay")
    Single<NetRes<VipThirdData>> getMzPay(@Field("comboId") String comboId);

    /**
     * 生成恢复云端备份数据订单
     */
    @FormUrlEncoded
    @POST("/api/order/generatorRecoverDataOrder")
    Single<NetRes<OrderData>> generatorRecoverDataOrder(@Field("cuserId") String cuserId, @Field("backId") String backId);

    /**
     * 生成邮件导出订单
     */
    @POST("/api/order/generatorMailOrder")
    Single<NetRes<OrderData>> generatorMailOrder();

    /**
     * 生成打赏订单
     */
    @FormUrlEncoded
    @POST("/api/order/generatorRewardOrder")
    Single<NetRes<OrderData>> generatorRewardOrder(@Field("cuserId") String cuserId, @Field("payMoney") double payMoney,
                                                   @Field("memo") String memo);

    /**
     * 查询导出订单状态
     */
    @FormUrlEncoded
    @POST("/api/order/getHasExportCount")
    Single<NetRes<PayStatusData>> checkMailOrder(@Field("orderId") String orderId);

    @POST("/api/vip/config/getPriceConfig")
    Single<NetRes<VipRechargeData>> getVipRechargeData();

    /**
     * 查询vip充值记录
     */
    @POST("/api/vip/queryBuyRecordList")
    Single<NetRes<VipRecordData>> getVipRecordData();

    /**
     * 查询补丁数据
     */
    @FormUrlEncoded
    @POST("/api/account/maintenanceByAndroid")
    Single<NetRes<TinkerResData>> getPatchData(@Field("appVersion") String appVersion, @Field("tinker_id") String tinkerId, @Field("patch_id") String patchId, @Field("flavor") String flavor);

    /**
     * 打赏接口
     */
    @FormUrlEncoded
    @POST("/api/pay/reward")
    Single<NetRes<PayRewardData>> payReward(@Field("payType") String payType, @Field("mobileType") String mobileType,
                                            @Field("payMoney") String payMoney, @Field("memo") String memo, @Field("cimei") String cimei,
                                            @Field("cmodel") String cmodel, @Field("cwriteDate") String cwriteDate);

    /**
     * 获取自有广告信息
     */
    @FormUrlEncoded
    @POST("/api/v3/advert/app/ad/getAppAdConfig")
    Single<NetRes<StartAdData>> getAppAdConfig(@Field("position") String position);

    /**
     * 微信支付下单接口
     */
    @POST("/api/v3/payCenter/pay/createOrder")
    Single<NetRes<WxPayOrderInfo>> wxtriggerPay(@Body RequestBody body);

    /**
     * 领取会员福利
     */
    @FormUrlEncoded
    @POST("/api/vip/receiveVipBenefit")
    Single<NetRes> receiveVipBenefit(@Field("bid") String bid);

    //********************************************结束*********************************************

    //**********************************************帮助与反馈************************
    @FormUrlEncoded
    @POST("/admin/productProposal.go")
    Single<NetRes> clientSuggest(@Field("cuserid") String cuserid,
                                 @Field("type") String type,
                                 @Field("ccontact") String ccontact,
                                 @Field("ccontent") String ccontent,
                                 @Field("isystem") int isystem,
                                 @Field("cmodel") String cmodel,
                                 @Field("cversion") String cversion,
                                 @Field("cphoneos") String cphoneos,
                                 @Field("ilabel") String ilabel,
                                 @Field("iedition") int iedition);

    /**
     * Loads announcements from a .go endpoint and decodes the body directly into MessageData, not
     * wrapped in NetRes, so the caller reads the result fields from that object itself. The
     * Cache-Control argument is copied verbatim into the request header, letting the caller choose
     * cache behaviour per call for any OkHttp cache installed on the client. A null value omits
     * the header. The int parameter is a primitive and is therefore always present in the form
     * body.
     */
    @FormUrlEncoded
    @POST("/admin/announcement.go")
    Single<MessageData> messageNotice(@Field("aid") String aid, @Field("pn") int pn, @Header("Cache-Control") String caches);

    /**
     * 查询版本更新介绍
     */
    @POST("/api/config/query_updateIntroductionList")
    Single<NetRes<UpdateIntroduceData>> getUpdateIntroduce();

    /**
     * 关于我们
     */
    @POST("/api/config/about_us")
    Single<NetRes<AboutUsData>> getDataAboutUs();

    /**
     * 服务协议通知配置
     */
    @POST("/api/v3/serviceNotice/config")
    Single<NetRes<ServiceNoticeConfigData>> getServiceNoticeConfig(@Body RequestBody body);

    /**
     * Redeems an exchange code sent as the form field code. Only a bare NetRes comes back, so
     * success or failure has to be read from the wrapper rather than from a typed payload.
     * getCouponCodeInfo below uses the same String type and field name, so one entered code can be
     * passed to both without conversion. Retrofit form-encodes the value, so spaces or symbols
     * inside the code are escaped rather than breaking the body.
     */
    @FormUrlEncoded
    @POST("/api/vipticketcode/exchange")
    Single<NetRes> codeExchange(@Field("code") String exchangeCode);

    /**
     * Sends a code under the same form field, code, as codeExchange, and decodes the reply into
     * CouponCodeInfo. This interface imposes no order between the two calls; whether a lookup
     * comes before a redemption is decided by the caller. A null code is left out of the body by
     * Retrofit, so the server then receives an empty form.
     */
    @FormUrlEncoded
    @POST("/api/vipticketcode/getCodeInfo")
    Single<NetRes<CouponCodeInfo>> getCouponCodeInfo(@Field("code") String exchangeCode);

    //********************************************短信登录*************************************************

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("/api/sendSms")
    Single<NetRes<Object>> sendSms(@Field("smsType") int smsType);

    /**
     * 支付发送短信验证码
     */
    @FormUrlEncoded
    @POST("/api/sendSms")
    Single<NetRes> belnoRexPaySendSms(@Field("smsType") int smsType);

    /**
     * 支付
     */
    @FormUrlEncoded
    @POST("/api/common/pay")
    Single<NetRes> belnoRexPay(@Field("goodsId") String goodsId, @Field("payMoney") String payMoney,
                            @Field("payType") String payType, @Field("scenes") String scenes,
                            @Field("smsCode") String smsCode);


    /**
     * 单次预测
     */

    @FormUrlEncoded
    @POST("/api/v3/voice/forecast")
    Single<NetRes<VoiceForecastResult>> voiceForecast(@Field("sentence") String sentence,
                                                      @Field("userId") String userId,
                                                      @Field("bookType") String bookType,
                                                      @Field("members") String members,
                                                      @Field("accounts") String accounts,
                                                      @Field("billTypesIn") String billTypesIn,
                                                      @Field("billTypesOut") String billTypesOut,
                                                      @Field("signMsg") String signMsg);

    /**
     * 批量预测
     */

    @POST("/api/v3/voice/forecast_batch")
    Single<ImportAccountResultActivity.ForeCastResultEntity> mulVoiceForecast(@Body RequestBody body);

    //***************************************图片识别***********************************************
    @POST("/api/v3/billImage/toText/zfb")
    @Multipart
    Single<OcrResultEntity> publishOcrZfb(@Part List<MultipartBody.Part> image);

    /**
     * Posts bill images to the wx recognition path, mirroring publishOcrZfb above except for the
     * final path segment. Each element of the list becomes its own part of a multipart body, in
     * list order. The reply is decoded straight into OcrResultEntity without the NetRes wrapper.
     * An empty list leaves the multipart body with no parts, which OkHttp's multipart builder
     * rejects. In that case the Single fails with an error before anything is sent.
     */
    @POST("/api/v3/billImage/toText/wx")
    @Multipart
    Single<OcrResultEntity> publishOcrWx(@Part List<MultipartBody.Part> image);

    /**
     * Deletes a card using a body the caller builds, so the content type and layout of the payload
     * come entirely from that RequestBody, which Retrofit passes through as the request body. The
     * card methods further down (addUserCard, editCard, infoUserCard and queryUserCard) take the
     * same kind of body under the same path prefix, so callers can assemble them the same way.
     * Only a bare NetRes is returned, with no typed payload.
     */
    @POST("/api/v3/toolsServer/card/delUserCard")
    Single<NetRes> delCard(@Body RequestBody bodyRequest);

    /**
     * 查询愿望类型
     */
    @POST("/api/account/query_wishType")
    Single<NetRes<WishTypeData>> queryWishType(@Header("appId") String appId);

    /**
     * 根据关键字领取兑换码
     *
     * @param wishName 关键字
     */
    @FormUrlEncoded
    @POST("/chargebook/config/get_gifts.go")
    Single<NetRes<GetGifts>> getGift(@Field("wishName") String wishName);

    //**********************************************奖励排行*******************************************************

    /**
     * 奖励排行记录
     */
    @POST("/chargebook/pay/pay_record.go")
    Single<NetRes<AllPayRecordData>> getAwardRank();

    /**
     * 支付状态查询
     */
    @FormUrlEncoded
    @POST("/chargebook/pay/query_payResult.go")
    Single<NetRes<PayResultData>> queryPayResult(@Field("tradeNo") String tradeNo);

    /**
     * 获奖历史记录
     */
    @POST("/api/topic/awardHistories")
    Single<NetRes<PrizeData>> getAwardHistories();


    /**
     * 获取豆子明细
     */
    @FormUrlEncoded
    @POST("/api/useracct/query_goldDetail")
    Single<NetRes<BeanList>> getBeanDetail(@Field("cuserId") String cuserId, @Field("itype") int itype);

    /**
     * 获取钱包首页数据
     */
    @GET("/api/wallet/queryWalletMainPage")
    Single<NetRes<WalletData>> getWalletData();

    /**
     * 积分提现
     */
    @FormUrlEncoded
    @POST("/api/point/withdraw")
    Single<NetRes<Object>> withDrawIntegral(@Field("wdMoney") int payMoney, @Field("toAccount") String withDrawType,
                                    @Field("accountName") String payAccount, @Field("smsCode") String code);

    /**
     * 添加卡片信息
     */
    @POST("/api/v3/toolsServer/card/addUserCard")
    Single<NetRes> addUserCard(@Body RequestBody bodyRequest);

    /**
     * 修改卡片信息
     */
    @POST("/api/v3/toolsServer/card/editUserCard")
    Single<NetRes> editCard(@Body RequestBody bodyRequest);

    /**
     * 获取卡片信息
     */
    @POST("/api/v3/toolsServer/card/infoUserCard")
    Single<NetRes<VoiceItem>> infoUserCard(@Body RequestBody bodyRequest);

    /**
     * 查询用户所有卡
     */
    @POST("/api/v3/toolsServer/card/queryUserCard")
    Single<NetRes<VoiceResultEntity>> queryUserCard(@Body RequestBody bodyRequest);

    /**
     * 添加发票信息
     */
    @POST("/api/v3/toolsServer/invoice/addUserInvoice")
    Single<NetRes> addVoice(@Body RequestBody bodyRequest);

    /**
     * 编辑发票信息
     */
    @POST("/api/v3/toolsServer/invoice/editUserInvoice")
    Single<NetRes> editVoice(@Body RequestBody bodyRequest);

    /**
     * 获取发票信息
     */
    @POST("/api/v3/toolsServer/invoice/infoUserInvoice")
    Single<NetRes<VoiceItem>> infoUserInvoice(@Body RequestBody bodyRequest);

    /**
     * 查询用户所有发票信息
     */
    @POST("/api/v3/toolsServer/invoice/queryUserInvoice")
    Single<NetRes<VoiceResultEntity>> queryVoice(@Body RequestBody bodyRequest);


    /**
     * 添加模板信息
     */
    @POST("/api/v3/toolsServer/template/addUserTemplate")
    Single<NetRes> addUserTemp(@Body RequestBody bodyRequest);

    /**
     * 编辑模板信息
     */
    @POST("/api/v3/toolsServer/template/editUserTemplate")
    Single<NetRes> editUserTemplate(@Body RequestBody bodyRequest);

    /**
     * 删除模板信息
     */
    @POST("/api/v3/toolsServer/template/delUserTemplate")
    Single<NetRes> delUserTemplate(@Body RequestBody bodyRequest);

    /**
     * 获取模板信息
     */
    @POST("/api/v3/toolsServer/template/infoUserTemplate")
    Single<NetRes<TemplateItem>> infoUserTemplate(@Body RequestBody bodyRequest);

    /**
     * 查询用户所有模板
     */
    @POST("/api/v3/toolsServer/template/queryUserTemplate")
    Single<NetRes<TemplateResultEntity>> queryUserTemp(@Body RequestBody bodyRequest);

    /**
     * 重新排序模板
     */
    @POST("/api/v3/toolsServer/template/resetOrderUserTemplate")
    Single<NetRes> resetOrderUserTemplate(@Body RequestBody bodyRequest);

    /**
     * 删除发票信息
     */
    @POST("/api/v3/toolsServer/invoice/delUserInvoice")
    Single<NetRes> delVoice(@Body RequestBody bodyRequest);


    /**
     * 格式化用户数据
     */
    @POST("/api/v3/userCenter/user/formatUser")
    Single<NetRes<ILoginToken>> formatData(@Body RequestBody bodyRequest);

    /**
     * 触发周期支付
     */
    @POST("/api/cyclePay/triggerPay")
    Single<NetRes> triggerPay(@Body RequestBody bodyRequest);

    /**
     * 检查更新用户勋章等级
     */
    @POST("/api/user/checkUpdateUserMedalGrade")
    Single<NetRes> checkUpdateUserMedalGrade();

    /**
     * 查询勋章
     */
    @POST("/api/user/queryMedals")
    Single<NetRes<MedalData>> queryMedals();

    /**
     * 更新勋章状态
     */
    @FormUrlEncoded
    @POST("/api/user/updateMedalState")
    Single<NetRes> getUpdateMedalState(@Field("medalId") String medalId, @Field("type") int type);

    /**
     * 查询云端数据是否需要合并
     */
    @FormUrlEncoded
    @POST("/api/user/queryDeleteUserInfo")
    Single<NetRes<QueryDeleteUserInfo>> queryDeleteUserInfo(@Field("currentUserId") String currentUserId,
                                                            @Field("currentRegisterMode") String currentRegisterMode,
                                                            @Field("type") String type,
                                                            @Field("mobileNo") String mobileNo,
                                                            @Field("oauthId") String oauthId,
                                                            @Field("unionId") String unionId);

    /**
     * 绑定合并账号
     */
    @FormUrlEncoded
    @POST("/api/user/bind_mergeAccount.go")
    Single<NetRes<MergeAccountData>> bindMergeAccount(@Field("cuserId") String currentUserId,
                                                      @Field("cmobileNo") String cmobileNo,
                                                      @Field("oauthId") String oauthId,
                                                      @Field("cunionId") String cunionId,
                                                      @Field("oauthType") String oauthType,
                                                      @Field("crealName") String crealName,
                                                      @Field("cicon") String cicon,
                                                      @Field("mergeType") String mergeType,
                                                      @Field("yzm") String yzm,
                                                      @Field("cpwd") String cpwd,
                                                      @Field("selectCurrent") int selectCurrent);


    /**
     * Sends the user id and an image name as the query parameters cuserId and location, and
     * decodes the answer into ImageUrlData. The Java parameter is called imageName but the wire
     * name is location, so searching for either word finds only half of the picture. The
     * Cache-Control argument is written into the request header as given, letting the caller
     * decide per call whether a cached answer is acceptable. Passing null leaves the header out.
     */
    @GET("/api/account/query_imgAddr")
    Single<NetRes<ImageUrlData>> queryImageRealPos(@Query("cuserId") String cuserId, @Query("location") String imageName, @Header("Cache-Control") String caches);

    /**
     * 激励视频回调
     */
    @FormUrlEncoded
    @POST("/api/advertisement/gdtRewardedVideoCallBack")
    Single<NetRes> gdtRewardedVideoCallBack(@Field("timestamp") String timestamp, @Field("sign") String sign,
                                            @Field("type") int type);

    /**
     * 观看广告成功统计
     */
    @FormUrlEncoded
    @POST("/api/advertisement/statistics")
    Single<NetRes> watchAdSuccess(@Field("type") String type);

    /**
     * 获取第三方广告开关
     */
    @GET("/api/user/showThridLogin")
    Single<NetRes> shildAd(@Query("devType") String devType);

    /**
     * 检测登录渠道是否显示
     */
    @GET("/api/user/showThridLogin")
    Single<NetRes> shildLogin(@Query("suffixParam") String suffixParam, @Query("devType") String type);

    /**
     * 查询活动参与期数
     */
    @FormUrlEncoded
    @POST("/api/activity/winBonus/queryJoinPeriod")
    Single<NetRes<JoinPeriodData>> getWinMoney(@Field("cuserId") String cuserId);

    /**
     * 活动签到
     */
    @FormUrlEncoded
    @POST("/api/activity/winBonus/punchIn")
    Single<NetRes> winMoneySignIn(@Field("cuserId") String cuserId, @Field("period") String period);

    /**
     * 上传身份证信息
     */
    @FormUrlEncoded
    @POST("/api/lottery/uploadID")
    Single<NetRes> uploadId(@Field("IDName") String IDName, @Field("IDNum") String IDNum);

    /**
     * 提交金额统计结果
     */
    @FormUrlEncoded
    @POST("/api/activity/save_billAnalysisResult")
    Single<NetRes> uploadAnalyseData(@Field("activityId") String activityId,
                                     @Field("totalExpand") double totalExpand,
                                     @Field("totalIncome") double totalIncome,
                                     @Field("necessaryConsume") double necessaryConsume,
                                     @Field("heartConsume") double heartConsume,
                                     @Field("unnecessaryConsume") double unnecessaryConsume,
                                     @Field("sex") int sex,
                                     @Field("birthday") int birthday,
                                     @Field("province") String province,
                                     @Field("city") String city

    );

    /**
     * 查询活动参与状态
     */
    @FormUrlEncoded
    @POST("/api/activity/query_activityParticipateState")
    Single<NetRes<ActivityParticipateStateData>> getActivityParticipateState(@Field("projectId") String projectId);

    /**
     * 查询活动列表
     */
    @FormUrlEncoded
    @POST("/api/activity/query_activityList")
    Single<NetRes<PageResultsModel<ActivityData>>> getActivityList(@Field("pageSize") int pageSize, @Field("currentPage") int currentPage, @Field("onlyMine") int onlyMine);

    /**
     * 查询分析接口
     */
    @POST("/api/activity/query_isExistPersonalInfo")
    Single<NetRes<AnalyseUserInfo>> getAnalyseUserInfo();

    /**
     * 查询分析结果
     */
    @FormUrlEncoded
    @POST("/api/activity/query_billAnalysisResult")
    Single<NetRes<AnalyseResultData>> getAnalyseResult(@Field("activityId") String activityId);

    /**
     * 撤销分析结果
     */
    @FormUrlEncoded
    @POST("/api/activity/undoBillAnalysis")
    Single<NetRes> undoAnalyse(@Field("activityId") String activityId);

    /**
     * 分享树
     */
    @POST("/api/useracct/share_tree")
    Single<NetRes<ShareTreeData>> shareTreeMsg();

    /**
     * 分享统计
     */
    @GET("/api/activity/winBonus/appShareStatis")
    Single<NetRes> appShareStatistics(@Query("pageUrl") String pageUrl);

    /**
     * 分页查询存钱计划
     */
    @GET("/api/v3/saving/queryPlanByPage")
    Single<NetRes<PlanedInfo>> getPlanListInfo(@Query("queryType") int queryType);

    /**
     * 查询历史计划
     */
    @GET("/api/v3/saving/queryPlanAndPeriodInfo")
    Single<NetRes<PlanedInfo>> getPlanListHistory();

    /**
     * 查询存钱计划汇总信息
     */
    @GET("/api/v3/saving/querySummaryInfo")
    Single<NetRes<PlanSummerInfo>> getPlanSummerInfo(@Query("needCategoryFlag") Boolean needCategoryFlag);

    /**
     * 保存存钱计划
     */
    @POST("/api/v3/saving/savePlan")
    Single<NetRes<PlanDetail.SavingPlanDTO>> savePlan(@Body RequestBody requestBody);

    /**
     * 查询计划详情
     */
    @POST("/api/v3/saving/queryPlanAndPeriodInfo")
    Single<NetRes<PlanDetail>> getPlanDetail(@Body RequestBody requestBody);

    /**
     * Bodiless POST that Retrofit sends with an empty request body. This method contributes no
     * parameters of its own, so the request carries only what the Retrofit client adds. The reply
     * decodes into InviteFriendsData.
     */
    @POST("/api/invitation/inviteFriends")
    Single<NetRes<InviteFriendsData>> inviteFriends();

    /**
     * Submits an invite code as the form field inviteCode and returns a bare NetRes, so acceptance
     * or rejection is read from the wrapper rather than from a typed payload. Retrofit
     * form-encodes the text, escaping characters such as spaces. A null code is omitted entirely,
     * which sends an empty form body instead of failing on the client.
     */
    @FormUrlEncoded
    @POST("/api/invitation/inputInviteCode")
    Single<NetRes> checkInviteCode(@Field("inviteCode") String inviteCode);

    /**
     * Fetches a ranking for one month, passed as a String. The caller must format the month in
     * whatever shape the server expects before calling, because nothing here validates or converts
     * it. The ranking comes back as MonthRankData.
     */
    @FormUrlEncoded
    @POST("/api/invitation/getMonthRank")
    Single<NetRes<MonthRankData>> getMonthRank(@Field("month") String month);

    /**
     * Pages through invited friends with the argument order currentPage, then pageSize. This is
     * the reverse of getRelateMeMessage below, and both parameters are int, so swapping them
     * compiles silently. For example, getInviteDetail(2, 20) sends currentPage=2&pageSize=20,
     * while the same numbers passed to getRelateMeMessage would ask for page 20 with a size of 2.
     * The page comes back in a PageResultsModel of InviteDetailData.
     */
    @FormUrlEncoded
    @POST("/api/invitation/getInvitedFriends")
    Single<NetRes<PageResultsModel<InviteDetailData>>> getInviteDetail(@Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    //********************************************推送 start*********************************************
    @GET("/api/push/getHistoryPushMsg")
    Single<NetRes<PushMessageData>> pushHistoryMsg();
    //********************************************推送 end***********************************************

    @POST("/api/notification/getNotificationCount")
    Single<NetRes<NotificationCountData>> getNotificationCount();

    /**
     * Sends a notificationId form field to the read endpoint and returns a bare NetRes. getDelete
     * below takes the same field name and type, so one id string serves both calls. Both are POST
     * requests despite the get prefix in their names.
     */
    @FormUrlEncoded
    @POST("/api/notification/read")
    Single<NetRes> getRead(@Field("notificationId") String notificationId);

    @FormUrlEncoded
    @POST("/api/notification/delete")
    Single<NetRes> getDelete(@Field("notificationId") String notificationId);

    /**
     * Pages through notifications with pageSize first and currentPage second, the reverse of
     * getInviteDetail. Both int parameters are primitives, so they are always sent. For pageSize
     * 10 and currentPage 3 the form body is pageSize=10&currentPage=3. Entries decode into
     * RelateMeData inside a PageResultsModel.
     */
    @FormUrlEncoded
    @POST("/api/notification/getNotifications")
    Single<NetRes<PageResultsModel<RelateMeData>>> getRelateMeMessage(@Field("pageSize") int pageSize,
                                                                      @Field("currentPage") int currentPage);

    /**
     * Pages through message-box records, but names the page index pageNow rather than currentPage
     * as the notification and invitation lists do, and also sends cuserId. Code adapted from those
     * lists must keep this method's argument order: user id, page size, page index. For cuserId
     * "u", pageSize 20 and pageNow 1, the form body is cuserId=u&pageSize=20&pageNow=1. A null
     * cuserId is left out of the form.
     */
    @FormUrlEncoded
    @POST("/api/messageBox/getMsgByPage")
    Single<NetRes<PageResultsModel<Record>>> getMsgByPage(@Field("cuserId") String cuserId, @Field("pageSize") int pageSize,
                                                          @Field("pageNow") int pageNow);

    /**
     * 获取最新消息（个人中心的样式数据）
     */
    @GET("/api/messageBox/getNewestMsgInfo")
    Single<NetRes<NewestMsgInfo>> getNewestMsgInfo(@Query("cuserId") String cuserId);

    /**
     * 获取消息详情
     */
    @GET("/api/messageBox/getMsgDetail")
    Single<NetRes<NewestMsgInfo>> getMsgDetail(@Query("ipId") String ipId);

    /**
     * 读取所有回复数量
     */
    @GET("/api/messageBox/getReplyNum")
    Single<NetRes<Integer>> getReplyNum(@Query("cuserId") String cuserId);

    /**
     * 清除回复数量
     */
    @GET("/api/messageBox/cleanReplyNum")
    Single<NetRes> cleanReplyNum(@Query("cuserId") String cuserId);

    /**
     * 查询收藏夹列表
     */
    @GET("/api/taobaoke/queryFavorites")
    Single<NetRes<List<FavoritesTitle>>> queryFavorites();

    /**
     * 请求免佣领取页面列表
     *
     * @param currentPage 页码
     * @param pageSize    每页条目数
     * @param favoritesId 收藏夹id
     */
    @GET("/api/taobaoke/queryFavoritesItems")
    Single<NetRes<List<FavoritesItem>>> queryFavoritesItems(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("favoritesId") String favoritesId);

    /**
     * 搜索商品
     */
    @GET("/api/taobaoke/searchMaterial")
    Single<NetRes<List<SearchMaterial>>> searchMaterial(@Query("query") String query);
}
