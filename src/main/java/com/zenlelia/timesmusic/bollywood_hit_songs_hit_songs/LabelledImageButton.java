package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button that writes its content description across its image. The app's icons are not in
 * this project: each control shows a plain shape from res/drawable, and this word says what it does.
 */
public class LabelledImageButton extends ImageButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelledImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // 14 sp in pixels: with a scaledDensity of 2 the text is 28 px.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the shape stretches to hold the word with a margin of one text size
        int margin = (int) paint.getTextSize();
        // Width is the text, plus one text size of margin, plus side padding. Height is two text
        // sizes plus vertical padding. The max keeps the image's own size when it is larger.
        int width = (int) paint.measureText(getContentDescription().toString()) + margin + getPaddingLeft() + getPaddingRight();
        int height = 2 * margin + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(getMeasuredWidth(), width), widthMeasureSpec),
                resolveSize(Math.max(getMeasuredHeight(), height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ascent is negative, so subtracting ascent and descent centres the text's middle between
        // the vertical paddings rather than its baseline.
        canvas.drawText(getContentDescription().toString(), (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f,
                (getPaddingTop() + getHeight() - getPaddingBottom() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
