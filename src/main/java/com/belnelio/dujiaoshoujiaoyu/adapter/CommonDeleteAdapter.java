/*
 * Shows one card per Fenke group, each with a nested list of that group's details that the user
 * can tick, and sends a server request to delete records for the ticked details. Selections are
 * kept per bound row in a local list that updates the delete button's count and the select-all
 * toggle. Tapping delete opens a dialog with a random six-digit code. Only a matching entry sends
 * the request, with the adapter registered as the HTTP result listener first, so the reply comes
 * back through getCoomonResult. That callback closes or keeps the dialog depending on the result
 * code.
 */
package com.belnelio.dujiaoshoujiaoyu.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.activity.CommonDeleteActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.bean.Fenke;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements HttpUtils.ICommonResult so that this adapter can receive the delete response once it
 * has registered itself just before sending.
 */
public class CommonDeleteAdapter extends RecyclerView.Adapter<CommonDeleteAdapter.ViewHolder> implements HttpUtils.ICommonResult {

    /**
     * The concrete activity type is needed, not just a Context, because the dialog is shown
     * through its support fragment manager and the result handler calls its showToLoginTipDialog.
     */
    CommonDeleteActivity context;
    private List<Fenke> fenke;
    /**
     * Only the most recently built dialog is kept, and it is shared by all rows, so
     * getCoomonResult always dismisses whichever dialog was opened last.
     */
    CircleDialog.Builder builder;
    private static final String TAG = "CommonDeleteAdapter";

    public CommonDeleteAdapter(CommonDeleteActivity context, List<Fenke> fenke) {
        this.context = context;
        this.fenke = fenke;
    }

