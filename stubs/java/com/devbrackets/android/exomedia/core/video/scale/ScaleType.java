// Stand-in for ExoMedia's ScaleType (the library is not served here); only the value the app uses.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    FIT_CENTER
}
