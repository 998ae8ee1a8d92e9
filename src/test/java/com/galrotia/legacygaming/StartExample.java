package com.galrotia.legacygaming;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The start: signs in with -Demail=..., opens the Concierge, saves each screen as a PNG and prints its texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        AppTestSupport.freshApp();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.EMailEditText)).setText(System.getProperty("email", "player@example.com"));
        show(signIn, "signin");
        signIn.findViewById(R.id.SignInButton).performClick();

        // Robolectric records the intent the click asked to start but does not launch it, so
        // MainActivity is built from it by hand.
        Intent next = shadowOf(signIn).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the main-looper tasks due within the next second, such as callbacks posted to the
        // main thread, before the latest toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        ViewPager pager = main.findViewById(R.id.container);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Passing false switches pages without a smooth-scroll animation, so the page is
            // already in place when it is drawn.
            pager.setCurrentItem(page, false);
            AppTestSupport.idle();
            // Strips the characters that are not word characters so the title can be a file name,
            // e.g. "My Stats!" becomes "MyStats".
            show(main, pager.getAdapter().getPageTitle(page).toString().replaceAll("\\W", ""));
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first call; on later calls mkdirs returns false, which is
        // ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + file + ")");
        print(root);
    }

    private static void print(View view) {
        // Returns before the children too, so a hidden or fully clipped view prunes its whole
        // subtree, such as pager pages lying off screen.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
