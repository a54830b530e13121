/*
 * Wraps one RecyclerView row and finds a child view by id on each getView call, without caching
 * the result.
 */
package com.tornelio.plugin.questionSuper.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }
}
