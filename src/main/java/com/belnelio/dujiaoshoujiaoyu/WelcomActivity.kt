/*
 * Shows a swipe guide of four images with a row of dots that marks the current page, then gates
 * entry on a stored consent flag. initView fills the image array and wires up the pager and the go
 * button. initGuideView builds one dot per image. Each page change runs changePage, which recolors
 * the dots and reveals the go button on the last page. Pressing go reads the flag: "0" opens the
 * agreement dialog, and anything else opens MainActivity. In the dialog, setSpannableText makes
 * two ranges of the text clickable, and the buttons either store "1" and move on or store "0" and
 * close.
 */
package com.belnelio.dujiaoshoujiaoyu

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.CircleViewHolder
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener
import com.belnelio.dujiaoshoujiaoyu.adapter.ViewPagerAdapter
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil
import com.belnelio.dujiaoshoujiaoyu.ui.PrivaryActivity
import kotlinx.android.synthetic.main.activity_welcom.*

class WelcomActivity : BaseActivity() , ViewPager.OnPageChangeListener {
    //引导页图片 资源ID
    private val list_view = IntArray(4)
    //引导页小圆圈 集合
    private var list_pointView: ArrayList<View>? = ArrayList()
    //引导页的适配器
    private var adapter: ViewPagerAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtils.setStatusBarFontIconDark(true, this)
        // The layout must be set before initView and initGuideView, because both reach viewPager,
        // btn_go and layout_point through synthetic accessors that look them up in the inflated
        // layout.
        setContentView(R.layout.activity_welcom)
        initView()
        initGuideView()
    }

    override fun onDestroy() {
        // Drops the dot views and nulls the list. changePage reaches the list only through a safe
        // call, so a page callback that arrives after this does nothing.
        layout_point?.removeAllViews()
        list_pointView?.clear()
        list_pointView = null
        super.onDestroy()
    }

    /**
     * @Description 初始化一系列的控件
     */
    private fun initView() {
        list_view[0] = R.drawable.yindao1
        list_view[1] = R.drawable.yindao2
        list_view[2] = R.drawable.yindao3
        list_view[3] = R.drawable.yindao4
        // The dot count in initGuideView comes from the size of this same array, so pages and dots
        // match while list_view keeps length 4.
        adapter = ViewPagerAdapter(list_view, applicationContext)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        btn_go.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Calling equals on the literal means a null flag takes the else branch; only an
                // exact "0" shows the consent dialog.
                if ("0".equals(SharedpreferencesUtil.getYinSi(this@WelcomActivity))) {
                    showDialog()
                } else {
                    var intent: Intent = Intent(this@WelcomActivity, MainActivity::class.java)
                    startActivity(intent)
                    // Finishing takes the guide off the back stack, so Back from MainActivity does
                    // not return here.
                    finish()
                }
            }

        })
    }

    /**
     * @Description 加载引导页
     */
    private fun initGuideView() {
        try {
            // Every dot shares this one LayoutParams: 25 by 25 pixels with 30 pixel margins on the
            // left and right, so four dots span 4 × (25 + 60) = 340 pixels.
            var params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(25, 25)
            params.rightMargin = 30
            params.leftMargin = 30
            params.gravity = Gravity.CENTER
            val length: Int = list_view.size
            for (i in 0 until length) {
                val pointView = LinearLayout(this)
                pointView.setBackgroundResource(R.drawable.circle_un_choose)
                pointView.layoutParams = params
                // The list and layout_point receive the dots in the same order, so list index i
                // matches page i.
                list_pointView?.add(pointView)
                layout_point.addView(pointView)
            }
            //设置第一个选中的位置
            list_pointView!![0].setBackgroundResource(R.drawable.circle_choose)
        } catch (e: Exception) {
            // Any failure here is only printed, which leaves the guide without a highlighted dot.
            e.printStackTrace()
        }
    }

    fun showDialog(){
        // DialogConfig keeps a touch outside from dismissing the dialog, so the user has to answer
        // through its buttons.
        CircleDialog.Builder()
                .setTitle("服务协议和隐私条款") // 设置CircleDialog的标题
                .configDialog(DialogConfig) // 对话框参数设置
                .configTitle(TitleConfig) //标题参数配置
                /**
                 * 自定义布局
                 * */
                .setBodyView(R.layout.privacy_clause_view,object :OnCreateBodyViewListener{
                    override fun onCreateBodyView(holder: CircleViewHolder) {
                        var text: TextView = holder.findViewById(R.id.text) as TextView
                        var checkBox: CheckBox = holder.findViewById(R.id.checkBox) as CheckBox
                        var button: Button = holder.findViewById(R.id.button) as Button
                        var button2: Button = holder.findViewById(R.id.button2) as Button
                        // The offsets passed to setSpannableText below are fixed character
                        // positions in this string, so any edit to the wording means recomputing
                        // them.
                        var spanStr = "请您务必审慎阅读、充分理解“服务协议”和“隐私条款”，包括但不限于为了向您提供问题答疑、内容分享等服务，" +
                                "我们需要收集您的设备信息等个人信息(包括IME、设备序列号、OAID、MEID、Android ID、IMSI、GUID、MAC地址、SIM卡序列号)。" +
                                "您可以在“设置”中查看、管理您的授权。您可阅读《服务协议》和《隐私条款》了解详细信息。如您同意，请点击“确定”接受我们的服务。"
                        //利用SpannableStringBuilder 设置部分文字点击事件
                        var spannableString:SpannableStringBuilder= SpannableStringBuilder()
                        spannableString.append(spanStr)
                        // The ranges are 151 to 156 and 158 to 164, with each end exclusive, and
                        // the same builder comes back.
                        var spannableStringBuilder:SpannableStringBuilder=setSpannableText(spannableString, 151, 156, 158, 164)

                        // Without LinkMovementMethod the TextView does not pass touches to
                        // ClickableSpans, and the two ranges would open nothing.
                        text.setMovementMethod(LinkMovementMethod.getInstance());
                        text.setText(spannableStringBuilder);
                        //清除点击文字背景颜色
                        text.setHighlightColor(ContextCompat.getColor(applicationContext, R.color.transparent))


                        button.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Agreeing requires the box to be ticked. Otherwise the flag stays
                                // unchanged and only the toast runs.
                                if (checkBox.isChecked()) {
                                    // Storing "1" means later go presses skip this dialog, since
                                    // only "0" triggers it.
                                    SharedpreferencesUtil.setYinSi(this@WelcomActivity,"1")
                                    var intent: Intent = Intent(this@WelcomActivity, SplushActivity::class.java)
                                    startActivity(intent)
                                    finish()
                                }else{
                                    showToast()
                                }
                            }

                        })
                        button2.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Declining stores "0", so the next go press shows the dialog
                                // again, and then closes the activity.
                                SharedpreferencesUtil.setYinSi(this@WelcomActivity,"0")
                                finish()
                            }

                        })


                    }

                })
                .show(supportFragmentManager)
    }

    /**
     * @Description 圆点切换
     */
    private fun changePage(selectIndex: Int) {
        try {
            list_pointView?.apply {
                if (this.size >= this.size) {
                    /*
                     * 选中position  所在的小圆圈
                     * 其他位置是不选中状态
                     */
                    this.get(selectIndex).setBackgroundResource(R.drawable.circle_choose)
                    // The last page (index 3 with four images) reveals btn_go. Nothing in this
                    // class hides it again, so it stays visible after swiping back.
                    if (selectIndex == size - 1) {
                        btn_go.visibility = View.VISIBLE
                    }
                    // Every other dot is reset. For selectIndex 2, dot 2 shows as chosen and dots
                    // 0, 1 and 3 as unchosen.
                    for (i in 0 until this.size) {
                        if (i != selectIndex) {
                            this.get(i).setBackgroundResource(R.drawable.circle_un_choose)
                        }
                    }
                }

            }
        } catch (e: Exception) {
            // An index past the end of the dot list lands here and is only printed.
            e.printStackTrace()
        }

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    // Runs on each newly selected page. initGuideView has already highlighted dot 0 at startup.
    override fun onPageSelected(position: Int) {
        changePage(position)
    }

    //设置特殊文字点击事件  setSpannableText: 参数(要处理的文字内容，开始下标，结束下标，各标志位)
    // 标志位要根据文字内容预先算好
    internal fun setSpannableText(s: SpannableStringBuilder,
                                s1: Int,
                                e1: Int,
                                s2: Int,
                                e2: Int
    ): SpannableStringBuilder {
        //服务协议
        val clickableSpan1 = object : ClickableSpan() {
            override fun updateDrawState(tp: TextPaint) {
                // super applies the default link color and underline first. The two lines after it
                // override both, so they must stay after this call.
                super.updateDrawState(tp)
                tp.isUnderlineText = false//去除下划线
                tp.color = ContextCompat.getColor(applicationContext, R.color.color_009af1)//设置文字的颜色
            }

            override fun onClick(widget: View) {
                var intent:Intent=Intent(applicationContext,PrivaryActivity::class.java)
                // Tag 1 is the only thing that sets this handler apart from the second span's,
                // which sends 2.
                intent.putExtra("Tag",1)
                startActivity(intent)
            }
        }
        //隐私条款
        val clickableSpan2 = object : ClickableSpan() {
            override fun updateDrawState(tp: TextPaint) {
                super.updateDrawState(tp)
                tp.isUnderlineText = false
                tp.color = ContextCompat.getColor(applicationContext, R.color.color_009af1)
            }

            override fun onClick(widget: View) {
                var intent:Intent=Intent(applicationContext,PrivaryActivity::class.java)
                intent.putExtra("Tag",2)
                startActivity(intent)
            }
        }
        //在spannableString的指定位置设置clickableSpan1和clickableSpan2
        s.setSpan(clickableSpan1, s1, e1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(clickableSpan2, s2, e2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return s
    }
}
