/*
 * Binds each WorkAdjustBean to a row of a title, a number and an image strip inside a
 * RelativeLayout, and highlights the row whose type value equals the value given to
 * setCurrentValue. The constructor's title text shows only on the row with type value 5. Numbers
 * show on the current row and on rows 0 and 10. Each strip's long side is the width from
 * setWidthHeight divided by the row count, so all rows together span that width. Portrait stacks
 * the pieces vertically; landscape lines them up horizontally in one of two orders chosen by
 * setEar. Setters only take effect when rows are next bound.
 */
package com.MinoMex.works.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MinoMex.StringUtil;
import com.MinoMex.works.bean.WorkAdjustBean;
import com.tornelio.plugin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DetailAdjustAdapter extends BaseQuickAdapter<WorkAdjustBean, BaseViewHolder> {

    private Context context;
    /**
     * Pixel length shared out among the rows until setWidthHeight replaces it, e.g. 1080 with 11
     * rows gives each strip 98 px by integer division.
     */
    int width = 1080;//横向
    int height = 1920;//竖向
    private String title;
    /**
     * Both values are in dp and go through StringUtil.dp2px. The first is the strip's thickness;
     * the second is a margin on its bottom in portrait, or on its right or left in landscape.
     */
    private final int LL_IMAGE_HEIGHT = 22;
    private final int LL_IMAGE_BOTTOM = 9;
    /**
     * Picks between the two landscape orders; false by default.
     */
    private boolean isLeftEar = false;
    /**
     * Starts at 0, so row 0 is highlighted until a caller sets another value.
     */
    private int currentValue = 0;

    public DetailAdjustAdapter(int layoutResId,Context context,String title) {
        super(layoutResId);
        this.context=context;
        this.title=title;
    }

    /**
     * Views are recycled, so every branch sets visibility and the drawable explicitly rather than
     * relying on defaults.
     */
    @Override
    protected void convert(BaseViewHolder helper, WorkAdjustBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_number = helper.getView(R.id.tv_number);
        ImageView iv_adjust_type = helper.getView(R.id.iv_adjust_type);
        LinearLayout ll_image = helper.getView(R.id.ll_image);
        if (item.getTypeValue() == 5){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }else {
            tv_title.setVisibility(View.INVISIBLE);
        }
        // The current-value test runs first, so a current value of 0 or 10 draws white with the on
        // drawable instead of the grey end-label style; other rows hide the number but keep the
        // off drawable.
        if (item.getTypeValue() == currentValue){
            tv_number.setVisibility(View.VISIBLE);
            tv_number.setText(item.getTypeValue() + "");
            tv_number.setTextColor(context.getResources().getColor(R.color.white));
            iv_adjust_type.setImageDrawable(context.getResources().getDrawable(R.drawable.work_adjust_on));
        }else if (item.getTypeValue() == 0 || item.getTypeValue() == 10){
            tv_number.setVisibility(View.VISIBLE);
            tv_number.setText(item.getTypeValue() + "");
            tv_number.setTextColor(Color.parseColor("#4c4e5e"));
            iv_adjust_type.setImageDrawable(context.getResources().getDrawable(R.drawable.work_adjust_off));
        } else{
            tv_number.setVisibility(View.INVISIBLE);
            iv_adjust_type.setImageDrawable(context.getResources().getDrawable(R.drawable.work_adjust_off));
        }

        // These casts require each piece's parent in the item layout to be a RelativeLayout, or
        // they throw ClassCastException.
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
        RelativeLayout.LayoutParams numberLayoutParams = (RelativeLayout.LayoutParams) tv_number.getLayoutParams();
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) ll_image.getLayoutParams();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            //竖屏
            /**
             *     ------------
             *                                                 图片          数字
             *    图片                    数字
             *                           图片                 图片
             *                           画面尺寸        画面尺寸
             *
             *     左耳左
             *
             *     左耳右耳
             */
            if(width > 0&&getData().size()>0){
                // The guard avoids dividing by zero on an empty list or zero width; e.g. 1080 / 10
                // rows sets each strip to 108 px wide.
                imageLayoutParams.width=  width / getData().size();
                imageLayoutParams.height = (int) StringUtil.dp2px(LL_IMAGE_HEIGHT);
            }
            // Layout params persist on recycled views and RelativeLayout rules accumulate, so
            // rules left from the other orientation or ear mode are removed before new ones are
            // added.
            clearRules(titleLayoutParams,numberLayoutParams,imageLayoutParams);
            titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            numberLayoutParams.addRule(RelativeLayout.BELOW,R.id.tv_title);
            numberLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageLayoutParams.addRule(RelativeLayout.BELOW,R.id.tv_number);
            // setMargins overwrites all four sides, clearing any side margin set by a landscape
            // bind.
            imageLayoutParams.setMargins(0,0,0,(int) StringUtil.dp2px(LL_IMAGE_BOTTOM));

        }else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            //横屏
            /**
             *   ---                   图片         数字
             *  画面            数字                图片
             *  尺寸            图片                画面尺寸
             *                 画面尺寸
             *   ---
             *
             *  左耳单开1  左耳单开2
             *
             *   ---                  图片           竖向排版结束
             *  数字          数字                  画面尺寸
             *  图片         图片                   图片
             *  画面尺寸	 画面尺寸
             *   ---
             *
             *  左耳单开3  左耳单开4
             *
             */
            if(width > 0&&getData().size()>0){
                // Landscape swaps the axes: the shared-out length becomes the height and the dp
                // thickness the width.
                imageLayoutParams.height=  width / getData().size();
                imageLayoutParams.width = (int) StringUtil.dp2px(LL_IMAGE_HEIGHT);
            }
            // Order is title, then number to its right, then strip to the number's right, with the
            // margin on the strip's right.
            if (isLeftEar) {//单耳
                clearRules(titleLayoutParams, numberLayoutParams, imageLayoutParams);
                titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                numberLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_title);
                numberLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                imageLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_number);
                imageLayoutParams.setMargins(0, 0, (int) StringUtil.dp2px(LL_IMAGE_BOTTOM), 0);
            }else{
                // The strip gets no position rule, so it sits at the parent's start. The number
                // goes right of the strip and the title right of the number, with the margin on
                // the strip's left.
                clearRules(titleLayoutParams, numberLayoutParams, imageLayoutParams);
                titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_number);
                numberLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ll_image);
                numberLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                imageLayoutParams.setMargins((int) StringUtil.dp2px(LL_IMAGE_BOTTOM), 0, 0, 0);
            }
        }
    }

    public void setEar(boolean isLeftEar){
        this.isLeftEar = isLeftEar;
    }

    public void setCurrentValue(int currentValue){
        this.currentValue = currentValue;
    }

    /**
     * Removes every rule verb that convert adds to any of the three views, so each bind starts
     * from a layout with no relative rules.
     */
    private void clearRules(RelativeLayout.LayoutParams titleLayoutParams, RelativeLayout.LayoutParams numberLayoutParams, RelativeLayout.LayoutParams imageLayoutParams){
        titleLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        titleLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
        numberLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        numberLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        numberLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
        numberLayoutParams.removeRule(RelativeLayout.LEFT_OF);
        numberLayoutParams.removeRule(RelativeLayout.BELOW);
        numberLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
        numberLayoutParams.removeRule(RelativeLayout.LEFT_OF);
        imageLayoutParams.removeRule(RelativeLayout.BELOW);
        imageLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
    }

    /**
     * Width is what convert divides among the rows; already bound rows keep their old size until
     * rebound.
     */
    public void setWidthHeight(int width, int height){
        this.width = width;
        this.height = height;
    }
}
