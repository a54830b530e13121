/*
 * Lists WorkModeBean mode names in a RecyclerView, rendering each as plain text or as a bitmap
 * from BitmapUtils.makeFpsOverlay, as TvTypeUtil.isTvType decides from the orientation and
 * language string read once in the constructor. Tapping a name in either form smooth-scrolls the
 * attached RecyclerView to it. showText and hideText switch an item between the white and white10
 * colors in whichever form is used, letting a caller mark one item. A rotation after construction
 * is not seen by an existing adapter.
 */
package com.MinoMex.works.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.MinoMex.BitmapUtils;
import com.MinoMex.TvTypeUtil;
import com.MinoMex.works.bean.WorkModeBean;
import com.tornelio.plugin.R;

import java.util.ArrayList;
import java.util.List;

public class WorkTopAdapter extends RecyclerView.Adapter<WorkTopAdapter.ViewHolder> {

    private RecyclerView parentRecycler;
    private List<WorkModeBean> datas=new ArrayList<>();
    private Context context;
    /**
     * Overwritten in the constructor; -1 is only the field's starting value.
     */
    private int orientation = -1;
    /**
     * Read from the R.string.language resource, so it follows the resource set picked for the
     * device.
     */
    private String language = "";

    /**
     * Passed to every makeFpsOverlay call so bound and recolored bitmaps draw the text at the same
     * size.
     */
    private final int textSize = 15;

    public WorkTopAdapter(List<WorkModeBean> datas,Context context) {
        // Copies the list without a null check; null throws NullPointerException.
        this.datas.addAll(datas);
        this.orientation = context.getResources().getConfiguration().orientation;
        language = context.getResources().getString(R.string.language);
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler=recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_crude, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder){
            // The inputs are fixed at construction, so every row takes the same branch.
            if (TvTypeUtil.isTvType(orientation, language)) {
                holder.type_name.setVisibility(View.VISIBLE);
                holder.iv_type_name.setVisibility(View.GONE);
                holder.type_name.setText(datas.get(position).getModeName());
            } else {
                holder.type_name.setVisibility(View.GONE);
                holder.iv_type_name.setVisibility(View.VISIBLE);
                // Bound rows start in white10, the same look hideText gives.
                Bitmap bitmap = BitmapUtils.makeFpsOverlay(context, datas.get(position).getModeName(), textSize, 90, context.getResources().getColor(R.color.alltranper), context.getResources().getColor(R.color.white10));
                holder.iv_type_name.setImageBitmap(bitmap);
                // The constructor wires only the text view, so the image view gets its own
                // listener here, forwarding to the holder's onClick to scroll the same way.
                holder.iv_type_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.onClick(holder.iv_type_name);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas!= null ?datas.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView type_name;
        private ImageView iv_type_name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.type_name=itemView.findViewById(R.id.type_name);
            this.iv_type_name=itemView.findViewById(R.id.iv_type_name);
            itemView.findViewById(R.id.type_name).setOnClickListener(this);
        }

        /**
         * position indexes the adapter's copy and must be in range; the bitmap form builds a new
         * bitmap on each call.
         */
        public void showText(int position){
            if (TvTypeUtil.isTvType(orientation, language)) {
                type_name.setTextColor(context.getResources().getColor(R.color.white));
            } else{
                Bitmap bitmap = BitmapUtils.makeFpsOverlay(context, datas.get(position).getModeName(), textSize, 90, context.getResources().getColor(R.color.alltranper), context.getResources().getColor(R.color.white));
                iv_type_name.setImageBitmap(bitmap);
            }
        }

        /**
         * Mirrors showText with the white10 color, the same as a freshly bound row.
         */
        public void hideText(int position){
            if (TvTypeUtil.isTvType(orientation, language)) {
                type_name.setTextColor(context.getResources().getColor(R.color.white10));
            } else{
                Bitmap bitmap = BitmapUtils.makeFpsOverlay(context, datas.get(position).getModeName(), textSize, 90, context.getResources().getColor(R.color.alltranper), context.getResources().getColor(R.color.white10));
                iv_type_name.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onClick(View v) {
            // Scrolls to this row's adapter position as it is at tap time.
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }
}
