/*
 * Shows an about screen: a fixed introduction paragraph in about_content and a link line in to_xxx
 * whose two parts open PrivaryActivity with a "Tag" extra of 1 or 2. onCreate builds the link
 * text, hands it to setSpannableText to attach the clickable parts, and installs
 * LinkMovementMethod so taps reach them. Both back controls just finish the activity.
 */
package com.belnelio.dujiaoshoujiaoyu.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.ui.PrivaryActivity;
import com.zzhoujay.richtext.RichText;

public class AboutActivity extends BaseActivity {


    TextView back_tv,to_xxx;
    ImageView back_iv;
    /**
     * Shown as plain text in about_content with no markup parsed; the \t runs indent each
     * paragraph and \n starts a new line.
     */
    private String about="" +
            "\t\t\t\t"+"示例教育是由一批法学院毕业的法律学子联合北大、法大、北师大等名校资深专家、教授、博士共同创建了示例网校，隶属示例科技有限公司。"+"\n"+
            "历经近十年风雨，示例网校目前已经成为国内最实惠的法律职业资格考试辅导机构，也是目前最专业的法律职业资格考试网上辅导知名品牌。我们打造了最实惠的法律职业资格考试辅导模式，打造了最专业的法律职业资格考试辅导品牌！我们希望通过业内人士专业服务（名师授课+方法指导+精准预测），并进行正能量价值引导，让学员在自信、快乐中顺利通过法律职业资格考试！"+"\n"+
            "\t\t\t\t"+"另外官网 www.school.example 最下端都有公安局、工商局及权威机构认证哟！"+"\n"+
            "\t\t\t\t"+"尽早起航，过法考就找示例";
    TextView about_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        CommonUtils.setStatusBarFontIconDark(true,AboutActivity.this);
        CommonUtils.setColor(AboutActivity.this, CommonConfig.colorTitlebar);


        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        to_xxx = findViewById(R.id.to_xxx);
        // Offsets for the call below: "服务协议" fills indices 0–3, " | " fills 4–6 and "隐私条款" fills
        // 7–10, so the spans cover [0,4) and [7,11). Changing the length of any piece means
        // changing these numbers too.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("服务协议");//添加将要显示的文字
        spannableStringBuilder.append(" | ");
        spannableStringBuilder.append("隐私条款");
        SpannableStringBuilder builder = setSpannableText(spannableStringBuilder,
                0, 4,
                7, 11);
        // LinkMovementMethod passes taps on the text to the ClickableSpans; without it the spans
        // are drawn but never clicked.
        to_xxx.setMovementMethod(LinkMovementMethod.getInstance());
        to_xxx.setText(builder);
        // A transparent highlight hides the background LinkMovementMethod paints behind the span
        // being tapped.
        to_xxx.setHighlightColor(ContextCompat.getColor(AboutActivity.this,R.color.transparent));
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        to_xxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole-view tap opens PrivaryActivity with no "Tag" extra, and only when the
                // TextView reports no selection at either end (both -1).
                if (to_xxx.getSelectionStart() == -1 && to_xxx.getSelectionEnd() == -1) {
                    startActivity(new Intent(AboutActivity.this,PrivaryActivity.class));
                }
            }
        });
        about_content = findViewById(R.id.about_content);
        about_content.setText(about);
        RichText.initCacheDir(AboutActivity.this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Changes and returns the same builder it is given, with no copy. span1 sends "Tag" 1 and
     * span2 sends "Tag" 2, and both open PrivaryActivity with the same look. The end indices are
     * exclusive. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edge outside that span.
     */
    private SpannableStringBuilder setSpannableText(SpannableStringBuilder builder,
                                                    int start1, int end1,
                                                    int start2, int end2) {
        //设置点击事件
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(AboutActivity.this,PrivaryActivity.class);
                intent.putExtra("Tag",1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link colour and underline first, so the two settings
                // below replace them rather than being replaced.
                super.updateDrawState(ds);
                //去除下划线
                ds.setUnderlineText(false);
                //设置字的颜色
                ds.setColor(ContextCompat.getColor(AboutActivity.this,R.color.color_009af1));
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(AboutActivity.this,PrivaryActivity.class);
                intent.putExtra("Tag",2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(AboutActivity.this,R.color.color_009af1));
            }
        };
        //绑定点击事件到spannableStringBuilder
        builder.setSpan(span1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
