package cn.aldevia.workgo;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevia.workgo.common.widget.OnekeyEditTextView;
import cn.aldevia.workgo.modules.MyMainActivity;
import cn.aldevia.workgo.modules.user.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test: surefire's default names skip it). With the backend stand-in up, run as the
 * README says; it starts the launcher, MyMainActivity, and prints the texts the Home tab shows,
 * then those of the Mine tab; with -Dworkgo.login=mobile:password it signs in and does so again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MyMainActivity activity = showTabs("");
        String login = System.getProperty("workgo.login");
        if (login != null && login.contains(":")) {
            // -Dworkgo.login=mobile:password: sign in the way a guest does (a Mine row leads to
            // login), then start the app again as that user.
            activity.findViewById(R.id.rl_user).performClick();
            LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            ((OnekeyEditTextView) loginActivity.findViewById(R.id.phone)).getEtContent().setText(login.split(":")[0]);
            ((OnekeyEditTextView) loginActivity.findViewById(R.id.passwords)).getEtContent().setText(login.split(":")[1]);
            loginActivity.findViewById(R.id.btn_login).performClick();
            settle();
            showTabs(" (signed in as " + login.split(":")[0] + ")");
        }
    }

    private static MyMainActivity showTabs(String who) {
        MyMainActivity activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        settle();
        print("Home" + who, activity);
        activity.findViewById(R.id.tv_tab_mine).performClick();
        settle();
        print("Mine" + who, activity);
        return activity;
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
