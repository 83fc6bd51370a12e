package cn.aldevia.workgo.domain;

/**
 * Answer of /fr/aboutUs/detail: the url of the park's "about us" page.
 */
public class AboutUs {
    private String aboutUs;

    public String getAboutUs() {
        return aboutUs;
    }
}
