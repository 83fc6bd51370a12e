/*
 * Flattens service groups into one row list, each header followed by its entries. Outside edit
 * mode a tapped service opens according to its serviceMode. In edit mode initItemView sets each
 * service's status from the host's common list, and a tap on an addable service copies it into
 * that list. initItemView and addCommon cast the activity to EditParkServiceActivity, so they
 * require that host.
 */
package cn.aldevia.workgo.modules.home.activity.parkService;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.manager.UmengManager;
import cn.aldevia.workgo.common.utils.BitmapUtil;
import cn.aldevia.workgo.domain.apply.Service;
import cn.aldevia.workgo.modules.apply.ServiceInfoActivity;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.home.activity.allService.AllServiceBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 全部服务Adapter. Each group is a header row followed by its services. In edit mode a
 * service not yet in the common list (status 2) is added to it by a tap; one already there is grey
 * (status 3).
 */
public class ServiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<AllServiceBean> list;
    /**
     * Each element is either an AllServiceBean header or a ListBean, and an element's index here
     * is its adapter position.
     */
    private List<Object> rows = new ArrayList<>();
    private boolean isEdit;

    public ServiceListAdapter(Activity activity, List<AllServiceBean> list) {
        this.activity = activity;
        setData(list);
    }

    /**
     * Rebuilds the rows from scratch. A null list gives no rows, and a group with a null entry
     * list still adds its header. For example, groups A with 2 services and B with 1 give rows A,
     * s1, s2, B, s3, a count of 5.
     */
    public void setData(List<AllServiceBean> list) {
        this.list = list;
        rows.clear();
        if (list != null) {
            for (AllServiceBean group : list) {
                rows.add(group);
                if (group.getList() != null) {
                    rows.addAll(group.getList());
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<AllServiceBean> getData() {
        return list;
    }

    /**
     * @param isEdit true 编辑: 状态按常用服务列表置为 2(可添加) 或 3(已添加); false 正常
     */
    public void initItemView(boolean isEdit) {
        this.isEdit = isEdit;
        // A null common list counts as empty, so in edit mode every service becomes addable.
        List<AllServiceBean.ListBean> common = ((EditParkServiceActivity) activity).getCommonServiceData();
        for (Object row : rows) {
            if (row instanceof AllServiceBean.ListBean) {
                AllServiceBean.ListBean item = (AllServiceBean.ListBean) row;
                // For example, in edit mode a service whose id 7 is in the common list gets 3 and
                // the others get 2. Leaving edit mode resets every service to 0.
                item.status = isEdit ? (isCommon(common, item) ? 3 : 2) : 0;
            }
        }
        notifyDataSetChanged();
    }

    private boolean isCommon(List<AllServiceBean.ListBean> common, AllServiceBean.ListBean item) {
        if (common != null) {
            for (AllServiceBean.ListBean bean : common) {
                // Only type 0 entries count, so the common list's add-button entry never matches.
                // Ids are compared rather than objects, because entries there are separate
                // objects, such as the copies addCommon makes.
                if (bean.type == 0 && bean.getServiceId() == item.getServiceId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers use the R.integer.type_header resource id as their view type and services use 0.
        // onCreateViewHolder checks for the same id.
        return rows.get(position) instanceof AllServiceBean ? R.integer.type_header : 0;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == R.integer.type_header) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_all_service_header, parent, false));
        }
        return new NormalParkServiceAdapter.NormalServiceViewHolder(inflater.inflate(R.layout.item_park_service_real, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).mTvGroup.setText(((AllServiceBean) rows.get(position)).getGroupName());
            return;
        }
        final AllServiceBean.ListBean serviceBean = (AllServiceBean.ListBean) rows.get(position);
        NormalParkServiceAdapter.NormalServiceViewHolder holder = (NormalParkServiceAdapter.NormalServiceViewHolder) viewHolder;
        holder.mServiceName.setText(serviceBean.getServiceName());
        if (serviceBean.getServiceIcon() != null) {
            BitmapUtil.getInstance().loadDefaultId(activity, holder.mServiceIcon, serviceBean.getServiceIcon());
        }
        // Only status 2 shows the add badge; status 3 is shown by the grey background instead.
        holder.mStatusIcon.setVisibility(serviceBean.status == 2 ? View.VISIBLE : View.GONE);
        holder.mStatusIcon.setImageResource(R.mipmap.ic_edit_add);
        holder.mItemBg.setBackgroundColor(activity.getResources().getColor(serviceBean.status == 3 ? R.color.gray_edit_park_bg : R.color.translate));
        holder.mLlPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode every service opens. In edit mode only status 2 responds, so
                // grey entries (status 3) ignore taps.
                if (!isEdit) {
                    open(serviceBean);
                } else if (serviceBean.status == 2) {
                    addCommon(serviceBean);
                }
            }
        });
    }

    /**
     * Adds a copy of the service to the common list (at most 8), then redraws both lists.
     */
    private void addCommon(AllServiceBean.ListBean serviceBean) {
        EditParkServiceActivity host = (EditParkServiceActivity) activity;
        List<AllServiceBean.ListBean> common = host.getCommonServiceData();
        if (common.size() >= 8) {
            return;
        }
        Gson gson = new Gson();
        // The JSON round trip makes a separate object, so setting its status to 1 does not change
        // this row's status.
        AllServiceBean.ListBean added = gson.fromJson(gson.toJson(serviceBean), AllServiceBean.ListBean.class);
        added.status = 1;
        common.add(added);
        host.updateNomalServiceRv(common);
        // Recomputing the states turns the tapped service grey (status 3), now that its id is in
        // the common list.
        initItemView(true);
    }

    private void open(AllServiceBean.ListBean serviceBean) {
        UmengManager.getInstance().allService(String.valueOf(serviceBean.getServiceId()), serviceBean.getServiceName(), activity);
        // Mode 1 opens the detail screen with the entry converted to Service by matching JSON
        // field names. Mode 2 opens serviceUrl with the id and description. Any other mode only
        // reports the tap.
        if (serviceBean.getServiceMode() == 1) {
            Gson gson = new Gson();
            ServiceInfoActivity.open(activity, gson.fromJson(gson.toJson(serviceBean), Service.class));
        } else if (serviceBean.getServiceMode() == 2) {
            H5Activity.open(activity, serviceBean.getServiceUrl(), serviceBean.getServiceId(), serviceBean.getServiceDescript());
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mTvGroup;

        HeaderViewHolder(View itemView) {
            super(itemView);
            mTvGroup = itemView.findViewById(R.id.tv_service_group);
        }
    }
}
