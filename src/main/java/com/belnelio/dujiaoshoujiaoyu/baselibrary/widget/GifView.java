/*
 * View that plays a looping animated GIF from a fixed drawable resource, decoded once into a Movie
 * when constructed. Each draw picks the frame for the time since the first draw, modulo the movie
 * length, then invalidates so drawing repeats.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

    /**
     * Stays null if decoding fails; then onDraw draws nothing and stops invalidating.
     */
    private Movie mMovie;
    /**
     * Zero means playback has not started; set on the first draw.
     */
    private long mMovieStart = 0;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);//加载图片资源
        // The stream is closed in finally even if decoding throws, and an error on close is
        // ignored.
        InputStream is = getResources().openRawResource(R.drawable.loading_gif);
        try {
            mMovie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {//实现动态播放
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) { // first time
            mMovieStart = now;
        }
        if (mMovie != null) {
            int dur = mMovie.duration(); //总时间
            // A zero-length movie is treated as 1000 ms so the modulo below never divides by zero.
            if (dur == 0) {
                dur = 1000;
            }
            // For example, 2600 ms elapsed with a 1000 ms movie shows the frame at 600 ms.
            int relTime = (int) ((now - mMovieStart) % dur);    //当前播放的时间
            mMovie.setTime(relTime); //设置当前时间
            mMovie.draw(canvas, 0f, 0f);//开始播放动画
            // Calling invalidate inside onDraw schedules the next frame.
            this.invalidate();
        }

    }


}
