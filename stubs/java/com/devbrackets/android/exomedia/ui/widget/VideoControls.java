// Stand-in for ExoMedia's VideoControls (the library is not served here): only the full-screen button.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

public class VideoControls extends FrameLayout {
    private final Button fullScreenButton;

    public VideoControls(Context context) {
        super(context);
        fullScreenButton = new Button(context);
        fullScreenButton.setText("Full screen");
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * A tap on the full-screen button calls listener.
     */
    public void setOnScreenChangeClickListener(OnClickListener listener) {
        fullScreenButton.setOnClickListener(listener);
    }
}
