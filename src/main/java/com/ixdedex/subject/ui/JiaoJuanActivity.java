/*
 * Shows the result page after a test is handed in. It reads the answered items, time used and exam
 * context from the launching Intent. It totals full marks from the shared
 * QuestionBeanUtils.questionBean and adds up the score earned. It counts right, wrong and undone
 * answers and shows the correct rate. On first window focus it sorts the answers by question type
 * into seven grids of numbered circles coloured by outcome. Tapping a circle opens ChoiceActivity
 * at that question with the whole answer list.
 */
package com.ixdedex.subject.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.AnswerBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.MyGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//交卷
public class JiaoJuanActivity extends BaseActivity {
    TextView tollbar_title;
    private TextView danxuanti_tv;
    View back_iv;
    View back_tv;
    private TextView duoxuian_tv;
    private TextView jianda_tv;
    private TextView panduanti_tv;
    private TextView budingxiang_tv;
    private TextView csdf_number_tv;
    private TextView manfen_number_tv;
    private TextView yizuo_number_tv;
    private TextView wz_number_tv;
    private TextView zuodui_number_tv;
    private TextView zc_number_tv;
    private TextView zhonggong_number_tv;
    private TextView zql_number_tv;
    private TextView jisuanfenxi_tv;
    private TextView zonghe_tv;
    private MyGridView dx_gl;
    private JiaoJuanAdapter danxuanAdapter;
    private MyGridView duoxuan_gl;
    private JiaoJuanAdapter duoxuanAdapter;
    private MyGridView budingxiang_gl;
    private JiaoJuanAdapter bdxAdapter;
    private MyGridView panduanti_gl;
    private JiaoJuanAdapter panduanAdapter;
    private MyGridView jianda_gl;
    private JiaoJuanAdapter jiandaAdapter;
    private MyGridView jisuanfenxi_gl;
    private JiaoJuanAdapter jisuanAdapter;
    private MyGridView zonghe_gl;
    private JiaoJuanAdapter zonghetiAdapter;

