/*
 * Holds one group of services from a server reply: a group name and its entries. Each ListBean has
 * service fields that are read through getters, plus the public type and status fields that
 * screens set and read to choose how a row is drawn and what a tap does.
 */
package cn.aldevia.workgo.modules.home.activity.allService;

import java.util.List;

/**
 * One service group of /fr/park/services-group.
 */
public class AllServiceBean {
    private String groupName;
    private List<ListBean> list;

    public String getGroupName() {
        return groupName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        public int type; // 0 服务; 1 添加按钮
        public int status; // 0 正常态;1 编辑态 ;2 可添加态 ;3 灰色态(已添加)
        private int serviceId;
        private String serviceName;
        private String serviceIcon;
        private int serviceMode;
        private String serviceUrl;
        private String serviceDescript;

        /**
         * This no-argument constructor lets a copy be built from JSON, as ServiceListAdapter's
         * addCommon does.
         */
        public ListBean() {
        }

        public int getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceIcon() {
            return serviceIcon;
        }

        public int getServiceMode() {
            return serviceMode;
        }

        public String getServiceUrl() {
            return serviceUrl;
        }

        public String getServiceDescript() {
            return serviceDescript;
        }
    }
}
