/*
 * Robolectric tests check the app's packaged configuration: the launcher entry's theme, label and
 * icons, AppTheme's attributes, the dev server resources, and how many drawable and raw resources
 * exist. The open helper reflects over R class fields, checks each one resolves by name, and
 * returns a count.
 */
package com.meltatro.vidgrab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AdaptiveIconDrawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();
    private final String pkg = app.getPackageName();

    /**
     * Counts the public fields of an R class whose names start with prefix; an empty prefix
     * matches them all. The class's simple name, such as drawable, is the resource type passed to
     * getIdentifier. read() returns -1 on an empty stream, so every counted resource must hold at
     * least one byte.
     */
    private int open(Class<?> type, String prefix) throws Exception {
        int n = 0;
        for (var f : type.getFields()) {
            if (f.getName().startsWith(prefix)) {
                int id = res.getIdentifier(f.getName(), type.getSimpleName(), pkg);
                assertEquals(f.getInt(null), id);
                assertTrue(res.openRawResource(id).read() >= 0);
                n++;
            }
        }
        return n;
    }

    @Test
    public void launch() throws Exception {
        var pm = app.getPackageManager();
        var intent = pm.getLaunchIntentForPackage(pkg);
        // The manifest gives the launcher entry the splash style, and the test's last assertion
        // shows onCreate switches to AppTheme.
        assertEquals(R.style.Theme_App_SplashScreen, pm.getActivityInfo(intent.getComponent(), 0).theme);
        assertEquals("vidgrab", app.getApplicationInfo().loadLabel(pm));
        assertEquals(R.mipmap.ic_launcher, app.getApplicationInfo().icon);
        assertTrue(res.getDrawable(R.mipmap.ic_launcher_round, null) instanceof AdaptiveIconDrawable);
        var activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(R.style.AppTheme, (int) shadowOf(activity).callGetThemeResId());
    }

    @Test
    public void appTheme() {
        // Results are indexed in the order the attributes are requested here.
        var a = app.obtainStyledAttributes(R.style.AppTheme, new int[] {android.R.attr.windowBackground,
            android.R.attr.editTextBackground, android.R.attr.colorPrimary});
        assertEquals(R.color.activityBackground, a.getResourceId(0, 0));
        assertEquals(R.drawable.rn_edit_text_material, a.getResourceId(1, 0));
        assertEquals(R.color.colorPrimary, a.getResourceId(2, 0));
    }

    @Test
    public void navigationIcons() throws Exception {
        assertEquals(5, open(R.drawable.class, "node_modules"));
    }

    @Test
    public void devServer() {
        assertEquals("localhost", res.getString(res.getIdentifier("react_native_dev_server_ip", "string", pkg)));
        assertEquals(8081, res.getInteger(res.getIdentifier("react_native_dev_server_port", "integer", pkg)));
        // A misspelled name resolves to 0, so lookups that fail return 0 and do not throw.
        assertEquals(0, res.getIdentifier("react_native_dev_server_ipp", "string", pkg));
    }

    @Test
    public void iconFonts() throws Exception {
        // Counts every raw resource, so adding or removing one changes the expected 20.
        assertEquals(20, open(R.raw.class, ""));
    }
}
