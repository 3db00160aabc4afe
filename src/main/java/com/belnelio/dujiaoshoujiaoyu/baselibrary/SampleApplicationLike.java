/*
 * Holds one public string constant, TAG, and no methods.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary;

public class SampleApplicationLike {

    public static final String TAG = "Tinker.SampleApplicationLike";

}
