/*
 * Shows wrong-answer exams in one of two layouts chosen by the shape of the data given to setData.
 * When no entry has child entries, they fill a single flat list. Otherwise, the entries fill a
 * left list, and the children of the tapped entry fill a right list, starting with the first
 * entry's children. Tapping a last-layer item in the flat list or the right list calls
 * onWrongExamDataLoad with that item's id and name. The lists and adapters are created in
 * onCreateView, so setData has no effect until the view exists.
 */
package com.ixdedex.subject.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.Adapter.SubAdapter;
import com.ixdedex.subject.R;
import com.ixdedex.subject.SubjectBaseFragment;
import com.ixdedex.subject.bean.SubjectBean;

import java.util.ArrayList;
import java.util.List;

public class ErrorFragmentNew extends SubjectBaseFragment {
    private View view;
    private RecyclerView recy_exam_list, recy_kemu_list, recy_zhangjie_list;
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
     * Holds the application context of the context given to newInstance, or null when null is
     * given.
     */
    private static Context context;
    /**
     * Builds the fragment with a null listener.
     */
    public ErrorFragmentNew() {super(null);}
    public ErrorFragmentNew(OnExamDataLoadListener monExamDataLoadListener){
        super(monExamDataLoadListener);
    }

    public static ErrorFragmentNew newInstance(Context mcontext,OnExamDataLoadListener monExamDataLoadListener) {
        context = mcontext == null ? null : mcontext.getApplicationContext();
        ErrorFragmentNew tabFragment = new ErrorFragmentNew(monExamDataLoadListener);
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.old_fragment_subject_beginexercise_new);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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

        // Adapter for the flat layout; its item taps go to onWrongExamDataLoad.
        examAdapter = new SubAdapter(getContext(), xeamSubjectBeans, false, true, true);
        examAdapter.addOnLastLayerItemClickListener(new SubAdapter.OnLastLayerItemClickListener() {
            @Override
            public void onLastLayerItemClickListener(String id, String name,String timelength,String pg_pingyu,String pg_credit) {
                onWrongExamDataLoad(id, name);
            }
        });

        // Adapter for the left pane. A tap copies the tapped entry's children into the right-pane
        // list.
        kemuAdapter = new SubAdapter(getContext(), kemuSubjectBeans, true);
        kemuAdapter.addOnItemAsLeftRecyclerviewClickListener(new SubAdapter.OnItemAsLeftRecyclerviewClickListener() {
            @Override
            public void onItemAsLeftRecyclerviewClickListener(int pos) {

                zhangjieSubjectBeans.clear();
                // An entry without children leaves the right pane empty.
                if(kemuSubjectBeans.get(pos).data != null){
                    zhangjieSubjectBeans.addAll(kemuSubjectBeans.get(pos).data);
                }
                // Called with the new item count before notifying, the same order setData follows
                // for every adapter.
                zhangjieAdapter.updateIsSelectArray(zhangjieSubjectBeans.size());
                zhangjieAdapter.notifyDataSetChanged();
            }
        });
        // Adapter for the right pane; its item taps go to onWrongExamDataLoad, like the flat list.
        zhangjieAdapter = new SubAdapter(getContext(), zhangjieSubjectBeans, true, true, true);
        zhangjieAdapter.addOnLastLayerItemClickListener(new SubAdapter.OnLastLayerItemClickListener() {
            @Override
            public void onLastLayerItemClickListener(String id, String name,String timelength,String pg_pingyu,String pg_credit) {
                onWrongExamDataLoad(id, name);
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
        // flat when no entry has nested data
        boolean flat = true;
        // The data counts as flat unless some entry has a non-empty child list, and an empty list
        // is flat. For example, [A with no children, B with 2 children] gives flat = false.
        for(int i = 0;i<data.size();i++){
            if(data.get(i).data != null && data.get(i).data.size()>0){
                flat = false;
                break;
            }
        }
        // When onCreateView has not run yet, the data is dropped rather than stored.
        if(view == null){
            return;
        }
        // The flat case hides the two-pane container and shows only the single list.
        if(flat){
            view.setVisibility(View.GONE);
            recy_exam_list.setVisibility(View.VISIBLE);
            xeamSubjectBeans.clear();
            xeamSubjectBeans.addAll(data);
            examAdapter.updateIsSelectArray(xeamSubjectBeans.size());
            examAdapter.notifyDataSetChanged();

        }else{
            view.setVisibility(View.VISIBLE);
            recy_exam_list.setVisibility(View.GONE);
            kemuSubjectBeans.clear();
            kemuSubjectBeans.addAll(data);
            kemuAdapter.updateIsSelectArray(kemuSubjectBeans.size());
            kemuAdapter.notifyDataSetChanged();
            // Preselects the first entry's children for the right pane. With empty data, the right
            // pane keeps its previous items.
            if(kemuSubjectBeans.size()>0){
                zhangjieSubjectBeans.clear();
                if(kemuSubjectBeans.get(0).data != null){
                    zhangjieSubjectBeans.addAll(kemuSubjectBeans.get(0).data);
                }
                zhangjieAdapter.updateIsSelectArray(zhangjieSubjectBeans.size());
                zhangjieAdapter.notifyDataSetChanged();
            }
        }
    }
}
