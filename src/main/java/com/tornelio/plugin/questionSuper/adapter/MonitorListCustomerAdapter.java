/*
 * Shows a company tree as expandable RecyclerView rows, expecting a flat list in which each
 * company's descendants follow it directly with larger companyLevel values. shrinkCustomerIdList
 * holds the ids of collapsed rows; initCustomerShownList rebuilds customerShownList from
 * companyList by skipping the deeper rows after each collapsed one, and onBindViewHolder draws
 * only that shown list. A row tap toggles its id, rebuilds the shown list and redraws everything,
 * so the shown list must be rebuilt after any change to companyList or to the collapsed ids.
 */
package com.tornelio.plugin.questionSuper.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornelio.plugin.R;
import com.tornelio.plugin.questionSuper.bean.BaseCompany;

import java.util.ArrayList;
import java.util.List;

//树形结构的adapter
public class MonitorListCustomerAdapter extends RecyclerView.Adapter<BaseViewHolder>{
    private List<BaseCompany> companyList;//全部的公司团队信息树形List，原始数据
    private List<String> shrinkCustomerIdList;//子节点收起的customerId列表
    private List<BaseCompany> customerShownList;
    private Context ctx;
    private BaseCompany currentChosenCustomer;

    public MonitorListCustomerAdapter(Context ctx, List<BaseCompany> companyList) {
        this.ctx = ctx;
        this.companyList = companyList;
        this.customerShownList=new ArrayList<BaseCompany>(companyList.size());
        this.shrinkCustomerIdList=new ArrayList<String>();

        if (companyList!=null&&companyList.size()>0)
            currentChosenCustomer=companyList.get(0);
        for (int i = 0; i < companyList.size(); i++) {
            // Every id starts collapsed, so at first only rows not nested under an earlier row
            // show; levels 0,1,2,1,0 show just the first and last.
            shrinkCustomerIdList.add(companyList.get(i).getCompanyID());
        }
        initCustomerShownList();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_monitor_list_company, parent, false));
    }


    // 设置顶部外边距
    private void setLayoutMargins(TextView view, int topMargin) {
        // Replaces the params outright and takes topMargin in pixels, unlike setLayoutMargins2
        // which converts dp.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, topMargin, 0, 0);

        view.setLayoutParams(layoutParams1);
    }

    private void setLayoutMargins2(TextView view, int left, int top, int bottom) {
        LinearLayout.LayoutParams layoutParams1 =
                (LinearLayout.LayoutParams) view.getLayoutParams();
        // Casts the existing params, so the TextView must sit in a LinearLayout; the right margin
        // is reset to 0.
        layoutParams1.setMargins(dip2px(ctx, left), dip2px(ctx, top), 0, dip2px(ctx, bottom));
        view.setLayoutParams(layoutParams1);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final BaseCompany company = customerShownList.get(position);
        final LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item_monitor_company);
        final TextView companyName = (TextView) holder.getView(R.id.tv_company_name);

        LinearLayout list_item = (LinearLayout) holder.getView(R.id.list_item);

        companyName.setText(company.getCompanyName());
        ImageView iv_spreadLevel0 = (ImageView) holder.getView(R.id.iv_spread_level_0);

        ImageView lv_jiange = (ImageView) holder.getView(R.id.lv_jiange);

        System.out.println("name=" + company.getCompanyName() + ",ID=" + company.getParentCompanyID());
        // Rows whose parent id is the string 1 get the indented, smaller, grayer style and no
        // divider; all others get the 16sp black style with a divider.
        if ("1".equals(company.getParentCompanyID())) {
            lv_jiange.setVisibility(View.INVISIBLE);

            setLayoutMargins2(companyName, 16, 8, 24);

            companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            companyName.setTextColor(lv_jiange.getContext().getResources().getColor(R.color.black60));
            companyName.setAlpha(1);
        } else {
            lv_jiange.setVisibility(View.VISIBLE);
            setLayoutMargins2(companyName, 0, 8, 8);

            companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            companyName.setAlpha(0.9f);//透明度
            companyName.setTextColor(lv_jiange.getContext().getResources().getColor(R.color.black));

        }

        if (company.isHasChildCompany()) {
            iv_spreadLevel0.setVisibility(View.VISIBLE);
            if (shrinkCustomerIdList.contains(company.getCompanyID())) {     //收起的item
                iv_spreadLevel0.setImageResource(R.drawable.light_16_16);
            } else {
                iv_spreadLevel0.setImageResource(R.drawable.bt_arrow_down_gray);//展开的item
                lv_jiange.setVisibility(View.INVISIBLE);
            }
        } else {
            // Leaf rows show the divider even when the branch above hid it, since this runs later.
            lv_jiange.setVisibility(View.VISIBLE);
            iv_spreadLevel0.setVisibility(View.GONE);
        }

        // Runs last so the final shown row never has a divider, whatever the branches above set.
        if (position == customerShownList.size() - 1)//最后一项设置分割线不显示
            lv_jiange.setVisibility(View.INVISIBLE);

        list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any row toggles, leaves included; a row with no deeper rows after it yields the
                // same shown list either way.
                if (shrinkCustomerIdList.contains(company.getCompanyID()))
                    shrinkCustomerIdList.remove(company.getCompanyID());
                else
                    shrinkCustomerIdList.add(company.getCompanyID());
                initCustomerShownList();
                // A toggle can insert or remove any number of rows, so the whole list is rebound
                // rather than single positions.
                notifyDataSetChanged();
            }
        });


    }

    // 将树形的customer结构解析到shownList中
    public void initCustomerShownList() {
        customerShownList.clear();
        for (int i = 0; i < companyList.size(); i++) {
            BaseCompany company = companyList.get(i);
            if (shrinkCustomerIdList.contains(company.getCompanyID())) {
                customerShownList.add(company);
                int currentLevel = company.getCompanyLevel();
                // 跳过收起节点下所有层级更深的子节点
                int j = i + 1;
                for (; j < companyList.size(); j++) {
                    // Stops at the first row at the same or a shallower level, which ends the
                    // collapsed row's subtree.
                    if (companyList.get(j).getCompanyLevel() <= currentLevel) {
                        break;
                    }
                }
                // Set to j - 1 because the outer i++ then lands on j, the first row outside the
                // subtree.
                i = j - 1;
            } else {
                customerShownList.add(company);
            }
        }
    }

    @Override
    public int getItemCount() {
        return customerShownList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseCompany company);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static int dip2px(Context context, float dpValue) {

        final float scale = context.getResources().getDisplayMetrics().density;

        // Adds 0.5 to round to nearest: 5dp at density 1.5 gives 7.5 + 0.5 = 8 px, and 16dp at
        // density 2 gives 32.5, cut to 32 px.
        return (int) (dpValue * scale + 0.5f);

    }


}
