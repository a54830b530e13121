/*
 * Shows a localized two-level list of companies, read from a JSON asset, in a RecyclerView.
 * onCreateView picks the asset name from the language resource and calls getCompanyList, which
 * posts a load 50 ms later. That load parses the file's "data" array, flattens it depth-first
 * through getCustomerList and attaches a MonitorListCustomerAdapter. onDestroyView drops any load
 * still pending.
 */
package com.tornelio.plugin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.questionSuper.adapter.MonitorListCustomerAdapter;
import com.tornelio.plugin.questionSuper.bean.BaseCompany;
import com.comm.FileHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品教学
 */
public class activity_help_dizhuo extends Fragment {
    private View mView;
    private RecyclerView rvCompany;
    private String countryLanguage;
    private Context mContext;
    private MonitorListCustomerAdapter customerAdapter;
    /** Posts the delayed list load, which is dropped if the view goes first. */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = inflater.inflate(R.layout.activity_porduct_teaching, null);
        mContext = getContext();
        countryLanguage = mContext .getApplicationContext().getResources().getString(R.string.language);
        rvCompany=mView.findViewById(R.id.rv_company);
        // Language values are compared exactly. zh-rcn, ru, fr, ko, de-rde, zh-rtw and ja-rjp each
        // map to their own file, and any other value falls back to dizhou_en.txt.
        if (countryLanguage.equals("zh-rcn")) {
            getCompanyList("dizhou.txt");
        } else {
            if (countryLanguage.equals("ru")) {
                getCompanyList("dizhou_ru.txt");
            } else if (countryLanguage.equals("fr")) {
                getCompanyList("dizhou_fr.txt");
            } else if (countryLanguage.equals("ko")) {
                getCompanyList("dizhou_ko.txt");
            } else if (countryLanguage.equals("de-rde")) {
                getCompanyList("dizhou_de-rde.txt");
            } else if (countryLanguage.equals("zh-rtw")) {
                getCompanyList("dizhou_zh-rtw.txt");
            } else if (countryLanguage.equals("ja-rjp")) {
                getCompanyList("dizhou_ja-rjp.txt");
            } else {
                getCompanyList("dizhou_en.txt");
            }
        }
        // The layout manager is set here while the adapter is attached 50 ms later by
        // getCompanyList.
        rvCompany.setLayoutManager(new LinearLayoutManager(getContext()));
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 从文件中获取所有的经销商
     */
    public void getCompanyList(String filename) {
        /* 延迟50毫秒后读取资源文件并设置列表 */

        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                //获取该经销商的信息
                String companyData = FileHelper.getAssets(Configs.mContext,filename);
                // The asset is read through Configs.mContext, while the adapter gets this
                // fragment's own context. The list is rebuilt from scratch on each run, so if the
                // load runs twice, the adapter set last replaces the earlier one.
                List<BaseCompany> companyList = new ArrayList<BaseCompany>();
                JSONObject parseObject = JSON.parseObject(companyData);
                // The asset must hold a JSON object whose "data" field is an array of top-level
                // entries.
                JSONArray dealerList = parseObject.getJSONArray("data");
                getCustomerList(companyList, dealerList, 0);
                customerAdapter = new MonitorListCustomerAdapter(mContext,companyList);
                rvCompany.setAdapter(customerAdapter);
            }

        }, 50);
    }

    /**
     * 遍历层次公司列表
     *
     * @param companyList 列表
     * @param customerArray   单位
     * @param currentlevel        当前等级
     * @return 当前层级的公司数量
     */
    private static int getCustomerList(List<BaseCompany> companyList, JSONArray customerArray, int currentlevel) {
        // Each entry is appended before its children, so the list comes out in depth-first order.
        for (int i = 0; i < customerArray.size(); i++) {
            JSONObject jsonObject = customerArray.getJSONObject(i);
            String id = jsonObject.getString("identifier");                             //ID
            String name = jsonObject.getString("name");                             //Name
            BaseCompany company = new BaseCompany();
            company.setCompanyID(id);
            company.setCompanyName(name);
            company.setCompanyLevel(currentlevel);

            String parentcompanyID = jsonObject.getString("superior_customer_identifier");      //parent
            company.setParentCompanyID(parentcompanyID);
            companyList.add(company);

            int maxlevel = 0;
            JSONArray childArray = new JSONArray();
            // Only level 0 reads child_customers; deeper levels pass an empty array. As a result
            // the list never goes past level 1, and every level-1 entry is marked as having no
            // children.
            if (currentlevel==0)
                childArray = jsonObject.getJSONArray("child_customers");
            // The recursion returns a child count, not a level. For data holding A with children B
            // and C, the list becomes A(0), B(1), C(1). B and C each get 0 back and are marked
            // childless, while A gets 2 and is marked as having children.
            maxlevel = getCustomerList(companyList, childArray, currentlevel + 1);
            if (maxlevel == 0) {
                company.setHasChildCompany(false);
            } else {
                company.setHasChildCompany(true);
            }

        }
        // Returns how many entries this call appended at its own level, not counting descendants.
        return customerArray.size();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every pending post stops a delayed load from setting an adapter on a
        // RecyclerView whose view has already been destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
