/*
 * Abstract dialog fragment that renders every subclass inside a shared frame layout. onCreateView
 * styles the dialog window, inflates the frame and caches the context and activity. onViewCreated
 * then finds the content container and calls setCreateView, where a subclass adds its own layout
 * through setContentView.
 */
package com.tornelio.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tornelio.plugin.R;

public abstract class BaseDialogFragment extends DialogFragment {
    public RelativeLayout rl_content_basefragment;
    public Context context;
    public FragmentActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is non-null only when the fragment is shown as a dialog. The window gets a
        // transparent background and no dimming behind it.
        Window window = this.getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getDialog().setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        // This also blocks dismissal by the back key, so the dialog closes only when code
        // dismisses it.
        setCancelable(false);
        // The frame is inflated with a null parent, so no container supplies its root layout
        // parameters.
        View view = inflater.inflate(R.layout.fg_base_layout, null);
        context = this.getContext();
        activity = this.getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rl_content_basefragment = view.findViewById(R.id.rl_content_basefragment);
        // Runs after the container lookup, so a setContentView call made from setCreateView has a
        // container to inflate into.
        setCreateView();
    }

    public View setContentView(int layoutRes) {
        // Adds the layout as a child of the container and returns the container itself, not the
        // inflated child.
        RelativeLayout.inflate(getActivity(), layoutRes, rl_content_basefragment);
        return rl_content_basefragment;
    }

    public abstract void setCreateView();
}
