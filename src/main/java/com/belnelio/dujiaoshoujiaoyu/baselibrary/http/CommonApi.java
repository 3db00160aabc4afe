package com.belnelio.dujiaoshoujiaoyu.baselibrary.http;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * 通用的接口
 *
 */
public interface CommonApi {
    //无参数GET接口
    @GET("{method}")
    Observable<CommonResult> noParamGetByRxJava(@Path("method") String method);

    //普通请求（就是向服务器发送字符串请求）
    @FormUrlEncoded
    @POST("{method}")
    Observable<CommonResult> commonResultByRxJava(@Path("method") String method, @Field("requestdate") String requestdata);

    /**
     * 上传文件接口
     *
     * @param method
     * @param file
     * @return
     */
    @Multipart
    @POST("{method}")
    Observable<CommonResult> uploadFile(@Path("method") String method, @Part List<MultipartBody.Part> file);

}
