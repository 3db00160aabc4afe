/*
 * Styles CircleDialog titles that receive this object through configTitle: centered, height 50,
 * padding 10 on every side and text size 20.
 */
package com.belnelio.dujiaoshoujiaoyu

import android.view.Gravity
import com.mylhyl.circledialog.callback.ConfigTitle
import com.mylhyl.circledialog.params.TitleParams

internal object TitleConfig : ConfigTitle {
    override fun onConfig(params: TitleParams) {
        params.gravity = Gravity.CENTER
        params.height = 50
        params.padding = intArrayOf(10, 10, 10, 10)
        params.textSize = 20
    }
}
