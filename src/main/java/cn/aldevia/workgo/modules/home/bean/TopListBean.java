/*
 * Holds the parsed headline reply: a total plus the rows of one page, each row giving id, title,
 * picture URL and publish time as strings. AllTopActivity reads only the rows, and
 * NewTopListAdapter appends headlineId to the detail URL.
 */
package cn.aldevia.workgo.modules.home.bean;

import java.util.List;

/**
 * A page of headlines of /fr/content-headline/list.
 */
public class TopListBean {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String headlineId;
        private String title;
        private String picUrl;
        private String publishTime;

        public String getHeadlineId() {
            return headlineId;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}
