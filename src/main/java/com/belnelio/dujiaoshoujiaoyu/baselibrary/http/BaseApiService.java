package com.belnelio.dujiaoshoujiaoyu.baselibrary.http;

/**
 * 定义网络请求接口
 */

public interface BaseApiService {
}