    @NonNull
    @Override
    public CommonDeleteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.fragment_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonDeleteAdapter.ViewHolder viewHolder, int position) {
        // A fresh selection list is made on every bind, together with a new inner adapter, so
        // ticks made before a row is rebound are no longer counted.
        List<Fenke.Detail> details = new ArrayList<>();
        // True while the next tap on this row's select-all toggle should select everything.
        boolean[] selectAll = {true};
        Fenke fenkes = this.fenke.get(position);
        RecyclerView recycleView = viewHolder.recycleView;
        recycleView.setLayoutManager(new LinearLayoutManager(this.context));
        TestItemAdapter testItemAdapter = new TestItemAdapter(this.context, fenkes.getDetail());
        testItemAdapter.setOnClickListener(new TestItemAdapter.OnClickListener() {
            @Override
            public void onClickAdd(int p, Fenke.Detail detail) {
                // The contains check keeps duplicates out, so the count always equals the number
                // of distinct ticked details; for example, ticking all 3 of 3 details shows 删除(3)
                // and flips the toggle to 取消全选.
                if (!details.contains(detail)) {
                    details.add(detail);
                    viewHolder.delete.setText(MessageFormat.format("删除({0})", details.size()));
                }
                if (details.size() == fenkes.getDetail().size()) {
                    selectAll[0] = false;
                    viewHolder.allSelect.setText("取消全选");
                }
            }

            @Override
            public void onClickReduce(int p, Fenke.Detail detail) {
                // Removing a detail that is not in the list changes nothing, but the count text is
                // still refreshed.
                details.remove(detail);
                viewHolder.delete.setText(MessageFormat.format("删除({0})", details.size()));
                // Any untick that leaves fewer than all details selected resets the toggle, so the
                // next tap selects all again.
                if (details.size() < fenkes.getDetail().size()) {
                    selectAll[0] = true;
                    viewHolder.allSelect.setText("全选");
                }
            }

            @Override
            public void onClickAll(int p, Fenke.Detail detail) {
                // These bulk callbacks only update the list and the count; they leave the toggle
                // alone because the allSelect handler sets it itself.
                if (!details.contains(detail)) {
                    details.add(detail);
                    viewHolder.delete.setText(MessageFormat.format("删除({0})", details.size()));
                }
            }

            @Override
            public void onClickIsAll(int p, Fenke.Detail detail) {
                details.remove(detail);
                viewHolder.delete.setText(MessageFormat.format("删除({0})", details.size()));
            }
        });

        recycleView.setAdapter(testItemAdapter);

        viewHolder.delete.setOnClickListener(v -> {
            // With nothing ticked, the tap does nothing and no dialog opens.
            if (details.size() <=0){
                return;
            }
            //判断是否登录
            String password = SharedpreferencesUtil.getPassword(this.context);
            // An empty stored password also ends the tap silently, before any dialog is built.
            if (TextUtils.isEmpty(password)) {
                return;
            }
            // A new builder replaces the shared field on each tap, and that replacement is the
            // dialog later dismissed by the result handler.
            builder = new CircleDialog.Builder();
            builder.setBodyView(R.layout.delete_time, new OnCreateBodyViewListener() {
                @Override
                public void onCreateBodyView(CircleViewHolder viewHolder) {
                    TextView title = (TextView) viewHolder.findViewById(R.id.title);
                    TextView content = (TextView) viewHolder.findViewById(R.id.content);
                    title.setVisibility(View.GONE);
                    content.setText(Html.fromHtml("删除做题记录会删除您选择科目下的所有做题记录、练习历史、错题记录。仅保留收藏和笔记。<font color= '#E91E63'> 确认删除后，数据无法恢复，请谨慎操作。</font> "));
                    TextView randomNum = (TextView) viewHolder.findViewById(R.id.randomNum);
                    EditText input_answer = (EditText) viewHolder.findViewById(R.id.input_answer);
                    Button xx = (Button) viewHolder.findViewById(R.id.xx);
                    Button yy = (Button) viewHolder.findViewById(R.id.yy);
                    // Builds six independent digits from 0 to 9, so leading zeros are possible,
                    // e.g. "047193". The confirm button compares this text as a string with the
                    // trimmed input.
                    Random random = new Random();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < 6; i++) {
                        stringBuilder.append(random.nextInt(10));
                    }
                    randomNum.setText(stringBuilder);
                    xx.setOnClickListener(v -> {
                        if (input_answer.getText().toString().trim().equals(stringBuilder.toString())) {
                            // The listener is registered on the static HttpUtils just before the
                            // request, so the response for this send is delivered to this adapter.
                            HttpUtils.setICommonResult(CommonDeleteAdapter.this);
                            // Collects each selected subject id in selection order. The request
                            // also carries the logged user name, the fixed "delete" and "1"
                            // arguments, and the group's paper type id.
                            JSONArray add = new JSONArray();
                            for (int i = 0; i < details.size(); i++) {
                                add.add(details.get(i).getSubjectid());
                            }
                            HttpUtils.NewTiKuDelete(TAG,SharedpreferencesUtil.getUserName(CommonDeleteAdapter.this.context),"delete","1",fenkes.getPapertypeid(),add);
                        } else {
                            // On a wrong code the dialog stays open so the user can try again.
                            Toast.makeText(context, "验证码有误！", Toast.LENGTH_SHORT).show();
                        }

                    });

                    yy.setOnClickListener(v -> {
                        builder.dismiss();
                    });

                }
            });
            // Shown through the activity's fragment manager, which is why the constructor takes
            // CommonDeleteActivity.
            builder.show(this.context.getSupportFragmentManager());

        });

        // Flips between selecting all and clearing all in the inner adapter, keeping the label in
        // step with selectAll.
        viewHolder.allSelect.setOnClickListener(v -> {
            if (selectAll[0]) {
                selectAll[0] = false;
                testItemAdapter.setSelectAll();
                viewHolder.allSelect.setText("取消全选");
            } else {
                selectAll[0] = true;
                testItemAdapter.isSelectAll();
                viewHolder.allSelect.setText("全选");
            }
        });

    }

    @Override
    public int getItemCount() {
        return fenke.size();
    }

    /**
     * Holds the nested list, the select-all toggle and the delete button found in fragment_item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recycleView;
        TextView allSelect;
        TextView delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.recycleView = (RecyclerView) itemView.findViewById(R.id.recycleView);
            this.allSelect = (TextView) itemView.findViewById(R.id.allSelect);
            this.delete = (TextView) itemView.findViewById(R.id.delete);
        }
    }

    @Override
    public void getCoomonResult(String tag, CommonResult result) {
        // Only responses whose tag is exactly this adapter's TAG are handled, and a null result is
        // ignored. Code "0" closes the dialog and shows the activity's login tip, "-1", "-2" and
        // "-3" show a failure toast and leave the dialog open, "1" closes it with a success toast,
        // and any other code does nothing.
        if (tag.contains(TAG)){
            if (result != null) {
                if (tag.equals(TAG)) {
                    if (result.code.equals("0")) {
                        builder.dismiss();
                        context.showToLoginTipDialog();
                    } else if (result.code.equals("-1")) {
                        Toast.makeText(context,"清除失败",Toast.LENGTH_SHORT).show();
                    } else if (result.code.equals("-2")) {
                        Log.i(TAG, "getCoomonResult: 参数不存在");
                        Toast.makeText(context,"清除失败",Toast.LENGTH_SHORT).show();
                    } else if (result.code.equals("-3")) {
                        Log.i(TAG, "getCoomonResult: 参数错误");

                        Toast.makeText(context,"清除失败",Toast.LENGTH_SHORT).show();
                    } else if (result.code.equals("1")) {
                        builder.dismiss();
                        Toast.makeText(context,"清除成功",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
