// Replacement for android-gif-drawable's GifImageView, whose decoder is native Android code:
// a plain ImageView that shows the first frame of the image it is given.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        // Unlike the library, src attributes are not decoded as animated GIFs.
        super(context, attrs);
    }
}
