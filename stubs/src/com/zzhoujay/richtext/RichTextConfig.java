// Stand-in for the RichText library (not served): only the members this app calls.
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zzhoujay.richtext.callback.ImageGetter;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

/** The settings of one RichText.from(..) call. */
public class RichTextConfig {
    private final String source;
    private ImageGetter imageGetter;
    private OnImageClickListener imageClick;

    RichTextConfig(String source) {
        this.source = source;
    }

    public RichTextConfig imageGetter(ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
        return this;
    }

    public RichTextConfig imageClick(OnImageClickListener imageClick) {
        this.imageClick = imageClick;
        return this;
    }

    /**
     * Sets the HTML as text at once, without images; with an image getter, the images are fetched
     * on a background thread and the text is set again with them.
     */
    public void into(TextView textView) {
        textView.setText(Html.fromHtml(source));
        if (imageGetter == null) return;
        new Thread(() -> {
            List<String> urls = new ArrayList<>();
            SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(source, src -> {
                urls.add(src);
                return imageGetter.getDrawable(new ImageHolder(src), this, textView);
            }, null));
            if (imageClick != null) {
                for (ImageSpan image : text.getSpans(0, text.length(), ImageSpan.class)) {
                    final int position = urls.indexOf(image.getSource());
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            imageClick.imageClicked(urls, position);
                        }
                    }, text.getSpanStart(image), text.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.post(() -> {
                textView.setText(text);
                if (imageClick != null) textView.setMovementMethod(LinkMovementMethod.getInstance());
            });
        }).start();
    }
}
