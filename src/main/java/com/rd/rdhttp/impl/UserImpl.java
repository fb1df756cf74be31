/*
 * Sends account and user-data requests through UserApi: login, third-party login, registration,
 * binding, cancellation, password reset, verification codes, profile, step upload, ranking, medals
 * and feedback. It relies on the inherited baseRetrofit and defines no constructor. Most methods
 * pass their request bean straight to the API; only getRankingList and getMedal first convert
 * theirs with RetrofitUtils.getMapParams. Every method returns the Disposable produced by
 * startSubscribe for its call and listener.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.api.UserApi;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.user.AccountCancellationReq;
import com.rd.rdhttp.bean.http.user.AddMedalReq;
import com.rd.rdhttp.bean.http.user.FeedbackReq;
import com.rd.rdhttp.bean.http.user.ForgetPasswordReq;
import com.rd.rdhttp.bean.http.user.MedalRes;
import com.rd.rdhttp.bean.http.user.RankingListReq;
import com.rd.rdhttp.bean.http.user.SendVerifyCodeReq;
import com.rd.rdhttp.bean.http.user.UserAuthReq;
import com.rd.rdhttp.bean.http.user.UserBindReq;
import com.rd.rdhttp.bean.http.user.UserLoginReq;
import com.rd.rdhttp.bean.http.user.UserMedalReq;
import com.rd.rdhttp.bean.http.user.UserOtherLoginReq;
import com.rd.rdhttp.bean.http.user.UserQueryRegisterReq;
import com.rd.rdhttp.bean.http.user.UserRegisterReq;
import com.rd.rdhttp.bean.http.user.UserStepReq;
import com.rd.rdhttp.bean.http.user.UserUpdateReq;
import com.rd.rdhttp.bean.http.user.VerifyCodeVerificationReq;
import com.rd.rdhttp.bean.other.MedalData;
import com.rd.rdhttp.bean.other.RankData;
import com.rd.rdhttp.bean.other.UserLoginData;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.utils.RetrofitUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserImpl extends BaseImpl<UserApi> {

    /**
     * Builds the UserApi proxy from the inherited baseRetrofit, so it reads whatever Retrofit
     * instance the base class holds when createApi is called.
     */
    @Override
    protected UserApi createApi() {
        return baseRetrofit.create(UserApi.class);
    }

    /**
     * app用户登录
     */
    public Disposable login(UserLoginReq loginReq, NetworkCallback<Response<UserLoginData>> listener) {
        // The login bean is sent unconverted; the listener receives the UserLoginData wrapped in
        // Response.
        return startSubscribe(api.login(loginReq), listener);
    }

    /**
     * 绑定子账户
     */
    public Disposable bindAccount(UserAuthReq userAuthReq, NetworkCallback<Response<String>> listener) {
        // bindAccount takes a UserAuthReq while bindAccountOld takes a UserBindReq, and each calls
        // a separate endpoint.
        return startSubscribe(api.bindAccount(userAuthReq), listener);
    }

    /**
     * 绑定子账户，旧版
     */
    public Disposable bindAccountOld(UserBindReq bindReq, NetworkCallback<Response<String>> listener) {
        return startSubscribe(api.bindAccountOld(bindReq), listener);
    }

    /**
     * 绑定访客
     */
    public Disposable bindVisitor(UserAuthReq userAuthReq, NetworkCallback<Response<UserLoginData>> listener) {
        // Unlike bindAccount, the visitor binding returns UserLoginData rather than a String.
        return startSubscribe(api.bindVisitor(userAuthReq), listener);
    }

    /**
     * 用户注销
     */
    public Disposable cancelAccount(AccountCancellationReq loginOutReq, NetworkCallback<Response<String>> listener) {
        // cancelAccount and cancelAccountOld take the same AccountCancellationReq type and differ
        // only in the endpoint they call.
        return startSubscribe(api.cancelAccount(loginOutReq), listener);
    }

    /**
     * 用户注销，旧版
     */
    public Disposable cancelAccountOld(AccountCancellationReq cancellationReq, NetworkCallback<Response<String>> listener) {
        return startSubscribe(api.cancelAccountOld(cancellationReq), listener);
    }

    /**
     * 用户注册
     */
    public Disposable register(UserAuthReq userAuthReq, NetworkCallback<Response<UserLoginData>> listener) {
        // Java picks this overload or the UserRegisterReq one from the static type of the first
        // argument; a bare null literal matches both and does not compile without a cast.
        return startSubscribe(api.register(userAuthReq), listener);
    }

    /**
     * 用户注册
     */
    public Disposable register(UserRegisterReq req, NetworkCallback<Response<UserLoginData>> listener) {
        // Both register overloads return UserLoginData and forward to api.register overloads with
        // matching parameter types.
        return startSubscribe(api.register(req), listener);
    }

    /**
     * 用户信息更新
     */
    public Disposable updateUserInfo(UserUpdateReq userUpdateReq, NetworkCallback<Response<String>> listener) {
        // The method name differs from the API call it makes; it forwards to api.userUpdate.
        return startSubscribe(api.userUpdate(userUpdateReq), listener);
    }

    /**
     * 忘记密码
     */
    public Disposable resetPw(UserAuthReq userAuthReq, NetworkCallback<Response<String>> listener) {
        // Same overload rule as register: the argument type chooses between UserAuthReq and
        // ForgetPasswordReq, and a bare null needs a cast.
        return startSubscribe(api.resetPw(userAuthReq), listener);
    }

    /**
     * 忘记密码
     */
    public Disposable resetPw(ForgetPasswordReq req, NetworkCallback<Response<String>> listener) {
        return startSubscribe(api.resetPw(req), listener);
    }

    /**
     * app第三方账号登录
     */
    public Disposable otherLogin(UserOtherLoginReq otherLoginReq, NetworkCallback<Response<UserLoginData>> listener) {
        return startSubscribe(api.otherLogin(otherLoginReq), listener);
    }

    /**
     * 验证用户是否已注册
     */
    public Disposable hasRegister(UserQueryRegisterReq req, NetworkCallback<Response<Boolean>> listener) {
        // The listener receives a Boolean wrapped in Response.
        return startSubscribe(api.hasRegister(req), listener);
    }

    /**
     * 发送验证码
     */
    public Disposable sendVerifyCode(SendVerifyCodeReq req, NetworkCallback<Response<String>> listener) {
        // sendVerifyCode and sendVerifyCodeOld take the same SendVerifyCodeReq type but call
        // separate endpoints.
        return startSubscribe(api.sendVerifyCode(req), listener);
    }

    /**
     * 发送验证码，旧版
     */
    public Disposable sendVerifyCodeOld(SendVerifyCodeReq req, NetworkCallback<Response<String>> listener) {
        return startSubscribe(api.sendVerifyCodeOld(req), listener);
    }

    /**
     * 验证验证码
     */
    public Disposable verifyCode(VerifyCodeVerificationReq req, NetworkCallback<Response<String>> listener) {
        return startSubscribe(api.verifyCode(req), listener);
    }

    /**
     * 获取用户信息
     */
    public Disposable getUserInfo(NetworkCallback<Response<UserLoginData>> listener) {
        // Takes no request data; the API call is getUserData, so the method name here differs from
        // the endpoint.
        return startSubscribe(api.getUserData(), listener);
    }

    /**
     * 获取用户排行榜
     */
    public Disposable getRankingList(RankingListReq rankingListReq, NetworkCallback<Response<RankData>> listener) {
        // One of only two methods in this class that convert their bean with getMapParams before
        // calling the API.
        return startSubscribe(api.getRankingList(RetrofitUtils.getMapParams(rankingListReq)), listener);
    }

    /**
     * 上报用户步数
     */
    public Disposable uploadUserStep(UserStepReq userStepReq, NetworkCallback<Response<String>> listener) {
        return startSubscribe(api.uploadUserStep(userStepReq), listener);
    }

    /**
     * 获取用户已获得的勋章列表
     */
    public Disposable getMedal(UserMedalReq userMedalReq, NetworkCallback<Response<List<MedalData>>> listener) {
        // Also converted with getMapParams; it returns the medals the user already holds, while
        // getAllMedal takes no request and returns MedalRes entries.
        return startSubscribe(api.getMedal(RetrofitUtils.getMapParams(userMedalReq)), listener);
    }

    /**
     * 获取勋章列表
     */
    public Disposable getAllMedal(NetworkCallback<Response<List<MedalRes>>> listener) {
        return startSubscribe(api.getAllMedal(), listener);
    }

    /**
     * 用户获得勋章
     */
    public Disposable addMedal(AddMedalReq addMedalReq, NetworkCallback<Response<String>> listener) {
        // The medal bean is sent unconverted, and the listener receives a String result.
        return startSubscribe(api.addMedal(addMedalReq), listener);
    }

    /**
     * 上传意见反馈
     */
    public Disposable uploadFeedback(FeedbackReq feedbackReq, NetworkCallback<Response<String>> listener) {
        // The feedback bean is passed to the API as-is.
        return startSubscribe(api.uploadFeedback(feedbackReq), listener);
    }

}
