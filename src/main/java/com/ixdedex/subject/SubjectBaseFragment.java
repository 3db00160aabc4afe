/*
 * Abstract base for subject fragments. It holds at most one OnExamDataLoadListener and forwards
 * four kinds of exam events to it, while subclasses supply setData to fill their lists.
 */
package com.ixdedex.subject;

import com.ixdedex.subject.bean.SubjectBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;

import java.util.List;

/*
 * 专业的所有具有的界面
 */
public abstract class SubjectBaseFragment extends BaseFragment {

    private OnExamDataLoadListener onExamDataLoadListener = null;

    /**
     * Leaves the listener null, so forwarded events are dropped until setOnExamDataLoad is called.
     */
    public SubjectBaseFragment() {
    }

    /*
    Fragment数据加载回调
     */
    public interface OnExamDataLoadListener {
        /*
         * 加载数据回调
         */
        void onExamDataLoad(String id, String textName, String timelength);

        /*
        * 获取到数据的回调
        */
        void onRecordExamDataLoad(String id, String textName, String pg_pingyu, String pg_credit);

        /*
         * 获取到数据的回调
         */
        void onWrongExamDataLoad(String id, String textName);

        /*
         * 获取到数据的回调
         */
        void onFavoriteExamDataLoad(String id, String textName);
    }

    public SubjectBaseFragment(OnExamDataLoadListener monExamDataLoadListener) {
        setOnExamDataLoad(monExamDataLoadListener);
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setOnExamDataLoad(OnExamDataLoadListener monExamDataLoadListener) {
        onExamDataLoadListener = monExamDataLoadListener;
    }

    /**
     * Each forwarding method does nothing when no listener is set and otherwise passes its
     * arguments through unchanged.
     */
    public void onExamDataLoad(String id, String textName, String timelength) {
        if (onExamDataLoadListener != null)
            onExamDataLoadListener.onExamDataLoad(id, textName, timelength);
    }

    public void onRecordExamDataLoad(String id, String textName, String pg_pingyu, String pg_credit) {
        if (onExamDataLoadListener != null)
            onExamDataLoadListener.onRecordExamDataLoad(id, textName, pg_pingyu, pg_credit);
    }

    public void onWrongExamDataLoad(String id, String textName) {
        if (onExamDataLoadListener != null)
            onExamDataLoadListener.onWrongExamDataLoad(id, textName);
    }

    public void onFavoriteExamDataLoad(String id, String textName) {
        if (onExamDataLoadListener != null)
            onExamDataLoadListener.onFavoriteExamDataLoad(id, textName);
    }

     /*
     *  fragment  数据的填充
     */

    public abstract void setData(List<SubjectBean> mdata);

}
