package com.belnelio.dujiaoshoujiaoyu.baselibrary.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Asks for a region: the province is picked from the list, the city typed in. The result is the
 * parts joined by " - ", for example "广东省 - 广州市". With the city left empty it gives no region, as readers
 * take the parts by position; another part left empty is left out.
 */
public class CitySelector {

    private static final String[] PROVINCES = {"北京市", "天津市", "河北省", "山西省", "内蒙古自治区", "辽宁省", "吉林省",
            "黑龙江省", "上海市", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省", "河南省", "湖北省", "湖南省",
            "广东省", "广西壮族自治区", "海南省", "重庆市", "四川省", "贵州省", "云南省", "西藏自治区", "陕西省", "甘肃省",
            "青海省", "宁夏回族自治区", "新疆维吾尔自治区", "台湾省", "香港特别行政区", "澳门特别行政区"};

    private final Activity activity;
    private final ResultHandler resultHandler;
    private final String[] hints;

    public CitySelector(Activity activity, ResultHandler resultHandler) {
        this(activity, resultHandler, new String[]{"城市"});
    }

    /**
     * @param hints one text field per part after the province, with these hints
     */
    protected CitySelector(Activity activity, ResultHandler resultHandler, String[] hints) {
        this.activity = activity;
        this.resultHandler = resultHandler;
        this.hints = hints;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final NumberPicker province = new NumberPicker(activity);
        province.setMinValue(0);
        province.setMaxValue(PROVINCES.length - 1);
        province.setDisplayedValues(PROVINCES);
        province.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(province);
        final EditText[] parts = new EditText[hints.length];
        for (int i = 0; i < hints.length; i++) {
            parts[i] = new EditText(activity);
            parts[i].setSingleLine();
            parts[i].setHint(hints[i]);
            layout.addView(parts[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(parts[0].getText().toString().trim())) {
                            return;
                        }
                        StringBuilder region = new StringBuilder(PROVINCES[province.getValue()]);
                        for (EditText part : parts) {
                            String text = part.getText().toString().trim();
                            if (!TextUtils.isEmpty(text)) {
                                region.append(" - ").append(text);
                            }
                        }
                        resultHandler.handle(region.toString());
                    }
                })
                .show();
    }

    public interface ResultHandler {
        void handle(String region);
    }
}
