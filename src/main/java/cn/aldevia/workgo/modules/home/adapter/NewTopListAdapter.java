/*
 * Binds TopListBean rows to item_home_top views: the title, the publish time exactly as received,
 * and the picture loaded through BitmapUtil. A tap opens the headline's detail page in H5Activity.
 * setList replaces the whole list and redraws it.
 */
package cn.aldevia.workgo.modules.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.utils.BitmapUtil;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.home.bean.TopListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Headline rows (picture, title, date); a tap opens the headline's page.
 */
public class NewTopListAdapter extends RecyclerView.Adapter<NewTopListAdapter.TopHolder> {
    private final Context context;
    /**
     * The list starts empty so nothing is shown before setList. setList keeps the caller's list
     * itself, and a null list gives a count of 0.
     */
    private List<TopListBean.RowsBean> list = new ArrayList<>();

    public NewTopListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<TopListBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public TopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopHolder(LayoutInflater.from(context).inflate(R.layout.item_home_top, parent, false));
    }

    @Override
    public void onBindViewHolder(TopHolder holder, int position) {
        // The row binds whatever strings it holds, so a null title or time shows an empty text.
        final TopListBean.RowsBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getPublishTime());
        BitmapUtil.getInstance().loadDefaultId(context, holder.pic, bean.getPicUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The headline id is appended directly to whatever getUrl returns for the detail
                // path, with no separator added.
                H5Activity.open(context, Request.build("/fr/content-headline/detail/").getUrl() + bean.getHeadlineId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class TopHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView title;
        TextView time;

        TopHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_top_pic);
            title = itemView.findViewById(R.id.tv_top_name);
            time = itemView.findViewById(R.id.tv_top_time);
        }
    }
}
