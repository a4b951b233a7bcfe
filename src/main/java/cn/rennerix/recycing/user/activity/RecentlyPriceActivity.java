/*
 * Shows the latest prices of rubbish categories, grouped, in a RecyclerView. initViews binds the
 * adapter to a list the activity owns. Every onResume requests the category list with a fixed
 * template id through RubbishTypeListPresenter, and the callback copies the result into that same
 * list and refreshes the adapter. Errors only show a toast.
 */
package cn.rennerix.recycing.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.adapter.RubbishGroupAdapter;
import cn.rennerix.recycing.user.base.BaseActivity;
import cn.rennerix.recycing.user.consant.UrlMannger;
import cn.rennerix.recycing.user.entity.RubbishInfoRroup;
import cn.rennerix.recycing.user.http.RubbishTypeListPresenter;
import cn.rennerix.recycing.user.utils.ToastUtils;
import cn.rennerix.recycing.user.view.PubToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecentlyPriceActivity extends BaseActivity implements RubbishTypeListPresenter.RubbishTypeListView {
    @BindView(R.id.pubToolbar)
    PubToolBar pubToolbar;
    @BindView(R.id.rv_price)
    RecyclerView rvPrice;
    /**
     * The adapter holds this exact list instance, so it must be changed in place and never
     * reassigned.
     */
    List<RubbishInfoRroup> rubbishInforgRroupList = new ArrayList<>();
    RubbishGroupAdapter mRubbishGroupAdapter;
    RubbishTypeListPresenter mRubbishTypeListPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rencently_price);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created on the first resume only. Later resumes reuse it and simply fetch again.
        if (mRubbishTypeListPresenter == null) {
            mRubbishTypeListPresenter = new RubbishTypeListPresenter(this);
        }
        getRubbishTypeList();
    }

    public void getRubbishTypeList() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The template id is sent as the string "6" to GATEGORYLIST_ALL.
        hashMap.put("templateId", "6");
        mRubbishTypeListPresenter.getRubbishTypeList(hashMap, UrlMannger.GATEGORYLIST_ALL, mContext);
    }

    @Override
    protected void initViews() {
        // Must run after ButterKnife.bind, because it uses rvPrice and pubToolbar. onCreate calls
        // it in that order.
        super.initViews();
        setNoActionBarColor(mContext.getResources().getColor(R.color.colorMainPrimary));
        setToolBarTitle(pubToolbar, R.string.new_price);
        rvPrice.setLayoutManager(new LinearLayoutManager(mContext));
        mRubbishGroupAdapter = new RubbishGroupAdapter(rubbishInforgRroupList);
        rvPrice.setAdapter(mRubbishGroupAdapter);
    }

    @Override
    public void fail(String errorString) {
        ToastUtils.getInstance().show(mContext, errorString);
    }

    @Override
    public void getRubbishInfoRoupList(List<RubbishInfoRroup> rubbishInforgRroupList) {
        // Clearing and adding keeps the adapter's reference valid. Assigning a new list to the
        // field would leave the adapter showing the old one.
        this.rubbishInforgRroupList.clear();
        this.rubbishInforgRroupList.addAll(rubbishInforgRroupList);
        mRubbishGroupAdapter.notifyDataSetChanged();
    }
}
