/*
 * Shows exam-record choices in one of two layouts, picked by the data passed to setData: a flat
 * exam list, or a subject list beside a chapter list. setData uses the flat layout when no entry
 * has children. Otherwise it fills the subject list and preloads the first subject's chapters.
 * Tapping a subject then replaces the chapters with that subject's children. A tap on a
 * final-level item in either the flat list or the chapter list passes its id, name, pg_pingyu and
 * pg_credit to onRecordExamDataLoad. Each list is changed in place with clear and addAll, and its
 * adapter then gets updateIsSelectArray with the new size before notifyDataSetChanged.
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

public class TestRecordFragmentNew extends SubjectBaseFragment {

    private View view;
    private RecyclerView recy_exam_list;//考试列表
    private RecyclerView recy_kemu_list;//科目列表
    private RecyclerView recy_zhangjie_list;//章节列表
    private List<SubjectBean> xeamSubjectBeans = null;
    private List<SubjectBean> kemuSubjectBeans = null;
    private List<SubjectBean> zhangjieSubjectBeans = null;
    private LinearLayoutManager xeamLinearLayoutManager = null;
    private LinearLayoutManager kemuLinearLayoutManager = null;
    private LinearLayoutManager zhangjieLinearLayoutManager = null;
    private SubAdapter examAdapter = null;
    private SubAdapter kemuAdapter = null;
    private SubAdapter zhangjieAdapter = null;

    public TestRecordFragmentNew() {
        // The system re-creates fragments through a public no-argument constructor; an instance
        // made that way has a null load listener.
        super(null);
    }

    public TestRecordFragmentNew(OnExamDataLoadListener monExamDataLoadListener) {
        super(monExamDataLoadListener);
    }

    private static Context context;

    public static TestRecordFragmentNew newInstance(Context mcontext, OnExamDataLoadListener monExamDataLoadListener) {
        // Stores the application context, or null if none is given. The field is static and shared
        // by every instance.
        context = mcontext == null ? null : mcontext.getApplicationContext();
        TestRecordFragmentNew trfn = new TestRecordFragmentNew(monExamDataLoadListener);
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.old_fragment_subject_beginexercise_new);
        trfn.setArguments(bundle);
        return trfn;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        recy_exam_list = (RecyclerView) rootView.findViewById(R.id.recy_exam_list);
        recy_kemu_list = (RecyclerView) rootView.findViewById(R.id.recy_kemu_list);
        recy_zhangjie_list = (RecyclerView) rootView.findViewById(R.id.recy_zhangjie_list);
        // view is shown for the subject and chapter layout and hidden for the flat list. setData
        // treats a null view as not yet created.
        view = rootView.findViewById(R.id.view);
        xeamSubjectBeans = new ArrayList<SubjectBean>();
        kemuSubjectBeans = new ArrayList<SubjectBean>();
        zhangjieSubjectBeans = new ArrayList<SubjectBean>();
        xeamLinearLayoutManager = new LinearLayoutManager(getContext());
        kemuLinearLayoutManager = new LinearLayoutManager(getContext());
        zhangjieLinearLayoutManager = new LinearLayoutManager(getContext());
        examAdapter = new SubAdapter(getContext(), xeamSubjectBeans, false, true, true);
        examAdapter.addOnLastLayerItemClickListener(new SubAdapter.OnLastLayerItemClickListener() {
            @Override
            public void onLastLayerItemClickListener(String id, String name, String timelength, String pg_pingyu, String pg_credit) {
                // timelength is dropped; only id, name, pg_pingyu and pg_credit are passed on.
                onRecordExamDataLoad(id, name, pg_pingyu, pg_credit);
            }
        });
        kemuAdapter = new SubAdapter(getContext(), kemuSubjectBeans, true);
        kemuAdapter.addOnItemAsLeftRecyclerviewClickListener(new SubAdapter.OnItemAsLeftRecyclerviewClickListener() {
            @Override
            public void onItemAsLeftRecyclerviewClickListener(int pos) {
                // Rebuilds the chapter list for the tapped subject; a subject whose data is null
                // leaves it empty. The select array is resized to the new count before the redraw.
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
                onRecordExamDataLoad(id, name, pg_pingyu, pg_credit);
            }
        });
        recy_exam_list.setLayoutManager(xeamLinearLayoutManager);
        recy_exam_list.setAdapter(examAdapter);
        recy_kemu_list.setLayoutManager(kemuLinearLayoutManager);
        recy_kemu_list.setAdapter(kemuAdapter);
        recy_zhangjie_list.setLayoutManager(zhangjieLinearLayoutManager);
        recy_zhangjie_list.setAdapter(zhangjieAdapter);
        return rootView;
    }

    @Override
    public void setData(List<SubjectBean> data) {
        // flag stays true only if every entry has null or empty data. For example, [A with data
        // null, B with data [c1]] sets it false, which gives the subject and chapter layout.
        boolean flag = true;//true 考试列表  false 章节科目列表
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).data != null && data.get(i).data.size() > 0) {
                flag = false;
                break;
            }
        }
        // If the view is not yet created, setData returns and the data is not kept.
        if (view == null) return;

        if (flag) {//考试列表
            view.setVisibility(View.GONE);
            recy_exam_list.setVisibility(View.VISIBLE);
            xeamSubjectBeans.clear();
            xeamSubjectBeans.addAll(data);
            examAdapter.updateIsSelectArray(xeamSubjectBeans.size());
            examAdapter.notifyDataSetChanged();
        } else {//章节科目列表
            view.setVisibility(View.VISIBLE);
            recy_exam_list.setVisibility(View.GONE);
            kemuSubjectBeans.clear();
            kemuSubjectBeans.addAll(data);
            kemuAdapter.updateIsSelectArray(kemuSubjectBeans.size());
            kemuAdapter.notifyDataSetChanged();
            // Shows the first subject's chapters so the chapter list is filled before any subject
            // is tapped.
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
