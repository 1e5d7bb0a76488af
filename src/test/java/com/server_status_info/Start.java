/*
 * Runs the screen through MainActivityTest.query, so the query thread and the posted updates have
 * finished before printing and drawing. Printing walks the view tree depth first and skips hidden
 * branches.
 */
package com.server_status_info;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: runs the main screen against -Dserver=HOST:PORT, prints what it shows and writes it
 * to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp")
public class Start {
    @Test
    public void run() throws Exception {
        // Without -Dserver the address is empty and the screen shows the empty-address error.
        MainActivity activity = MainActivityTest.query(System.getProperty("server", ""));
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // The native graphics mode and the 360x900 dp qualifier give the decor view a real size
        // and pixels to draw into.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        // TableRow is tested before ViewGroup because a TableRow is also a ViewGroup; its cells
        // print as one tab-separated line.
        if (view instanceof TableRow) {
            System.out.println(String.join("\t", MainActivityTest.cells((TableRow) view)));
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
