/*
 * Shows WorkViewSmallBean names in a RecyclerView from its own copy of the list, and tapping a
 * name smooth-scrolls the attached RecyclerView to that item. showText and hideText let a caller
 * holding a ViewHolder switch a name between black and grey.
 */
package com.MinoMex.works.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.MinoMex.works.bean.WorkViewSmallBean;
import com.tornelio.plugin.R;

import java.util.ArrayList;
import java.util.List;

public class TypeDetailAdapter extends RecyclerView.Adapter<TypeDetailAdapter.ViewHolder> {

    private RecyclerView parentRecycler;
    private List<WorkViewSmallBean> datas=new ArrayList<>();

    /**
     * Copies the list; null throws NullPointerException from addAll.
     */
    public TypeDetailAdapter(List<WorkViewSmallBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    /**
     * Null or empty input just clears the copy. No notify call is made, so rows change only after
     * the caller notifies the adapter.
     */
    public void refreshData(List<WorkViewSmallBean> datas){
        this.datas.clear();
        if(datas!=null&&datas.size()>0){
            this.datas.addAll(datas);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so a tapped row can scroll the same RecyclerView.
        parentRecycler=recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.type_name.setText(datas.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return datas!= null ?datas.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView type_name;
        private ImageView iv_type;

        public ViewHolder(View itemView) {
            super(itemView);
            this.type_name=itemView.findViewById(R.id.type_name);
            this.iv_type=itemView.findViewById(R.id.iv_type);
            // Only the name view takes taps.
            itemView.findViewById(R.id.type_name).setOnClickListener(this);
        }

        public void showText(){
            type_name.setTextColor(Color.parseColor("#000000"));
        }

        public void hideText(){
            type_name.setTextColor(Color.parseColor("#999999"));
        }

        @Override
        public void onClick(View v) {
            // Scrolls to the tapped row's adapter position as it is at tap time.
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }
}
