/*
 * The tree runs Appbean, Tabs, Index, Channel, each nested type inner rather than static, so each
 * instance keeps its enclosing object and serializing a Channel writes the whole Appbean with it.
 * Every field is read through getters; only Channel also has setters.
 */
package cc.le365.toutiao.base.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The app's configuration (get_core_file/, or assets/toutiao.json): the launch ad and the tabs
 * with the home page's channels. Cached with SharePreferenceUtil.saveObject.
 */
public class Appbean implements Serializable {
    private String status;
    private String version;
    private Map<String, String> ad;
    private Tabs tabs;

    public String getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, String> getAd() {
        return ad;
    }

    public Tabs getTabs() {
        return tabs;
    }

    public class Tabs implements Serializable {
        private Index index;
        /**
         * shop, activity and me are flat string maps; only the index tab has its own type, to hold
         * the channel list.
         */
        private Map<String, String> shop;
        private Map<String, String> activity;
        private Map<String, String> me;

        public Index getIndex() {
            return index;
        }

        public Map<String, String> getShop() {
            return shop;
        }

        public Map<String, String> getActivity() {
            return activity;
        }

        public Map<String, String> getMe() {
            return me;
        }

        /**
         * Like Tabs, creating one needs an enclosing instance, here a Tabs.
         */
        public class Index implements Serializable {
            private String title;
            private String icon;
            private List<Channel> channel;

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public List<Channel> getChannel() {
                return channel;
            }

            /**
             * The one type with setters, so a channel's title and slug can be changed after the
             * configuration is read.
             */
            public class Channel implements Serializable {
                private String title;
                private String slug;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSlug() {
                    return slug;
                }

                public void setSlug(String slug) {
                    this.slug = slug;
                }
            }
        }
    }
}
