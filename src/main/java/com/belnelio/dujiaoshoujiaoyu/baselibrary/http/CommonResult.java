/*
 * Holds one decoded server reply as plain string fields, the code included. Only code, data, macid
 * and message have getters, and toString prints every field for logging.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.http;

/**
 * 服务器返回的通用结果（解密后的 json）
 */
public class CommonResult {
    /**
     * A string, so callers compare it as text, not as a number.
     */
    public String code;
    public String data;
    public String data1;
    public String data2;
    public String data3;
    public String data4;
    public String data5;
    public String data6;
    public String macid;
    public String message;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMacid() {
        return macid;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CommonResult{code='" + code + "', data='" + data + "', data1='" + data1 + "', data2='" + data2
                + "', data3='" + data3 + "', data4='" + data4 + "', data5='" + data5 + "', data6='" + data6
                + "', macid='" + macid + "', message='" + message + "'}";
    }
}
