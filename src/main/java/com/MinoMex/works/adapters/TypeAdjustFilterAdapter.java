/*
 * Shows filter options, each drawn with its selected or normal drawable and its name, and keeps
 * the selection to one id. A tap marks beans matching the tapped id as selected in the list shared
 * with the base adapter, tells the optional callback, redraws every row and then posts the id on
 * EventBus.
 */
package com.MinoMex.works.adapters;

import android.content.Context;
import android.view.View;

import com.MinoMex.constant.EventBusConst;
import com.MinoMex.constant.EventCenter;
import com.MinoMex.works.bean.WorkAdjustFilterBean;
import com.tornelio.plugin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TypeAdjustFilterAdapter extends BaseQuickAdapter<WorkAdjustFilterBean, BaseViewHolder> {

    /**
     * The same list object passed to the base adapter, so flags set through it are the ones
     * convert reads on redraw.
     */
    private List<WorkAdjustFilterBean> list;
    private Context context;
    public FilterClickCallback filterClickCallback;

    public TypeAdjustFilterAdapter(int layoutResId, List<WorkAdjustFilterBean> data, Context context) {
        super(layoutResId, data);
        list = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkAdjustFilterBean item) {
        if (item.isSelected()){
            helper.setImageDrawable(R.id.iv_type,context.getResources().getDrawable(item.getSelectDrawable()));
        }else{
            helper.setImageDrawable(R.id.iv_type,context.getResources().getDrawable(item.getBackDrawable()));
        }
        helper.setText(R.id.tv_name,item.getName());
        // A listener is set on every bind, replacing the previous one, so a recycled view acts on
        // the item it now shows.
        helper.getView(R.id.fl_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection matches by id, not position, so any beans sharing the tapped id all
                // become selected.
                for(WorkAdjustFilterBean bean : list){
                    if (bean.getId() == item.getId()){
                        bean.setSelected(true);
                    }else{
                        bean.setSelected(false);
                    }
                }

                if(filterClickCallback != null)
                    filterClickCallback.filterClickCallback(item.getId());

                // Every row is redrawn because the previously selected item changed too.
                notifyDataSetChanged();
                // CHANGE_FILTER_TYPE carries the chosen id to EventBus subscribers after the
                // callback and redraw.
                EventBus.getDefault().post(new EventCenter<>(EventBusConst.CHANGE_FILTER_TYPE, item.getId()));
            }
        });
    }

    public void setFilterClickCallback(FilterClickCallback filterClickCallback){
        this.filterClickCallback = filterClickCallback;
    }

    /**
     * Receives the id of the tapped item before the redraw and the EventBus post.
     */
    public interface FilterClickCallback{
        public void filterClickCallback(int id);
    }
}
