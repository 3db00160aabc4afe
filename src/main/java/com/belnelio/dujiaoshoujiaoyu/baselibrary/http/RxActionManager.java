package com.belnelio.dujiaoshoujiaoyu.baselibrary.http;

import org.reactivestreams.Subscription;

/**
 * ui管理器，与Rx关联。通过UI界面标识去选择取消当前正在请求数据的网络请求
 * -- 随着ui界面消失而取消网络请求
 *
 * @param <T>
 */
public interface RxActionManager<T> {

    /**
     * 标识为 T key的请求取消
     *
     * @param key
     */
    public void cancel(T key);

    /**
     * 取消所有的请求
     */
    public void cancelAll();

    /**
     * 管理一个请求
     *
     * @param tag
     * @param subscription
     */
    public void add(T tag, Subscription subscription);

    /**
     * 从管理器中移除一个请求
     *
     * @param tag
     */
    public void remove(T tag);
}
