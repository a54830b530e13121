/*
 * Contract for changing an item view according to its current scroll position.
 */
package com.MinoMex.horizontalviewlib.transform;

import android.view.View;

public interface HorizontalScrollItemTransformer {
    void transformItem(View view, float position);
}
