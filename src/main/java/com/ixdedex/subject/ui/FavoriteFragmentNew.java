/*
 * Shows favorites for selection in one of two layouts built on SubAdapter: a single flat exam
 * list, or a subject list paired with a chapter list that fills when a subject is tapped. setData
 * chooses the layout from the data it gets: if any entry has child entries, the two-list layout is
 * used. Tapping a last-layer item in either the exam list or the chapter list calls
 * onFavoriteExamDataLoad with that item's id and name. The lists and adapters are created in
 * onCreateView, so setData has no effect before then.
 */
package com.ixdedex.subject.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.Adapter.SubAdapter;
import com.ixdedex.subject.R;
import com.ixdedex.subject.SubjectBaseFragment;
import com.ixdedex.subject.bean.SubjectBean;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragmentNew extends SubjectBaseFragment {
    /**
     * Holds the application context of the context given to newInstance, or null when that context
     * is null.
     */
    private static Context context;

    //定义控件
    private RecyclerView recy_exam_list;
    private RecyclerView recy_kemu_list;
    private RecyclerView recy_zhangjie_list;

    //定义数据
    private List<SubjectBean> xeamSubjectBeans = null;
    private List<SubjectBean> kemuSubjectBeans = null;
    private List<SubjectBean> zhangjieSubjectBeans = null;

    private LinearLayoutManager xeamLinearLayoutManager = null;
    private LinearLayoutManager kemuLinearLayoutManager = null;
    private LinearLayoutManager zhangjieLinearLayoutManager = null;
    private SubAdapter examAdapter = null;
    private SubAdapter kemuAdapter = null;
    private SubAdapter zhangjieAdapter = null;
    /**
     * Shown in the two-list layout and hidden in the flat one; setData also treats a null value as
     * meaning the views are not built yet.
     */
    private View view;

    /**
     * Android recreates fragments through a public no-argument constructor; this one passes a null
     * listener to the base class.
     */
    public FavoriteFragmentNew() {
        super(null);
    }

    public FavoriteFragmentNew(OnExamDataLoadListener onExamDataLoadListener) {
        super(onExamDataLoadListener);
    }

    public static FavoriteFragmentNew newInstance(Context mcontext, OnExamDataLoadListener onExamDataLoadListener) {
        context = mcontext != null ? mcontext.getApplicationContext() : null;
        FavoriteFragmentNew favoriteFragmentNew = new FavoriteFragmentNew(onExamDataLoadListener);
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.old_fragment_subject_beginexercise_new);
        favoriteFragmentNew.setArguments(bundle);
        return favoriteFragmentNew;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //初始化控件
        recy_exam_list = (RecyclerView) rootView.findViewById(R.id.recy_exam_list);
        recy_kemu_list = (RecyclerView) rootView.findViewById(R.id.recy_kemu_list);
        recy_zhangjie_list = (RecyclerView) rootView.findViewById(R.id.recy_zhangjie_list);
        view = rootView.findViewById(R.id.view);

        //初始化数据
        xeamSubjectBeans = new ArrayList<>();
        kemuSubjectBeans = new ArrayList<>();
        zhangjieSubjectBeans = new ArrayList<>();

        xeamLinearLayoutManager = new LinearLayoutManager(getContext());
        kemuLinearLayoutManager = new LinearLayoutManager(getContext());
        zhangjieLinearLayoutManager = new LinearLayoutManager(getContext());
        //初始化适配器
        examAdapter = new SubAdapter(getContext(), xeamSubjectBeans, false, true, true);
        // Tapping a last-layer exam row hands its id and name to onFavoriteExamDataLoad; the other
        // callback arguments are not used.
        examAdapter.addOnLastLayerItemClickListener(new SubAdapter.OnLastLayerItemClickListener() {
            @Override
            public void onLastLayerItemClickListener(String id, String name, String timelength, String pg_pingyu, String pg_credit) {
                onFavoriteExamDataLoad(id, name);
            }
        });
        kemuAdapter = new SubAdapter(getContext(), kemuSubjectBeans, true);
        // The subject list reports taps by position rather than as a last-layer item.
        kemuAdapter.addOnItemAsLeftRecyclerviewClickListener(new SubAdapter.OnItemAsLeftRecyclerviewClickListener() {
            @Override
            public void onItemAsLeftRecyclerviewClickListener(int pos) {
                // The chapter list is replaced with the tapped subject's children, or emptied when
                // it has none. The selection array is resized to the new count before the adapter
                // refreshes.
                zhangjieSubjectBeans.clear();
                if (kemuSubjectBeans.get(pos).data != null) {
                    zhangjieSubjectBeans.addAll(kemuSubjectBeans.get(pos).data);
                }
                zhangjieAdapter.updateIsSelectArray(zhangjieSubjectBeans.size());
                zhangjieAdapter.notifyDataSetChanged();
            }
        });
        zhangjieAdapter = new SubAdapter(getContext(), zhangjieSubjectBeans, true, true, true);
        zhangjieAdapter.addOnLastLayerItemClickListener(new SubAdapter.OnLastLayerItemClickListener() {
            @Override
            public void onLastLayerItemClickListener(String id, String name, String timelength, String pg_pingyu, String pg_credit) {
                onFavoriteExamDataLoad(id, name);
            }
        });

        //绑定适配器
        recy_exam_list.setLayoutManager(xeamLinearLayoutManager);
        recy_exam_list.setAdapter(examAdapter);

        recy_kemu_list.setLayoutManager(kemuLinearLayoutManager);
        recy_kemu_list.setAdapter(kemuAdapter);

        recy_zhangjie_list.setLayoutManager(zhangjieLinearLayoutManager);
        recy_zhangjie_list.setAdapter(zhangjieAdapter);

        return rootView;
    }

    @Override
    public void setData(List<SubjectBean> list) {
        // Stays true unless some entry has a non-empty data list; for example
        // [{data:null},{data:[a]}] turns it false and selects the two-list layout, and an empty
        // list keeps it true and clears the exam list.
        boolean isExam = true;//true：考试
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).data != null && list.get(i).data.size() > 0) {
                isExam = false;
                break;
            }
        }
        // Before onCreateView has run the list is ignored, because the views and adapters do not
        // exist yet.
        if (view == null) {
            return;
        }
        if (isExam) {
            view.setVisibility(View.GONE);
            recy_exam_list.setVisibility(View.VISIBLE);
            // The adapters hold these lists, so they are cleared and refilled in place before each
            // refresh.
            xeamSubjectBeans.clear();
            xeamSubjectBeans.addAll(list);
            examAdapter.updateIsSelectArray(xeamSubjectBeans.size());
            examAdapter.notifyDataSetChanged();
        } else {
            view.setVisibility(View.VISIBLE);
            recy_exam_list.setVisibility(View.GONE);
            kemuSubjectBeans.clear();
            kemuSubjectBeans.addAll(list);
            kemuAdapter.updateIsSelectArray(kemuSubjectBeans.size());
            kemuAdapter.notifyDataSetChanged();
            // The chapter list starts with the first subject's children; when the new list is
            // empty, the chapter list keeps its previous contents.
            if (kemuSubjectBeans.size() > 0) {
                zhangjieSubjectBeans.clear();
                if (kemuSubjectBeans.get(0).data != null) {
                    zhangjieSubjectBeans.addAll(kemuSubjectBeans.get(0).data);
                }
                zhangjieAdapter.updateIsSelectArray(zhangjieSubjectBeans.size());
                zhangjieAdapter.notifyDataSetChanged();
            }
        }
    }
}
