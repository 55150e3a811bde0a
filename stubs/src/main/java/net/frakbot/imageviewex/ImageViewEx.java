// Stand-in for the ImageViewEx library's ImageViewEx (a library no registry serves): an ImageView
// that, with a fill direction, fills that side of its space and sizes the other side to keep the
// image's aspect ratio.
package net.frakbot.imageviewex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewEx extends ImageView {

    public enum FillDirection {
        NONE,
        HORIZONTAL
    }

    private FillDirection mFillDirection = FillDirection.NONE;

    public ImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillDirection(FillDirection direction) {
        if (direction != mFillDirection) {
            mFillDirection = direction;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (mFillDirection == FillDirection.HORIZONTAL && drawable != null
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
