package cn.aldevia.workgo.modules.h5;

/**
 * Share content sent by the H5 page as JSON; description is HTML.
 */
public class ShareContentBean {

    private String title;
    private String url;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
