// Stand-in for ExoMedia's OnErrorListener (the library is not served here): called when playback fails.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
