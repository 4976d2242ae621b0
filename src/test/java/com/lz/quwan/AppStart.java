package com.lz.quwan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lz.quwan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example: does the Android host's part and no more. It starts the backend stand-in, launches the
 * launcher activity as a phone would, lets it run, prints what the screen shows and writes target/start.png.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in on port " + TestBackend.server().getPort());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle(3000);
        int i = 0;
        for (View window : TestBackend.windows()) {
            System.out.println("window " + (i++) + ": " + TestBackend.texts(window));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (View window : TestBackend.windows()) {
            if (window != screen) {
                canvas.save();
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
