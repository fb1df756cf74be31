/*
 * Declares the watch app's HTTP API as a Retrofit interface. Each method's annotations give the
 * verb and a path relative to the base URL. Its parameters fill the Authorization header, path
 * segments, query string or request body. Every call returns an RxJava Observable; with Retrofit's
 * Rx adapter, the request is sent only when the Observable is subscribed, and it emits the parsed
 * response type. Most settings endpoints come as a query and a save keyed by a patientId and
 * deviceId pair, and many saves answer with a CommonBean.
 */
package com.example.watch.network;

import com.example.watch.bean.AppendAlarmClock;
import com.example.watch.bean.BPChartData;
import com.example.watch.bean.CommonBean;
import com.example.watch.bean.GetSleepData;
import com.example.watch.bean.HRChartData;
import com.example.watch.bean.LastDetectionResult;
import com.example.watch.bean.PatientBindInfo;
import com.example.watch.bean.QWeatherTokenInfo;
import com.example.watch.bean.QuerySportRecordInfo;
import com.example.watch.bean.QueryStepByPage;
import com.example.watch.bean.QueryWomenHealthRecord;
import com.example.watch.bean.ReportBPData;
import com.example.watch.bean.ReportHRData;
import com.example.watch.bean.ReportHomeStepInfo;
import com.example.watch.bean.ReportSleepData;
import com.example.watch.bean.ReportSpo2Data;
import com.example.watch.bean.SaveSportRecordInfo;
import com.example.watch.bean.SaveWatchSettingDrinkWaterInfo;
import com.example.watch.bean.SaveWatchSettingSedentaryInfo;
import com.example.watch.bean.SettingBaseInfo;
import com.example.watch.bean.SleepRecordsInfo;
import com.example.watch.bean.Spo2ChartData;
import com.example.watch.bean.SportRecordsInfo;
import com.example.watch.bean.StepInfoByPage;
import com.example.watch.bean.ToBindWatch;
import com.example.watch.bean.UnBindWatch;
import com.example.watch.bean.WatchSettingAlarmClockInfo;
import com.example.watch.bean.WatchSettingBaseInfo;
import com.example.watch.bean.WatchSettingContact;
import com.example.watch.bean.WatchSettingDisturb;
import com.example.watch.bean.WatchSettingDrinkWaterRemindInfo;
import com.example.watch.bean.WatchSettingFlipScreen;
import com.example.watch.bean.WatchSettingHeartRate;
import com.example.watch.bean.WatchSettingSedentaryInfo;
import com.example.watch.bean.WeatherForecastDailyResponse;
import com.example.watch.bean.WomenHealthRecord;
import com.example.watch.bean.WomenHealthSetting;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NetWorkService {
    /**
     * Retrofit rejects a base URL that lacks a trailing slash, and the relative paths below
     * resolve against it, so the slash must stay.
     */
    String BASE_URL = "https://api.watch-health.example/";

    /**
     * A Retrofit instance has one base URL, so the weather path below resolves against this host
     * only through an instance built with it.
     */
    String HF_BASE_URL = "https://YOUR_API_HOST.re.qweatherapi.com/";



    /**
     * The token is sent verbatim as the Authorization header, so any scheme prefix must already be
     * in the string, and a null token drops the header; a null patientId makes Retrofit throw,
     * because path values may not be null.
     */
    @GET("clinic/watchUserDeviceBind/queryByPatientId/{patientId}")
    Observable<PatientBindInfo> queryPatientBindInfo(@Header("Authorization") String token,
                                                     @Path("patientId") String patientId);


    /**
     * A POST with no body: the device id travels only in the path, URL-encoded by Retrofit.
     */
    @POST("clinic/watchUserDeviceBind/forceUnbind/{deviceId}")
    Observable<CommonBean>forceUnbindWatch(@Header("Authorization")String token,@Path("deviceId")String deviceId);


    /**
     * bind and unbind send their identifiers in a request body, unlike forceUnbindWatch, which
     * puts the device id in the path.
     */
    @POST("clinic/watchUserDeviceBind/bind")
    Observable<CommonBean> bindWatch(@Header("Authorization") String token, @Body ToBindWatch toBindWatch);

    @POST("clinic/watchUserDeviceBind/unbind")
    Observable<CommonBean>unbindWatch(@Header("Authorization") String token,@Body UnBindWatch unbindWatch);

    /**
     * Several settings reads share this patientId-then-deviceId path shape, and both segments must
     * be non-null.
     */
    @GET("clinic/watchSettingBase/query/{patientId}/{deviceId}")
    Observable<WatchSettingBaseInfo> getWatchSettingBaseInfo(@Header("Authorization")String token,
                                                             @Path("patientId")String patientId,
                                                             @Path("deviceId")String deviceId);

    @GET("clinic/watchSettingFlipScreen/query/{patientId}/{deviceId}")
    Observable<WatchSettingFlipScreen> getWatchSettingFlipScreen(@Header("Authorization")String token,
                                                                 @Path("patientId")String patientId,
                                                                 @Path("deviceId")String deviceId);

    @GET("clinic/watchSettingWomenHealth/query/{patientId}/{deviceId}")
    Observable<WomenHealthSetting> queryWomenHealthSetting(@Header("Authorization")String token,@Path("patientId")String patientId,
                                                           @Path("deviceId")String deviceId);

    /**
     * The save takes the nested DataDTO of the query's response type, so a value read with
     * queryWomenHealthSetting can be edited and posted back.
     */
    @POST("clinic/watchSettingWomenHealth/save")
    Observable<CommonBean>saveWomenHealthSetting(@Header("Authorization")String token, @Body WomenHealthSetting.DataDTO dataDto);


    @GET("clinic/watchSettingHeartRate/query/{patientId}/{deviceId}")
    Observable<WatchSettingHeartRate>getWatchSettingHeartRate(@Header("Authorization")String token,
                                                              @Path("patientId")String patientId,
                                                              @Path("deviceId")String deviceId);


    @GET("clinic/watchSettingDisturb/query/{patientId}/{deviceId}")
    Observable<WatchSettingDisturb> getWatchSettingDisturb(@Header("Authorization")String token,
                                                           @Path("patientId")String patientId,
                                                           @Path("deviceId")String deviceId);

    /**
     * The argument order here is deviceId then patientId, the reverse of the path-based queries
     * above. The query names come from the annotations, so two swapped String arguments at a call
     * site still compile and send each id under the wrong name.
     */
    @GET("clinic/watchSettingSedentary/queryList")
    Observable<WatchSettingSedentaryInfo> getWatchSettingSedentaryInfo(@Header("Authorization")String token,
                                                                       @Query("deviceId")String deviceId,
                                                                       @Query("patientId")String patientId);


    /**
     * Sedentary and drink-water saves take dedicated request types, not the DataBean of their
     * query responses.
     */
    @POST("clinic/watchSettingSedentary/save")
    Observable<CommonBean> saveWatchSettingSedentaryInfo(@Header("Authorization")String token,
                                                         @Body SaveWatchSettingSedentaryInfo saveWatchSettingSedentaryInfo);

    @POST("clinic/watchSettingDrinkWaterRemind/save")
    Observable<CommonBean> saveWatchSettingDrinkWaterInfo(@Header("Authorization")String token,
                                                          @Body SaveWatchSettingDrinkWaterInfo saveWatchSettingDrinkWaterInfo);

    @GET("clinic/watchSettingDrinkWaterRemind/query/{patientId}/{deviceId}")
    Observable<WatchSettingDrinkWaterRemindInfo> getWatchSettingDrinkWaterRemindInfo(@Header("Authorization")String token,
                                                                                     @Path("patientId")String patientId,
                                                                                     @Path("deviceId")String deviceId);
    /**
     * The heart-rate save posts the query response's own DataBean type back.
     */
    @POST("clinic/watchSettingHeartRate/save")
    Observable<CommonBean>saveWatchSettingHeartRate(@Header("Authorization")String token,
                                                    @Body WatchSettingHeartRate.DataBean dataBean);


    /**
     * Settings are sent as query parameters on a POST; Retrofit omits a query parameter whose
     * value is null, so a null duration sends no brightScreenDuration at all.
     */
    @POST("clinic/watchSettingBase/brightScreenSave")
    Observable<CommonBean>saveWatchSettingScreenOnInfo(@Header("Authorization")String token,
                                                       @Query("deviceId")String deviceId,
                                                       @Query("patientId")String patientId,
                                                       @Query("brightScreenDuration")Integer brightScreenDuration);


    /**
     * Same shape as the screen-on save, with remindMode as the changed value.
     */
    @POST("clinic/watchSettingBase/remindModeSave")
    Observable<CommonBean> saveWatchSettingRemindModeInfo(@Header("Authorization")String token,
                                                          @Query("deviceId")String deviceId,
                                                          @Query("patientId")String patientId,
                                                          @Query("remindMode")Integer remindMode);

    @POST("clinic/watchSettingDisturb/save")
    Observable<CommonBean> saveWatchSettingDisturb(@Header("Authorization")String token,
                                                   @Body WatchSettingDisturb.DataBean dataBean);

    @POST("clinic/watchSettingFlipScreen/save")
    Observable<CommonBean> saveWatchSettingFlipScreen(@Header("Authorization")String token,
                                                      @Body WatchSettingFlipScreen.DataBean dataBean);



    /**
     * Unlike most saves, this one answers with the WatchSettingContact type also used by the list
     * query below.
     */
    @POST("clinic/watchSettingContact/save")
    Observable<WatchSettingContact> appendWatchSettingContact(@Header("Authorization")String token,
                                                             @Body WatchSettingContact.DataBean dataBean);


    /**
     * Here patientId comes before deviceId, the opposite of the sedentary query and the health
     * queries at the end.
     */
    @GET("clinic/watchSettingContact/queryList")
    Observable<WatchSettingContact> getWatchSettingContact(@Header("Authorization")String token,
                                                          @Query("patientId")String patientId,
                                                          @Query("deviceId")String deviceId);

    @POST("clinic/watchSettingContact/delete/{id}")
    Observable<CommonBean> deleteWatchSettingContact(@Header("Authorization")String token,
                                                     @Path("id")String id);


    /**
     * A read made with POST and query parameters only, so the ids go in the URL and no body object
     * is sent.
     */
    @POST("clinic/watchSettingAlarmClock/list")
    Observable<WatchSettingAlarmClockInfo> getWatchSettingAlarmClockInfo(@Header("Authorization")String token,
                                                                         @Query("patientId")String patientId,
                                                                         @Query("deviceId")String deviceId);

    @POST("clinic/watchSettingAlarmClock/save")
    Observable<CommonBean> appendWatchSettingAlarmClockInfo(@Header("Authorization")String token,
                                                            @Body AppendAlarmClock appendAlarmClock);

    /**
     * Deletes address a record by its own id in the path, as deleteWatchSettingContact does.
     */
    @POST("clinic/watchSettingAlarmClock/delete/{id}")
    Observable<CommonBean> deleteWatchSettingAlarmClockInfo(@Header("Authorization")String token,
                                                            @Path("id") String id);


    /**
     * saveSettingInfo and updateSettingInfo post the same DataDTO to different paths, and both
     * reply with a full SettingBaseInfo.
     */
    @POST("clinic/watchSettingBase/save")
    Observable<SettingBaseInfo> saveSettingInfo(@Header("Authorization")String token,
                                                @Body SettingBaseInfo.DataDTO dataDto);

    /**
     * Uses the select path, separate from the query path that getWatchSettingBaseInfo reads under
     * the same prefix.
     */
    @GET("clinic/watchSettingBase/select/{patientId}/{deviceId}")
    Observable<SettingBaseInfo> querySettingInfo(@Header("Authorization")String token,
                                                 @Path("patientId")String patientId,
                                                 @Path("deviceId")String deviceId);


    @POST("clinic/watchSettingBase/update")
    Observable<SettingBaseInfo> updateSettingInfo(@Header("Authorization")String token,
                                                  @Body SettingBaseInfo.DataDTO dataDto);

    /**
     * The only method here without an Authorization parameter.
     */
    @GET("clinic/watch/qweather/token")
    Observable<QWeatherTokenInfo> queryQWeatherToken();

    /**
     * Latitude comes before longitude both in the parameter list and in the path; both are
     * Strings, so the caller decides how the coordinates are formatted.
     */
    @GET("weather/v1/daily/{latitude}/{longitude}")
    Observable<WeatherForecastDailyResponse> queryQWeatherInfo(@Header("Authorization") String token,
                                                               @Path("latitude") String latitude,
                                                               @Path("longitude") String longitude);

    /**
     * The uploads from here on post one body object each, and all but the paged and list reads
     * answer with a CommonBean.
     */
    @POST("clinic/watchHealthRealtime/saveOrUpdate")
    Observable<CommonBean> reportHomeStepInfo(
            @Header("Authorization")String token,
            @Body ReportHomeStepInfo dataDto);

    /**
     * The request is a body object rather than query parameters, which is why this read uses POST.
     */
    @POST("clinic/watchHealthRealtime/queryByPage")
    Observable<StepInfoByPage> queryStepByPage(
            @Header("Authorization")String token,
            @Body QueryStepByPage stepByPage);


    @POST("clinic/watchSportRecord/saveOrUpdate")
    Observable<CommonBean> saveSportRecord(
            @Header("Authorization")String token,
            @Body SaveSportRecordInfo sportRecordInfo
    );


    /**
     * The sleep and sport lists are also reads made by POST with a body.
     */
    @POST("clinic/watchBtSleepRecord/selectList")
    Observable<SleepRecordsInfo> getSleepData(@Header("Authorization")String token,
                                              @Body GetSleepData sleepData);

    @POST("clinic/watchSportRecord/selectList")
    Observable<SportRecordsInfo> querySportRecord(@Header("Authorization")String token,
                                                  @Body QuerySportRecordInfo sportRecordInfo);

    /**
     * The women's health record query likewise sends its criteria as a body.
     */
    @POST("clinic/watchSettingWomenHealthRecord/query")
    Observable<WomenHealthRecord> queryWomenHealthRecord(@Header("Authorization")String token,
                                                         @Body QueryWomenHealthRecord healthRecord);

    /**
     * The spo2, blood pressure, heart rate and sleep reports each post to a separate add or save
     * path, with no shared wrapper type.
     */
    @POST("clinic/watchHealthSpo2/add")
    Observable<CommonBean> reportSpo2Data(
            @Header("Authorization")String token,
            @Body ReportSpo2Data spo2Data);

    @POST("clinic/watchHealthBp/add")
    Observable<CommonBean> reportBPData(
            @Header("Authorization")String token,
            @Body ReportBPData bpData);

    @POST("clinic/watchHeartRateStat/add")
    Observable<CommonBean> reportHRData(
            @Header("Authorization")String token,
            @Body ReportHRData hrData);

    @POST("clinic/watchBtSleepRecord/save")
    Observable<CommonBean> reportSleepData(
            @Header("Authorization")String token,
            @Body ReportSleepData sleepData);

    /**
     * deviceId precedes patientId here and in the three chart queries below.
     */
    @GET("clinic/watchHealth/getLast")
    Observable<LastDetectionResult> getLastDetectionResult(
            @Header("Authorization")String token,
            @Query("deviceId")String deviceId,
            @Query("patientId")String patientId);

    /**
     * The date argument goes out under the name queryDate; this interface fixes no format for it,
     * so callers must supply it ready to send.
     */
    @GET("clinic/watchHeartRateStat/getChart")
    Observable<HRChartData> getHRData(
            @Header("Authorization")String token,
            @Query("deviceId")String deviceId,
            @Query("patientId")String patientId,
            @Query("queryDate")String date);

    @GET("clinic/watchHealthBp/getChart")
    Observable<BPChartData> getBPData(
            @Header("Authorization")String token,
            @Query("deviceId")String deviceId,
            @Query("patientId")String patientId,
            @Query("queryDate")String date);

    @GET("clinic/watchHealthSpo2/getChart")
    Observable<Spo2ChartData> getSpo2Data(
            @Header("Authorization")String token,
            @Query("deviceId")String deviceId,
            @Query("patientId")String patientId,
            @Query("queryDate")String date);
}
