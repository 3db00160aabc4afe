package com.belnelio.dujiaoshoujiaoyu.baselibrary.widget;

import android.app.Activity;

/**
 * CitySelector for postal addresses: province, city and district, as "省 - 市 - 区".
 */
public class CitySelector2 extends CitySelector {

    public CitySelector2(Activity activity, ResultHandler resultHandler) {
        super(activity, resultHandler, new String[]{"城市", "区/县"});
    }
}
