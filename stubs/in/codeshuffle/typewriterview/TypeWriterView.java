// Small replacement for the TypeWriterView library: a text view that types a text out, one
// character every delay on the main thread, with a click for each character when music is on.
package in.codeshuffle.typewriterview;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypeWriterView extends TextView {
    private long delay = 50;
    private boolean withMusic;
    private String text;
    private int typed;
    private TypeWriterListener listener;
    private ToneGenerator click;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            // the listener is read at each step, so one set just after animateText is told too
            if (typed == 0 && listener != null) listener.onTypingStart(text);
            if (typed < text.length()) {
                typed++;
                setText(text.subSequence(0, typed));
                if (withMusic) click().startTone(ToneGenerator.TONE_PROP_BEEP, 15);
                if (listener != null) listener.onCharacterTyped(text, typed - 1);
                postDelayed(this, delay);
            } else {
                text = null;
                if (listener != null) listener.onTypingEnd(getText().toString());
            }
        }
    };

    public TypeWriterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setWithMusic(boolean withMusic) {
        this.withMusic = withMusic;
    }

    public void setTypeWriterListener(TypeWriterListener listener) {
        this.listener = listener;
    }

    public void animateText(String text) {
        removeCallbacks(typeNext);
        this.text = text;
        typed = 0;
        setText("");
        postDelayed(typeNext, delay);
    }

    public void removeAnimation() {
        removeCallbacks(typeNext);
        if (click != null) click.release();
        click = null;
        if (listener != null) listener.onTypingRemoved(getText().toString());
    }

    private ToneGenerator click() {
        if (click == null) click = new ToneGenerator(AudioManager.STREAM_MUSIC, 40);
        return click;
    }
}
