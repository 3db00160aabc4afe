/*
 * Turns every Retrofit response body into a CommonResult: the body text is read as a hex string,
 * converted to bytes, decrypted with the key from BaseActivity.getKeyBytes(), parsed with fastjson
 * and copied field by field into a new CommonResult. create() supplies the factory when Retrofit
 * is built, and the inner converter does all the work.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.http;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 解析服务器的json数据
 */

public class JsonConverterFactory extends Converter.Factory {

    //返回一个ConverterFactory
    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    //responseBodyConverter用于把ResponseBody转换为CommonResult
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The requested type and annotations are ignored, so this converter handles every response
        // type on the Retrofit instance it is added to.
        return new JsonResponseBodyConverter<>();
    }

    //将加密的responseBody解密后用fastjson解析为CommonResult
    final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, CommonResult> {

        @Override
        public CommonResult convert(ResponseBody responseBody) {
            CommonResult commonResult = null;
            String canonicalName = null;
            JSONObject jsonObject = null;

            // 数据的解密操作
            try {
                // string() reads and consumes the whole body, so it can only be read once.
                canonicalName = responseBody.string();
                byte[] bytes = DesUtils.parseHexStr2Byte(canonicalName);     //在数据解密之前，要先将元数据转成二进制数组
                String gsonString =
                        new String(DesUtils.decryptMode(BaseActivity.getKeyBytes(), bytes));
                jsonObject = JSONObject.parseObject(gsonString);

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in reading, hex conversion, decryption or parsing is rethrown
                // unchecked, so the call fails instead of returning a partial result.
                throw new RuntimeException(e);
            }

            //解析数据
            if (jsonObject != null) {
                commonResult = new CommonResult();
                // A key missing from the JSON leaves the matching field null.
                commonResult.code = jsonObject.getString("code");
                commonResult.data = jsonObject.getString("data");
                commonResult.data1 = jsonObject.getString("data1");
                commonResult.data2 = jsonObject.getString("data2");
                commonResult.data3 = jsonObject.getString("data3");
                commonResult.data4 = jsonObject.getString("data4");
                commonResult.data5 = jsonObject.getString("data5");
                commonResult.data6 = jsonObject.getString("data6");
                commonResult.macid = jsonObject.getString("macid");
                commonResult.message = jsonObject.getString("message");
            }

            Log.i("解析出来的请求结果", "convert: " + String.valueOf(commonResult));

            return commonResult;
        }
    }
}
