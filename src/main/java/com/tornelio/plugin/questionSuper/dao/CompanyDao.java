/*
 * Loads a customer hierarchy from a JSON asset file and flattens it, depth first, into a list of
 * BaseCompany. It publishes the list through EventBus in a MessageBean tagged
 * GET_CUSTOMER_INFO_SUCCESS. getCompanyList schedules the work on the calling thread's Looper.
 * getCustomerList walks the arrays recursively and returns each level's size, so the parent can
 * mark whether it has children.
 */
package com.tornelio.plugin.questionSuper.dao;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.questionSuper.bean.BaseCompany;
import com.tornelio.plugin.questionSuper.bean.MessageBean;
import com.tornelio.plugin.questionSuper.util.AppConstants;
import com.comm.FileHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompanyDao {
    private static String RESPONSE;

    public static void getCompanyList(final String fileName) {
        // new Handler() needs a Looper on the calling thread; parsing then runs 50 ms later on
        // that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                RESPONSE = FileHelper.getAssets(Configs.mContext,fileName);
                List<BaseCompany> companys = new ArrayList<>();
                JSONObject obj = JSON.parseObject(RESPONSE);
                int errCode = obj.getIntValue("error");
                JSONArray datas = obj.getJSONArray("data");
                getCustomerList(companys, datas,0);
                MessageBean mb = new MessageBean(AppConstants.MessageWhat.GET_CUSTOMER_INFO_SUCCESS);
                mb.obj = companys;
                EventBus.getDefault().post(mb);
            }
        }, 50);
    }

    private static int getCustomerList(List<BaseCompany> result, JSONArray arr,int level) {
        for (int index = 0; index < arr.size(); index++) {
            JSONObject customerObj = arr.getJSONObject(index);
            BaseCompany company = new BaseCompany();
            company.setCompanyID(customerObj.getString("identifier"));
            company.setCompanyName(customerObj.getString("name"));
            company.setCompanyLevel(level);
            company.setParentCompanyID(customerObj.getString("superior_customer_identifier"));
            result.add(company);
            // Only top-level entries read child_customers; deeper levels get an empty array, so
            // the walk stops at level 1 and those entries are marked as having no children.
            JSONArray childArr = new JSONArray();
            if(level == 0){
                childArr = customerObj.getJSONArray("child_customers");
            }
            int childNum = getCustomerList(result, childArr,level+1);
            // Example: a top-level entry with three child_customers gets childNum 3 and
            // hasChildCompany true.
            if (childNum == 0) {
                company.setHasChildCompany(false);
            }else {
                company.setHasChildCompany(true);
            }
        }
        return arr.size();
    }
}
