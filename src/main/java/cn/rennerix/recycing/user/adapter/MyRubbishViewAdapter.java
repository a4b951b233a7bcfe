/*
 * RecyclerView adapter that shows the sub-boxes of one dustbin, one row per DustbinBoxListBean
 * with its category name and fill state. The list is held by reference, so changes to it show only
 * after the owner notifies the adapter.
 */
package cn.rennerix.recycing.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.entity.DustbinNearEntity;

import java.util.List;

/**
 * 回收箱里各分类箱的状态
 */
public class MyRubbishViewAdapter extends RecyclerView.Adapter<MyRubbishViewAdapter.ViewHolder> {
    private List<DustbinNearEntity.DustbinBoxListBean> mList;

    public MyRubbishViewAdapter(List<DustbinNearEntity.DustbinBoxListBean> list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rubbish_box, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DustbinNearEntity.DustbinBoxListBean bean = mList.get(position);
        holder.tvBoxName.setText(bean.getCategoryName());
        // full true shows "已满" and false shows "可投放".
        holder.tvBoxState.setText(bean.isFull() ? "已满" : "可投放");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBoxName;
        TextView tvBoxState;

        /**
         * Views are looked up once per holder, so binding only sets text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvBoxName = itemView.findViewById(R.id.tv_box_name);
            tvBoxState = itemView.findViewById(R.id.tv_box_state);
        }
    }
}
