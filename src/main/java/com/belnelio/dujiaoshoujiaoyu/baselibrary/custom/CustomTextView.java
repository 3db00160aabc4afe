/*
 * Renders a text view's content with per-character coloring chosen by the showStyle attribute read
 * from XML. Each styled pass clears a shared buffer and wraps matching characters in HTML font
 * tags. It then parses the markup with fromHtml and hands the resulting Spanned to the framework's
 * CharSequence setText. Style 1 colors digits red, style 2 colors red every character isWords
 * accepts, and style 3, reached only through setText(String), colors blue any character that also
 * appears in searchTest. Text set in XML is styled once at construction, for styles 1 and 2 only.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;

public class CustomTextView extends AppCompatTextView {
    /**
     * Scratch buffer reused by every styled pass; each pass empties it first so earlier markup
     * never leaks into the new text.
     */
    private StringBuffer stringBuffer;
    private TypedArray typedArray;
    /**
     * 0, the default when the attribute is absent, and any value other than 1 to 3 leave the text
     * unstyled.
     */
    private int showStyle;
    /**
     * Treated as a set of characters rather than a substring, and read only by style 3.
     */
    private String searchTest;
    private boolean redNumbers;
    private boolean redWords;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        showStyle = array.getInt(R.styleable.CustomTextView_showStyle, 0);
        searchTest = array.getString(R.styleable.CustomTextView_SearchText);
        array.recycle();
        init();
        // Runs after super, so getText() already holds the text given in the XML layout.
        startSettingColor();
    }

    private void init() {
        stringBuffer = new StringBuffer();
    }

    private void startSettingColor() {
        if (showStyle == 1) {
            stringBuffer.delete(0, stringBuffer.length());
            char[] chars = getText().toString().toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char word = chars[i];
                if (Character.isDigit(word)) {
                    stringBuffer.append("<font color=\"#ff0000\">").append(word).append("</font>");
                } else {
                    stringBuffer.append(word);
                }
            }

        } else if (showStyle == 2) {
            stringBuffer.delete(0, stringBuffer.length());
            char[] chars = getText().toString().toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char word = chars[i];
                if (isWords(word)) {
                    stringBuffer.append("<font color=\"#ff0000\">").append(word).append("</font>");
                } else {
                    stringBuffer.append(word);
                }
            }
        }

        if (showStyle == 1 || showStyle == 2) {
            // Spanned is a CharSequence, so this reaches the inherited setText rather than the
            // String overload below.
            setText(fromHtml(stringBuffer.toString()));
        }
    }

    private Spanned fromHtml(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

    /**
     * Overloads rather than overrides setText(CharSequence), so only callers passing a String get
     * the styling.
     */
    public void setText(String text) {
        if (showStyle == 1) {
            stringBuffer.delete(0, stringBuffer.length());
            char[] chars = text.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char word = chars[i];
                if (Character.isDigit(word)) {
                    stringBuffer.append("<font color=\"#ff0000\">").append(word).append("</font>");
                } else {
                    // Escaping each plain character keeps markup-like input literal; for "a<1" the
                    // buffer becomes a&lt; followed by a red-tagged 1.
                    stringBuffer.append(TextUtils.htmlEncode(String.valueOf(word)));
                }
            }
            setText(fromHtml(stringBuffer.toString()));
        } else if (showStyle == 2) {
            stringBuffer.delete(0, stringBuffer.length());
            char[] chars = text.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char word = chars[i];
                if (isWords(word)) {
                    stringBuffer.append("<font color=\"#ff0000\">").append(TextUtils.htmlEncode(String.valueOf(word))).append("</font>");
                } else {
                    stringBuffer.append(TextUtils.htmlEncode(String.valueOf(word)));
                }
            }
            setText(fromHtml(stringBuffer.toString()));
        } else if (showStyle == 3) {
            stringBuffer.delete(0, stringBuffer.length());
            char[] chars = text.toCharArray();
            boolean hasEqual;
            for (int i = 0; i < chars.length; i++) {
                char word = chars[i];
                hasEqual = false;
                // Each text character is compared against every searchTest character, so with
                // searchTest "ab" the text "cab" shows c plain and both a and b in blue.
                for (int i1 = 0; i1 < searchTest.toCharArray().length; i1++) {
                    if (word == ((searchTest.toCharArray())[i1])) {
                        hasEqual = true;
                        break;
                    }
                }
                if (hasEqual) {
                    stringBuffer.append("<font color=\"#03A9F4\">").append(TextUtils.htmlEncode(String.valueOf(word))).append("</font>");
                } else {
                    stringBuffer.append(TextUtils.htmlEncode(String.valueOf(word)));
                }


            }
            setText(fromHtml(stringBuffer.toString()));
        } else {
            // The cast selects the inherited CharSequence setText; without it this call would
            // recurse into this same method.
            setText((CharSequence) text);
        }
    }

    // True unless the character is one of the excluded words.
    public boolean isWords(char word) {
        // A one-character string contains one of the three listed characters only when it equals
        // it, so style 2 leaves just those three uncolored and colors everything else, spaces and
        // digits included.
        String s = String.valueOf(word);
        return !(s.contains("\u4f60") |
                s.contains("\u5c31") |
                s.contains("\u662f"));
    }

    public String getSearchTest() {
        return searchTest;
    }

    /**
     * Affects only later setText(String) calls; text already shown is not recolored.
     */
    public void setSearchTest(String searchTest) {
        this.searchTest = searchTest;
    }
}
