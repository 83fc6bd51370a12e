/*
 * Shows order rows in a RecyclerView, one inflated item per row with description, amount, order
 * number and creation time. The adapter keeps the caller's list reference as it is; setData swaps
 * in a new list and redraws all items, and a null list just shows nothing.
 */
package cn.aldevia.workgo.modules.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.modules.mine.bean.MyOrderBean;

import java.util.List;
import java.util.Locale;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {
    private Context mContext;
    private List<MyOrderBean.RowsBean> mList;

    public MyOrderAdapter(Context context, List<MyOrderBean.RowsBean> list) {
        mContext = context;
        mList = list;
    }

    public void setData(List<MyOrderBean.RowsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the item the RecyclerView's layout
        // params without adding it twice.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyOrderBean.RowsBean bean = mList.get(position);
        holder.tvBody.setText(bean.getBody());
        // The fee is in fen; dividing by 100.0 gives yuan, e.g. 1999 becomes ¥19.99. Locale.US
        // keeps the decimal separator a dot on any device locale.
        holder.tvAmount.setText(String.format(Locale.US, "¥%.2f", bean.getTotalFee() / 100.0));
        holder.tvOrderNo.setText(bean.getOutTradeNo());
        holder.tvTime.setText(bean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        // Null counts as empty, so onBindViewHolder is never asked for a position in a missing
        // list.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBody, tvAmount, tvOrderNo, tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvBody = itemView.findViewById(R.id.tv_order_body);
            tvAmount = itemView.findViewById(R.id.tv_order_amount);
            tvOrderNo = itemView.findViewById(R.id.tv_order_no);
            tvTime = itemView.findViewById(R.id.tv_order_time);
        }
    }
}
