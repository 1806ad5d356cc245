/*
 * Copies each element's trimmed text into an updateMsg, keyed by the element's name, and returns
 * it as Object for the caller to cast.
 */
package cc.le365.toutiao.util.view.download;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads update.xml: the text of its version, url and description elements.
 */
public class pullXmlUtil {
    public pullXmlUtil(Context context) {
    }

    public Object readXML(String xml) throws Exception {
        updateMsg msg = new updateMsg();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        String name = null;
        // name is the element last opened and is cleared at any end tag, so text after a child's
        // end tag is skipped. With <version> 2.0 </version> the version becomes 2.0, and a
        // repeated element keeps its last text.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                name = parser.getName();
            } else if (event == XmlPullParser.TEXT && name != null) {
                msg.set(name, parser.getText().trim());
            } else if (event == XmlPullParser.END_TAG) {
                name = null;
            }
        }
        return msg;
    }
}
