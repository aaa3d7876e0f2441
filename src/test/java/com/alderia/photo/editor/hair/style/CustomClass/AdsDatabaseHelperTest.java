/*
 * Exercises AdsDatabaseHelper against Robolectric's application context. It checks that home and
 * share ad lists are stored apart, read back in insertion order with all four fields, and cleared
 * independently of each other. hasHomeAds and hasShareAds are compared with 0 or 1 only.
 */
package com.alderia.photo.editor.hair.style.CustomClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evocative.lib.models.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsDatabaseHelperTest {

    /**
     * Derives name, url and icon from the id, so each row read back can be checked field by field
     * against the id it was inserted with.
     */
    static Application app(String id) {
        Application app = new Application();
        app.setAppId(id);
        app.setAppName("App " + id);
        app.setAppUrl("https://apps.example/" + id);
        app.setIcon("icon" + id + ".png");
        return app;
    }

    @Test
    public void keepsHomeAndShareAppsApartAndClearsOneList() {
        AdsDatabaseHelper helper = new AdsDatabaseHelper(RuntimeEnvironment.getApplication());
        // A fresh helper reports no home ads, and clearing an already empty list must leave the
        // database open for the inserts that follow.
        assertEquals(0, helper.hasHomeAds());
        helper.clearHomeAds();
        assertTrue(helper.database.isOpen());

        helper.insertHomeAd(app("1"));
        helper.insertHomeAd(app("2"));
        helper.insertShareAd(app("3"));
        // Two home ads still give 1, so the value reports whether any row exists rather than
        // counting them.
        assertEquals(1, helper.hasHomeAds());
        assertEquals(1, helper.hasShareAds());
        List<Application> home = helper.getHomeAds();
        assertEquals(2, home.size());
        assertEquals("1", home.get(0).getAppId());
        assertEquals("App 2", home.get(1).getAppName());
        assertEquals("https://apps.example/2", home.get(1).getAppUrl());
        assertEquals("icon2.png", home.get(1).getIcon());
        assertEquals("3", helper.getShareAds().get(0).getAppId());

        // Clearing home ads must leave the one share ad in place, and clearing share ads
        // afterwards must leave the new home ad.
        helper.clearHomeAds();
        helper.insertHomeAd(app("4"));
        assertEquals("4", helper.getHomeAds().get(0).getAppId());
        assertEquals(1, helper.getShareAds().size());
        helper.clearShareAds();
        assertEquals(0, helper.hasShareAds());
        assertEquals(1, helper.getHomeAds().size());
    }
}
