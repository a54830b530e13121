package com.MinoMex.works.ui;

/**
 * Direction of the mode strip.
 */
public enum DSVOrientation {
    /**
     * HorizontalView reads dsv_orientation by ordinal, so this order must stay.
     */
    HORIZONTAL, VERTICAL
}
