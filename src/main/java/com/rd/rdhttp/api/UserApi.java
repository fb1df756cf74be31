/*
 * Account and user-data calls: registration, login, verification codes, password reset, binding,
 * cancellation, feedback, medals, rankings, profile and step uploads. Each call posts a request
 * bean, sends a caller map, or sends nothing, and emits the Response wrapper. Older and newer
 * endpoints sit side by side on separate paths, such as sendVerifyCodeOld and sendVerifyCode, and
 * the caller chooses the endpoint by choosing the method.
 */
package com.rd.rdhttp.api;

import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.user.AccountCancellationReq;
import com.rd.rdhttp.bean.http.user.AddMedalReq;
import com.rd.rdhttp.bean.http.user.FeedbackReq;
import com.rd.rdhttp.bean.http.user.ForgetPasswordReq;
import com.rd.rdhttp.bean.http.user.MedalRes;
import com.rd.rdhttp.bean.http.user.SendVerifyCodeReq;
import com.rd.rdhttp.bean.http.user.UserAuthReq;
import com.rd.rdhttp.bean.http.user.UserBindReq;
import com.rd.rdhttp.bean.http.user.UserLoginReq;
import com.rd.rdhttp.bean.http.user.UserOtherLoginReq;
import com.rd.rdhttp.bean.http.user.UserQueryRegisterReq;
import com.rd.rdhttp.bean.http.user.UserRegisterReq;
import com.rd.rdhttp.bean.http.user.UserStepReq;
import com.rd.rdhttp.bean.http.user.UserUpdateReq;
import com.rd.rdhttp.bean.http.user.VerifyCodeVerificationReq;
import com.rd.rdhttp.bean.other.MedalData;
import com.rd.rdhttp.bean.other.RankData;
import com.rd.rdhttp.bean.other.UserLoginData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * register is overloaded, and Java resolves the overload at compile time from the argument's
 * static type: a UserRegisterReq goes to /api/user/open/register and a UserAuthReq to
 * /api/user/open/userRegister.
 */
public interface UserApi {

    //用户注册
    @POST("/api/user/open/register")
    Observable<Response<UserLoginData>> register(@Body UserRegisterReq userRegisterReq);

    //第三方登录
    @POST("/api/user/open/otherlogin")
    Observable<Response<UserLoginData>> otherLogin(@Body UserOtherLoginReq userRegisterReq);

    //新用户注册
    @POST("/api/user/open/userRegister")
    Observable<Response<UserLoginData>> register(@Body UserAuthReq userRegisterReq);

    //发送验证码
    @POST("/api/user/open/sendCode")
    Observable<Response<String>> sendVerifyCodeOld(@Body SendVerifyCodeReq codeReq);

    //发送验证码
    @POST("/api/user/open/sendUserCode")
    Observable<Response<String>> sendVerifyCode(@Body SendVerifyCodeReq codeReq);

    //校验验证码
    @POST("/api/user/open/verification")
    Observable<Response<String>> verifyCode(@Body VerifyCodeVerificationReq verifyCodeVerificationReq);

    //重置密码
    @POST("/api/user/open/updatePassword")
    Observable<Response<String>> resetPw(@Body UserAuthReq forgetPasswordRequest);

    /**
     * This resetPw overload sends a ForgetPasswordReq to /forget, while a UserAuthReq picks
     * /updatePassword; a bare null argument would be ambiguous and fail to compile.
     */
    @POST("/api/user/open/forget")
    Observable<Response<String>> resetPw(@Body ForgetPasswordReq forgetPasswordRequest);

    //登录
    @POST("/api/user/open/login")
    Observable<Response<UserLoginData>> login(@Body UserLoginReq userRegisterReq);

    /**
     * The reply data is a boxed Boolean, so unboxing it straight into a boolean throws if the
     * field is null.
     */
    @POST("/api/user/open/query")
    Observable<Response<Boolean>> hasRegister(@Body UserQueryRegisterReq userRegisterReq);

    //绑定账号
    @POST("/api/user/auth/bind")
    Observable<Response<String>> bindAccountOld(@Body UserBindReq userBindRequest);

    //绑定账号-新
    @POST("/api/user/auth/userBind")
    Observable<Response<String>> bindAccount(@Body UserAuthReq userBindRequest);

    //绑定游客账号
    @POST("/api/user/auth/visitorBind")
    Observable<Response<UserLoginData>> bindVisitor(@Body UserAuthReq userBindRequest);

    //取消账号
    @POST("/api/user/auth/delete")
    Observable<Response<String>> cancelAccountOld(@Body AccountCancellationReq accountCancellationReq);

    //取消账号-新
    @POST("/api/user/auth/deleteUser")
    Observable<Response<String>> cancelAccount(@Body AccountCancellationReq accountCancellationReq);

    //意见反馈
    @POST("/api/system/open/issue")
    Observable<Response<String>> uploadFeedback(@Body FeedbackReq feedbackReq);

    //添加奖牌
    @POST("/api/medal/auth/addMedal")
    Observable<Response<String>> addMedal(@Body AddMedalReq addMedalRequest);

    //获取奖牌
    @GET("/api/medal/auth/getMedal")
    Observable<Response<List<MedalData>>> getMedal(@QueryMap Map<String, String> map);

    //获取所有奖牌
    @GET("/api/medal/auth/getAll")
    Observable<Response<List<MedalRes>>> getAllMedal();

    //请求排行榜
    @GET("/api/health/auth/getRankingDay")
    Observable<Response<RankData>> getRankingList(@QueryMap Map<String, String> map);

    //获取用户信息
    @POST("/api/user/auth/userInfo")
    Observable<Response<UserLoginData>> getUserData();

    /**
     * userUpdate's reply carries only a String, not the UserLoginData that getUserData returns;
     * getUserData and getAllMedal take no parameters at all.
     */
    @POST("/api/user/auth/userUpdate")
    Observable<Response<String>> userUpdate(@Body UserUpdateReq userUpdateReq);

    //上传用户步数
    @POST("/api/health/auth/steps")
    Observable<Response<String>> uploadUserStep(@Body UserStepReq userStepRequest);
}
