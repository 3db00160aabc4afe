/*
 * Turns app actions into calls on relative server scripts. Most methods fill a fastjson JSONObject
 * and hand it to CommonPostApiExcute, which serializes it, passes it through DesUtils.desParams
 * and posts it through one lazily built Retrofit CommonApi. Parameterless reads go through
 * NoParamGetApiExcute, and file uploads go through CommonPostUploadFile. Each answer goes to the
 * single ICommonResult registered by setICommonResult, tagged with the caller's requestTag, and a
 * null result means failure. The static fields retrofit, commonApi, mCommonResult and
 * iCommonResult are shared by every call, so a listener must be registered before any call whose
 * answer matters.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.AnswerBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Every member that carries behaviour is static, so the state below is process-wide. Two screens
 * using this class at the same time share one listener slot and one last-result field, and they
 * tell their answers apart only by requestTag.
 */
public class HttpUtils {
    /**
     * Created from the Retrofit instance on the first request that finds it null, then reused by
     * every later request. It is read and assigned without a lock, so two threads starting their
     * first request together may each create a proxy; the last assignment wins.
     */
    public static CommonApi commonApi;
    /**
     * Built at most once per process by getRetrofitInstanse under the class lock. Requests in this
     * class always obtain it through that method, never by reading the field directly.
     */
    public static Retrofit retrofit;
    /**
     * Last response body seen by any callback in this class, or null after a failure. It is
     * written on the main thread by the Rx callbacks and on worker threads by the two WeChat
     * methods. Each ApiExcute method returns whatever it holds at the moment subscribe returns.
     */
    private static CommonResult mCommonResult;

    //存储管理的引用组件的软引用
    private static SoftReference<ICommonResult> iCommonResult;

    //返回服务器结果的通用接口
    public interface ICommonResult {
        /**
         * @param requestTag 当前的请求标识
         * @param result 请求的结果
         */
        void getCoomonResult(String requestTag,CommonResult result);
    }

    /**
     * Replaces any listener registered before, because only one is held at a time. A request
     * started while one screen was registered reports to whichever listener is set when its answer
     * arrives. Only a soft reference is kept: a listener referenced nowhere else can be cleared
     * under memory pressure, and later answers are then dropped without any call.
     */
    public static void setICommonResult(ICommonResult iCommonResult) {
        HttpUtils.iCommonResult = new SoftReference<ICommonResult>(iCommonResult);
    }

