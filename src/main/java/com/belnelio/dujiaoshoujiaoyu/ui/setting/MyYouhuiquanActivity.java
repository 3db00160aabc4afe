/*
 * Shows the user's coupons, loaded over HTTP, in a list, and can also act as a coupon picker for a
 * payment screen. With a class id extra it requests only the coupons for that class, and with from
 * "classpay" a tap selects a coupon instead of opening its target. The response callback appends
 * parsed beans to mdata, a list the adapter shares, and counts usable coupons into canUseSize,
 * which also sets how many rows the adapter shows. In picker mode, the confirm button, the back
 * arrow, the back text and the hardware back key each write the selected amount and code into
 * static fields of ClassPayActivity before closing, while "don't use" writes zero and an empty
 * code.
 */
package com.belnelio.dujiaoshoujiaoyu.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.MainActivity;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.YouhuiquanBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.ClassPayActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.ui.KCListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的优惠券列表
 */
public class MyYouhuiquanActivity extends BaseActivity implements HttpUtils.ICommonResult{
    /**
     * Suffixed with the creation time, so each instance tags its requests differently; the
     * class-id request adds "1", which still contains this prefix.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.ui.setting.MyYouhuiquanActivity" + System.currentTimeMillis();
    //请求到的数据
    private List<YouhuiquanBean> mdata = new ArrayList<>();
    //Recyclerview
    private RecyclerView recycler_view = null;
    //LinearLayoutManager
    private LinearLayoutManager linearLayoutManager = null;
    //MyAdpater
    private MyAdpater adpater = null;

    //是否有课程id，如果有则获取可用的优惠券
    private String classid = "";
    //来自哪个页面
    private String from = "";
    //如果是从ClassPayActivity传进来跳转看是否可用
    private String type = "";
    //没找到时的提示View
    private TextView tip_view = null;
    //标题View
    private TextView tollbar_title = null;
    //返回View
    private View back_iv = null,back_tv = null;

    //确定、不使用按钮
    private View sure = null,dontuse= null;

    //可用优惠券的数量
    private int canUseSize = 0;

    /**
     * Selected coupon amount as text, parsed to an int on exit; while empty, parseInt throws and
     * the static fields on ClassPayActivity are left untouched.
     */
    private String youhui_default = "";
    /**
     * Code of the selected coupon; it is written out only after the amount has parsed.
     */
    private String youhuiquan_code_default = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_youhuiquan );

        CommonUtils.setStatusBarFontIconDark(true,this);
        CommonUtils.setColor(this,CommonConfig.colorTitlebar);


        //获取传进来的参数
        if (getIntent().getExtras()!=null){
            // Each extra is copied only when non-empty, so a missing key keeps the "" default, and
            // later equals() calls on from never meet null.
            Bundle bundle =  getIntent().getExtras();
            //获取课程id
            if(!TextUtils.isEmpty(bundle.getString("classid"))){
                classid = bundle.getString("classid");
            }
            //来自哪儿
            if(!TextUtils.isEmpty(bundle.getString("from"))){
                from = bundle.getString("from");
            }
            //如果是从ClassPayActivity传进来跳转看是否可用
            if(!TextUtils.isEmpty(bundle.getString("type"))){
                type = bundle.getString("type");
            }
        }

        //不使用优惠券
        dontuse  = findViewById(R.id.dontuse);
        // Clears the discount on the pay screen by writing an amount of 0 and an empty code, then
        // closes.
        dontuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置优惠券的减免金额和优惠券的code
                try {
                    //减免0
                    ClassPayActivity.youhui_classpay_give = 0;
                    //优惠券代码
                    ClassPayActivity.youhuiquan_code = "";
                }catch (Exception e){}
                finish();
            }
        });
        sure  = findViewById(R.id.sure);
        // Writes the current selection out, for example "10" becomes 10. If the amount is empty or
        // not an integer, the exception is swallowed, neither field changes, and the screen still
        // closes.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置优惠券的减免金额和优惠券的code
                try {
                    //减免金额默认选择第一个
                    ClassPayActivity.youhui_classpay_give = Integer.parseInt(youhui_default);
                    //优惠券代码
                    ClassPayActivity.youhuiquan_code = youhuiquan_code_default;
                }catch (Exception e){}
                finish();
            }
        });
        // Only in picker mode are the confirm and "don't use" buttons made visible here; the
        // response handler may hide them again.
        if(from.equals("classpay")){
            sure.setVisibility(View.VISIBLE);
            dontuse.setVisibility(View.VISIBLE);
        }

        //返回
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFinish();
            }
        });
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFinish();
            }
        });
        //标题
        tollbar_title = findViewById(R.id.tollbar_title);
        tollbar_title.setText("我的优惠券");

        //没找到时的提示View
        tip_view = findViewById(R.id.tip_view);
        // Tapping the empty-state tip requests the list again, and the results are appended to
        // mdata.
        tip_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loaddata();
            }
        });

        //Recyclerview
        recycler_view = findViewById(R.id.recycler_view);
        //LinearLayoutManager
        linearLayoutManager=new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        //MyAdpater
        adpater = new MyAdpater(MyYouhuiquanActivity.this,mdata);
        // The adapter holds the same list object as mdata, so rows added in the callback appear
        // once notifyDataSetChanged runs.
        recycler_view.setAdapter(adpater);

        // The first load starts once all views exist, because the callback touches recycler_view,
        // tip_view and the buttons.
        loaddata();
    }


    /**
     * The hardware back key writes the same selection as the confirm button, then lets the default
     * handling close the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode  == KeyEvent.KEYCODE_BACK){
            //设置优惠券的减免金额和优惠券的code
            try {
                //减免金额默认选择第一个
                ClassPayActivity.youhui_classpay_give = Integer.parseInt(youhui_default);
                //优惠券代码
                ClassPayActivity.youhuiquan_code = youhuiquan_code_default;
            }catch (Exception e){}
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by the back arrow and the back text so that leaving this way also passes the current
     * selection to the pay screen.
     */
    private void  mFinish(){
        //设置优惠券的减免金额和优惠券的code
        try {
            //减免金额默认选择第一个
            ClassPayActivity.youhui_classpay_give = Integer.parseInt(youhui_default);
            //优惠券代码
            ClassPayActivity.youhuiquan_code = youhuiquan_code_default;
        }catch (Exception e){}
        finish();
    }


    /***
     * 通过接口获得数据
     */
    public void loaddata(){
        //如果未登录，弹出提示框
        if(TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))){
            // A blank stored password is treated as logged out, and no request is sent.
            showToLoginTipDialog();
        }else{
            //显示
            showProDialog();
            //接口回调
            HttpUtils.setICommonResult(this);
            //没有课程id时获取全部优惠券，否则按课程获取
            if(TextUtils.isEmpty(classid)){
                // Without a class id, every coupon of the user is requested, tagged with TAG.
                HttpUtils.getYouhuiquanList(TAG,SharedpreferencesUtil.getUserName(MyYouhuiquanActivity.this));
            }else{
                // With a class id, the request also passes the type extra, and the tag TAG+1 still
                // matches the contains() check in the callback.
                HttpUtils.getYouhuiquanByClassId(TAG+1,SharedpreferencesUtil.getUserName(MyYouhuiquanActivity.this),classid,type);
            }
        }
    }

    //接口返回
    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        // contains() rather than equals() lets both request tags through, while tags from other
        // screens without this prefix are ignored.
        if(tag.contains(TAG)){
            if(commonResult==null){
                return;
            }
            dismissProDialog();
            if(commonResult!=null){
                if(commonResult.code.equals("1")){
                    // The count is reset before counting, but mdata is not cleared, so a reload
                    // adds to the rows already held.
                    canUseSize = 0;

                    // The end time must match this pattern exactly; a coupon whose time fails to
                    // parse is not counted as usable but is still added.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    JSONArray jsonarray = JSON.parseArray(commonResult.data);
                    if(jsonarray!=null){
                        if(jsonarray.size()>0){
                            for(int i=0;i<jsonarray.size();i++){
                                // Each array element is turned back into text and bound to a
                                // YouhuiquanBean through its field names.
                                YouhuiquanBean school_type = JSONObject.parseObject(jsonarray.get(i).toString(),YouhuiquanBean.class);

                                try {
                                    Date d1 =  sdf.parse(school_type.endtime);
                                    Date d2 = new Date();
                                    // A coupon counts as usable only if its end time is later than
                                    // now and isuse is "0". For example, unexpired and unused,
                                    // expired, and unexpired with isuse "1" gives a count of 1.
                                    if(d1.getTime()>d2.getTime()){
                                        if(school_type.isuse.equals("0")){
                                            canUseSize ++;
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Every parsed coupon is kept, usable or not, in the order the
                                // response gives.
                                mdata.add(school_type);
                            }

                        }
                    }

                    // The adapter reads canUseSize in getItemCount, so the refresh must follow the
                    // counting loop.
                    if(adpater!=null){
                        adpater.notifyDataSetChanged();
                    }

                }
                // Also reached when code is not "1", in which case the list keeps whatever it held
                // before.
                if(mdata==null || mdata.size()==0){
                    recycler_view.setVisibility(View.GONE);
                    tip_view.setVisibility(View.VISIBLE);

                    if(from.equals("classpay")) {
                        dontuse.setVisibility(View.GONE);
                        sure.setVisibility(View.GONE);
                    }
                }
                else
                {
                    recycler_view.setVisibility(View.VISIBLE);
                    tip_view.setVisibility(View.GONE);
                    if(from.equals("classpay")) {
                        // With nothing usable in picker mode there is nothing to confirm, so both
                        // buttons are hidden.
                        if(canUseSize==0){
                            dontuse.setVisibility(View.GONE);
                            sure.setVisibility(View.GONE);
                        }else{
                            // The first row starts as the selection, so confirming or going back
                            // without tapping applies the amount and code of item 0.
                            youhui_default = mdata.get(0).usemoney;
                            youhuiquan_code_default = mdata.get(0).code;
                            adpater.select_cur = 0;
                        }

                    }

                }
            }

        }
    }

    /***
     * Adapters
     */
    private class MyAdpater extends RecyclerView.Adapter<MyAdpater.MyViewHolder>{
        //con上下文
        private Context context = null;
        //数据源
        private  List<YouhuiquanBean> data  = null;
        //layoutinflate
        private LayoutInflater layoutInflater = null;

        //选中的值
        public int select_cur = 0;
        /**
         * Not read anywhere in the adapter.
         */
        public int select_pre = 0;


        /**
         * Keeps a reference to the caller's list rather than a copy, so changes made through mdata
         * show up here.
         */
        public MyAdpater(Context context, List<YouhuiquanBean> data){
            this.context = context;
            this.data = data;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view  = layoutInflater.inflate(R.layout.youhuiquan_list_item,parent,false);
            return new MyViewHolder(view);
        }


        /**
         * Shows the first canUseSize items of the list. With 5 coupons of which 2 are usable there
         * are 2 rows; with none usable but a non-empty list there is 1 placeholder row; after the
         * tip is tapped, canUseSize equals 5 and there are 5 rows.
         */
        @Override
        public int getItemCount() {
            //没有可用优惠券时，只展示一个正方形，显示已过期
            if(canUseSize==0){
                if(data.size()!=0){
                    return 1;
                }
            }
            // Reached with a count of zero for an empty list, so nothing is drawn and the activity
            // shows tip_view instead.
            return data==null?0:canUseSize;
        }

        /**
         * Caches the views of one coupon row; the fields are public so onBindViewHolder can reach
         * them directly.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder{
            public TextView usemoney_tv = null ;
            public View y_al_tip = null;
            public View y_al2 = null;
            public View no_tip = null;

            public View view = null;
            public TextView class_tv = null,endtime_tv = null;
            public TextView youhuiquan_tv = null;

            public TextView   usemoney_tv_tip = null;
            public TextView  shiyong_tv = null;

            public ImageView  select_img = null;

            public MyViewHolder(View itemView) {
                super(itemView);
                view = itemView.findViewById(R.id.view);
                no_tip  = itemView.findViewById(R.id.no_tip);
                y_al2  = itemView.findViewById(R.id.y_al2);

                y_al_tip  = itemView.findViewById(R.id.y_al_tip);

                usemoney_tv_tip = (TextView) itemView.findViewById(R.id.usemoney_tv_tip);
                usemoney_tv = (TextView) itemView.findViewById(R.id.usemoney_tv);
                shiyong_tv = (TextView) itemView.findViewById(R.id.shiyong_tv);
                class_tv = (TextView) itemView.findViewById(R.id.class_tv);
                endtime_tv = (TextView) itemView.findViewById(R.id.endtime_tv);
                youhuiquan_tv = (TextView) itemView.findViewById(R.id.youhuiquan_tv);
                select_img = (ImageView) itemView.findViewById(R.id.select_img);
            }
        }

        /**
         * Holders are recycled, so every visibility, color and listener set in one branch is reset
         * in the other branches.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            //没有可用优惠券时，只展示一个正方形，显示已过期
            holder.y_al2.setVisibility(View.VISIBLE);
            // This is the placeholder row: the coupon card y_al2 is hidden and only the expand tip
            // shows. Tapping it sets canUseSize to the full size so that every coupon is listed.
            if(canUseSize==0 && data.size()!=0 && position==0){
                holder.y_al2.setVisibility(View.GONE);
                holder.y_al_tip.setVisibility(View.VISIBLE);
                holder.y_al_tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //显示全部过期的优惠券
                        canUseSize = data.size();
                        //更新
                        notifyDataSetChanged();
                    }
                });
            }else if(position==canUseSize-1){
                // On the last visible row, the expand tip shows only while some coupons are still
                // hidden. Once all are shown, no_tip marks the end of the list.
                if(canUseSize!=data.size()){
                    holder.y_al_tip.setVisibility(View.VISIBLE);
                    holder.no_tip.setVisibility(View.GONE);
                    holder.y_al_tip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //显示全部过期的优惠券
                            canUseSize = data.size();
                            //更新
                            notifyDataSetChanged();
                        }
                    });
                }else{
                    holder.no_tip.setVisibility(View.VISIBLE);
                    holder.y_al_tip.setVisibility(View.GONE);
                }
            }else{
                holder.y_al_tip.setVisibility(View.GONE);
                holder.no_tip.setVisibility(View.GONE);
            }


            // In picker mode, a filled icon marks the row at select_cur and an empty icon marks
            // every other row; outside picker mode the "use" label shows instead.
            if(from.equals("classpay")) {
                holder.youhuiquan_tv.setVisibility(View.GONE);
                holder.select_img.setVisibility(View.VISIBLE);
                if(select_cur == position){
                    holder.select_img.setImageResource(R.drawable.yixuanze);
                }else{
                    holder.select_img.setImageResource(R.drawable.weixuanze);
                }
            }
            else {
                holder.select_img.setVisibility(View.GONE);
                holder.youhuiquan_tv.setVisibility(View.VISIBLE);
            }


            //金额
            holder.usemoney_tv.setText(data.get(position).usemoney);
            // Type "6" is labelled as a book and "9" as a column, and every other value, including
            // a null-free unknown code, is labelled as a course.
            if(data.get(position).type.equals("6")){
                holder.shiyong_tv.setText("· 适用类型:图书");
                holder.class_tv.setText("  "+data.get(position).title);
            }else if(data.get(position).type.equals("9")){
                holder.shiyong_tv.setText("· 适用类型:专栏");
                holder.class_tv.setText("  "+data.get(position).title);
            }
            else{
                holder.shiyong_tv.setText("· 适用类型:课程");
                holder.class_tv.setText("  "+data.get(position).title);
            }


            // The end time is parsed with the full timestamp pattern and shown with only its date
            // part; if parsing fails, everything after it in the try block is skipped for this
            // row.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
            //默认是可用的
            holder.y_al2.setBackgroundResource(R.drawable.youhuiquan);
            try {
                Date d1 =  sdf.parse(data.get(position).endtime);
                String date_str = sdf3.format(d1);

                holder.endtime_tv.setText("· 到期时间:"+date_str);
                Date d2 = new Date();
                // A row is greyed out when it has expired or has been used. If both hold, the
                // expired background is shown.
                if(d1.getTime()<d2.getTime() || data.get(position).isuse.equals("1")){
                    if(d1.getTime()<d2.getTime()){
                        holder.y_al2.setBackgroundResource(R.drawable.yiguoqi);
                    }else{
                        holder.y_al2.setBackgroundResource(R.drawable.yishiyong);
                    }
                    holder.select_img.setVisibility(View.GONE);
                    // Clearing the listener stops a recycled holder from keeping the tap action of
                    // a usable coupon it showed earlier.
                    holder.view.setOnClickListener(null);
                    //去使用
                    holder.youhuiquan_tv.setVisibility(View.GONE);

                    //改变背景颜色
                    holder.usemoney_tv.setTextColor(context.getResources().getColor(R.color.textcolor_mylight_gray));
                    holder.usemoney_tv_tip.setTextColor(context.getResources().getColor(R.color.textcolor_mylight_gray));
                    holder.class_tv.setTextColor(context.getResources().getColor(R.color.textcolor_mylight_gray));
                    holder.endtime_tv.setTextColor(context.getResources().getColor(R.color.textcolor_mylight_gray));
                    holder.youhuiquan_tv.setTextColor(context.getResources().getColor(R.color.textcolor_mylight_gray));
                    holder.shiyong_tv.setTextColor(context.getResources().getColor(R.color.textcolor_mylight_gray));

                    holder.youhuiquan_tv.setBackgroundResource(R.drawable.black_roundstroke_tras);

                } else{
                    //去使用
                    holder.usemoney_tv.setTextColor(context.getResources().getColor(R.color.textcolor_red));
                    // A usable coupon gets the red amount and title, and the rest of this branch
                    // sets its tap action.
                    holder.usemoney_tv_tip.setTextColor(context.getResources().getColor(R.color.textcolor_red));
                    holder.class_tv.setTextColor(context.getResources().getColor(R.color.textcolor_red));
                    holder.endtime_tv.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                    holder.youhuiquan_tv.setTextColor(context.getResources().getColor(R.color.textcolor_wight));
                    holder.shiyong_tv.setTextColor(context.getResources().getColor(R.color.textcolor_gray));

                    holder.youhuiquan_tv.setBackgroundResource(R.drawable.lijishiyong1);
                    if(from.equals("classpay")) {
                        // Selecting stores the row's amount and code, which are written to the pay
                        // screen on exit, and redraws so that only this row shows the filled icon.
                        holder.view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //把选择的金额放进去
                                youhui_default = data.get(position).usemoney;
                                youhuiquan_code_default = data.get(position).code;
                                select_cur = position;
                                notifyDataSetChanged();
                            }
                        });
                    }else{
                        holder.view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //类型6或8
                                if(data.get(position).type.equals("6") || data.get(position).type.equals("8")){
                                    //如果有课程id，就跳转该课程
                                    if(!TextUtils.isEmpty(data.get(position).classid)){

                                        // Builds the parameters for the class page: id, typeid
                                        // ("2" for type 6, "1" for type 8), the username when one
                                        // is stored, and action "android".
                                        JSONObject js = new JSONObject();
                                        try {
                                            js.put("id",data.get(position).classid);
                                            js.put("typeid",data.get(position).type.equals("6")?"2":"1");
                                            if(!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))){
                                                js.put("username",SharedpreferencesUtil.getUserName(context));
                                            }
                                            js.put("action","android");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        String finishurl   = js.toString();
                                        // The JSON text is encoded with DesUtils.desParams and
                                        // passed as the "string" query parameter of the page URL.
                                        finishurl = "https://www.app-host.example/api/mobile/html_gong/kecheng/kecheng.html?string="+DesUtils.desParams(finishurl);


                                        // The web screen also receives the same typeid mapping and
                                        // the class or book id as separate extras.
                                        Intent intent = new Intent(MyYouhuiquanActivity.this, HuodongAndOtherWebActivity.class);
                                        intent.putExtra("url",finishurl);
                                        intent.putExtra("typeid",!data.get(position).type.equals("6")?"1":"2");
                                        intent.putExtra("classOrBookId",data.get(position).classid);
                                        startActivity(intent);
                                    }
                                    else
                                    {
                                        // Without a class id, a group type id opens the course
                                        // list filtered by that group.
                                        if(!TextUtils.isEmpty(data.get(position).grouptypeid)){
                                            Intent intent = new Intent(MyYouhuiquanActivity.this,KCListActivity.class);
                                            intent.putExtra("grouptypeid",data.get(position).grouptypeid);
                                            startActivity(intent);
                                        }
                                        else{
                                            //返回主页并切换到第3个tab
                                            MainActivity.tab_select_index = 2;
                                            // With neither id, the main screen's selected tab
                                            // index is set to 2 and this screen closes, and the
                                            // main screen is expected to read that index.
                                            finish();
                                        }

                                    }
                                }
                                //其他类型返回主页第1个tab
                                else
                                {
                                    // Every type other than 6 and 8 sets the main screen's tab
                                    // index to 0 and closes this screen.
                                    MainActivity.tab_select_index = 0;
                                    finish();


                                }


                            }
                        });
                    }


                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
