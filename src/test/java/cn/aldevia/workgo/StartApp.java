package cn.aldevia.workgo;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevia.workgo.modules.MyMainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test: surefire's default names skip it). With the backend stand-in up, run as the
 * README says; it starts the launcher, MyMainActivity, and prints the texts the Home tab shows,
 * then those of the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MyMainActivity activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        settle();
        print("Home", activity);
        activity.findViewById(R.id.tv_tab_mine).performClick();
        settle();
        print("Mine", activity);
    }

    /** Lets the answers of the backend arrive and the screen lay itself out again. */
    private static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void print(String tab, MyMainActivity activity) {
        System.out.println("===== " + tab + " =====");
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
