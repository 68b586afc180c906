// Small replacement for the WP7ProgressBar library: an indeterminate indicator of five dots that
// run across the view, Windows Phone style, while it is shown.
package ir.alirezabdn.wp7progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class WP7ProgressBar extends View {
    private static final int DOTS = 5;
    private static final long CYCLE = 2000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public WP7ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void showProgressBar() {
        running = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hideProgressBar() {
        running = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) return;
        float radius = getHeight() / 4f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < DOTS; i++) {
            // each dot starts a little after the one before it, slows in the middle, then leaves
            float t = ((now + CYCLE - i * 120L) % CYCLE) / (float) CYCLE;
            float eased = (float) (0.5 + Math.pow(2 * t - 1, 3) / 2);
            canvas.drawCircle(eased * getWidth(), getHeight() / 2f, radius, paint);
        }
        postInvalidateOnAnimation();
    }
}
