/*
 * Binds the fl_top frame, the video view and the camera view to the fields of WorkActivity20, and
 * sends fl_top clicks to onViewClicked through a debouncing listener. unbind clears those fields
 * and that listener, and it can run only once.
 */
package com.MinoMex.works.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornelio.plugin.R;

public class WorkActivity20_ViewBinding implements Unbinder {
  private WorkActivity20 target;

  /**
   * Keeps the clicked view so that unbind can remove its listener.
   */
  private View view2131165465;

  public WorkActivity20_ViewBinding(WorkActivity20 target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public WorkActivity20_ViewBinding(final WorkActivity20 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_top, "field 'fl_top' and method 'onViewClicked'");
    target.fl_top = Utils.castView(view, R.id.fl_top, "field 'fl_top'", FrameLayout.class);
    view2131165465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baseVideoView = Utils.findRequiredViewAsType(source, R.id.baseVideoView, "field 'baseVideoView'", BaseVideoView.class);
    target.work_view_camera_view = Utils.findRequiredViewAsType(source, R.id.work_view_camera_view, "field 'work_view_camera_view'", WorkVideoCameraView.class);
  }

  @Override
  public void unbind() {
    WorkActivity20 target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_top = null;
    target.baseVideoView = null;
    target.work_view_camera_view = null;

    view2131165465.setOnClickListener(null);
    view2131165465 = null;
  }
}
