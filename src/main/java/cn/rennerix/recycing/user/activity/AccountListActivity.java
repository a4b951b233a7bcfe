/*
 * Lists the user's bill records. onCreate puts an empty string ArrayAdapter on the list view and
 * asks MyAccountListPresenter for the bill list with empty parameters. The presenter answers
 * through getMyAccountList, which replaces the rows, or getFailResult, which shows the message as
 * a toast.
 */
package cn.rennerix.recycing.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.base.BaseActivity;
import cn.rennerix.recycing.user.consant.UrlMannger;
import cn.rennerix.recycing.user.entity.AccounListEntity;
import cn.rennerix.recycing.user.entity.BillEntity;
import cn.rennerix.recycing.user.http.MyAccountListPresenter;
import cn.rennerix.recycing.user.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 账单明细
 */
public class AccountListActivity extends BaseActivity implements MyAccountListPresenter.MyAccountListView {
    ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        setNoActionBarColor(mContext.getResources().getColor(R.color.colorMainPrimary));
        setToolBarTitle(findViewById(R.id.pubToolbar), R.string.bill_list);
        // The adapter has to exist before the request is sent, because getMyAccountList writes
        // into it.
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_bill)).setAdapter(mAdapter);
        new MyAccountListPresenter(this).getAccountList(new HashMap<String, String>(), UrlMannger.ACCOUNT_LIST_URL, mContext);
    }

    @Override
    public void getMyAccountList(BillEntity bean) {
        List<String> rows = new ArrayList<>();
        // Each bill becomes one line. Example: category Paper, weight 2.5 and amount 1.25 give
        // "<time>  Paper 2.5公斤  +1.25".
        for (AccounListEntity bill : bean.getList()) {
            rows.add(bill.getCreateTime() + "  " + bill.getCategoryName() + " " + bill.getWeight() + "公斤  +" + bill.getAmount());
        }
        // Clearing first makes a repeated result replace the rows instead of appending to them.
        mAdapter.clear();
        mAdapter.addAll(rows);
    }

    @Override
    public void getFailResult(String str) {
        ToastUtils.getInstance().show(mContext, str);
    }
}
