/*
 * Pairs a tone's display title with the Uri used to play or store it.
 */
package com.lorvirio.night_clock;

import android.net.Uri;

public final class SongItem {
    public String title;
    public Uri uri;

    public SongItem(String t, Uri u) {
        title = t;
        uri = u;
    }
}
