/*
 * Value holder for one promoted app. It is filled once through the constructor and has no setters,
 * so an entry never changes after the pager pages and the icon row have read it.
 */
package privador.boyphotoeditor.Model;

/**
 * One promoted app: the name shown on its page, the link of its icon and its store link.
 */
public class CustomAdMaster {
    private String appName;
    private String iconLink;
    private String appLink;

    public CustomAdMaster(String appName, String iconLink, String appLink) {
        this.appName = appName;
        this.iconLink = iconLink;
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getAppLink() {
        return appLink;
    }
}
