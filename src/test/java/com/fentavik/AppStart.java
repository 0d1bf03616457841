/*
 * Opens the main screen and waits for it to fill. It then prints each text visible on screen and
 * saves a PNG of the whole window under target.
 */
package com.fentavik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fentavik.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the app's main screen against the stand-in server. It prints the
 * texts the screen shows and writes target/screenshot-main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // More than 20 texts anywhere in the view tree is taken as the sign that the home data has
        // arrived.
        waitUntil(() -> texts(activity).size() > 20);
        // The pause and one more looper pass let replies that land just after reach the screen
        // before it is captured.
        Thread.sleep(300);
        waitUntil(() -> true);
        for (String text : screenTexts(activity)) {
            System.out.println(text);
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size. The native graphics mode makes draw
        // put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshot-main.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
