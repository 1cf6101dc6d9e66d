/*
 * Starts the app from its launcher intent and follows each activity that the current one starts,
 * until an activity starts none. It then checks that the last screen is MainActivity with its four
 * group buttons and its latest-data button visible, and draws that screen into a PNG file.
 */
package com.peldedor.guptrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import contentserver.ContentServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * README's start command: launches the manifest's launcher activity as Android would, follows each
 * activity it starts, prints their classes and saves the home screen to target/home.png. The
 * content server stand-in runs beside it on a free port of this machine.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherStartsHomeScreenWithGroupsAndLatestButton() throws Exception {
        // Port 0 lets the server pick any free port; getPort then reports the port it actually
        // took.
        ContentServer server = new ContentServer(0, "stubs/contentserver/articles.json");
        // The host property must be set before the first activity starts, so the app's requests
        // reach this server.
        System.setProperty("config.host.host_healthsolution", "http://localhost:" + server.getPort() + "/");
        System.out.println("content server on port " + server.getPort());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // Each pass starts the activity named by the pending intent and then takes the next intent
        // that activity asked for. When an activity asks for none, the loop ends with activity
        // holding the last screen reached.
        while (intent != null) {
            activity = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            System.out.println("started " + activity.getClass().getName());
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainActivity.class, activity.getClass());
        for (int id : new int[]{R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.bnt_latest_data}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        View root = activity.getWindow().getDecorView();
        // The qualifiers give a 360 by 640 dp screen at xhdpi, which is two pixels per dp.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even if compress throws; the target folder must
        // already exist, or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Stops the server and clears the host property so that later tests start without them.
        server.stop();
        System.clearProperty("config.host.host_healthsolution");
    }
}
