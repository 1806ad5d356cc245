package cc.le365.toutiao.util.view.download;

/**
 * The newest version that update.xml announces: its version name, the apk's url, and what is new.
 */
public class updateMsg {
    private String version;
    private String url;
    private String description;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    void set(String name, String value) {
        if (name.equals("version")) {
            version = value;
        } else if (name.equals("url")) {
            url = value;
        } else if (name.equals("description")) {
            description = value;
        }
    }
}
