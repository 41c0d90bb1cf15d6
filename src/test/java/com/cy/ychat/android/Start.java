/*
 * main starts a Server on a free port and publishes its URL in the ychat.server property. It then
 * runs this class's single test through JUnit, prints the trace of each failure, stops the server
 * and exits with 0 on success or 1 otherwise. The test resolves the launcher activity by class
 * name, drives it through setup, and renders its decor view into an ARGB bitmap saved as a
 * lossless PNG.
 */
package com.cy.ychat.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cy.ychat.server.Server;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the server stand-in, then the app launched through its manifest's launcher intent under Robolectric;
 * the first screen is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) throws Exception {
        Server server = new Server(0).start();
        // Set before the test runs, so that the app started under Robolectric reaches this server.
        System.setProperty("ychat.server", server.baseUrl());
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        View decor = activity.getWindow().getDecorView();
        // After setup the decor view has its laid-out size, so the bitmap matches the first
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the write fails if the target
        // directory is missing there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + activity.getClass().getName() + "; first screen: target/start.png");
    }
}
