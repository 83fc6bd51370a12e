package cn.aldevia.workgo.modules.home.bean;

/**
 * The park's headline section of /fr/content-headline/section/detail/{parkId}.
 */
public class TopParkBean {
    private String sectionName;

    public String getSectionName() {
        return sectionName;
    }
}
