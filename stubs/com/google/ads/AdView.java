// Stand-in for AdMob's old ad view (not served): ad services are not rebuilt; it marks where an ad goes.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {
    /**
     * Shows a fixed label instead of loading an AdMob ad.
     */
    public AdView(Context context, String adUnitId) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }
}
