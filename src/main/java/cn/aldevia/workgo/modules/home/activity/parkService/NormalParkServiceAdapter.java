/*
 * Binds the user's common-service list into a RecyclerView for the park-service edit screen. An
 * entry whose type is 0 renders as a service tile, and any other type renders as an "add service"
 * tile. The list reference is shared with whoever passes it in or reads it through getData, so
 * removals and status changes made here show up for the caller, and the reverse is also true.
 * initItemView switches every entry between status 1 (edit) and status 0 (normal) and strips or
 * appends the trailing add tile; onBindViewHolder then styles each tile from that status. The
 * hosting activity must be an EditParkServiceActivity, because the delete and add clicks cast to
 * it to sync the all-service tab.
 */
package cn.aldevia.workgo.modules.home.activity.parkService;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * @Desc: 公共服务页面Adapter
 */
public class NormalParkServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy; the constructor and setData both replace this
     * initial empty list.
     */
    private List<AllServiceBean.ListBean> list = new ArrayList<>(); // 常用服务菜单数据
    private Activity activity;
    private boolean isEdit;


    public NormalParkServiceAdapter(Activity activity, List<AllServiceBean.ListBean> list, boolean isEdit) {
        this.list = list;
        this.activity = activity;
        this.isEdit = isEdit;
    }

    /**
     * Any nonzero type maps to view type 1, the add tile, so a placeholder only needs type = 1 to
     * render as the add button.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.get(position).type == 0) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_service_add, parent, false);
            viewHolder = new AddServiceViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_service_real, parent, false);
            viewHolder = new NormalServiceViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {


        if (viewHolder instanceof NormalServiceViewHolder) { // 显示服务item
            if (list.size() == 0) { // 无常用服务
            } else { // 有常用服务
                // The bean is captured as final so both click listeners below act on the entry
                // bound here, not on whatever the position holds later.
                final AllServiceBean.ListBean serviceBean = list.get(position);
                //设置服务名称
                if (serviceBean != null && serviceBean.getServiceName() != null) {
                    ((NormalServiceViewHolder) viewHolder).mServiceName.setText(serviceBean.getServiceName());
                }
                //设置服务图标
                if (serviceBean != null && serviceBean.getServiceIcon() != null) {
                    BitmapUtil.getInstance().loadDefaultId(activity, ((NormalServiceViewHolder) viewHolder).mServiceIcon, serviceBean.getServiceIcon());
                }
                ((NormalServiceViewHolder) viewHolder).mLlPark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The analytics event is sent on every click, even for a service mode that
                        // matches neither branch below and so opens nothing.
                        UmengManager.getInstance().allService(String.valueOf(serviceBean.getServiceId()), serviceBean.getServiceName(), activity);
                        if (serviceBean.getServiceMode() == 1) {
                            Gson gson = new Gson();
                            // ListBean is turned into Service by serializing it to JSON and
                            // parsing it back, so only fields whose JSON names match between the
                            // two classes carry over.
                            String serviceJson = gson.toJson(serviceBean); // 将服务数据转为Json String
                            Service service = gson.fromJson(serviceJson, Service.class);
                            ServiceInfoActivity.open(activity, service);
                        } else if (serviceBean.getServiceMode() == 2) { // 服务跳转方式(1:应用模式,2:H5模式)
                            H5Activity.open(activity, serviceBean.getServiceUrl(), serviceBean.getServiceId(), serviceBean.getServiceDescript());
                        }
                    }
                });


                // 设置删除状态
                ((NormalServiceViewHolder) viewHolder).mStatusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remove(Object) drops the first entry equal to this bean, not necessarily
                        // the entry at the bound position.
                        list.remove(serviceBean); // 删除此item

                        // 设置另tab栏状态为可添加状态
                        List<AllServiceBean> allDatas = ((EditParkServiceActivity) activity).getAllServiceData();
                        if (allDatas != null && allDatas.size() != 0) {
                            // Every entry in every group with the same service id gets status 2,
                            // so a service listed under several groups is updated in each of them.
                            for (AllServiceBean datas : allDatas) {
                                for (AllServiceBean.ListBean item : datas.getList()) {
                                    if (item.getServiceId() == serviceBean.getServiceId()) {
                                        item.status = 2;
                                    }
                                }
                            }
                        }
                        // A full rebind is used because removing an entry shifts the position of
                        // every later tile.
                        notifyDataSetChanged();
                        ((EditParkServiceActivity) activity).updateAllServiceRv(allDatas);

                    }
                });
                // Status 2 changes nothing, so a recycled holder keeps the icon, background and
                // enabled state of the last entry it showed.
                switch (serviceBean.status) {
                    case 0: // 正常态

                        ((NormalServiceViewHolder) viewHolder).mStatusIcon.setVisibility(View.GONE);
                        ((NormalServiceViewHolder) viewHolder).mItemBg.setBackgroundColor(activity.getResources().getColor(R.color.translate));
                        ((NormalServiceViewHolder) viewHolder).mLlPark.setEnabled(true);

                        break;
                    // Edit (1) and grey (3) render identically: the delete icon is shown, the
                    // background turns grey, and the tile's own click is disabled so that a tap
                    // only reaches the delete icon.
                    case 1: // 编辑态
                        ((NormalServiceViewHolder) viewHolder).mStatusIcon.setVisibility(View.VISIBLE);
                        ((NormalServiceViewHolder) viewHolder).mStatusIcon.setImageResource(R.mipmap.ic_edit_delete);
                        ((NormalServiceViewHolder) viewHolder).mItemBg.setBackgroundColor(activity.getResources().getColor(R.color.gray_edit_park_bg));
                        ((NormalServiceViewHolder) viewHolder).mLlPark.setEnabled(false);
                        break;
                    case 2: // 不可添加态
                        break;
                    case 3: // 灰色态
                        ((NormalServiceViewHolder) viewHolder).mStatusIcon.setVisibility(View.VISIBLE);
                        ((NormalServiceViewHolder) viewHolder).mStatusIcon.setImageResource(R.mipmap.ic_edit_delete);
                        ((NormalServiceViewHolder) viewHolder).mItemBg.setBackgroundColor(activity.getResources().getColor(R.color.gray_edit_park_bg));
                        ((NormalServiceViewHolder) viewHolder).mLlPark.setEnabled(false);
                        break;
                }
            }
        } else { // 显示 添加服务
            ((AddServiceViewHolder) viewHolder).mTvEnableAddNum.setText("还可添加" + (9 - list.size()) + "项");
            ((AddServiceViewHolder) viewHolder).mRlAddNormalService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((EditParkServiceActivity) activity).initActivityType(true); // 修改ItemView状态
                }
            });
            // The tag records the add tile's position and type 1. The text above shows 9 minus the
            // list size, and the list includes this tile, so 5 services plus the tile (size 6)
            // read as 3 more, which gives a cap of 8 services.
            viewHolder.itemView.setTag(new int[]{position, 1});
        }

    }


    @Override
    public int getItemCount() {
        // Returns 0 when the list reference is null, for example after setData(null).
        return list == null ? 0 : list.size();
    }


    /**
     * Takes the new list by reference and rebinds every row, so later changes to newList appear
     * here on the next notify.
     */
    public void setData(List<AllServiceBean.ListBean> newList) {
        this.list = newList;
        notifyDataSetChanged();

    }

    public List<AllServiceBean.ListBean> getData() {
        return list;
    }


    /**
     * Itview类型变化
     *
     * @param isEdit true 编辑;  false 正常
     */
    public void initItemView(boolean isEdit) {
        if (isEdit) {
            // 编辑刷新Service  逻辑
            // 移除"添加服务"更换状态; true显示编辑状态
            if (list != null && list.size() != 0) {
                // Only the last entry is checked, because both this class and the presenter append
                // the add tile at the end.
                AllServiceBean.ListBean takeOutAddItem = list.get(list.size() - 1);
                if (takeOutAddItem.type == 1) { // 判断最后一个是否是添加按钮
                    list.remove(list.size() - 1);
                }
            }
            // Every remaining entry goes to status 1, so each bound tile shows its delete icon and
            // disables its own click.
            if (list != null && list.size() != 0) {
                for (AllServiceBean.ListBean listBean : list) {
                    listBean.status = 1;
                }
            }
            notifyDataSetChanged();
        } else {
            // 退出编辑刷新Serivce 逻辑
            // 添加 "添加服务" 更换状态; false不显示编辑状态
            if (list != null && list.size() != 0 && list.size() != 8) {
                AllServiceBean.ListBean takeOutAddItem = list.get(list.size() - 1);
                if (takeOutAddItem.type != 1) { // 判断最后一个是否是添加按钮
                    AllServiceBean.ListBean addItem = new AllServiceBean.ListBean();
                    addItem.type = 1;
                    list.add(addItem);
                }
            }
            if (list != null && list.size() != 0) {
                for (AllServiceBean.ListBean listBean : list) {
                    listBean.status = 0;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the service tile's views once per holder, so onBindViewHolder does no findViewById
     * calls.
     */
    static class NormalServiceViewHolder extends RecyclerView.ViewHolder {
        View mLlPark;
        ImageView mServiceIcon;
        TextView mServiceName;
        ImageView mHotServiceIcon;
        TextView mTvHotService;
        ImageView mStatusIcon; // 0 正常态;1 编辑态 ;2 不可添加常用态 ;3 灰色态
        View mItemBg;

        public NormalServiceViewHolder(View itemView) {
            super(itemView);
            mLlPark = itemView.findViewById(R.id.ll_park);
            mServiceIcon = itemView.findViewById(R.id.iv_service_icon);
            mServiceName = itemView.findViewById(R.id.tv_service_name);
            mHotServiceIcon = itemView.findViewById(R.id.iv_service_hot);
            mTvHotService = itemView.findViewById(R.id.tv_service_hot);
            mStatusIcon = itemView.findViewById(R.id.iv_status_icon);
            mItemBg = itemView.findViewById(R.id.bg_service_item);

        }
    }

    static class AddServiceViewHolder extends RecyclerView.ViewHolder {
        TextView mTvEnableAddNum;
        RelativeLayout mRlAddNormalService;

        public AddServiceViewHolder(View itemView) {
            super(itemView);
            mTvEnableAddNum = itemView.findViewById(R.id.tv_enable_add_num);
            mRlAddNormalService = itemView.findViewById(R.id.rl_add_common_service);
        }


    }


}
