// Small replacement for the loading-button library: a button that, while loading, drops its word
// for a loading mark and cannot be tapped, and gets both back when reverted.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CircularProgressButton extends Button {
    private CharSequence idleText;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows an ellipsis and disables; the library morphs into a spinning circle.
     */
    public void startAnimation() {
        if (idleText != null) return;
        idleText = getText();
        setText("\u2026");
        setEnabled(false);
    }

    public void revertAnimation() {
        if (idleText == null) return;
        setText(idleText);
        idleText = null;
        setEnabled(true);
    }
}
