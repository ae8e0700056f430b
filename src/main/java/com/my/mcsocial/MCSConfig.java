package com.my.mcsocial;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Library settings, read from the app's res/xml/mcsocial_settings.xml. The root element carries
 * the library's own settings; each child element belongs to the ExternalSDK of the same name.
 */
public final class MCSConfig {
    public interface ExternalSDK {
        /** Called with the parser on the SDK's start tag; returns with it on the matching end tag. */
        void readSettings(XmlPullParser parser) throws XmlPullParserException, IOException;

        String getSdkName();
    }

    private static final String SETTINGS_NAME = "mcsocial_settings";
    private static final MCSConfig sInstance = new MCSConfig();
    private static final ExternalSDK[] sExternalSDKs = {new MCSFacebook.ExternalSDK()};

    private boolean mDebug;

    private MCSConfig() {
    }

    public static MCSConfig instance() {
        return sInstance;
    }

    public boolean debug() {
        return mDebug;
    }

    public static void readSettings(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier(SETTINGS_NAME, "xml", context.getPackageName());
        if (0 == id) {
            MCSLog.v("No %s settings file", SETTINGS_NAME);
            return;
        }
        XmlResourceParser parser = res.getXml(id);
        try {
            // A resource parser may report START_DOCUMENT again before the root element.
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            }
            sInstance.mDebug = parser.getAttributeBooleanValue(null, "debug", false);
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                readSdkSettings(parser);
            }
        } catch (XmlPullParserException | IOException e) {
            MCSLog.error("Can't read " + SETTINGS_NAME, e);
        } finally {
            parser.close();
        }
    }

    private static void readSdkSettings(XmlPullParser parser) throws XmlPullParserException, IOException {
        for (ExternalSDK sdk : sExternalSDKs) {
            if (sdk.getSdkName().equals(parser.getName())) {
                sdk.readSettings(parser);
                return;
            }
        }
        MCSLog.v("Settings of unknown SDK %s skipped", parser.getName());
        for (int depth = 1; depth > 0; ) {
            depth += parser.next() == XmlPullParser.START_TAG ? 1 : parser.getEventType() == XmlPullParser.END_TAG ? -1 : 0;
        }
    }
}