    private String usetime;
    private AnswerBean answerBean;
    /**
     * Every answered item from the Intent; it feeds both the score totals and the per-type grids.
     */
    private List<AnswerBean> answerList;
    private String thisanswer = null;//当前答案
    /**
     * manfen and csdf are running sums that start at zero; onCreate fills them once through
     * setDatas.
     */
    private float manfen = 0;//满分
    private float csdf = 0;//测试得分
    private int zuodui = 0;
    private int zuocuo = 0;
    TextView use_time;
    private List<String> textids;
    /**
     * Each per-type list backs exactly one JiaoJuanAdapter, which holds the same list object.
     */
    private List<AnswerBean> dxanswerList;
    private List<AnswerBean> duoxuananswerList;
    private List<AnswerBean> budingxianganswerList;
    private List<AnswerBean> panduananswerList;
    private List<AnswerBean> jisuananswerlist;
    private List<AnswerBean> jdananswerList;
    private TextView subject_name;
    private String subjectname;
    private String timuname;
    private List<AnswerBean> zonghetiList;
    private ImageView zlxyc_iv;
    private ImageView ckztjl_iv;
    private RelativeLayout djsjj_rl;
    private int index;
    /**
     * examid and subjectid are only read from the Intent and handed on to ChoiceActivity when a
     * circle is tapped.
     */
    private String examid;
    private String subjectid;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity_jiao_juan);
        // 状态栏文字字体变黑
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(JiaoJuanActivity.this, CommonConfig.colorTitlebar);

        // Order matters: initViews must find use_time and the grids before initDatas writes the
        // time and sets adapters, and setDatas needs answerList loaded by initDatas.
        initViews();
        initDatas();
        setDatas();
    }
  /**
   * Guards the type split so it runs only on the first focus gain; focus returns each time the
   * user comes back from ChoiceActivity, and without this flag every answer would be appended to
   * its list again.
   */
  private  boolean isLoad = false;
    @Override
    public void onWindowFocusChanged( boolean hasFocus ) {
        super.onWindowFocusChanged(hasFocus);
        if (!isLoad){
            isLoad = true;
            for (int i = 0;i<answerList.size();i++){
                // Only texttype codes "2" to "8" are placed in a grid; an answer with any other
                // code is left out of every section but still counts in the totals.
                if ("2".equals(answerList.get(i).texttype)){//单选
                    dxanswerList.add(answerList.get(i));
                }else if ("3".equals(answerList.get(i).texttype)){//多选
                    duoxuananswerList.add(answerList.get(i));
                }else if ("4".equals(answerList.get(i).texttype)){//简答
                    jdananswerList.add(answerList.get(i));
                }else if ("5".equals(answerList.get(i).texttype)){//不定项
                    budingxianganswerList.add(answerList.get(i));
                }else if ("6".equals(answerList.get(i).texttype)){//判断题
                    panduananswerList.add(answerList.get(i));
                }else if ("7".equals(answerList.get(i).texttype)){//计算分析
                    jisuananswerlist.add(answerList.get(i));
                }else if ("8".equals(answerList.get(i).texttype)){//综合题
                    zonghetiList.add(answerList.get(i));
                }
            }
            // The adapters already reference these lists, so a notify is enough to redraw them
            // without creating new adapters.
            danxuanAdapter.notifyDataSetChanged();
            duoxuanAdapter.notifyDataSetChanged();
            bdxAdapter.notifyDataSetChanged();
            panduanAdapter.notifyDataSetChanged();
            jisuanAdapter.notifyDataSetChanged();
            zonghetiAdapter.notifyDataSetChanged();
            jiandaAdapter.notifyDataSetChanged();

            // A type with no answers hides both its header and its grid, so no empty section is
            // shown.
            if (dxanswerList.size()==0){
                danxuanti_tv.setVisibility(View.GONE);
                dx_gl.setVisibility(View.GONE);
            }else {
                danxuanti_tv.setVisibility(View.VISIBLE);
                dx_gl.setVisibility(View.VISIBLE);
            }
            if (duoxuananswerList.size()==0){
                duoxuian_tv.setVisibility(View.GONE);
                duoxuan_gl.setVisibility(View.GONE);
            }else {
                duoxuian_tv.setVisibility(View.VISIBLE);
                duoxuan_gl.setVisibility(View.VISIBLE);
            }
            if (jdananswerList.size()==0){
                jianda_tv.setVisibility(View.GONE);
                jianda_gl.setVisibility(View.GONE);
            }else {
                jianda_tv.setVisibility(View.VISIBLE);
                jianda_gl.setVisibility(View.VISIBLE);
            }
            if (budingxianganswerList.size()==0){
                budingxiang_tv.setVisibility(View.GONE);
                budingxiang_gl.setVisibility(View.GONE);
            }else {
                budingxiang_tv.setVisibility(View.VISIBLE);
                budingxiang_gl.setVisibility(View.VISIBLE);
            }
            if (panduananswerList.size()==0){
                panduanti_tv.setVisibility(View.GONE);
                panduanti_gl.setVisibility(View.GONE);
            }else {
                panduanti_tv.setVisibility(View.VISIBLE);
                panduanti_gl.setVisibility(View.VISIBLE);
            }
            if (jisuananswerlist.size()==0){
                jisuanfenxi_tv.setVisibility(View.GONE);
                jisuanfenxi_gl.setVisibility(View.GONE);
            }else {
                jisuanfenxi_tv.setVisibility(View.VISIBLE);
                jisuanfenxi_gl.setVisibility(View.VISIBLE);
            }
            if (zonghetiList.size()==0){
                zonghe_tv.setVisibility(View.GONE);
                zonghe_gl.setVisibility(View.GONE);
            }else {
                zonghe_tv.setVisibility(View.VISIBLE);
                zonghe_gl.setVisibility(View.VISIBLE);
            }
        }
    }

    public  void initDatas(){
        // Every value the page needs comes from Intent extras set by the launching screen; index
        // defaults to 0 when absent.
        answerList = this.getIntent().getParcelableArrayListExtra("answerList");
        usetime = this.getIntent().getStringExtra("usetime");
        use_time.setText(usetime);
        textids = this.getIntent().getStringArrayListExtra("textids");
        subjectname = this.getIntent().getStringExtra("subjectname");
        timuname = this.getIntent().getStringExtra("timuname");
        index = this.getIntent().getIntExtra("index",0);
        examid = this.getIntent().getStringExtra("examid");
        subjectid = this.getIntent().getStringExtra("subjectid");
        // The lists start empty here and are filled later in onWindowFocusChanged.
        dxanswerList = new ArrayList<>();
        duoxuananswerList = new ArrayList<>();
        budingxianganswerList = new ArrayList<>();
        panduananswerList = new ArrayList<>();
        jisuananswerlist = new ArrayList<>();
        jdananswerList = new ArrayList<>();
        zonghetiList = new ArrayList<>();
        danxuanAdapter = new JiaoJuanAdapter(this,dxanswerList);
        duoxuanAdapter = new JiaoJuanAdapter(this,duoxuananswerList);
        bdxAdapter = new JiaoJuanAdapter(this,budingxianganswerList);
        panduanAdapter = new JiaoJuanAdapter(this,panduananswerList);
        jisuanAdapter = new JiaoJuanAdapter(this,jisuananswerlist);
        zonghetiAdapter = new JiaoJuanAdapter(this,zonghetiList);
        jiandaAdapter = new JiaoJuanAdapter(this,jdananswerList);
        dx_gl.setAdapter(danxuanAdapter);
        duoxuan_gl.setAdapter(duoxuanAdapter);
        budingxiang_gl.setAdapter(bdxAdapter);
        panduanti_gl.setAdapter(panduanAdapter);
        jianda_gl.setAdapter(jiandaAdapter);
        jisuanfenxi_gl.setAdapter(jisuanAdapter);
        zonghe_gl.setAdapter(zonghetiAdapter);
    }

    public  void initViews(){
        back_iv = findViewById(R.id.back_iv);
        back_tv = findViewById(R.id.back_tv);
        use_time = (TextView) findViewById(R.id.use_time);
        tollbar_title = (TextView) this.findViewById(R.id.tollbar_title);
        manfen_number_tv = (TextView) this.findViewById(R.id.manfen_number_tv);
        danxuanti_tv = (TextView) this.findViewById(R.id.danxuanti_tv);
        duoxuian_tv = (TextView) this.findViewById(R.id.duoxuian_tv);
        jianda_tv = (TextView) this.findViewById(R.id.jianda_tv);
        panduanti_tv = (TextView) this.findViewById(R.id.panduanti_tv);
        budingxiang_tv = (TextView) this.findViewById(R.id.budingxiang_tv);
        csdf_number_tv = (TextView) this.findViewById(R.id.csdf_number_tv);
        yizuo_number_tv = (TextView) this.findViewById(R.id.yizuo_number_tv);
        wz_number_tv = (TextView) this.findViewById(R.id.wz_number_tv);
        zuodui_number_tv = (TextView) this.findViewById(R.id.zuodui_number_tv);
        zc_number_tv = (TextView) this.findViewById(R.id.zc_number_tv);
        zhonggong_number_tv = (TextView) this.findViewById(R.id.zhonggong_number_tv);
        zql_number_tv = (TextView) this.findViewById(R.id.zql_number_tv);
        djsjj_rl = (RelativeLayout) this.findViewById(R.id.djsjj_rl);
        jisuanfenxi_tv = (TextView) this.findViewById(R.id.jisuanfenxi_tv);
        zonghe_tv = (TextView) this.findViewById(R.id.zonghe_tv);
        zlxyc_iv = (ImageView) this.findViewById(R.id.zlxyc_iv);
        ckztjl_iv = (ImageView) this.findViewById(R.id.ckztjl_iv);
        dx_gl = (MyGridView) this.findViewById(R.id.dx_gl);
        jisuanfenxi_gl = (MyGridView) this.findViewById(R.id.jisuanfenxi_gl);
        zonghe_gl = (MyGridView) this.findViewById(R.id.zonghe_gl);
        duoxuan_gl = (MyGridView) this.findViewById(R.id.duoxuan_gl);
        budingxiang_gl = (MyGridView) this.findViewById(R.id.budingxiang_gl);
        panduanti_gl = (MyGridView) this.findViewById(R.id.panduanti_gl);
        jianda_gl = (MyGridView) this.findViewById(R.id.jianda_gl);
        back_iv.setOnClickListener(onClickListener);
        back_tv.setOnClickListener(onClickListener);
    }
    /**
     * Both back controls share this listener, which just closes the page.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick( View view ) {
            finish();
        }
    };

    public  void setDatas(){//manfen csdf yizuo wz zuodui zc zhonggong zql
        // All score views are filled only inside this check; without a question bean or its list
        // they keep their layout text.
        if (QuestionBeanUtils.questionBean!=null&&QuestionBeanUtils.questionBean.getQuestions()!=null){
            for (int j = 0;j<QuestionBeanUtils.questionBean.getQuestions().size();j++){
                // Each question's score string is parsed and summed, e.g. "2" and "1.5" give 3.5;
                // float concatenation then shows "3.5", and a whole total such as 100 shows as
                // "100.0".
                manfen += Float.parseFloat(QuestionBeanUtils.questionBean.getQuestions().get(j).score);
            }
            manfen_number_tv.setText(""+manfen);
            float panduandefen = 0;
            for (int i = 0;i<answerList.size();i++){
             try {
                // Judgment questions (type "6") are summed on their own so that their combined
                // marks, which can be negative, are floored as a group below.
                if (answerList.get(i).texttype.equals("6")){
                    panduandefen += Float.parseFloat(answerList.get(i).getGetscore());
                }else {
                    csdf += Float.parseFloat(answerList.get(i).getGetscore());
                }
            }catch (Exception e){
                // If getscore is missing or not a number, parsing throws and that answer adds
                // nothing to either sum; a null texttype throws inside the same try and is skipped
                // the same way.
                csdf += 0;
            }
            // "true" counts as right and "error" as wrong; any other value, such as the "weizuo"
            // the adapter draws as undone, counts as neither.
            if (answerList.get(i).getIsError().equals("true")){
                zuodui++;
            }
            else  if (answerList.get(i).getIsError().equals("error")){
                zuocuo++;
            }
        }
            // Only the judgment group is floored, e.g. judgment marks of -1, -1 and 1 sum to -1
            // and add 0, while other types add their full sum.
            if (panduandefen<0){//如果错了倒扣,小于0 则忽略不加
                panduandefen = 0;
            }
            csdf = csdf+panduandefen;
        csdf_number_tv.setText(""+csdf);
        yizuo_number_tv.setText(""+(zuodui+zuocuo));
        // Undone is the number of answers minus those marked right or wrong, e.g. 10 answers with
        // 6 right and 2 wrong shows 2.
        wz_number_tv.setText(""+(answerList.size() - (zuodui+zuocuo)));
        zuodui_number_tv.setText(""+zuodui);
        zc_number_tv.setText(""+zuocuo);
        // The total and the correct rate use the question bean's count, not answerList's size.
        zhonggong_number_tv.setText(""+QuestionBeanUtils.questionBean.getQuestions().size());
        // With 6 right out of 8 questions, myPercent gives "75%".
        zql_number_tv.setText(myPercent(zuodui,QuestionBeanUtils.questionBean.getQuestions().size()));
        }
    }
    //正确率
    public  String myPercent(int  count, int total) {
        // The % pattern multiplies by 100 and keeps at most two decimals, so 3 of 8 gives "37.5%".
        // A total of 0 throws nothing; the double division yields NaN or Infinity, which is then
        // formatted.
        String result = new DecimalFormat("##.##%").format(count * 1.0 / (total * 1.0));

        if (result.equals(".00")){
            result = "0.00";
        }
        return  result;
    }


    /**
     * Inner class so a tap can read the activity's answerList, subjectname and other fields and
     * call startActivity. It keeps the list it is given, not a copy, so items added to that list
     * show after notifyDataSetChanged.
     */
    public class JiaoJuanAdapter extends BaseAdapter{
        private Context context;
        private final List<AnswerBean> answers;

        public JiaoJuanAdapter( Context context, List<AnswerBean> answerList){
            this.context = context;
            this.answers = answerList;
        }
        @Override
        public int getCount() {
            return answers.size();
        }

        @Override
        public Object getItem( int i ) {
            return answers.get(i);
        }

        @Override
        public long getItemId( int i ) {
            // The row id is just its position in the list.
            return i;
        }

        @Override
        public View getView( final int i, View view, ViewGroup viewGroup ) {
            // Recycled rows reuse the Myitem stored in their tag, so the child views are looked up
            // only when a row is first inflated.
            Myitem myitem = null;
            if (view==null){
                view = View.inflate(context, R.layout.old_duicuo_item,null);
                myitem = new Myitem();
                try {
                    myitem.duicuo_number_tv = (TextView) view.findViewById(R.id.duicuo_number_tv);
                    myitem.duicuo_icon_iv = (ImageView) view.findViewById(R.id.duicuo_icon_iv);
                }catch (Exception e){
                    e.printStackTrace();
                }
                view.setTag(myitem);
            }else {
                myitem = (Myitem) view.getTag();
            }
                // The circle's label is the question number textno.
                myitem.duicuo_number_tv.setText(answers.get(i).textno);
            // Colour rule: "true" draws a green circle with white text, and "weizuo" draws a plain
            // circle with green text.
            if (answers.size()!=0 &&answers.get(i).getIsError().equals("true")){//答对
                myitem.duicuo_number_tv.setTextColor(Color.WHITE);
                myitem.duicuo_icon_iv.setImageResource(R.drawable.round_shape_green);
            }else if (answers.size()!=0 &&answers.get(i).getIsError().equals("weizuo")){//未做
                myitem.duicuo_number_tv.setTextColor(getResources().getColor(R.color.textcolor_green));
                myitem.duicuo_icon_iv.setImageResource(R.drawable.round_shape);
            }else {
                // Any other isError value, including "error", draws a red circle with white text.
                myitem.duicuo_number_tv.setTextColor(Color.WHITE);
                myitem.duicuo_icon_iv.setImageResource(R.drawable.round_shape_red);
            }
            // A new listener is set on every bind, replacing the one left on a recycled row, so
            // the tap uses the position currently shown.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    Intent intent = new Intent(JiaoJuanActivity.this, ChoiceActivity.class);
                    intent.putExtra("from","1");
                    // The full answer list is passed rather than this section's list;
                    // fromdaanindex names the tapped question by its textno, and index is always
                    // 0.
                    intent.putParcelableArrayListExtra("answerList", (ArrayList<? extends Parcelable>) answerList);
                    intent.putExtra("subjectname",subjectname);
                    intent.putExtra("timuname",timuname);
                    intent.putExtra("subjectid",subjectid);
                    intent.putExtra("examid",examid);
                    intent.putExtra("fromdaan","fromdaan");
                    intent.putExtra("fromdaanindex",answers.get(i).textno);
                    intent.putStringArrayListExtra("textids", (ArrayList<String>) textids);
                    intent.putExtra("index",0);
                    try {
                        startActivity(intent);
                    }catch (Throwable throwable){
                    }

                }
            });
            return view;
        }
        /**
         * Holds a row's two child views, stored as its tag so later binds skip the lookup.
         */
        class Myitem{
            TextView duicuo_number_tv;
            ImageView duicuo_icon_iv;
        }
    }
}