    private int[] list = new int[3];


    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test stops a thread that waited on the lock from building a second client. The first
     * caller fixes the base URL, timeouts and converters for the rest of the process, so later
     * changes to Constants.URL_BASE do not reach the cached instance.
     */
    public static Retrofit getRetrofitInstanse(){
        if (retrofit == null){
            synchronized (HttpUtils.class){
                if (retrofit == null){
                    //日志拦截器
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
                    // BASIC level logs only the request line and the response status line with
                    // timing, not headers or bodies. The lines go to the HttpLogger instance
                    // passed to the interceptor.
                    logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

                    //okhttp自定义配置
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // One whole call may take at most 120 seconds. Each connect gets 30 seconds,
                    // and each read or write gets 60 seconds. The ping interval only matters on
                    // HTTP/2 and WebSocket connections, where a ping goes out every 5 seconds and
                    // an unanswered one fails the connection.
                    OkHttpClient client = builder
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(logging)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .callTimeout(120,TimeUnit.SECONDS)
                            .pingInterval(5,TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .build();
                    // The RxJava2 call adapter lets CommonApi methods return observables that the
                    // methods below subscribe to. JsonConverterFactory turns response bodies into
                    // CommonResult objects. Constants.URL_BASE is the base URL of every request
                    // made through this instance.
                    retrofit = new Retrofit.Builder()   //指定支持rxjava
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(JsonConverterFactory.create())
                            .baseUrl(Constants.URL_BASE)
                            .client(client)
                            .build();

                }
            }
        }

        return retrofit;
    }

    /**
     * Shared POST path used by almost every method here. params is serialized with toString,
     * passed through DesUtils.desParams and posted to url. The call runs on the io scheduler and
     * its callbacks run on the Android main thread. params must not be null, because toString is
     * called on it before anything is sent. The answer to this request reaches callers only
     * through ICommonResult.
     */
    public static CommonResult CommonPostApiExcute(final String requestTag, String url, JSONObject params) {

        // The API proxy is created on the first call and kept in the static field. Every later
        // POST, GET or upload reuses it.
        if (commonApi == null){
            commonApi = getRetrofitInstanse().create(CommonApi.class);
        }else {
            commonApi.commonResultByRxJava(url, DesUtils.desParams(params.toString())).unsubscribeOn(Schedulers.io());
        }

        // Subscribing starts the request. The Disposable passed to onSubscribe is not stored, so
        // nothing here can cancel the request; it runs to its end even if the screen that asked
        // has gone away.
        commonApi.commonResultByRxJava(url, DesUtils.desParams(params.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResult commonResult) {
                        // The answer is stored before the tag is checked, so even an untagged
                        // request updates the shared last result.
                        mCommonResult = commonResult;
                        // An empty or null requestTag makes the request fire-and-forget: the
                        // answer is stored but no listener is told.
                        if (TextUtils.isEmpty(requestTag)){
                            return;
                        }
                        // Both tests are needed. No listener may have been registered yet, or the
                        // softly held one may have been reclaimed; in either case the answer is
                        // dropped without any call.
                        if (iCommonResult!=null&&iCommonResult.get() != null){
                            iCommonResult.get().getCoomonResult(requestTag, commonResult);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error that ends the observable lands here: a network failure, a
                        // non-2xx status or a body that cannot be converted. The stored result is
                        // cleared and null is reported, so listeners must treat a null
                        // CommonResult as failure; no error detail is passed on.
                        mCommonResult = null;
                        if (TextUtils.isEmpty(requestTag)){
                            return;
                        }
                        if (iCommonResult!=null&&iCommonResult.get() != null){
                            iCommonResult.get().getCoomonResult(requestTag,null);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return mCommonResult;
    }

    /**
     * Same flow as CommonPostApiExcute, but noParamGetByRxJava receives only the url. No parameter
     * object is built and nothing passes through DesUtils.desParams. The tag, listener and
     * stored-result rules are identical, and so is the threading: io for the call, main thread for
     * the callbacks.
     */
    public static CommonResult NoParamGetApiExcute(final String requestTag, String url) {
        if (commonApi == null){
            commonApi = getRetrofitInstanse().create(CommonApi.class);
        }else {
            commonApi.noParamGetByRxJava(url).unsubscribeOn(Schedulers.io());
        }
        commonApi.noParamGetByRxJava(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResult commonResult) {
                        // Stored before the tag check, as on the POST path, so untagged GETs also
                        // overwrite the shared last result.
                        mCommonResult = commonResult;
                        if (TextUtils.isEmpty(requestTag)){
                            return;
                        }
                        if (iCommonResult!=null&&iCommonResult.get() != null){
                            iCommonResult.get().getCoomonResult(requestTag, commonResult);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures clear the stored value and report null, the same convention as
                        // the POST path.
                        mCommonResult = null;
                        if (TextUtils.isEmpty(requestTag)){
                            return;
                        }
                        if (iCommonResult!=null&&iCommonResult.get() != null){
                            iCommonResult.get().getCoomonResult(requestTag,null);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return mCommonResult;
    }

    /**
     * Upload path used by subPic and subMp3. The ready-made multipart parts go to uploadFile as
     * they are, without passing through DesUtils.desParams. The answer is routed by requestTag
     * exactly as for the other two paths.
     */
    public static CommonResult CommonPostUploadFile(final String requestTag,String url, List<MultipartBody.Part> fileparts){
        if (commonApi == null){
            commonApi = getRetrofitInstanse().create(CommonApi.class);
        }else {
            commonApi.uploadFile(url, fileparts).unsubscribeOn(Schedulers.io());
        }
        // The file bodies are read from disk while the request body is written on the io
        // scheduler, not when the parts were built. A file removed in between therefore shows up
        // here as an error, and the listener gets null.
        commonApi.uploadFile(url, fileparts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResult commonResult) {
                        // The upload's answer replaces the shared last result just like a JSON
                        // request's answer.
                        mCommonResult = commonResult;
                        if (TextUtils.isEmpty(requestTag)){
                            return;
                        }
                        if (iCommonResult!=null&&iCommonResult.get() != null){
                            iCommonResult.get().getCoomonResult(requestTag, commonResult);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload, whether from the network, the server status or a file
                        // that cannot be read, clears the stored result and reports null.
                        mCommonResult = null;
                        if (TextUtils.isEmpty(requestTag)){
                            return;
                        }
                        if (iCommonResult!=null&&iCommonResult.get() != null){
                            iCommonResult.get().getCoomonResult(requestTag,null);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return mCommonResult;
    }

    /**
     * xuankebaoban/friendcode_shiyong.php
     * 使用优惠券
     * parames
     * { username,classid.oid,type,code }
     * @param requestTag
     * @param username 用户名
     * @param id 课程id
     * @param oid 订单id
     * @param code 优惠券编号
     * @param type 课程类型
     *
     * return
     */
    public static CommonResult friendcode_shiyong(String requestTag, String username, String id, String oid, String code,
                                                  String type) {
        // Five fields are sent, and the parameter id goes out under the key classid. fastjson's
        // default JSONObject is backed by a HashMap, so the order of the put calls does not fix
        // the order of keys in the serialized body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("classid", id);
            jsonObject.put("oid", oid);
            jsonObject.put("type", type);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "xuankebaoban/friendcode_shiyong.php",jsonObject);
    }

    /**
     * 获取优惠券列表
     * userinfo/friendcode.php
     * { username}
     * @param requestTag
     * @param username 用户名
     *
     * return
     */
    public static CommonResult getYouhuiquanList(String requestTag, String username) {
        // Posts to the same script as isHaveVoucher and getYouhuiquanByClassId. This variant sends
        // only the username; the three requests differ only in which keys are present.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "userinfo/friendcode.php",jsonObject);
    }

    /**
     * 是否拥有代金券
     * userinfo/friendcode.php
     * { username ，isuse 9代金券，0 不再用getYouhuiquanList 接口请求.
     * 直接读取rerurn 的status true 有拥有，false未拥有}
     * @param requestTag
     * @param username 用户名
     *
     * return true有，false没有
     * return
     */
    public static CommonResult isHaveVoucher(String requestTag, String username) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            // The fixed isuse value is the only field this body adds to the getYouhuiquanList
            // body.
            jsonObject.put("isuse", "9");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "userinfo/friendcode.php",jsonObject);
    }

    /**
     * 获取优惠券列表根据课程分类die
     * userinfo/friendcode.php
     * { username,classid，type }
     * @param requestTag
     * @param username 用户名
     * @param classid 课程id
     * @param type 课程分类 4 公开课 2 面授
     * return
     */
    public static CommonResult getYouhuiquanByClassId(String requestTag, String username, String classid, String type) {
        // Adds classid and type next to the username. Both values are passed through unchanged,
        // with no check on their content.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("classid", classid);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "userinfo/friendcode.php",jsonObject);
    }

    /**
     * 异常试题单个删除
     * wodekecheng3.0.0/del_er_practice.php
     * { textid }
     * @param requestTag
     * @param textid 试题id,多个试题id用英文状态下的逗号分割
     * @param username 用户名
     *
     * return
     */
    public static CommonResult del_video_lianxi_error(String requestTag, String textid, String username) {
        // textid is forwarded as one string. Nothing here splits, trims or validates the list, so
        // a value such as "12, 13" is sent with its space intact.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("textid", textid);
            jsonObject.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/del_er_practice.php",jsonObject);
    }

    /**
     * 删除练习
     * wodekecheng3.0.0/del_practice.php
     * { textid }
     * @param requestTag
     * @param textid 试题id,多个试题id用英文状态下的逗号分割
     * @param username 用户名
     *
     * return
     */
    public static CommonResult del_video_lianxi_all(String requestTag, String textid, String username) {
        // Same two keys as del_video_lianxi_error; only the target script differs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("textid", textid);
            jsonObject.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/del_practice.php",jsonObject);
    }

    /**
     * 历史记录
     * wodekecheng3.0.0/record.php
     * { lessionid }
     * @param requestTag
     * @param lessionid 课程id
     * @param username 用户名
     *
     * return
     */
    public static CommonResult get_video_lianxi_all(String requestTag, String lessionid, String username) {
        // lessionid is the key name as the server receives it, and username rides along. The body
        // is identical to get_video_lianxi_error's; only the script differs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lessionid", lessionid);
            jsonObject.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/record.php",jsonObject);

    }

    /**
     * 错题记录
     * wodekecheng3.0.0/error_record.php
     * { lessionid }
     * @param requestTag
     * @param lessionid 课程id
     * @param username 用户名
     *
     * return
     */
    public static CommonResult get_video_lianxi_error(String requestTag, String lessionid, String username) {
        // Same body as get_video_lianxi_all, aimed at the error-record script instead.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lessionid", lessionid);
            jsonObject.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/error_record.php",jsonObject);

    }

    /**
     * 视频测试数据
     * wodekecheng3.0.0/practice.php
     * { videoid }
     * @param requestTag
     * @param videoid 视频id
     * @return
     */

    public static CommonResult getDataFromVideo(String requestTag, String videoid){
        // Only videoid is sent. Unlike the record and submit calls around it, no username goes
        // with this request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("videoid", videoid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/practice.php",jsonObject);
    }

    /**
     * 视频练习数据提交
     * wodekecheng3.0.0/submit_practice.php
     * { lessionid，username ，save[textid，standanswer，my_answer ]}
     * @param requestTag
     * @param id 练习的试题id
     * @param answerList 提交的作答记录
     * @param username 用户名
     * @return
     */
    public static CommonResult submit_video_lianxi(String requestTag, String id, List<AnswerBean> answerList,String username) {
        // answerList must not be null. size() is called on it, and the resulting
        // NullPointerException is not a fastjson JSONException, so it escapes this method before
        // any request is made.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lessionid", id);
            jsonObject.put("username", username);
            JSONArray jsonArray = new JSONArray();
            // Each answer becomes one object in the save array, in list order, and an empty list
            // sends an empty array. The test id and standard answer come from getters, while the
            // user's answer is read from the public answer field.
            for (int i = 0; i < answerList.size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("textid", answerList.get(i).getTestid());
                jsonObject1.put("standanswer", answerList.get(i).getStandanswer());
                jsonObject1.put("my_answer", answerList.get(i).answer);
                jsonArray.add(jsonObject1);
            }
            // save is put as a JSONArray, so it nests as an array inside the body rather than as a
            // string.
            jsonObject.put("save", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/submit_practice.php",jsonObject);
    }

        /**
         * 监测服务器是否正常
         * linshi_a.php
         * @param requestTag
         * @return
         */

    public static CommonResult getLinshi_a(String requestTag){
        // A GET with no body and no user identity. Only the tag tells the listener which reply
        // this is.
        return NoParamGetApiExcute(requestTag,"linshi_a.php" );
    }

    /**
     * advert.php
     * 获取广告图片地址
     * @param requestTag
     * @return 图片地址
     */
    public static CommonResult getAdData(String requestTag){
        // Parameterless GET like getLinshi_a; the listener receives the reply under the caller's
        // tag.
        return NoParamGetApiExcute(requestTag,"advert.php" );
    }

    /**
     * xuankebaoban/address1.0.php
     * 新增或修改订单寄送地址
     * @param requestTag
     * @param username  用户名
     * @param id  已经添加过该地址，传该地址的id
     * @param addressee  收件人
     * @param telephone 手机/电话
     * @param province 省
     * @param address 详细地址
     * @param default_address 是否设置为默认地址：1是（设置他为默认地址） 0不予设置（不会将他设置为默认地址）
     * @param typeid 1 是面授 0 公开课
     * @return
     */
    public static CommonResult post_Address(String requestTag, String username,String id,String addressee,String telephone,String province,String address,String default_address,String typeid){
        // All eight values are put even when empty. A null value is left out of the body, because
        // fastjson skips null map values when it serializes. typeid is passed through as given.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("id", id);
            jsonObject.put("addressee", addressee);
            jsonObject.put("telephone", telephone);
            jsonObject.put("province", province);
            jsonObject.put("address", address);
            jsonObject.put("default_address", default_address);
            jsonObject.put("typeid",typeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,"xuankebaoban/address1.0.php",jsonObject );
    }

    /**
     * 获取地址列表
     * xuankebaoban/address_list1.0.php
     * @param requestTag
     * @param username 用户名
     *
     * return
     */
    public static CommonResult getAddress(String requestTag, String username) {
        // Only the username is sent. This is the list counterpart of post_Address and uses a
        // different script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "xuankebaoban/address_list1.0.php",jsonObject);
    }

    /**
     * wodekecheng3.0.0/studylog_list.php
     * 获取公开课视频观看记录
     * @param requestTag
     * @param username 用户名
     * @param startrow 开始下标
     * @param rowlength 数量
     * @return
     */
    public static CommonResult getVideoHistoryData(String requestTag, String username,
                                                   String startrow, String rowlength){
        // startrow and rowlength are strings and go out as JSON strings. For example, "0" and "20"
        // are sent quoted, not as numbers.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("startrow", startrow);
            jsonObject.put("rowlength", rowlength);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/studylog_list.php",jsonObject);
    }

    /**
     * wodekecheng3.0.0/studylog_edit.php
     * 添加或者更新公开课访问记录
     * @param requestTag
     * @param username 用户名
     * @param topclassid 视频所属大类
     * @param classid 视频所属的子类
     * @param lessionid 视频id
     * @param playlength 视频总长度
     * @param ip ip
     * @param time 视频已经播放的时长
     * @return
     */
    public static CommonResult addOrUpdateVideoHistoryData(String requestTag, String username,
                                                   String topclassid, String classid, String lessionid, String playlength, String ip, String time){
        // The parameter time is sent under the key study_length, next to the total playlength.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("topclassid", topclassid);
            jsonObject.put("ip", ip);
            jsonObject.put("lessionid", lessionid);
            jsonObject.put("playlength", playlength);
            jsonObject.put("classid", classid);
            jsonObject.put("study_length", time);
            // Logs the played time in minutes: time "90" gives 90 / 60 = 1.5. This line runs after
            // every put, so a time that is null or not a number throws here, the catch logs it,
            // and the request still goes out with all seven keys.
            Log.i("上传时间"," : "+Float.parseFloat(time)/60f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/studylog_edit.php",jsonObject);
    }

    /**
     * config_login_advert.php
     *  获取账户配置
     * @param requestTag
     * @return
     */
    public static CommonResult getConfig(String requestTag){
        // Parameterless GET of the account configuration script; the result comes back under the
        // caller's tag.
        return NoParamGetApiExcute(requestTag,"config_login_advert.php" );
    }

    /**
     * 获取书城页面列表
     * @param requestTag
     * @param start 开始下标
     * @param length 获取数量
     * @return
     */
    public static CommonResult getBookShopList(String requestTag,String start,String length){
        // This script pages with the keys start and length, not the startrow and rowlength pair
        // used by several other calls here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("start", start);
            jsonObject.put("length", length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wangxiaozixun/book_list.php",jsonObject);
    }


    /**
     * 获取homefragment页面的tab列表
     * @param requestTag
     * @param start
     * @param length
     * @param grouptypeid
     * @return
     */
    public static CommonResult getCourseTabList(String requestTag,String start,String length,String grouptypeid){
        // Shares wangxiaozixun/class_list.php with getMoreClass and getQiangGou. This variant
        // sends start, length and grouptypeid, and no username.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("start", start);
            jsonObject.put("length", length);
            jsonObject.put("grouptypeid", grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wangxiaozixun/class_list.php",jsonObject);
    }

    /**
     *更多课程列表
     * @param requestTag
     * @param start 开始下标
     * @param username 用户名
     * @param length 获取数量
     * @param flag 学生专属 1，本月获取 2，二模专属 3
     * @return
     */
    public static CommonResult getMoreClass(String requestTag,String start,String username,String length,String flag){
        // Same script as getCourseTabList, but sends username and flag instead of grouptypeid. In
        // the signature, username sits between start and length, so callers must pass arguments in
        // that order.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("start", start);
            jsonObject.put("length", length);
            jsonObject.put("flag", flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wangxiaozixun/class_list.php",jsonObject);
    }

    /**
     *  获取活动页面tab列表
     * @param requestTag
     * @param start 开始下标
     * @param length 获取数量
     * @return
     */
    public static CommonResult getCourseTabListHuodong(String requestTag,String start,String length){
        // Same start and length keys as getCourseTabList, posted to a separate script and without
        // grouptypeid.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("start", start);
            jsonObject.put("length", length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wangxiaozixun/class_list_1.php",jsonObject);
    }


    /**
     *  获取领券中心列表
     * @param requestTag
     * @return
     */
    public static CommonResult getCourseTabTittleList(String requestTag){
        // Parameterless GET; no user-specific key is sent.
        return NoParamGetApiExcute(requestTag,"wangxiaozixun/subject_list.php" );
    }

    /**
     * android_check_version.php
     * 版本检查
     * @param requestTag
     * @return
     */
    public static CommonResult getAppUpdateInfo(String requestTag){
        // Parameterless GET of the version-check script.
        return NoParamGetApiExcute(requestTag,"android_check_version.php" );
    }

    /**
     * xuankebaoban/zfbpay.php
     * 支付宝支付准备
     * @param requestTag
     * @return
     */
    public static CommonResult getTest(String requestTag){
        // A GET with no parameters to the same script that getAlipayData posts an ordernum to.
        return NoParamGetApiExcute(requestTag,"xuankebaoban/zfbpay.php" );
    }

    /**
     * 推荐课程数据
     * @param requestTag
     * @return
     */
    public static CommonResult getTuijianClassInfoKC(String requestTag){
        // Parameterless GET of the recommended-course script.
        return NoParamGetApiExcute(requestTag,"wangxiaozixun/xuanke.php" );
    }

    /**
     * 从指定的php网页获取数据---
     * 主要是这里使用的post请求，这个可以上传有限数量的参数，使用retrofit不能够设置数量不对的参数
     * @param requestTag 请求标识
     * @param php 即将请求的网页
     * @param keys   传给服务器室的参数keys
     * @param values 传给服务器的参数values
     * @param username 用户名
     * @return 请求结果
     */
    public static CommonResult getDataFromWhatPhp(String requestTag,String php,String[] keys,String[] values,String username){
        // Returns null without sending anything when php is empty, either array is null or the
        // array lengths differ. For example, keys {"a","b"} with values {"1"} gives null and no
        // listener call, so callers must handle a null return that is not a stored result.
        if (TextUtils.isEmpty(php)||keys==null||values==null||keys.length != values.length){
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        // Pairs are put in index order, so a key that appears twice keeps its later value.
        for (int i = 0; i < keys.length; i++) {
           jsonObject.put(keys[i],values[i]);
        }
        // username is put last, so it replaces any username pair given in keys. A null username
        // therefore removes that key from the body, even if keys supplied one.
        jsonObject.put("username",username);
        return CommonPostApiExcute(requestTag, php,jsonObject);
    }

    /**
     * 扫码购买优惠券
     * @param requestTag
     * @param username 用户名
     * @param videoid 优惠券id
     * @return
     */
    public static CommonResult getDataFromScan(String requestTag,String username,String videoid){
        // The coupon id is sent under the key videoid, next to the username.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("videoid",videoid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,"gongkaike/code_video.php",jsonObject);
    }

    /**
     * 从支付方式选择界面选择微信支付
     * 提交数据返回给服务器后返回订单二维码的图片
     * parames
     * {cid,username,consumername,phonenumber,qqnumber,division(2)}
     * @param requestTag
     * @param username 用户名
     * @param cid    专栏的cid
     * @param consumername  收件人
     * @param phonenumber 电话
     * @param qqnumber qq
     *
     * return
     */
    public static CommonResult payColumn(String requestTag, String username,String cid,String consumername,
                                                  String phonenumber,String qqnumber) {
        // Same shape as the other order submissions, with the column's cid in place of a class id.
        // division is fixed to the same value the other submissions use.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cid", cid);
            jsonObject.put("username", username);
            jsonObject.put("consumername",consumername);
            jsonObject.put("phonenumber",phonenumber);
            jsonObject.put("qqnumber",qqnumber);
            jsonObject.put("division","2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "xuankebaoban/pay_column.php",
                jsonObject);
    }

    /**
     * zhuanlan/article_pj_add.php
     * 添加专栏评论
     * parames
     * {wid,username,text,pid}
     * @param requestTag
     * @param username 用户名
     * @param wid 专栏id
     * @param text 评论内容
     * @param pid 上一条评论的id
     *
     * return
     */
    public static CommonResult addColumnCommentList(String requestTag, String username,String wid,String pid,
                                                      String text) {
        // The signature takes wid, then pid, then text. The keys are filled text first, so callers
        // must follow the signature, not the key order.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text", text);
            jsonObject.put("username", username);
            jsonObject.put("pid", pid);
            jsonObject.put("wid", wid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "zhuanlan/article_pj_add.php",
                jsonObject);
    }

    /**
     * zhuanlan/article_pj_list.php
     * 专栏评论列表
     * parames
     * { wid,username,start,length,time(yyyy-MM-dd HH:mm:ss)}
     * @param requestTag
     * @param username 用户名
     * @param wid 专栏id
     * @param start 开始
     * @param length 数量
     * @param time 最新评论的时间时间戳
     *
     * return
     */
    public static CommonResult getColumnCommentList(String requestTag, String username,String wid,int start,int length,long time) {
        JSONObject jsonObject = new JSONObject();
        // A formatter is created for each call and never shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            jsonObject.put("username", username);
            jsonObject.put("wid", wid);
            // start and length arrive as ints and are sent as strings: 0 and 20 become "0" and
            // "20".
            jsonObject.put("start", start+"");
            jsonObject.put("length", length+"");
            // DateFormat.format accepts a Number and reads it as epoch milliseconds, so time must
            // be in milliseconds, not seconds. It is rendered in the device's default time zone.
            jsonObject.put("time", format.format(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "zhuanlan/article_pj_list.php",
                jsonObject);
    }


    /**
     * zhuanlan/readnum.php
     * 增加专栏文章的阅读量
     * parames
     * {username,wid}
     * @param requestTag
     * @param username 用户名
     * @param wid 文章id
     * @return
     */
    public static CommonResult addColumnArticleReadNum(String requestTag, String username,String wid) {
        // Posts username and wid to the read-count script; the body carries no count, only the
        // article identity.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("wid", wid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "zhuanlan/readnum.php",
                jsonObject);
    }

    /**
     * zhuanlan/column_ceshi.php
     * 获取专栏测试题列表
     * @param requestTag 请求标签
     * @return
     */
    public static CommonResult getColumnTestList(String requestTag,String username) {
        // Only the username is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "zhuanlan/column_ceshi.php",
                jsonObject);
    }

    /**
     * zhuanlan/column_list.php
     * 获取专栏列表
     * @param requestTag 请求标签
     * @param username 用户名
     * @return
     */
    public static CommonResult getColumnList(String requestTag,String username){
        // Only the username is sent. This call lists columns, while getColumnDetail and
        // getColumnArticleList narrow to one column.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "zhuanlan/column_list.php",
                jsonObject);
    }

    /**
     * zhuanlan/column.php
     * 获取专栏详情
     * @param requestTag 请求标签
     * @param username 用户名
     * @param columnId 专栏id
     * @return
     */
    public static CommonResult getColumnDetail(String requestTag,String username,String columnId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            // columnId goes out under the plain key id.
            jsonObject.put("id", columnId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "zhuanlan/column.php",
                jsonObject);
    }

    /**
     * zhuanlan/article_list.php
     * 获取专栏文章列表
     * @param requestTag 请求标签
     * @param username 用户名
     * @param cid 专栏id
     * @param startrow 开始下标
     * @param rowlength 数量
     * @return
     */
    public static CommonResult getColumnArticleList(String requestTag,String username,
                                                    String cid,String startrow,String rowlength){
        // The column is identified here by the key cid, while the article calls use wid. Paging
        // uses startrow and rowlength strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("cid", cid);
            jsonObject.put("rowlength", rowlength);
            jsonObject.put("startrow", startrow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "zhuanlan/article_list.php",
                jsonObject);
    }

    /**
     * zhuanlan/article.php
     * 获取专栏文章详情
     * @param requestTag
     * @param username 用户名
     * @param wid 文章id
     * @return
     */
    public static CommonResult getColumnArticle(String requestTag,String username,String wid){
        // Same two keys as addColumnArticleReadNum, posted to the detail script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("wid", wid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "zhuanlan/article.php",
                jsonObject);
    }

    /**
     * xuankebaoban/bookinfo.php
     * 点击购买从图书列表进入图书详情，点击我要买书按钮
     * @param requestTag
     * @param username 用户名
     * @param bookid 图书id
     * @return
     */
    public static CommonResult getBookInfo(String requestTag,String username,String bookid){
        // Same two keys as getBuyBookAddressInfo; only the target script differs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("bookid", bookid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "xuankebaoban/bookinfo.php",
                jsonObject);
    }

    /**
     * xuankebaoban/address.php
     * 书城购买地址详情获取()点击我要买书按钮，获取个人信息填充
     * @param requestTag
     * @param username 用户名
     * @param bookid 图书id
     * @return
     */
    public static CommonResult getBuyBookAddressInfo(String requestTag,String username,String bookid){
        // username and bookid, as in getBookInfo, sent to the address script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("bookid", bookid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "xuankebaoban/address.php",
                jsonObject);
    }

    /**
     * xuankebaoban/address_edit.php
     * 修改书城购买地址详情
     * {username,  bookid,  consumername,  phonenumber,  qqnumber,  dprice,  remark,  cartcount,  address,  pid,  zip,  email }
     * @param requestTag
     * @param username 用户名
     * @param bookid 图书id
     * @return
     */
    public static CommonResult updateBookBuyAddressInfo(String requestTag,String username,String bookid,String consumername,String phonenumber
    ,String qqnumber,String dprice,String remark,String cartcount,String address,String pid,String zip,String email){
        // Twelve keys, each named after its parameter. getBookOrderInfo sends the same twelve plus
        // division.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("bookid", bookid);
            jsonObject.put("consumername", consumername);
            jsonObject.put("phonenumber", phonenumber);
            jsonObject.put("qqnumber", qqnumber);
            jsonObject.put("dprice", dprice);
            jsonObject.put("remark", remark);
            jsonObject.put("cartcount", cartcount);
            jsonObject.put("address", address);
            jsonObject.put("pid", pid);
            jsonObject.put("zip", zip);
            jsonObject.put("email",email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "xuankebaoban/address_edit.php",
                jsonObject);
    }

    /**
     * xuankebaoban/pay_book.php
     * 针对要购买的图书信息和支付方提供支付的订单
     * {username,  bookid,  consumername,  phonenumber,  qqnumber,  dprice,  remark,  cartcount,  address,  pid,  zip,  email,  division=2 }
     * @param requestTag
     * @param username 用户名
     * @param bookid
     * @param consumername
     * @param phonenumber
     * @param qqnumber
     * @param dprice
     * @param remark
     * @param cartcount
     * @param address
     * @param pid
     * @param zip
     * @param email
     * @return
     */
    public static CommonResult getBookOrderInfo(String requestTag,String username,String bookid,String consumername,String phonenumber
            ,String qqnumber,String dprice,String remark,String cartcount,String address,String pid,String zip,String email){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("bookid", bookid);
            jsonObject.put("consumername", consumername);
            jsonObject.put("phonenumber", phonenumber);
            jsonObject.put("qqnumber", qqnumber);
            jsonObject.put("dprice", dprice);
            jsonObject.put("remark", remark);
            jsonObject.put("cartcount", cartcount);
            jsonObject.put("address", address);
            jsonObject.put("pid", pid);
            jsonObject.put("zip", zip);
            jsonObject.put("email",email);
            // division is the only field this body adds to updateBookBuyAddressInfo's body.
            jsonObject.put("division","2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "xuankebaoban/pay_book.php",
                jsonObject);
    }

    /**
     * xuankebaoban/pay_order_edit.php
     * (一)针对要购买的图书信息和支付方提供支付的订单
     * 表单提交允许修改 {username,  oid,  type,  consumername,  phonenumber,  qqnumber,  dprice,  remark,  address,  pid,  zip,  email}
     * @param requestTag
     * @param username
     * @param oid
     * @param type
     * @param consumername
     * @param phonenumber
     * @param qqnumber
     * @param dprice
     * @param remark
     * @param address
     * @param pid
     * @param zip
     * @param email
     * @return
     */
    public static CommonResult updateOrderInfo(String requestTag,String username,String oid,String type,String consumername,String phonenumber
            ,String qqnumber,String dprice,String remark,String address,String pid,String zip,String email){
        // The order is identified by oid and type instead of bookid, and no cartcount is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("oid", oid);
            jsonObject.put("type", type);
            jsonObject.put("consumername", consumername);
            jsonObject.put("phonenumber", phonenumber);
            jsonObject.put("qqnumber", qqnumber);
            jsonObject.put("dprice", dprice);
            jsonObject.put("remark", remark);
            jsonObject.put("address", address);
            jsonObject.put("pid", pid);
            // A zip equal to the hint text 邮政编码 is sent as an empty string, so an untouched form
            // field is not sent as a postcode. Any other value passes unchanged; a null zip stays
            // null and drops out of the body.
            jsonObject.put("zip", "邮政编码".equals(zip)?"":zip);
            // Same rule for email: the hint text 邮箱 becomes an empty string.
            jsonObject.put("email", "邮箱".equals(email)?"":email);
            jsonObject.put("division","2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "xuankebaoban/pay_order_edit.php",
                jsonObject);
    }

    /**
     * pwd_edit.php
     * （找回密码）通过用户名和验证码修改密码{username, password}
     * @param requestTag
     * @param username
     * @param password
     * @return
     */
    public static CommonResult findPswToUpdatePsw(String requestTag,String username,String password){
        // Sends only username and the new password. Neither the old password nor a verification
        // code is part of this body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "pwd_edit.php",
                jsonObject);
    }

    /**
     * wodedayiban/dayi_teacher_list.php
     * （老师查看作答问题列表） { username, startrow,  rowlength }
     * @param requestTag
     * @param username
     * @param startrow
     * @return
     */
    public static CommonResult getTeacherDayi_list(String requestTag,String username,String startrow){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("startrow", startrow);
            // The page size is fixed at 15 rows, so callers choose only startrow. For example,
            // startrow "15" asks for the second page of 15.
            jsonObject.put("rowlength", "15");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodedayiban/dayi_teacher_list.php",
                jsonObject);
    }

    /**
     * wodedayiban/dayi_teacher_receiver.php
     * （老师接收学生问题) { username, questionid }
     * @param requestTag
     * @param username
     * @param questionid
     * @return
     */
    public static CommonResult getTeacherDayiReceiver(String requestTag,String username,String questionid){
        // Two keys, the teacher's username and the questionid being taken.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("questionid", questionid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodedayiban/dayi_teacher_receiver.php",
                jsonObject);
    }

    /**
     * userinfo/record.php
     * (学习时间)  { username}
     * @param requestTag
     * @param username
     * @return
     */
    public static CommonResult getStudyTime(String requestTag,String username){
        // Same script as getJiFenMingXi, which adds start and length to the username.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "userinfo/record.php",
                jsonObject);
    }

    /**
     * userinfo/studylength_edit.php
     * (用户学习时间累计) { username, study_length }
     * @param requestTag
     * @param username
     * @param study_length
     * @return
     */
    public static CommonResult addStudyTime(String requestTag,String username,String study_length){
        // Shares userinfo/studylength_edit.php with Clearing. This call sends study_length and no
        // dopost.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("study_length", study_length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "userinfo/studylength_edit.php",
                jsonObject);
    }

    /**
     * userinfo/sign.php
     * (签到）{ username}
     * @param requestTag
     * @param username
     * @return
     */
    public static CommonResult updateSignIn(String requestTag,String username){
        // Only the username is sent to the sign-in script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "userinfo/sign.php",
                jsonObject);
    }

    /**
     * userinfo/password_edit.php
     * (更改密码） { username, oldpwd, newpwd }
     * @param requestTag
     * @param username
     * @return
     */
    public static CommonResult updateUserPsw(String requestTag,String username,String oldpwd,String newpwd){
        // Both the old and the new password are sent with the username.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("oldpwd", oldpwd);
            jsonObject.put("newpwd", newpwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "userinfo/password_edit.php",
                jsonObject);
    }

    /**
     * userinfo/information_edit.php
     * （我的资料）{ username, face, reusername, birthday, sex, mobile, qq, email, address }
     * @param requestTag
     * @param username
     * @return
     */
    public static CommonResult updateUserInfo(String requestTag,String username,String reusername,String face,String birthday,String sex
            ,String mobile,String qq,String email,String address){
        // The signature takes reusername before face, while the keys are filled face first.
        // Callers must pass values in signature order.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("face", face);
            jsonObject.put("reusername", reusername);
            jsonObject.put("birthday", birthday);
            jsonObject.put("sex", sex);
            jsonObject.put("mobile", mobile);
            jsonObject.put("qq", qq);
            jsonObject.put("email", email);
            jsonObject.put("address", address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "userinfo/information_edit.php",
                jsonObject);
    }

    /**
     * userinfo/information.php
     * (我的资料） { username }
     * @param requestTag
     * @param username
     * @return
     */
    public static CommonResult getUserInfo(String requestTag,String username){
        // Only the username is sent. updateUserInfo writes the same profile through a different
        // script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "userinfo/information.php",
                jsonObject);
    }

    /**
     * wodekecheng3.0.0/order_exit.php
     * （获取取消订单理由） { orderid，state }
     * @param requestTag
     * @param orderid 订单id
     * @param state 状态
     * @return
     */
    public static CommonResult getMyOrderExit(String requestTag,String orderid,String state){
        // orderid and state are passed through unchanged. No username is part of this body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderid", orderid);
            jsonObject.put("state", state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodekecheng3.0.0/order_exit.php",
                jsonObject);
    }

    /**
     * wodekecheng3.0.0/order_detail_pt.php
     * (获取我的订单列表拼团详情) { oid }
     * @param requestTag
     * @param oid 订单id
     * @return
     */
    public static CommonResult getTuanGouOrderDetail(String requestTag,String oid){
        // The order is identified by oid alone.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oid", oid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodekecheng3.0.0/order_detail_pt.php",
                jsonObject);
    }

    /**
     * wodekecheng3.0.0/order_list.php
     * (我的订单列表)
     * 方式一:  { username }
     * @param requestTag
     * @param username 用户名
     * @return
     */
    public static CommonResult getMyOrderList(String requestTag,String username){
        // Only the username is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodekecheng3.0.0/order_list.php",
                jsonObject);
    }

    /**
     * xuankebaoban/zfbsign.php
     * 支付宝签名回传
     * @param requestTag
     * @param username 用户名
     * @param ordernum 订单号
     * @param sign 签名
     * @return
     */
    public static CommonResult updateAlipaySign(String requestTag,String username,String ordernum,String sign){
        // Three keys: username, ordernum and the sign string, all passed through unchanged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("ordernum", ordernum);
            jsonObject.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "xuankebaoban/zfbsign.php",
                jsonObject);
    }

