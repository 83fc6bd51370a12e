/*
 * Each instance is built with its grid type and the HomeFragment that hosts it, and it stays
 * registered on the default EventBus from onCreate to onDestroy. loadData sends one of two
 * requests chosen by type and passes the result to showServices. showServices trims the result,
 * fills the adapter (creating it on first use) and asks the host to resize its pager. After that,
 * the recommended page updates the visibility of the host's park section, and the common page
 * rewrites the host's major list with the shown service ids. Taps go through open, which reports
 * the tap and starts a screen chosen by service mode.
 */
package cn.aldevia.workgo.modules.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.eventbus.MainFragmentEvent;
import cn.aldevia.workgo.common.manager.UmengManager;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.BitmapUtil;
import cn.aldevia.workgo.domain.apply.Service;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsSingleListTypeCallback;
import cn.aldevia.workgo.modules.apply.ServiceInfoActivity;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.home.activity.allService.AllServiceBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of the home service pager, a 4-column grid of up to 8 services: the park's recommended
 * services (TYPE_RECOMMEN, none hides the services section) or the user's common ones
 * (TYPE_COMMEN, reloaded when the edit screen saves them). A tap opens the service.
 */
public class ParkPageFragment extends Fragment {
    /**
     * Page size requested from the server for recommended services. showServices applies the same
     * cap of 8 to either list.
     */
    private static final String PAGE_SIZE = "8";
    private String type;
    private HomeFragment host;
    /**
     * Kept across view re-creation, so a new RecyclerView reuses the loaded items until loadData
     * replaces them.
     */
    ServiceAdapter mAdapter;

    public ParkPageFragment() {
    }

    /**
     * Any type other than TYPE_RECOMMEN is loaded as the common page. host must be set, because
     * both load paths and showServices use it.
     */
    public ParkPageFragment(String type, HomeFragment host) {
        this.type = type;
        this.host = host;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Being registered from onCreate to onDestroy means events still arrive while the view is
        // gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_park_page, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Rebinds an adapter that survived a view re-creation.
        if (mAdapter != null) {
            recyclerView.setAdapter(mAdapter);
        }
        // Every new view triggers a fresh load, so a page reloads each time its view is rebuilt.
        loadData();
        return recyclerView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainFragmentEvent event) {
        // Reacts only to event type 0, and only on the common page; the recommended page ignores
        // the event.
        if (event.getType() == 0 && HomeFragment.TYPE_COMMEN.equals(type)) {
            loadData();
        }
    }

    public void loadData() {
        if (HomeFragment.TYPE_RECOMMEN.equals(type)) {
            Request.build("/fr/park/services")
                    .addBodyParams("parkId", HomePresenter.parkId())
                    .addBodyParams("pageFrom", "1")
                    .addBodyParams("pageSize", PAGE_SIZE)
                    .sendRequest(new AbsSingleListTypeCallback<List<AllServiceBean.ListBean>>() {
                        @Override
                        public void onSuccess(List<AllServiceBean.ListBean> data) {
                            showServices(data);
                            // Runs after showServices, so the count is the trimmed one, and an
                            // empty or null list hides the section.
                            host.mLlPark.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                        }

                        @Override
                        public void onFail(String msg) {
                        }
                    });
        } else {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            // A guest gets no common services; nothing is requested and the grid keeps its current
            // items.
            if (userInfo == null) {
                return;
            }
            Request.build("/used/often_used/select")
                    .addBodyParams("userId", String.valueOf(userInfo.getUserId()))
                    .addBodyParams("parkId", HomePresenter.parkId())
                    .sendRequest(new AbsSingleListTypeCallback<List<AllServiceBean.ListBean>>() {
                        @Override
                        protected List<AllServiceBean.ListBean> parse(ApiResult result) {
                            // Overrides the default parsing to take the services from under the
                            // "list" key.
                            return result.getSuccessList(getDataType(), "list");
                        }

                        @Override
                        public void onSuccess(List<AllServiceBean.ListBean> data) {
                            showServices(data);
                            // Cleared and refilled from the trimmed adapter list, so the host's
                            // ids match the at most 8 services shown.
                            host.getMajorList().clear();
                            for (AllServiceBean.ListBean bean : mAdapter.list) {
                                host.getMajorList().add(bean.getServiceId());
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                        }
                    });
        }
    }

    private void showServices(List<AllServiceBean.ListBean> data) {
        List<AllServiceBean.ListBean> list = new ArrayList<>();
        if (data != null) {
            // subList takes the first min(size, 8) items and addAll copies them into a new list. A
            // 12-item response keeps items 0 to 7, and later changes to data do not reach the
            // adapter.
            list.addAll(data.subList(0, Math.min(data.size(), 8)));
        }
        if (mAdapter == null) {
            mAdapter = new ServiceAdapter();
            // getView is null when data arrives before onCreateView or after the view is
            // destroyed; onCreateView then attaches the kept adapter.
            if (getView() != null) {
                ((RecyclerView) getView()).setAdapter(mAdapter);
            }
        }
        mAdapter.list = list;
        mAdapter.notifyDataSetChanged();
        // Called after every refill, empty ones included.
        host.setViewpagerHeight();
    }

    private void open(AllServiceBean.ListBean bean) {
        String id = String.valueOf(bean.getServiceId());
        // The tap is reported under a different event for the recommended and common pages.
        if (HomeFragment.TYPE_RECOMMEN.equals(type)) {
            UmengManager.getInstance().homePageService(id, bean.getServiceName(), getContext());
        } else {
            UmengManager.getInstance().commonService(id, bean.getServiceName(), getContext());
        }
        // Mode 1 opens the native info screen, and mode 2 opens the service's web page with its id
        // and description. Any other mode does nothing beyond reporting the tap.
        if (bean.getServiceMode() == 1) {
            // Converts the list item to a Service by a JSON round trip, so only fields whose JSON
            // names match in both classes carry over.
            Gson gson = new Gson();
            ServiceInfoActivity.open(getActivity(), gson.fromJson(gson.toJson(bean), Service.class));
        } else if (bean.getServiceMode() == 2) {
            H5Activity.open(getActivity(), bean.getServiceUrl(), bean.getServiceId(), bean.getServiceDescript());
        }
    }

    class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.Holder> {
        /**
         * Replaced whole by showServices rather than edited in place, followed by
         * notifyDataSetChanged.
         */
        List<AllServiceBean.ListBean> list = new ArrayList<>();

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_service, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final AllServiceBean.ListBean bean = list.get(position);
            holder.name.setText(bean.getServiceName());
            BitmapUtil.getInstance().loadDefaultId(getContext(), holder.icon, bean.getServiceIcon());
            // The listener captures this position's bean, so rebinding a recycled holder replaces
            // it with the new item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView name;

            Holder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_home_service_icon);
                name = itemView.findViewById(R.id.tv_home_service_name);
            }
        }
    }
}
