/* Stand-in for the UnionPay (UPOMP) SDK's resultParser (not the real SDK): getResult returns the
 * text of the respCode element of the pay screen's result XML, or null when there is none. */
package com.unionpay.upomp.lthj.Info;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class resultParser {
    public static String getResult(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "respCode".equals(parser.getName())) {
                return parser.nextText();
            }
        }
        return null;
    }
}