    /**
     * xuankebaoban/zfbpay.php
     * 支付宝支付准备
     * @param requestTag
     * @param ordernum 支付宝oid
     * @return
     */
    public static CommonResult getAlipayData(String requestTag,String ordernum){
        // ordernum alone is posted. getTest reaches the same script by GET with no body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ordernum", ordernum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "xuankebaoban/zfbpay.php",
                jsonObject);
    }

    /**
     * xuankebaoban/wxpay.php
     * 微信APP支付接口
     * @param requestTag
     * @param ordernum 微信的oid
     * @return
     */
    public static CommonResult getWeixinData(String requestTag,String ordernum){
        // Same single ordernum key as getAlipayData, posted to the other payment script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ordernum", ordernum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "xuankebaoban/wxpay.php",
                jsonObject);
    }

    /**
     * xuankebaoban/pay8_29.php
     * 提交订单(拼团去支付出现的支付界面)
     * field:{username,classid,consumername,phonenumber,qqnumber,division(2:APP平台支付，1:电脑平台支付，3:微信中平台支付，4:手机端浏览器中支付),ispintuan}
     * @param requestTag
     * @param classid    课程id//面授
     * @param username  用户名
     * @param consumername  姓名
     * @param phonenumber 电话
     * @param qqnumber  qq
     *
     * return
     */
    public static CommonResult getPayOrderInfoIsPinTuan(String requestTag,String classid,String username,
                                                        String phonenumber,String qqnumber,String consumername) {
        // The signature order is classid, username, phonenumber, qqnumber, consumername, with the
        // name last. All four order submissions share it, so swapped arguments are sent under the
        // wrong keys without complaint.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("classid", classid);
            jsonObject.put("consumername",consumername);
            jsonObject.put("phonenumber",phonenumber);
            jsonObject.put("qqnumber",qqnumber);
            jsonObject.put("division","2");
            // ispintuan is the only field that separates this body from getPayOrderInfo's; both
            // post to xuankebaoban/pay8_29.php.
            jsonObject.put("ispintuan","1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "xuankebaoban/pay8_29.php",jsonObject);
    }

    /**
     * xuankebaoban/pay8_29.php
     * 提交订单
     * field:{username,classid,consumername,phonenumber,qqnumber,division(2:APP平台支付，1:电脑平台支付，3:微信中平台支付，4:手机端浏览器中支付)}
     * @param requestTag
     * @param classid    课程id//面授
     * @param username  用户名
     * @param consumername  姓名
     * @param phonenumber 电话
     * @param qqnumber  qq
     *
     * return
     */
    public static CommonResult getPayOrderInfo(String requestTag,String classid,String username,
                                               String phonenumber,String qqnumber,String consumername) {
        // Base form of the pay8_29 submission: five caller values plus the fixed division.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("classid", classid);
            jsonObject.put("consumername",consumername);
            jsonObject.put("phonenumber",phonenumber);
            jsonObject.put("qqnumber",qqnumber);
            jsonObject.put("division","2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "xuankebaoban/pay8_29.php",jsonObject);
    }

    /**
     * xuankebaoban/pay8_29.php
     * 提交订单（抢购）
     * field:{username,classid,consumername,phonenumber,qqnumber,division(2:APP平台支付，1:电脑平台支付，3:微信中平台支付，4:手机端浏览器中支付),islimit}
     * @param requestTag
     * @param classid    课程id//面授
     * @param username  用户名
     * @param consumername  姓名
     * @param phonenumber 电话
     * @param qqnumber  qq
     *
     * return
     */
    public static CommonResult getPayOrderInfoQiangGou(String requestTag,String classid,String username,
                                                       String phonenumber,String qqnumber,String consumername) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("classid", classid);
            jsonObject.put("consumername",consumername);
            jsonObject.put("phonenumber",phonenumber);
            jsonObject.put("qqnumber",qqnumber);
            jsonObject.put("division","2");
            // islimit is the single extra field this body has over getPayOrderInfo's.
            jsonObject.put("islimit","1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "xuankebaoban/pay8_29.php",jsonObject);
    }

    /**
     * xuankebaoban/pay_cantuan.php
     * 参团后订单支付（需要传入是拼团的订单，将其修改为支付状态）
     * 表单提交需要为待拼的订单，传入：{username,oid,division,consumername,phonenumber,qqnumber}
     * @param requestTag
     * @param oid    拼团订单的oid
     * @param username  用户名
     * @param consumername  姓名
     * @param phonenumber 电话
     * @param qqnumber  qq
     *
     * return
     */
    public static CommonResult getPayOrderInfoCanTuan(String requestTag,String oid,String username,
                                                      String phonenumber,String qqnumber,String consumername) {
        // Names an existing order by oid instead of classid and posts to pay_cantuan.php. The
        // caller fields and fixed division are otherwise the same as in the other submissions.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("oid", oid);
            jsonObject.put("division","2");
            jsonObject.put("consumername",consumername);
            jsonObject.put("phonenumber",phonenumber);
            jsonObject.put("qqnumber",qqnumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "xuankebaoban/pay_cantuan.php",jsonObject);
    }


    /**
     * 获取课程详细信息
     * xuankebaoban/classinfo.php
     * { classid}
     * @param requestTag
     * @param classid 课程id
     *
     * return
     */
    public static CommonResult getTuijianClassDetailInfo(String requestTag, String classid) {
        // classid alone is sent; no username goes with this request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classid", classid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "xuankebaoban/classinfo.php",jsonObject);
    }

    /**
     * 获取投票界面的课程数据
     * wangxiaozixun/tuijianpicture.php
     * { px}  px=4：投票界面
     * @param requestTag
     * return
     */
    public static CommonResult getTuijianClassInfo(String requestTag) {
        JSONObject jsonObject = new JSONObject();
        try {
            // px is fixed, so the caller supplies only the tag.
            jsonObject.put("px", "4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wangxiaozixun/tuijianpicture.php",jsonObject);
    }

    /**
     * wodetiku/shakequestion.php
     * 摇一摇一题通
     * @param requestTag
     * @param userName 用户名
     * @return
     */

    public static CommonResult shakeSubject(String requestTag, String userName){
        // Only the username is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku/shakequestion.php",
                jsonObject);
    }

    /**
     * zhibo/live.php
     * 视频直播详情
     * @param requestTag
     * @param username 用户名
     * @param liveid 直播id
     * @return
     */
    public static CommonResult liveDetail(String requestTag, String username, String liveid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            // liveid goes out under the plain key id.
            jsonObject.put("id",liveid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "zhibo/live.php",
                jsonObject);
    }

    /**
     * zhibo/livelist_yy.php
     * 视频预约
     * @param requestTag
     * @param username 用户名
     * @param videoid 直播id
     * @return
     */
    public static CommonResult liveSubscrib(String requestTag, String username, String videoid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            // The live id goes out under the key videoid.
            jsonObject.put("videoid",videoid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "zhibo/livelist_yy.php",
                jsonObject);
    }

    //获取物流信息
    public static CommonResult Get_Express(String requestTag, String username, String type) {
        // username and type are passed through unchanged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "userinfo/express.php", jsonObject);
    }

    /**
     * 直播底下数据（即将结束）
     * zhibo/livelist_1.2.php
     * { rowlength,startrow,username }
     * @param requestTag
     * @param rowlength   数量
     * @param startrow 开始条数
     * @param username 用户名
     *
     * return
     */
    public static CommonResult liveList(String requestTag, String rowlength, String startrow, String username) {
        // The signature takes rowlength before startrow, the reverse of most paging calls in this
        // class.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("rowlength", rowlength);
            jsonObject.put("startrow", startrow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "zhibo/livelist_1.2.php",jsonObject);
    }





    /**
     * (wodetiku3.0/all_list.php)
     * (获取用户可以做的题库列表，我的题库数据接口 ) { username,grouptypeid}
     * @param requestTag
     * @param username
     * @param grouptypeid
     * @return
     */
    public static CommonResult NewTiKu(String requestTag,String username,String grouptypeid){
        // The wodetiku3.0 calls from here on identify the user by username and the question bank
        // by grouptypeid. Both values are forwarded unchanged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("grouptypeid", grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/all_list.php",
                jsonObject);
    }

    /**
     * (wodetiku3.0/subject_list.php) 题库下的科目选择
     * (获取真题库、模考试题、专项练习、基础测试、历年真题中的科目列表) { username,grouptypeid }
     *
     * @param requestTag
     * @param username
     * @param grouptypeid
     * @return
     */
    public static CommonResult NewTiKuSubjectList(String requestTag,String username,String grouptypeid){
        // Same two keys as NewTiKu, sent to the subject-list script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("grouptypeid", grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/subject_list.php",
                jsonObject);
    }

    /**
     * (wodetiku3.0/user_statistics.php)
     * （获取科目（真题库、模考试题、专项练习、基础测试、历年真题)） { username,grouptypeid,papertypeid,subjectid }
     *
     * @param requestTag
     * @param userName
     * @param grouptypeid
     * @param papertypeid
     * @param subjectid
     * @return
     */
    public static CommonResult NewTiKuData(String requestTag,String userName,String grouptypeid,String subjectid,String papertypeid){
        // The signature takes subjectid before papertypeid, so callers must keep that order.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",userName);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("subjectid",subjectid);
            jsonObject.put("papertypeid",papertypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/user_statistics.php",
                jsonObject);
    }

    /**
     * 试卷列表
     * (wodetiku3.0/paper_list.php)
     * （获取真题库、模考试题、专项练习、基础测试、历年真题的试卷列表) { username,grouptypeid,typeid (3专项练习,5历年) }
     *
     * @param requestTag
     * @param userName
     * @param grouptypeid
     * @param typeid
     * @return
     */
    public static CommonResult NewTiKuPaperList(String requestTag,String userName,String grouptypeid,String typeid){
        // Unpaged form; the overload below adds startrow and rowlength.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",userName);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("typeid",typeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/paper_list.php",
                jsonObject);
    }

    /**
     * 试卷列表  重载多加一个分页
     * (wodetiku3.0/paper_list.php)
     * （获取真题库、模考试题、专项练习、基础测试、历年真题的试卷列表) { username,grouptypeid,typeid (3专项练习,5历年),startrow,rowlength }
     *
     * @param requestTag
     * @param userName
     * @param grouptypeid
     * @param typeid
     * @return
     */
    public static CommonResult NewTiKuPaperList(String requestTag,String userName,String grouptypeid,String typeid,String startrow,String rowlength){
        // Paged overload: the same three keys plus startrow and rowlength as strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",userName);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("typeid",typeid);
            jsonObject.put("startrow",startrow);
            jsonObject.put("rowlength",rowlength);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/paper_list.php",
                jsonObject);
    }

    /**
     * wodetiku3.0/update_answer_all.php
     * 更新和清空某套试卷的作答数据
     * action：如果是数字1，表示更新作答记录，如果是数字是2，表示清空作答数据  字段save是试做记录在更新情况下才传。清空不用传
     * { username,grouptypeid,recordid,action,save  }
     *
     * @param requestTag
     * @param userName
     * @param grouptypeid
     * @param recordid
     * @param action
     * @param save
     * @return
     */
    public static CommonResult NewTiKuUpdateAnswerAll(String requestTag,String userName,String grouptypeid,String recordid,String action,String save){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",userName);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("recordid",recordid);
            jsonObject.put("action",action);
            // save is always put. For the clearing action, passing null keeps it out of the body,
            // since null values are not serialized.
            jsonObject.put("save",save);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/update_answer_all.php",
                jsonObject);
    }

    /**
     * wodetiku3.0/error.php
     * （获取错题下的分科列表和试题列表和删除试题 ）dopost = list  分科列表
     * dopost = detail 试题列表
     * dopost = delete 删除试题
     * { username,grouptypeid,subjectid,sectionid,dopost,textid  }
     * @param requestTag
     * @param userName
     * @param grouptypeid
     * @param tag 标记、
     * @param sectionid 子科目id
     * @param subjectid 科目id
     * @param textid tag=3时，接口需要多传个textid 的参数，此时textid为试题id
     * @return
     */
    public static CommonResult NewTiKuWrongTi(String requestTag,String userName,String grouptypeid,int tag,String subjectid,String sectionid,String textid){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",userName);
            jsonObject.put("grouptypeid",grouptypeid);
            // tag picks the action. 1 sends dopost list only. 2 sends detail with subjectid and
            // sectionid. 3 sends delete with textid. Any other tag sends no dopost at all, just
            // username and grouptypeid. For example, tag 2 ignores textid.
            if (tag == 1){
                jsonObject.put("dopost", "list");
            }else if(tag ==2){
                jsonObject.put("dopost", "detail");
                jsonObject.put("subjectid", subjectid);
                jsonObject.put("sectionid", sectionid);
            }else if (tag ==3){
                jsonObject.put("dopost", "delete");
                jsonObject.put("textid",textid);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/error.php",
                jsonObject);
    }


    /**
     * wodetiku3.0/collect.php
     * （获取收藏试题的试题列表和添加收藏试题的笔记和删除收笔记）
     * dopost = list  列表
     * dopost = detail 分科列表
     * dopost = update 收藏试题
     * { username,papertypeid,grouptypeid,dopost,subjectid,sectionid,textid;answer }
     *
     * @param requestTag
     * @param userName
     * @param papertypeid
     * @param grouptypeid
     * @param tag
     * @param subjectid
     * @param sectionid
     * @param textid
     * @param answer 此为做的题答案，不是解析
     * @return
     */
    public static CommonResult NewTiKuCollectTi(String requestTag,String userName,String papertypeid,String grouptypeid,int tag,String subjectid,String sectionid,String textid,String answer){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",userName);
            jsonObject.put("papertypeid",papertypeid);
            jsonObject.put("grouptypeid",grouptypeid);
            // Same tag scheme as NewTiKuWrongTi, except that 3 sends update with subjectid,
            // sectionid, textid and answer. Other tags add nothing beyond the three common keys.
            if (tag == 1){
                jsonObject.put("dopost", "list");
            }else if(tag ==2){
                jsonObject.put("dopost", "detail");
                jsonObject.put("subjectid", subjectid);
                jsonObject.put("sectionid", sectionid);
            }else if (tag ==3){
                jsonObject.put("subjectid", subjectid);
                jsonObject.put("sectionid", sectionid);
                jsonObject.put("dopost","update");
                jsonObject.put("textid",textid);
                jsonObject.put("answer",answer);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/collect.php",
                jsonObject);
    }

    /**
     * (wodetiku3.0/note.php) (获取笔记试题的试题列表、添加笔记、修改笔记、删除笔记) {  username,papertypeid,grouptypeid,dopost,subjectid,sectionid,answer,content,textid  }
     *
     * dopost = list  获取列表
     * dopost = detail 获取分科列表
     * dopost = update 更新笔记/添加
     * dopost = delete 删除笔记
     * @param requestTag
     * @param userName
     * @param papertypeid
     * @param grouptypeid
     * @param tag
     * @param subjectid
     * @param sectionid
     * @param answer
     * @param content 笔记内容
     * @param textid
     * @return
     */
    public static CommonResult NewTiKuBIJiTi(String requestTag,String userName,String papertypeid,String grouptypeid,int tag,String subjectid,String sectionid,
                                             String answer,String content,String textid){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",userName);
            jsonObject.put("papertypeid",papertypeid);
            jsonObject.put("grouptypeid",grouptypeid);
            // Four actions. 1 list. 2 detail with subject and section. 3 update with subject,
            // section, answer, content and textid. 4 delete with textid only. Other tags send no
            // dopost.
            if (tag == 1){
                jsonObject.put("dopost", "list");
            }else if(tag ==2){
                jsonObject.put("dopost", "detail");
                jsonObject.put("subjectid", subjectid);
                jsonObject.put("sectionid", sectionid);
            }else if (tag == 3){
                jsonObject.put("dopost", "update");
                jsonObject.put("subjectid", subjectid);
                jsonObject.put("sectionid", sectionid);
                jsonObject.put("answer", answer);
                jsonObject.put("content", content);
                jsonObject.put("textid", textid);
            }else if (tag == 4) {
                jsonObject.put("dopost", "delete");
                jsonObject.put("textid", textid);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/note.php",
                jsonObject);
    }

    /**
     * (wodetiku3.0/section_list.php) （获取真题库、模考试题、专项练习、基础测试、历年真题的分科列表（其中基础测试、专项练习还有分科成绩）) {  username,grouptypeid,papertypeid,subjectid }
     *
     * @param requestTag
     * @param userName
     * @param grouptypeid
     * @param papertypeid
     * @param subjectid
     * @return
     */
    public static CommonResult NewTiKuFenKeData(String requestTag,String userName,String grouptypeid,String papertypeid,String subjectid){
        // Four keys passed through unchanged to the section-list script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",userName);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("papertypeid",papertypeid);
            jsonObject.put("subjectid",subjectid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/section_list.php",
                jsonObject);
    }


    /**
     * (wodetiku3.0/text_search.php) （拍照搜题提交图片获取试题的反馈数据或者搜索试题）  {  content,username,grouptypeid,img_name }
     * 不传照片，传图片名字
     *
     * @param requestTag
     * @param userName
     * @param grouptypeid
     * @param content
     * @param imgPath
     * @return
     */
    public static CommonResult NewTiKuUrlSearch(String requestTag,String userName,String grouptypeid,String content,String imgPath){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content",content);
            jsonObject.put("username",userName);
            jsonObject.put("grouptypeid",grouptypeid);
            // imgPath goes out under the key img_name as a plain string.
            jsonObject.put("img_name",imgPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/text_search.php",
                jsonObject);
    }

    /**
     * new tiku接口
     * (wodetiku3.0/update_answer.php)
     * （单道试题试卷数据记录（答题数据备份））   { username,grouptypeid,recordid,action,textid,textvalue,usetime}
     * @param requestTag
     * @param username
     * @param grouptypeid
     * @param recordid
     * @param action
     * @param textid
     * @param textvalue
     * @param usetime
     * @return
     */
    public static CommonResult NewTiKuBackUp(String requestTag,String username,String grouptypeid,String recordid,String action,String textid,String textvalue,String usetime){
        // Seven keys, one answer per request. recordid ties the answer to a paper attempt, and
        // action is passed through unchanged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("recordid",recordid);
            jsonObject.put("action",action);
            jsonObject.put("textid",textid);
            jsonObject.put("textvalue",textvalue);
            jsonObject.put("usetime",usetime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/update_answer.php",
                jsonObject);
    }

    /**
     * (wodetiku3.0/result.php)
     * （答题结果上传）   { username,grouptypeid,recordid,usetime,save(传入JSONArray对象),version(4.6.1.6),devicetype(2) }
     *
     * @param requestTag
     * @param username
     * @param grouptypeid
     * @param recordid
     * @param usetime
     * @param save
     * @return
     */
    public static CommonResult NewTiKuJiaoJuan(String requestTag,String username,String grouptypeid,String recordid,String usetime,JSONArray save){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("recordid",recordid);
            jsonObject.put("usetime",usetime);
            // save is put as a JSONArray, so it nests as an array in the body, unlike
            // NewTiKuUpdateAnswerAll, whose save is a plain string.
            jsonObject.put("save",save);
            jsonObject.put("version","4.6.1.6");
            jsonObject.put("devicetype","2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/result.php",
                jsonObject);
    }

    /**
     * (wodetiku3.0/text_list.php)
     * （获取真题库、模考试题、专项练习、基础测试、历年真题的试题列表、收藏试题的试题列表） {  username,grouptypeid,typeid,recordid,papertypeid,subjectid,sectionid,text_number,textid,paperid,devicetype(2) }
     * all_num、record_num 不上传
     *
     * @param requestTag
     * @param username
     * @param grouptypeid
     * @param recordid
     * @param typeid
     * @param papertypeid
     * @param subjectid
     * @param sectionid
     * @param text_number 传题的题目那一页的
     * @param all_num 当前题目所在的页面
     * @param record_num
     * @param textid
     * @param paperid  此为试卷id
     * @return
     */
    public static CommonResult NewTiKuTextData(String requestTag,String username,String grouptypeid,String recordid,String typeid,String papertypeid,String subjectid,String sectionid,String text_number,String all_num,String record_num, String textid,String paperid){
        // devicetype is fixed. The parameters all_num and record_num are not read anywhere in this
        // method.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("typeid",typeid);
            jsonObject.put("recordid",recordid);
            jsonObject.put("papertypeid",papertypeid);
            jsonObject.put("subjectid",subjectid);
            jsonObject.put("sectionid",sectionid);
            jsonObject.put("text_number",text_number);
            jsonObject.put("textid",textid);
            jsonObject.put("paperid",paperid);
            jsonObject.put("devicetype","2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/text_list.php",
                jsonObject);
    }

    /**
     * 更新做题时间
     * (wodetiku3.0/update_time.php)
     * （更新用户做题时间） { username,grouptypeid,recordid,usetime }
     *
     * @param requestTag
     * @param username
     * @param grouptypeid
     * @param recordid
     * @param usetime
     * @return
     */
    public static CommonResult NewTiKuUpdateTime(String requestTag,String username,String grouptypeid,String recordid,String usetime){
        // Four keys; usetime is passed through as the caller's string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("recordid",recordid);
            jsonObject.put("usetime",usetime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/update_time.php",
                jsonObject);
    }

    /**
     * (wodetiku3.0/common_setup.php) （获取题库设置信息，编辑题库设置信息）   dopost = view 获取题库配置信息edit直接编辑题库配置信息
     *
     * @param requestTag
     * @param type
     * @param username
     * @param wrong_way
     * @param text_number
     * @param show_answer
     * @return
     */
    public static CommonResult NewTiKuTextSetup(String requestTag,String type,String username,String wrong_way,String text_number,String show_answer){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("dopost",type);
            // The three settings are added only when type is edit; any other value, such as view,
            // sends just username and dopost. type must not be null: dopost is put first, then
            // equals throws, the catch logs it, and the request goes out with username alone.
            if (type.equals("edit")){
                jsonObject.put("wrong_way",wrong_way);
                jsonObject.put("text_number",text_number);
                jsonObject.put("show_answer",show_answer);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/common_setup.php",
                jsonObject);
    }

    /**
     * (wodetiku3.0/common_delete.php) （历年真题删除 清空做题记录）   { username,grouptypeid，dopost(delete)(删除)(清空复习)，papertypeid,subjects }
     *
     * @param requestTag
     * @param username
     * @param type
     * @param grouptypeid
     * @param papertypeid
     * @param subjects
     * @return
     */
    public static CommonResult NewTiKuDelete(String requestTag,String username,String type,String grouptypeid,String papertypeid,JSONArray subjects){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("dopost",type);
            // papertypeid and subjects are sent only with dopost delete. Any other type sends just
            // username, grouptypeid and dopost. A null type fails at equals after dopost has been
            // put, like NewTiKuTextSetup.
            if (type.equals("delete")){
                jsonObject.put("papertypeid",papertypeid);
                jsonObject.put("subjects",subjects);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/common_delete.php",
                jsonObject);
    }

    /**
     * (wodetiku3.0/dayi_submit.php) （单道试题提交到答疑）（真题库，模考试题，专项练习的列表里面疑点） { username,content,paperid,textid,cent,xianshi_id,questionid }
     *
     * @param requestTag
     * @param username
     * @param content
     * @param paperid
     * @param textid
     * @param cent
     * @param xianshi_id
     * @param questionid
     * @return
     */
    public static CommonResult NewTiKuDayiSubmit(String requestTag,String username,String content,String paperid,String textid,String cent,String xianshi_id,String questionid){
        // Same script as NewTiKuDayiSubmit2, which leaves out paperid, textid and cent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("content",content);
            jsonObject.put("paperid",paperid);
            jsonObject.put("textid",textid);
            jsonObject.put("cent",cent);
            jsonObject.put("xianshi_id",xianshi_id);
            jsonObject.put("questionid",questionid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/dayi_submit.php",
                jsonObject);
    }


    /**
     * wodetiku3.0/text_error_right.php
     *（试卷纠错提交数据）  { username,rightid,textid,dopost(detail(详情)list(列表)submit(上传数据))，content }
     * @param requestTag
     * @param username
     * @param dopost  list,detail,submit
     * @param startrow
     * @param rowlength
     * @param rightid
     * @param textid
     * @param content
     * @return
     */
    public static CommonResult NewTiKuJiuCuoSubmit(String requestTag,String username,String dopost,String startrow,String rowlength,String rightid,String textid,String content){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("dopost",dopost);
            // dopost selects the extra fields. list adds the paging pair, detail adds rightid,
            // submit adds textid and content. An unknown value sends only username and dopost, and
            // a null one throws at equals and sends username alone.
            if(dopost.equals("list")){
                jsonObject.put("startrow",startrow);
                jsonObject.put("rowlength",rowlength);
            }else if(dopost.equals("detail")){
                jsonObject.put("rightid",rightid);
            }else if(dopost.equals("submit")){
                jsonObject.put("textid",textid);
                jsonObject.put("content",content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/text_error_right.php",
                jsonObject);
    }

    /**
     * (wodetiku3.0/dayi_submit.php) （单道试题提交到答疑（MNKS题库（模考）） { username,content,xianshi_id,questionid }
     *
     * @param requestTag
     * @param username
     * @param content
     * @param xianshi_id
     * @param questionid
     * @return
     */
    public static CommonResult NewTiKuDayiSubmit2(String requestTag,String username,String content,String xianshi_id,String questionid){
        // Four of the seven fields NewTiKuDayiSubmit sends, posted to the same script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("content",content);
            jsonObject.put("xianshi_id",xianshi_id);
            jsonObject.put("questionid",questionid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/dayi_submit.php",
                jsonObject);
    }

    /**
     * (wodetiku3.0/dayi_list.php) （多道题提交到答疑  （历年真题 基础测试（dopost( newcreate, newfinish(已结束)(接受), history))）MNKS（模考）） { username,grouptypeid,dopost,startrow,rowlength,questionid }
     *
     * @param requestTag
     * @param username
     * @param grouptypeid
     * @param dopost
     * @param questionid
     * @return
     */
    public static CommonResult NewTiKuDayiList(String requestTag,String username,String grouptypeid,String dopost,String startrow,String rowlength,String questionid){
        // All six fields are always put. An unused one can be passed as null to keep it out of the
        // body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("dopost",dopost);
            jsonObject.put("startrow",startrow);
            jsonObject.put("rowlength",rowlength);
            jsonObject.put("questionid",questionid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/dayi_list.php",
                jsonObject);
    }

    /**
     * (wodetiku3.0/dayi_pj.php) （(答疑解答评价)）{ username,questionid,textid,pj,isnum }
     *
     * @param requestTag
     * @param username
     * @param questionid
     * @param textid
     * @param pj 评分 1-5
     * @param isnum 好 中 差 评 1 0 2
     * @return
     */
    public static CommonResult NewTiKuDayiPj(String requestTag,String username,String questionid,String textid,String pj,String isnum){
        // Five keys passed through unchanged. pj and isnum are strings, not numbers.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("questionid",questionid);
            jsonObject.put("textid",textid);
            jsonObject.put("pj",pj);
            jsonObject.put("isnum",isnum);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/dayi_pj.php",
                jsonObject);
    }

    /**
     * (wodetiku3.0/record.php)
     *（历史记录）
     * { username,grouptypeid,startrow,rowlength,istype }
     *
     * @param requestTag
     * @param username
     * @param grouptypeid
     * @return
     */
    public static CommonResult NewTiKuHistory(String requestTag,String username,String grouptypeid,String istype,String startrow,String rowlength){
        // istype is the third argument, before the paging pair.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("istype",istype);
            jsonObject.put("startrow",startrow);
            jsonObject.put("rowlength",rowlength);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/record.php",
                jsonObject);
    }

    /**
     * (wodetiku3.0/record_detail.php)
     * (历史记录详情） { username,grouptypeid,recordid }
     * @param requestTag
     * @param username
     * @param grouptypeid
     * @return
     */
    public static CommonResult NewTiKuHistoryDetail(String requestTag,String username,String grouptypeid,String recordid){
        // The record is identified by recordid within the user's grouptypeid.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("recordid",recordid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku3.0/record_detail.php",
                jsonObject);
    }


    /**
     * 视频采集的提交
     * wodetiku/collect_question.php
     * { username examid}
     * @param requestTag
     * @param username 用户名字 String
     * @param examid 此为分科id  String
     * @return
     */

    public static CommonResult collect_question(String requestTag, String username, String examid){
        // username and examid, sent to the collect_question script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("examid", examid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku/collect_question.php",
                jsonObject);

    }

    /**
     * 收藏试题
     * wodetiku/collect.php
     * { username }
     * 此为收藏试题列表的获取
     * @param requestTag
     * @param username 用户名字 String
     * @return
     */

    public static CommonResult collect(String requestTag, String username){
        // Only the username is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku/collect.php",
                jsonObject);

    }

    /**
     * 这是试卷提交
     * wodetiku/submit_paper.php
     * {username,examid,usetime,subjectid,save[{testid，answer}],wrong[testid]}
     *
     * @param requestTag
     * @param usetime  用时 String
     * @param examid  分科id String
     * @param subjectid  此为科目id String
     * @param wrong 错题集合 List
     * @param save 对象 JSONArray
     * @param username 用户名 Sting
     * @return
     */

    public static CommonResult submit_paper(String requestTag, String usetime, String examid, String subjectid,List<String> wrong, JSONArray save,
                                            String username){
        // One timestamp from getTime is taken before the loop, so every entry of one submission
        // carries the same creatdate.
        String time = getTime();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("examid",examid);
            jsonObject.put("usetime", usetime);
            jsonObject.put("subjectid", subjectid);
            jsonObject.put("username",username);
            // save is changed in place: each element is fetched with getJSONObject and gets
            // creatdate added, so the caller's array holds the timestamp afterwards. save and
            // wrong must not be null; a NullPointerException is not a JSONException and leaves the
            // method before anything is sent.
            for (int i = 0; i < save.size(); i++) {
                save.getJSONObject(i).put("creatdate",time);
            }
            jsonObject.put("save",save);
            JSONArray jsonArray = new JSONArray();
            // wrong is copied into a fresh JSONArray, so later changes to the caller's list do not
            // alter this body. An empty list sends an empty array.
            for (int i = 0; i < wrong.size() ; i++) {
                jsonArray.add(wrong.get(i));
            }
            jsonObject.put("wrong",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku/submit_paper.php",
                jsonObject);

    }


    /**
     * 错题集试题获取
     * wodetiku/wrong_list.php
     * { username,examid}
     * @param requestTag
     * @param username 用户名  String
     * @param examid 分科id  String
     * @return
     */

    public static CommonResult wrong_list(String requestTag, String username, String examid){
        // username and examid, as for collect_question, sent to the wrong-list script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("examid", examid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku/wrong_list.php",
                jsonObject);

    }

    /**
     * 此为错题分科各科的错题信息
     * wodetiku/wrongcenter.php
     * { username}
     * @param requestTag
     * @param username 用户名  String
     * @return
     */

    public static CommonResult wrongcenter(String requestTag, String username){
        // Only the username is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku/wrongcenter.php",
                jsonObject);

    }

    /**
     * 添加收藏的试题
     * wodetiku/collect_add.php
     * { username, examid,testid }
     * @param requestTag
     * @param username 用户名  String
     * @param examid  分科id  String
     * @param testid  试题id  String
     * @return
     */

    public static CommonResult collect_add(String requestTag, String username, String examid, String testid){
        // Three keys. examid and testid are passed as strings without checks.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("examid", examid);
            jsonObject.put("testid", testid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku/collect_add.php",
                jsonObject);

    }

    /**
     * 删除收藏的试题
     * wodetiku/collect_del.php
     * { username, testid }
     * @param requestTag
     * @param username 用户名  String
     * @param testid  试题id  String
     * @return
     */

    public static CommonResult collect_del(String requestTag, String username, String testid){
        // Deletion needs only username and testid; no examid is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("testid", testid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku/collect_del.php",
                jsonObject);

    }


    /**
     * 试卷的数据
     * wodetiku/paper.php
     * { examid, username}
     * @param requestTag
     * @param username 用户名  String
     * @param examid  分科id  String
     * @return
     */

    public static CommonResult get_exam_paper(String requestTag, String username, String examid){
        // examid and username, posted to the paper script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("examid", examid);
            jsonObject.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku/paper.php",
                jsonObject);

    }

    /**
     * 积分
     * userinfo/record.php
     * （积分明细列表）{ username, start,  length }
     * @param requestTag
     * @param username 用户名  String
     * @param start  开始下标  String
     * @param length  长度  String
     * @return
     */

    public static CommonResult getJiFenMingXi(String requestTag, String username, String start, String length){
        // Shares userinfo/record.php with getStudyTime, adding start and length strings for
        // paging.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("start", start);
            jsonObject.put("length",length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "userinfo/record.php",
                jsonObject);

    }

    /**
     * 此为获取试卷的列表
     * wodetiku/exam_list.php
     * { subjectid, username grouptypeid}
     * @param requestTag
     * @param subjectid 科目  String
     * @param grouptypeid  分班  String
     * @param username 用户名或者手机号码  String
     * @return
     */

    public static CommonResult exam_list(String requestTag, String subjectid, String grouptypeid, String username){
        // subjectid, grouptypeid and username. The signature puts username last.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("subjectid",subjectid);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("username",username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku/exam_list.php",
                jsonObject);

    }

    /**
     * 此为提交试题
     * wodetiku2.0/submit_paper.php
     * {username,examid,usetime,subjectid,typeid,grouptypeid
     * save[{testid,answer}],wrong[testid]}
     * @param requestTag
     * @param examid 第几套试题  String  {历年真题}
     * @param username 此为用户名/手机号  String
     * @param subjectid 此为科目id String
     * @param usetime 此为用时 String
     * @param wrong 错题集 List
     * @param save 添加对象 JSONArray
     * @param typeid 5  String
     * @param grouptypeid 1  String
     * @return
     */

    public static CommonResult submitExamWodetiku(String requestTag,String usetime,String examid,String subjectid,List<String> wrong,
                                                  JSONArray save,String username, String typeid,String grouptypeid){
        // Same steps as submit_paper, with typeid and grouptypeid added and the wodetiku2.0 script
        // as target. save is stamped with creatdate in place in the same way.
        String time = getTime();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("examid",examid);
            jsonObject.put("usetime",usetime);
            jsonObject.put("typeid",typeid);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("subjectid",subjectid);
            jsonObject.put("username",username);
            // Each element of the caller's save array gets the shared timestamp. A null save or
            // wrong again escapes the JSONException catch.
            for (int i = 0; i < save.size(); i++) {
                save.getJSONObject(i).put("creatdate",time);
            }
            jsonObject.put("save",save);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < wrong.size() ; i++) {
                jsonArray.add(wrong.get(i));
            }
            jsonObject.put("wrong",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku2.0/submit_paper.php",
                jsonObject);

    }

    /**
     * wodetiku2.0/collect_detail.php
     * {id, typeid, grouptypeid, username}
     * @param requestTag
     * @param id 专有id 科目试题id  String
     * @param typeid 5  String
     * @param grouptypeid 1  String
     * @param username 此为用户名/手机号  String
     * 此为收藏试题，各个答案的页面
     * @return
     */

    public static CommonResult getWodetikuCollectDetail(String requestTag, String id,String typeid,String grouptypeid,String username){
        // This and the other wodetiku2.0 read calls below share one body shape, id, typeid,
        // grouptypeid and username. They differ only in the script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("id",id);
            jsonObject.put("typeid",typeid);
            jsonObject.put("grouptypeid",grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku2.0/collect_detail.php",
                jsonObject);

    }

    /**
     * wodetiku2.0/collect_list.php
     * {id, typeid, grouptypeid, username}
     * @param requestTag
     * @param id   subjectid 此为专有科目id String
     * @param typeid 5  String
     * @param grouptypeid 1  String
     * @param username  此为用户名/手机号  String
     * @return
     */

    public static CommonResult getWodetikuCollectList(String requestTag, String id,String typeid,String grouptypeid,String username){
        // Same four keys as getWodetikuCollectDetail.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("id",id);
            jsonObject.put("typeid",typeid);
            jsonObject.put("grouptypeid",grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku2.0/collect_list.php",
                jsonObject);

    }

    /**
     * wodetiku2.0/collect_add.php
     * { username, examid, testid, textid, id, typeid, grouptypeid }
     * @param requestTag
     * @param username   此为用户名/手机号  String
     * @param examid  此为试卷id String
     * @param testid  此为试题id String
     * @param subjectid  此为科目id String
     * @param typeid  5  String
     * @param grouptypeid  1  String
     * @return
     */

    public static CommonResult addCollectWodetiku(String requestTag, String username,String examid,String testid,String subjectid,String typeid,String grouptypeid){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("examid",examid);
            // testid is sent twice, under testid and under textid.
            jsonObject.put("testid",testid);
            jsonObject.put("textid",testid);
            // The parameter subjectid goes out under the key id.
            jsonObject.put("id",subjectid);
            jsonObject.put("typeid",typeid);
            jsonObject.put("grouptypeid",grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku2.0/collect_add.php",
                jsonObject);

    }

    /**
     * wodetiku2.0/collect_del.php
     * { username, testid, grouptypeid }
     * @param requestTag
     * @param username 此为用户名/手机号  String
     * @param testid 此为试题id  String
     * @param grouptypeid 1  String
     * @return
     */

    public static CommonResult delCollectWodetiku(String requestTag, String username,String testid,String grouptypeid){
        // Three keys. Unlike addCollectWodetiku, no examid or id is needed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("testid",testid);
            jsonObject.put("grouptypeid",grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku2.0/collect_del.php",
                jsonObject);

    }

    /**
     * wodetiku2.0/wrong_list.php
     * {id, typeid, grouptypeid, username}
     * @param requestTag
     * @param id subjectid 此为错题科目id  String
     * @param typeid 5  String
     * @param grouptypeid 1  String
     * @param username 此为用户名/手机号 String
     * @return
     */

    public static CommonResult getWodetikuWrongList(String requestTag, String id,String typeid,String grouptypeid,String username){
        // Same four-key body as the other wodetiku2.0 reads.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("id",id);
            jsonObject.put("typeid",typeid);
            jsonObject.put("grouptypeid",grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku2.0/wrong_list.php",
                jsonObject);

    }

    /**
     * wodetiku2.0/wrong_detail.php
     * {id, typeid, grouptypeid, username}
     * @param requestTag
     * @param id subjectid 此为错题科目id  String
     * @param typeid 5  String
     * @param grouptypeid 1  String
     * @param username 此为用户名/手机号 String
     * @return
     */

    public static CommonResult getWodetikuWrongDetail(String requestTag, String id,String typeid,String grouptypeid,String username){
        // Same four keys, sent to the wrong-detail script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("id",id);
            jsonObject.put("typeid",typeid);
            jsonObject.put("grouptypeid",grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku2.0/wrong_detail.php",
                jsonObject);

    }

    /**
     * wodetiku2.0/wrong_del.php
     * { username,testid,grouptypeid }
     * @param requestTag
     * @param username 用户名/手机号 String
     * @param testid 试题id  String
     * @param grouptypeid 1  String
     * @return
     */

    public static CommonResult getWodetikuWrongDel(String requestTag, String username,String testid,String grouptypeid){
        // Three keys, like delCollectWodetiku, sent to the wrong-delete script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("testid",testid);
            jsonObject.put("grouptypeid",grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku2.0/wrong_del.php",
                jsonObject);

    }

    /**
     * wodetiku2.0/record_detail_.php
     * { username, id, typeid, grouptypeid }
     * 此为试卷记录的详情
     *
     * @param requestTag
     * @param id 试卷的id  String
     * @param typeid 5 String
     * @param grouptypeid 1  String
     * @param username 用户名/手机号 String
     * @return
     */

    public static CommonResult getWodetikuRecordDetail(String requestTag, String id,String typeid,String grouptypeid,String username){
        // Same four keys; the script path keeps its trailing underscore.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("id",id);
            jsonObject.put("typeid",typeid);
            jsonObject.put("grouptypeid",grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku2.0/record_detail_.php",
                jsonObject);

    }

    /**
     * 作答记录接口
     * 获取分科
     * wodetiku2.0/record_list.php
     * { username, typeid, grouptypeid }
     * 此为试卷记录分科的列表
     * @param requestTag
     * @param typeid 5  String
     * @param grouptypeid 1  String
     * @param username  用户名/手机号  String
     * @return
     */

    public static CommonResult getWodetikuRecordList(String requestTag,String typeid,String grouptypeid,String username){
        // Three keys; no id is sent for the record list.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("typeid",typeid);
            jsonObject.put("grouptypeid",grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku2.0/record_list.php",
                jsonObject);

    }

    /**
     * 获取历年真题的分科信息
     * wodetiku2.0/all_list.php
     * { username}
     * @param requestTag
     * @param username   此为用户名手机号  String
     * @return
     */

    public static CommonResult getWodetikuAllList(String requestTag,String username){
        // Only the username is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku2.0/all_list.php",
                jsonObject);

    }

    /**
     * 历年真题科目选择列表
     * wodetiku2.0/subject_list.php
     * { username, typeid, grouptypeid, id }
     * id 为paperid
     * @param requestTag
     * @param id 历年真题 历年真题的 id  String
     * @param typeid  5  String
     * @param grouptypeid  1  String
     * @param username  用户名/手机号  String
     * @return
     */

    public static CommonResult getWodetikuSubList(String requestTag, String id,String typeid,String grouptypeid,String username){
        // Same four-key body as the other wodetiku2.0 reads.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("id",id);
            jsonObject.put("typeid",typeid);
            jsonObject.put("grouptypeid",grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku2.0/subject_list.php",
                jsonObject);

    }

    /**
     * 历年真题试卷中某个科目下各个试题
     * wodetiku2.0/text_list.php
     *{id,typeid,grouptypeid,username}
     * @param requestTag
     * @param id  试题ID  String
     * @param typeid  5  String
     * @param grouptypeid  1  String
     * @param username  用户名/手机号  String
     * @return
     */

    public static CommonResult getWodetikuTextList(String requestTag, String id,String typeid,String grouptypeid,String username){
        // Same four keys, sent to the text-list script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("id",id);
            jsonObject.put("typeid",typeid);
            jsonObject.put("grouptypeid",grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku2.0/text_list.php",
                jsonObject);

    }

    /**
     * 做题记录
     * wodetiku/exam_log.php
     * { username, examid (分科id)}
     * @param requestTag
     * @param username 用户名  String
     * @param examid  分科id  String
     * @return
     */

    public static CommonResult exam_log(String requestTag, String username, String examid){
        // username and examid, sent to the exam-log script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("examid", examid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku/exam_log.php",
                jsonObject);

    }

    /**
     * 获取各个分科的信息
     * wodetiku/subexam_list.php
     * { username}
     *
     * @param requestTag
     * @param username 用户名  String
     * @return
     */

    public static CommonResult subexam_list(String requestTag, String username){
        // Only the username is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku/subexam_list.php",
                jsonObject);

    }

    /**
     * 获取科目之类的东西
     * wodetiku/subject_list.php
     * {grouptypeid,username}
     *
     * @param requestTag
     * @param username  用户名  String
     * @param grouptypeid 6T班  String
     * @return
     */

    public static CommonResult subject_list(String requestTag, String grouptypeid, String username){
        // The signature takes grouptypeid before username.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("grouptypeid", grouptypeid);
            jsonObject.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,
                "wodetiku/subject_list.php",
                jsonObject);

    }

    /**
     * 公开课的数据 gongkaike/gkk.php
     * @param requestTag
     * @param start  开始位置  int
     * @param length 总数  int
     * @param grouptypeid
     * @return
     */
    public static CommonResult getOpenClass(String requestTag, int start, int length,String grouptypeid){
        // start and length are ints put as Integer, so they go out as JSON numbers (for example
        // startnum 0 and endnum 10), not strings. examtypes is fixed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("examtypes", "1");
            jsonObject.put("startnum", start);
            jsonObject.put("grouptypeid", grouptypeid);
            jsonObject.put("endnum", length);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "gongkaike/gkk.php",jsonObject);
    }

    /**
     * The wodekecheng3.0.0 course calls use camel-case keys such as userName and buyClassId,
     * unlike the lowercase username used elsewhere.
     */
    public static CommonResult mycourse_video_list(String requestTag, String username,String buyClassId,String gradeId,String subId,String classId,String start,String length){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", username);
            jsonObject.put("buyClassId", buyClassId);
            jsonObject.put("gradeId", gradeId);
            jsonObject.put("subId", subId);
            jsonObject.put("classId",classId);
            jsonObject.put("start", start);
            jsonObject.put("length", length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/lessionExam.php",jsonObject);

    }

    /**
     * 已结束的课程
     * @param requestTag
     * @param username
     * @param buyClassId
     * @param gradeId
     * @param subId
     * @param classId
     * @param start
     * @param length
     * @return
     */
    public static CommonResult mycourse_video_list_notime(String requestTag, String username,String buyClassId,String gradeId,String subId,String classId,String start,String length){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", username);
            jsonObject.put("buyClassId", buyClassId);
            jsonObject.put("gradeId", gradeId);
            jsonObject.put("subId", subId);
            jsonObject.put("classId",classId);
            jsonObject.put("start", start);
            jsonObject.put("length", length);
            // display is the only field this body adds to the paged mycourse_video_list body.
            jsonObject.put("display", "1");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/lessionExam.php",jsonObject);

    }

    /**
     * Overload without paging: start and length are absent from the body.
     */
    public static CommonResult mycourse_video_list(String requestTag, String username,String buyClassId,String gradeId,String subId,String classId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", username);
            jsonObject.put("buyClassId", buyClassId);
            jsonObject.put("gradeId", gradeId);
            jsonObject.put("subId", subId);
            jsonObject.put("classId",classId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/lessionExam.php",jsonObject);

    }

    /**
     * Four camel-case keys, sent to yearExam.php.
     */
    public static CommonResult mycourse_years_list(String requestTag, String username,String buyClassId,String classId,String subId ){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", username);
            jsonObject.put("buyClassId", buyClassId);
            jsonObject.put("classId",classId);
            jsonObject.put("subId", subId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/yearExam.php",jsonObject);

    }

    /**
     * classTypeId and id go with userName to subjectExam.php.
     */
    public static CommonResult mycourse_subject_list(String requestTag, String username, String classTypeId, String id){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", username);
            jsonObject.put("classTypeId", classTypeId);
            jsonObject.put("id", id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/subjectExam.php",jsonObject);

    }

    /**
     * groupTypeId is also camel case here, unlike the grouptypeid key of the other scripts.
     */
    public static CommonResult mycourse_class_list(String requestTag, String username, String groupTypeId, String id){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", username);
            jsonObject.put("groupTypeId", groupTypeId);
            jsonObject.put("id", id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/classExam.php",jsonObject);

    }

    /**
     * 版本新 我的课程数据
     * @param requestTag
     * @param username 用户名
     * @return
     */
    public static CommonResult mycourse_list_all(String requestTag,String username){
        // Only userName, in camel case, is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/detail.php",jsonObject);
    }


    /**
     * 版本新 我的课程异地登陆检测
     * @param requestTag
     * @param username
     * @param orderno 序列号
     * @return
     */
    public static CommonResult mycourse_checking(String requestTag,String username,String orderno){
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the neighbouring course calls, this one sends lowercase username.
            jsonObject.put("username", username);
            // orderno goes out under the key id.
            jsonObject.put("id",orderno);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/checking.php",jsonObject);
    }
    /**
     * 版本新 我的课程接口
     * @param requestTag
     * @param username 用户名
     * @param password 密码、或者手机号
     * @return 版本新 我的课程接口
     */
    public static CommonResult mycourse_list(String requestTag,String username,String password){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", username);
            // The password is sent under the camel-case key passWord.
            jsonObject.put("passWord",password);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodekecheng3.0.0/examType.php",jsonObject);
    }

    /**
     *  更新问题状态  2-抢单成功  3-评价完成
     * @param requestTag
     * @param username
     * @param questionid
     * @return
     */
    public static CommonResult question_upadteStatus(String requestTag,String username,String questionid){
        // questionid and username; the new status is not part of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("questionid", questionid);
            jsonObject.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodedayiban/questionstatus.php",jsonObject);
    }

    /**
     * 评价问题  很好
     * @param requestTag
     * @param questionid  问题ID
     * @param textid 答案ID
     * @param pingfen 平分 1 2 3 4 5
     * @return
     */
    public static CommonResult question_evaluate(String requestTag,String questionid,String textid,String pingfen){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("questionid", questionid);
            // The answer id textid is sent under the key subjectid. The three evaluate methods
            // differ only in the fixed isnum value.
            jsonObject.put("subjectid", textid);
            jsonObject.put("isnum", "1");
            jsonObject.put("pj", pingfen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodedayiban/pjanswer.php",jsonObject);
    }

    /**
     * 评价问题  中等
     * @param requestTag
     * @param questionid  问题ID
     * @param textid 答案ID
     * @param pingfen 平分 1 2 3 4 5
     * @return
     */
    public static CommonResult question_evaluate2(String requestTag,String questionid,String textid,String pingfen){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("questionid", questionid);
            jsonObject.put("subjectid", textid);
            // isnum is the only difference from question_evaluate; the body shape and script are
            // the same.
            jsonObject.put("isnum", "2");
            jsonObject.put("pj", pingfen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodedayiban/pjanswer.php",jsonObject);
    }

    /**
     * 评价问题  不好
     * @param requestTag
     * @param questionid  问题ID
     * @param textid 答案ID
     * @param pingfen 平分 1 2 3 4 5
     * @return
     */
    public static CommonResult question_evaluate3(String requestTag,String questionid,String textid,String pingfen){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("questionid", questionid);
            jsonObject.put("subjectid", textid);
            // Third fixed isnum value, otherwise the same body and script as question_evaluate.
            jsonObject.put("isnum", "0");
            jsonObject.put("pj", pingfen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodedayiban/pjanswer.php",jsonObject);
    }

    /**
     * 问题列表
     * @param requestTag 请求标签
     * @param username 用户名字 String
     * @param start  开始页面 String
     * @return 试题列表数据
     */

    public static CommonResult question_list(String requestTag, String username,String start){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("startrow",start);
            // The page size is fixed at 15. question_list_video sends this same body plus classid
            // to the same script.
            jsonObject.put("rowlength","15");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodedayiban/dayi_list.php",jsonObject);
    }

    /**
     * 清除年兽数量
     * @param requestTag 分类标志
     * @param username 用户名/手机号
     * @return
     */
    public static CommonResult Clearing(String requestTag,String username){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            // dopost delete is what makes this call differ from addStudyTime on the same script;
            // no study_length is sent.
            jsonObject.put("dopost","delete");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "userinfo/studylength_edit.php",jsonObject);
    }

    /**
     * 视频答疑
     * @param requestTag 请求标签
     * @param username 用户名
     * @param start  开始
     * @param classid 此为classid   课程ID
     * @return
     */

    public static CommonResult question_list_video(String requestTag,String username,String start,String classid){
        // Adds classid to the question_list body, with the same fixed rowlength of 15.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("startrow",start);
            jsonObject.put("rowlength","15");
            jsonObject.put("classid",classid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodedayiban/dayi_list.php",jsonObject);
    }

    /**
     * 老师跳进接单，然后可以再那里回复问题
     * @param requestTag  答疑提交答案
     * @param username  老师手机号
     * @param questionid     咨询
     * @param detail 回复问题的答案
     * @param xianshi_id 此为confere_id
     * @param mp3name 此为音频文件的名字
     * @return
     */
    public static CommonResult send_daan(String requestTag,String username,String questionid,String detail,String xianshi_id,String mp3name){
        // Five keys; mp3name names a file and carries no audio data.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("questionid",questionid);
            jsonObject.put("detail",detail);
            jsonObject.put("xianshi_id",xianshi_id);
            jsonObject.put("mp3name",mp3name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodedayiban/dayi_teacher_sub.php",jsonObject);
    }

    /**
     * 上传图片
     * @param requestTag 请求的来源标签
     * @param filelist 上传的文件列表
     * @param fromWitchActivity
     * @return
     */
    public static CommonResult subPic(String requestTag, List<File> filelist, String fromWitchActivity){
        // Builds one form part named file per File, each labelled with that file's own name. Only
        // the parts list is passed on to CommonPostUploadFile.
        MultipartBody.Builder builder ;
        List<MultipartBody.Part> parts;
        try {
            builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            // filelist must not be null. A null list and an empty one both end in the catch,
            // because MultipartBody.Builder.build throws when no part was added. Either way the
            // method returns null and the listener is never called.
            int listsize= filelist.size();
            for (int i = 0; i < listsize; i++) {
                File file = filelist.get(i);
                // The file is not opened here. Its bytes are read when the request body is
                // written, so a missing file fails later and reaches the listener as null.
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                //xxx这个字符串在后台用Request.getParameter("xxx")是获取不到的，只有流的形式能取到
                builder.addFormDataPart("file", file.getName(), fileBody);
            }
            parts = builder.build().parts();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        // fromWitchActivity must not be null, since equals is called on it outside the try. Any
        // screen name other than the two listed falls through to userinfo/uploadpic.php.
        if (fromWitchActivity.equals("QuestionEditActivity")){
            return CommonPostUploadFile(requestTag, "wodedayiban/uploadpic.php", parts);
        }else if (fromWitchActivity.equals("TakePhoteActivity")){
            return CommonPostUploadFile(requestTag, "wodetiku3.0/uploadpic.php", parts);
        }else {
            return CommonPostUploadFile(requestTag, "userinfo/uploadpic.php", parts);
        }

    }

    /**
     * 发表问题时上传音频
     * @param requestTag 请求的来源标签
     * @param filelist 上传的文件
     * @return
     */
    public static CommonResult subMp3(String requestTag, File filelist){
        MultipartBody.Builder builder ;
        List<MultipartBody.Part> parts;
        try {
            builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            // A null file fails inside the try, so the method returns null without sending a
            // request.
            File file = filelist;
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //xxx这个字符串在后台用Request.getParameter("xxx")是获取不到的，只有流的形式能取到
            builder.addFormDataPart("file", file.getName(), fileBody);
            parts = builder.build().parts();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        // Always posts to the mp3 upload script; the answer is routed by requestTag like any other
        // upload.
        return CommonPostUploadFile(requestTag, "wodedayiban/uploadmp3.php", parts);
    }

    /**
     * 提交问题
     * @param requestTag 请求标签
     * @param username 用户名
     * @param subjectid 课程ID
     * @param questiontitle 标题
     * @param detail 具体描述
     * @param cent 询问价位
     * @param picname 这是图片的名字
     * @param xianshi_id confere——id
     * @param questionid questionid
     *
     *                   return 返回接口去看
     */
    public static CommonResult askquestion(String requestTag,String username,String subjectid,String questiontitle,String detail,String cent,
                                                  String picname,String xianshi_id,String questionid){
        // All eight fields are put; null ones drop out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("subjectid",subjectid);
            jsonObject.put("questiontitle",questiontitle);
            jsonObject.put("detail",detail);
            jsonObject.put("cent",cent);
            jsonObject.put("picname",picname);
            jsonObject.put("xianshi_id",xianshi_id);
            jsonObject.put("questionid",questionid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodedayiban/dayi_sub.php",jsonObject);
    }

    /**
     * 问题答疑 公开课 提交问题 提交问题
     * @param requestTag 请求标签
     * @param username 用户名
     * @param subjectid 课程ID
     * @param classid 课程ID
     * @param questiontitle 标题
     * @param detail 具体描述
     * @param cent 询问价位
     * @param picname 这是图片的名字
     * @param xianshi_id confere——id
     * @param questionid questionid
     *
     *                   return 返回接口去看
     */
    public static CommonResult askquestion_olion(String requestTag,String username,String subjectid,String questiontitle,String detail,String cent,
                                         String picname,String xianshi_id,String questionid,String classid){
        // Same body and script as askquestion plus classid, which comes last in the signature.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("subjectid",subjectid);
            jsonObject.put("classid",classid);
            jsonObject.put("questiontitle",questiontitle);
            jsonObject.put("detail",detail);
            jsonObject.put("cent",cent);
            jsonObject.put("picname",picname);
            jsonObject.put("xianshi_id",xianshi_id);
            jsonObject.put("questionid",questionid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodedayiban/dayi_sub.php",jsonObject);
    }

    /**
     * 拍照答疑点“发起提问”
     * @param requestTag
     * @param username
     * @param grouptypeid
     * @return
     */

    public static CommonResult question_sub(String requestTag,String username,String grouptypeid){
        // username and grouptypeid, sent to choosesub.php.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("grouptypeid",grouptypeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodedayiban/choosesub.php",jsonObject);
    }

    /**
     * 拍摄答疑中抉择选项
     * @param requestTag
     * @param username 用户名/手机号
     * @param password 密码/验证码
     * @return
     */

    public static CommonResult question_class(String requestTag, String username,String password){
        // username and password, sent to grouptype.php.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wodedayiban/grouptype.php",jsonObject);
    }


    /**
     * 用户反馈意见
     * @param requestTag 返回标签
     * @param username 用户名/手机号
     * @param detail 反馈的内容
     * @return
     */

    public static CommonResult feedback(String requestTag,String username,String detail){
        // The feedback text is sent under detail with the username.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("detail",detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "yijian.php",jsonObject);
    }

    /**
     * 考试时间设置
     * @param requestTag
     * @return  考试时间设置
     */

    public static CommonResult kaoshishijian(String requestTag){

        // Parameterless GET of time.php.
        return NoParamGetApiExcute(requestTag,"time.php" );
    }

    /**
     * 验证码来源  公开课  verification_gong.php
     * @param requestTag  请求标签
     * @param phone  电话号码
     * @param typeid 操作类型(1-注册,2-找回密码)
     * @return  验证码
     */

    public static CommonResult verification(String requestTag,String phone,String typeid){
        // phone and typeid are passed through unchanged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone",phone);
            jsonObject.put("typeid",typeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "verification_gong.php",jsonObject);
    }

    /**
     * 首页数据，grouptypeid 默认传 1
     * @param requestTag  请求标签
     * @param username  用户名
     * @param start 开始位置为0
     * @param isgong 所在页面 1:公开课 0:面授
     * @return
     */
    public static CommonResult getHomeData(String requestTag,String username,String start,String isgong) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("start",start);
            jsonObject.put("isgong",isgong);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is built and sent by the five-argument overload, which fills its own body
        // and posts to home_page.php.
        return getHomeData(requestTag,username,start,isgong,"1");
    }

    /**
     *
     * @param requestTag 请求标签
     * @param username 用户名
     * @param start  开始
     * @param isgong  所在页面 1:公开课 0:面授
     * @param grouptypeid  面授 默认1
     * @return
     */
    public static CommonResult getHomeData(String requestTag,String username,String start,String isgong,String grouptypeid) {
        // Four keys; start and isgong are strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("start",start);
            jsonObject.put("grouptypeid",grouptypeid);
            jsonObject.put("isgong",isgong);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "home_page.php",jsonObject);
    }

    /**
     * 微信登陆 公开课 若是注册 username 传 0
     * reg.php
     * @param requestTag 请求标签
     * @param username     用户名
     * @param passwd 密码
     * @param qq qq
     * @param wxunionid    微信登陆成功 返回的union_id
     * @param qqopenid    qq登陆成功 返回的openid
     * @param wbuid    微博登陆成功 返回的uid
     * @param macid    设备id
     * @return
     */
    public static CommonResult wxreg_gong(String requestTag,String username,String passwd,String qq,String wxunionid,String qqopenid,String wbuid,String macid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("passwd",passwd);
            jsonObject.put("qq",qq);
            jsonObject.put("qqopenid",qqopenid);
            jsonObject.put("wbuid",wbuid);
            jsonObject.put("wxunionid",wxunionid);
            jsonObject.put("macid",macid);
            // type is fixed. All three third-party ids are put, and null ones drop out of the
            // body.
            jsonObject.put("type","2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "reg.php",jsonObject);
    }

    /**
                * 公开课登录
                * 当授权方不为空时，依据授权方信息登陆
                * 当第三方的信息为空时，直接用用户名登陆
                * wxloginfo_gong.php
     * @param requestTag 请求标签
     * @param username     用户名
     * @param passwd 密码
     * @param wxunionid 上传value
     * @param qqopenid 上传value
     * @param wbuid 上传value
     * @param macid    设备id

     * @return 登陆接口
     */

    public static CommonResult wxloginInfo(String requestTag,String username,String passwd,String wxunionid,String qqopenid
            ,String wbuid,String macid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            //使用微信登陆时使用其返回的wxunionid 进行上传
            jsonObject.put("wxunionid",wxunionid);
            //使用qq登陆时使用其返回的qqopenid 进行上传
            jsonObject.put("qqopenid",qqopenid);
            //使用微博登陆时使用其返回的wbuid 进行上传
            jsonObject.put("wbuid",wbuid);
            //微信，QQ ，微博 登陆时此参数不需要（传空），用用户名直接登陆时，此处为用户的密码
            jsonObject.put("passwd",passwd);
            jsonObject.put("macid",macid);
            // devicetype is fixed as a string, the same as in login and wxlogin_gong.
            jsonObject.put("devicetype","2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wxloginfo_gong.php",jsonObject);
    }

    /**
     * 公开课登录
     * wxlogin_gong.php
     * @param requestTag 请求标签
     * @param wxunionid     微信登陆回传回来的 none 传，qq 传空 ，微博传空
     * @param qqopenid    qq登陆回传回来的 none 传，微信 传空 ，微博传空
     * @param wbuid    微博登陆回传回来的 none 传，微信 传空 ，qq传空
     * @param macid    设备id
     * @return
     */

    public static CommonResult wxlogin_gong(String requestTag,String wxunionid,String qqopenid,String wbuid,String macid) {
        // Only the three third-party ids, macid and devicetype are sent; no username or password.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wxunionid",wxunionid);
            jsonObject.put("qqopenid",qqopenid);
            jsonObject.put("wbuid",wbuid);
            jsonObject.put("macid",macid);
            jsonObject.put("devicetype","2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "wxlogin_gong.php",jsonObject);
    }

    /**
     * 获取微信用户信息
     * https://api.weixin.qq.com/sns/userinfo
     * @param requestTag 请求标签
     * @param access_token     api获取对应方法 获取的 access_token
     * @param openid  api获取对应方法 获取的 openid
     * @return 返回对应信息
     */

    public static CommonResult wxlogin_getUserInfo(final String requestTag, final String access_token, final String openid) {
        // Runs on a new plain thread, not through Retrofit or RxJava. The listener is therefore
        // called on that background thread and must switch to the main thread before touching
        // views.
        new Thread(){
            @Override
            public void run() {
                super.run();
                // The form is built by plain concatenation, so access_token and openid are
                // inserted exactly as given, without encoding.
                String str = "access_token="+access_token+
                        "&openid="+openid+
                        "&lang=zh_CN";
                try {
                    // postForm blocks this worker thread until the whole reply has been read into
                    // memory.
                    byte[] bytes = postForm("https://api.weixin.qq.com/sns/userinfo", str);
                    // The stored copy is filled through setData, while the copy for the listener
                    // sets data directly. Both hold the reply text with code "1".
                    mCommonResult = new CommonResult();
                    mCommonResult.code = "1";
                    mCommonResult.setData(getStringByBytes(bytes));
                    CommonResult commonResult = new CommonResult();
                    commonResult.code = "1";
                    commonResult.data = getStringByBytes(bytes);
                    if (TextUtils.isEmpty(requestTag)){
                        return;
                    }
                    if (iCommonResult!=null&&iCommonResult.get() != null){
                        iCommonResult.get().getCoomonResult(requestTag,commonResult);
                    }
                }catch (Exception e){
                    // Reached by any failure: an HTTP error status, which makes getInputStream
                    // throw, or a null body turned into a NullPointerException by
                    // getStringByBytes. The listener gets null.
                    mCommonResult = null;
                    if (TextUtils.isEmpty(requestTag)){
                        return;
                    }
                    if (iCommonResult!=null&&iCommonResult.get() != null){
                        iCommonResult.get().getCoomonResult(requestTag,null);
                    }
                }

            }
        }.start();
        // Returns at once, before the thread has necessarily finished, so the reply arrives only
        // through the listener.
        return mCommonResult;
    }
    /**
     * 获取access_token以及openid
     * https://api.weixin.qq.com/sns/oauth2/access_token
     * @param requestTag 请求标签
     * @param code     微信登陆成功后返回的参数
     * @return 返回对应信息
     */

    public static CommonResult wxlogin_getTokenAndOpenid(final String requestTag, final String code) {
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Builds the authorization-code exchange form from the app's id and secret and the
                // code returned after login.
                String str = "appid=YOUR_WX_APP_ID"+
                             "&secret=YOUR_WX_APP_SECRET"+
                             "&code="+code+
                                "&grant_type=authorization_code";
                try {
                    // Same blocking post and result routing as wxlogin_getUserInfo, including the
                    // background-thread callback.
                    byte[] bytes = postForm("https://api.weixin.qq.com/sns/oauth2/access_token", str);
                    mCommonResult = new CommonResult();
                    mCommonResult.code = "1";
                    mCommonResult.setData(getStringByBytes(bytes));

                    CommonResult commonResult = new CommonResult();
                    commonResult.code = "1";
                    commonResult.data = getStringByBytes(bytes);
                    if (TextUtils.isEmpty(requestTag)){
                        return;
                    }
                    if (iCommonResult!=null&&iCommonResult.get() != null){
                        iCommonResult.get().getCoomonResult(requestTag,commonResult);
                    }
                }catch (Exception e){
                    mCommonResult = null;
                    if (TextUtils.isEmpty(requestTag)){
                        return;
                    }
                    if (iCommonResult!=null&&iCommonResult.get() != null){
                        iCommonResult.get().getCoomonResult(requestTag,null);
                    }
                }

            }
        }.start();
        return mCommonResult;
    }

    private static String getStringByBytes(byte[] bytes){
        String string="";
        try {
            // UTF-8 is a charset every Java platform must support, so the catch does not trigger
            // here. A null array throws NullPointerException, which this method does not catch.
            string = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return string;
    }
    /**
     * POSTs the form to the url and returns the answer's bytes; the output stream is closed and the
     * connection released whether or not the exchange succeeds.
     */
    private static byte[] postForm(String url, String form) throws IOException {
        // openConnection does not connect yet. The connection is made when the output stream is
        // requested below.
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        try {
            urlConnection.setRequestMethod("POST");
            // setDoOutput must come before getOutputStream, or HttpURLConnection refuses to open a
            // stream for the body.
            urlConnection.setDoOutput(true);
            OutputStream os = urlConnection.getOutputStream();
            try {
                // The form is sent as UTF-8 bytes, and the stream is closed in the inner finally
                // even if the write fails.
                os.write(form.getBytes("UTF-8"));
                os.flush();
            } finally {
                os.close();
            }
            // getInputStream throws for an error status such as 404 or 500, so only a successful
            // answer is read.
            return getBytesByInputStream(urlConnection.getInputStream());
        } finally {
            // Runs after the body has been copied into memory, so the returned array stays valid
            // after the connection is released.
            urlConnection.disconnect();
        }
    }

    /**
     * 从InputStream中读取数据，转换成byte数组，最后关闭InputStream
     * @param is
     * @return
     */
    private static byte[] getBytesByInputStream(InputStream is) {
        byte[] bytes = null;
        BufferedInputStream bis = new BufferedInputStream(is);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(baos);
        // Reads in 8 KB chunks, so a 20,000-byte reply takes at least three reads.
        byte[] buffer = new byte[1024*8];
        int length = 0;
        try {
            // read returns -1 at the end of the stream and never 0 with a non-empty buffer, so the
            // loop ends only at end of stream or on an exception.
            while ((length = bis.read(buffer)) > 0) {
                bos.write(buffer, 0, length);
            }
            // flush pushes bytes still held by bos into baos before toByteArray copies them;
            // without it the tail of the reply could be missing.
            bos.flush();
            bytes = baos.toByteArray();
            return bytes;
        } catch (IOException e) {
            // On a read failure the method falls through to the final return null, which callers
            // see as a missing body.
            e.printStackTrace();
        } finally {
            // Closing bos also closes the in-memory baos, and closing bis also closes the
            // connection's input stream.
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 去抢购
     * @param requestTag
     * @param limit 1 抢购中  2 已开抢  null 全部
     * @return
     */
    public static CommonResult getQiangGou(String requestTag,String username,String limit) {
        // Always asks for the first 40 rows of group 1, so only limit varies between calls. A null
        // limit drops that key from the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("start","0");
            jsonObject.put("length","40");
            jsonObject.put("grouptypeid","1");
            jsonObject.put("limit",limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,"wangxiaozixun/class_list.php",jsonObject);
    }

    /**
     * 去抢购列表点击预约界面
     * @param requestTag
     * @param classId
     * @return
     */
    public static CommonResult getYuyue(String requestTag,String username,String classId) {
        // username and classid, sent to the reservation script.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("classid",classId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,"wangxiaozixun/xianshi_yy.php",jsonObject);
    }


    //登录
    public static CommonResult login(String requestTag, String username, String passwd,String macid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("passwd", passwd);
            jsonObject.put("macid", macid);
            // devicetype is sent as the string "2" here, while logout puts the integer 2, which
            // serializes as a JSON number.
            jsonObject.put("devicetype", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,"applogin_danyi.php",jsonObject);
    }

    /**
     * Sends no password and posts to applogin.php instead of applogin_danyi.php.
     */
    public static CommonResult login2(String requestTag, String username,String macid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("macid", macid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,"applogin.php",jsonObject);
    }

    //退出登录
    public static CommonResult logout(String requestTag, String username, String passwd,String macid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("passwd", passwd);
            jsonObject.put("macid", macid);
            // The integer 2 goes out as a number, not a quoted string.
            jsonObject.put("devicetype", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag,"applogout.php",jsonObject);
    }

    //获取自己的档案
    public static CommonResult getArchives(String requestTag, String username) {
        // Only the username is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "userinfo/crm.php",jsonObject);
    }

    //获取QQ号
    public  static CommonResult getQQ(String requestTag) {
        // Parameterless GET of userinfo/onload.php.
        return NoParamGetApiExcute(requestTag,"userinfo/onload.php");

    }


    //注册
    public  static CommonResult signin(String requestTag, String username, String passwd, String phonenumber) {
        // Three keys are sent; no macid or devicetype is included, unlike login.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("passwd", passwd);
            jsonObject.put("phonenumber", phonenumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonPostApiExcute(requestTag, "appreg.php", jsonObject);

    }

    /**
     * 获取当前的时间
     * @return 格式化好
     */
    public static String getTime(){
        Date date = new Date();
        // A new formatter per call means no SimpleDateFormat is shared between threads. The time
        // is in the device's default time zone, with HH giving a 24-hour clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }


}
