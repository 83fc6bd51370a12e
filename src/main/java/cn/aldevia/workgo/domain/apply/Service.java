/*
 * Holds one park service as getter-only fields filled by JSON parsing; being Serializable lets it
 * go into an Intent extra or a Bundle.
 */
package cn.aldevia.workgo.domain.apply;

import java.io.Serializable;

/**
 * A park service; its JSON names match AllServiceBean.ListBean.
 */
public class Service implements Serializable {
    /**
     * A numeric id, unlike the String ids of Park and Device.
     */
    private int serviceId;
    private String serviceName;
    private String serviceIcon;
    private int serviceMode;
    private String serviceUrl;
    private String serviceDescript;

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
