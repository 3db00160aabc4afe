/*
 * Supplies a CircleDialog setup that stops the dialog from closing when the user touches outside
 * it.
 */
package com.belnelio.dujiaoshoujiaoyu

import com.mylhyl.circledialog.callback.ConfigDialog
import com.mylhyl.circledialog.params.DialogParams

internal object DialogConfig : ConfigDialog {
    override fun onConfig(params: DialogParams) {
        params.canceledOnTouchOutside = false
    }
}
