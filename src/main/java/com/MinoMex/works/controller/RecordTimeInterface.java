package com.MinoMex.works.controller;

import android.text.SpannableStringBuilder;

/**
 * Shows recording time as styled text in the given color.
 */
public interface RecordTimeInterface {

     void setRecordTime(SpannableStringBuilder content, int color);
}
