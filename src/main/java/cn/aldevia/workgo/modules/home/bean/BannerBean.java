/*
 * Plain holder of the parsed carousel reply: a rows list where each row gives a link, a picture
 * URL and a label name. It is read-only, through getters with no setters.
 */
package cn.aldevia.workgo.modules.home.bean;

import java.util.List;

/**
 * Home banner pages of /fr/content-carousel/list.
 */
public class BannerBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String href;
        private String picUrl;
        private String labelName;

        public String getHref() {
            return href;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getLabelName() {
            return labelName;
        }
    }
}
