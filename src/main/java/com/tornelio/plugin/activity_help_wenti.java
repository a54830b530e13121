package com.tornelio.plugin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Help page: common problems. The other text pages show their own string the same way.
 */
public class activity_help_wenti extends Fragment {
    /**
     * Subclasses override only this. The string is shown in tv_help_text of fragment_help_text.
     */
    protected int getHelpText() {
        return R.string.help_wenti;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_text, container, false);
        ((TextView) view.findViewById(R.id.tv_help_text)).setText(getHelpText());
        return view;
    }
}
