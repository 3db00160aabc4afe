/*
 * Shows a list of SubjectBean entries in one of two layouts, chosen by setData. If no entry has
 * children, a single exam list is shown. Otherwise a subject list is shown beside a chapter list
 * holding the selected subject's children. Tapping a subject copies its children into the chapter
 * list. A last-layer tap in the exam or chapter list passes list_id, name and timelength to
 * onExamDataLoad, which comes from SubjectBaseFragment along with the listener given to the
 * constructor.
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

public class BeginExerciseFragmentNew extends SubjectBaseFragment {

    private static Context context = null;
    private View view;
    private RecyclerView recy_exam_list;
    private RecyclerView recy_kemu_list;
    private RecyclerView recy_zhangjie_list;

    /**
     * Each list is created in onCreateView and handed to its adapter, so the code clears and
     * refills these same instances rather than assigning new ones.
     */
    private List<SubjectBean> xeamSubjectBeans = null;
    private List<SubjectBean> kemuSubjectBeans = null;
    private List<SubjectBean> zhangjieSubjectBeans = null;

    private LinearLayoutManager xeamLinearLayoutManager = null;
    private LinearLayoutManager kemuLinearLayoutManager = null;
    private LinearLayoutManager zhangjieLinearLayoutManager = null;

    private SubAdapter examAdapter = null;
    private SubAdapter kemuAdapter = null;
    private SubAdapter zhangjieAdapter = null;

    public static BeginExerciseFragmentNew newInstance(Context mcontext,
                                                       OnExamDataLoadListener monExamDataLoadListener) {
        // Only the application context is kept, or null when none is given.
        context = mcontext == null ? null : mcontext.getApplicationContext();
        BeginExerciseFragmentNew newFragment = new BeginExerciseFragmentNew(monExamDataLoadListener);
        Bundle b = new Bundle();
        b.putInt("layoutId", R.layout.old_fragment_subject_beginexercise_new);
        newFragment.setArguments(b);
        return newFragment;
    }

    /**
     * A fragment that the system re-creates goes through this public no-argument constructor,
     * which passes a null listener to the base class.
     */
    public BeginExerciseFragmentNew() {
        super(null);
    }

    public BeginExerciseFragmentNew(OnExamDataLoadListener monExamDataLoadListener) {
        super(monExamDataLoadListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        recy_exam_list = rootView.findViewById(R.id.recy_exam_list);
        recy_kemu_list = rootView.findViewById(R.id.recy_kemu_list);
        recy_zhangjie_list = rootView.findViewById(R.id.recy_zhangjie_list);
        view = rootView.findViewById(R.id.view);

        xeamSubjectBeans = new ArrayList<>();
        kemuSubjectBeans = new ArrayList<>();
        zhangjieSubjectBeans = new ArrayList<>();

        xeamLinearLayoutManager = new LinearLayoutManager(getContext());
        kemuLinearLayoutManager = new LinearLayoutManager(getContext());
        zhangjieLinearLayoutManager = new LinearLayoutManager(getContext());

        examAdapter = new SubAdapter(getContext(), xeamSubjectBeans, false);
        // pg_pingyu and pg_credit are ignored; only list_id, name and timelength are passed on.
        examAdapter.addOnLastLayerItemClickListener(new SubAdapter.OnLastLayerItemClickListener() {
            @Override
            public void onLastLayerItemClickListener(String list_id, String name, String timelength,String pg_pingyu,String pg_credit) {
                onExamDataLoad(list_id, name, timelength);
            }
        });

        kemuAdapter = new SubAdapter(getContext(), kemuSubjectBeans, true);
        // Replaces the chapter rows with the tapped subject's children and resizes the chapter
        // selection state before notifying. zhangjieAdapter is assigned below, before any tap can
        // reach this listener.
        kemuAdapter.addOnItemAsLeftRecyclerviewClickListener(new SubAdapter.OnItemAsLeftRecyclerviewClickListener() {
            @Override
            public void onItemAsLeftRecyclerviewClickListener(int pos) {
                zhangjieSubjectBeans.clear();
                if (kemuSubjectBeans.get(pos).data != null) {
                    zhangjieSubjectBeans.addAll(kemuSubjectBeans.get(pos).data);
                }
                zhangjieAdapter.updateIsSelectArray(zhangjieSubjectBeans.size());
                zhangjieAdapter.notifyDataSetChanged();
            }
        });
        zhangjieAdapter = new SubAdapter(getContext(), zhangjieSubjectBeans, false, false, true);

        zhangjieAdapter.addOnLastLayerItemClickListener(new SubAdapter.OnLastLayerItemClickListener() {
            @Override
            public void onLastLayerItemClickListener(String list_id, String name, String timelength,String pg_pingyu,String pg_credit) {
                onExamDataLoad(list_id, name, timelength);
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

    /**
     * Picks the exam layout when no entry has a non-empty data list, including when data is empty.
     * For example, A with no children and B with child c1 give the subject and chapter layout,
     * with A's empty chapter list shown first.
     */
    @Override
    public void setData(List<SubjectBean> data) {
        boolean zhangjieIsNull = true;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).data != null && data.get(i).data.size() > 0) {
                zhangjieIsNull = false;
                break;
            }
        }
        // Before onCreateView has run, view is null and the data is dropped without being kept.
        if(view == null){
            return;
        }else if (zhangjieIsNull) {   //没有章节，就显示考试列表

            if (view != null) {
                view.setVisibility(View.GONE);
            }
            if (recy_exam_list != null) {
                recy_exam_list.setVisibility(View.VISIBLE);
            }
            if (xeamSubjectBeans != null) xeamSubjectBeans.clear();
            if (xeamSubjectBeans != null) xeamSubjectBeans.addAll(data);
            if (examAdapter != null) {
                // The selection state is resized to the new row count before notifying.
                examAdapter.updateIsSelectArray(xeamSubjectBeans == null ? 0 : xeamSubjectBeans.size());
                examAdapter.notifyDataSetChanged();
            }
        } else {  //有章节，就显示科目 和章节
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            recy_exam_list.setVisibility(View.GONE);
            kemuSubjectBeans.clear();
            kemuSubjectBeans.addAll(data);
            kemuAdapter.updateIsSelectArray(kemuSubjectBeans.size());
            kemuAdapter.notifyDataSetChanged();
            // The first subject's chapters are shown straight away, matching the first subject in
            // the list.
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
