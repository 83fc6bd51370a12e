/*
 * Holds two read-only strings, a service hotline and an online-service value, exposed through
 * getters with no setters.
 */
package cn.aldevia.workgo.modules.mine.bean;

/**
 * Answer of /fr/config/contactUs.
 */
public class ContactUsInfo {
    private String serviceHotline;
    private String onlineService;

    public String getServiceHotline() {
        return serviceHotline;
    }

    public String getOnlineService() {
        return onlineService;
    }
}
