package cn.aldevia.workgo.common.utils.share;

/**
 * What to share and where: platform 0 WeChat, 1 QQ, 2 Weibo, 3 WeChat Moments.
 */
public class ShareMode {

    private String title;
    private String content;
    private int platform;
    private String imgUrl;
    private String url;

    public ShareMode setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareMode setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareMode setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public ShareMode setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public ShareMode setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getPlatform() {
        return platform;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
