package com.calletor.screen.jkpscreenlight;

import static org.junit.Assert.*;

import android.content.Intent;
import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() throws Exception {
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        assertNotNull(i);
        Class<? extends Activity> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, i).setup().get();
        assertNotNull(a.findViewById(R.id.layout_content));
        Activity b = Robolectric.buildActivity(com.calletor.screen.jkpscreenlight.activity.MainActivity.class).setup().get();
        assertNotNull(b.findViewById(R.id.layout_content));
    }
}
