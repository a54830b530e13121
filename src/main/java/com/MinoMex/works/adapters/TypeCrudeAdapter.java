/*
 * Lists WorkViewBigBean names as tappable labels in a RecyclerView, working from its own copy of
 * the data. The label at position 0 is drawn white, and label margins depend on the screen
 * orientation. A tap on the label at position 1 sets Configs.closeSendPicSwitch and opens
 * activity_no_fragment_ImagePage through RxActivityTool; taps elsewhere do nothing.
 */
package com.MinoMex.works.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.MinoMex.RxActivityTool;
import com.MinoMex.StringUtil;
import com.MinoMex.works.bean.WorkViewBigBean;
import com.tornelio.plugin.R;
import com.tornelio.plugin.activity_no_fragment_ImagePage;
import com.tornelio.plugin.dataConfig.Configs;

import java.util.ArrayList;
import java.util.List;

public class TypeCrudeAdapter extends RecyclerView.Adapter<TypeCrudeAdapter.ViewHolder> {

    private RecyclerView parentRecycler;
    private Context context;
    /**
     * Owned copy, so later changes to the caller's list are not seen until refreshData.
     */
    private List<WorkViewBigBean> datas=new ArrayList<>();

    /**
     * The list is copied, so passing null throws NullPointerException from addAll.
     */
    public TypeCrudeAdapter(List<WorkViewBigBean> datas,Context context) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.context=context;
    }

    /**
     * Replaces the whole copy and redraws every row; null throws as in the constructor.
     */
    public void refreshData(List<WorkViewBigBean> datas){
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler=recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_crude_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder){
            holder.textView.setText(datas.get(position).getName());
            if (position ==0){
                holder.textView.setTextColor(context.getResources().getColor(R.color.white));
            }
            // The cast requires the label's parent in item_type_crude_new to be a LinearLayout.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) holder.textView.getLayoutParams();
            // Portrait gives 2 dp side and 5 dp top and bottom margins; any other orientation
            // gives no side margin and 8 dp top and bottom.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                int vertical = (int)StringUtil.dp2px(5);
                int horizontal = (int)StringUtil.dp2px(2);
                linearLayoutParams.setMargins(horizontal,vertical,horizontal,vertical);
            }else{
                int vertical = (int)StringUtil.dp2px(8);
                int horizontal = (int)StringUtil.dp2px(0);
                linearLayoutParams.setMargins(horizontal,vertical,horizontal,vertical);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list is created at declaration, so the null branch returns 0 only if the field is
        // cleared elsewhere.
        return datas != null ? datas.size() :0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.textView=itemView.findViewById(R.id.type_name);
            // Only the label takes taps, not the rest of the item view.
            itemView.findViewById(R.id.type_name).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it reflects the current data;
            // RecyclerView.NO_POSITION (-1) during a pending layout never matches 1.
            if (getAdapterPosition() == 1){
                // The flag is set before the activity starts so the new page can read it.
                Configs.closeSendPicSwitch = true;
                RxActivityTool.skipActivity(Configs.mContext,
                        activity_no_fragment_ImagePage.class);
            }
        }
    }
}
