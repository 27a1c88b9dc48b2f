// Stand-in for ExoMedia's OnPreparedListener (the library is not served here): called when the stream is ready.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
