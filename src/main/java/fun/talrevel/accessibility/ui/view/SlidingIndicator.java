package fun.talrevel.accessibility.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A track with one slider whose width is the track divided by the page count; the pager moves the
 * slider by page position plus scroll offset. It shows only when there is more than one page.
 */
public class SlidingIndicator extends FrameLayout {
    private final View slider;
    private int number = 1;

    public SlidingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        slider = new View(context);
        slider.setBackgroundColor(Color.parseColor("#FFB300"));
        addView(slider, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        setVisibility(INVISIBLE);
    }

    public void setNumber(int number) {
        this.number = Math.max(1, number);
    }

    public void slidingIndicatorShow() {
        setVisibility(number > 1 ? VISIBLE : INVISIBLE);
        post(() -> setViewLayoutParams(0, 0));
    }

    public void setViewLayoutParams(int position, float positionOffset) {
        int width = getWidth() / number;
        LayoutParams params = (LayoutParams) slider.getLayoutParams();
        params.width = width;
        params.leftMargin = (int) ((position + positionOffset) * width);
        slider.setLayoutParams(params);
    }
}
