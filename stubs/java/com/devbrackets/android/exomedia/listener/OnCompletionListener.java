// Stand-in for ExoMedia's OnCompletionListener (the library is not served here): called when playback ends.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
