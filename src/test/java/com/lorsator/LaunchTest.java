/*
 * Finds the launcher activity through the package manager, starts it on its launch intent, and
 * checks that the login fields and buttons are shown. It then draws the whole window into a bitmap
 * and writes it as a PNG file.
 */
package com.lorsator;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start of the app in its host: the launcher activity that the manifest names opens on the
 * local API and shows the login form; a picture of the screen goes to target/login.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTestCase {

    @Test
    public void launcherShowsLoginForm() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorsator");
        // Resolving the launch intent gives the activity class by name, so the test follows
        // whatever the manifest declares; the name is then checked to be the login activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

        for (int id : new int[]{R.id.edt_login_username, R.id.edt_login_password, R.id.rl_login, R.id.signed_in}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertEquals("com.lorsator.Activity.LoginActivity", info.activityInfo.name);

        // Native graphics mode makes the decor view's draw produce real pixels. The bitmap takes
        // the size the window was laid out at.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist; a non-empty file shows
        // that the compression wrote something.
        File png = new File("target/login.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }
}
