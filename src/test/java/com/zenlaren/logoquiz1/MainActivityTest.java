/*
 * Drives MainActivity under Robolectric, started from the app's launch intent, and checks its menu
 * buttons, which it finds by their visible text. Each test builds a fresh activity with launch(),
 * clicks through button(), then reads the intent that the click started from the activity's
 * shadow. For the game request, the answer is fed back with receiveResult.
 */
package com.zenlaren.logoquiz1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.zenlaren.logoquiz1.activity.ChooseLevelsActivity;
import com.zenlaren.logoquiz1.activity.GoogleMultiPlayerActivity;
import com.zenlaren.logoquiz1.activity.MainActivity;
import com.zenlaren.logoquiz1.helper.AppConstants;
import com.zenlaren.logoquiz1.helper.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTest {

    /**
     * Asks the package manager for the app's launch intent and fails at once if there is none;
     * setup() then runs the activity through create, start and resume so its views exist.
     */
    private MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenlaren.logoquiz1");
        assertNotNull(launcher);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * TextView matches findViewsWithText as a case-insensitive substring, so exactly one match is
     * required, with the wanted text as the failure message, before the cast to Button.
     */
    private static Button button(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        // The cast holds because found was created as an ArrayList.
        activity.findViewById(android.R.id.content).findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        return (Button) found.get(0);
    }

    @Test
    public void startsFromTheLauncherWithItsMenu() {
        PreferencesHelper.setPreference(RuntimeEnvironment.getApplication(), "userPreferences.id", "player7");
        MainActivity activity = launch();

        // With an id stored before launch, the login button is hidden and the id is copied into
        // the static AppConstants.UserId.
        assertEquals(View.GONE, activity.findViewById(R.id.login_button).getVisibility());
        assertEquals("player7", AppConstants.UserId);
        ViewGroup menu = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The content view's first child is the menu layout, which must hold seven views.
        assertEquals(7, menu.getChildCount());

        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivity removes the intent it returns, so each check reads only what the
        // click just before it started.
        button(activity, "Play").performClick();
        assertEquals(ChooseLevelsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        button(activity, "Levels").performClick();
        assertEquals(ChooseLevelsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        button(activity, "Challenge").performClick();
        assertEquals(GoogleMultiPlayerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteStartsFacebooksInviteWithTheAppLink() {
        MainActivity activity = launch();
        button(activity, "Invite").performClick();

        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppInviteDialog.ACTION, invite.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quizapp", invite.getStringExtra("app_link_url"));
    }

    @Test
    public void gameRequestAnswerReachesTheCallbacks() {
        MainActivity activity = launch();
        button(activity, "Send request").performClick();

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GameRequestDialog.ACTION, request.intent.getAction());
        assertEquals("Come play this level with me", request.intent.getStringExtra("message"));

        // receiveResult looks up the request code the intent was started with and passes the
        // result to the activity's onActivityResult; an OK result carrying a request id must end
        // in the sent toast.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("request", "req-1"));
        assertEquals("request sent", ShadowToast.getTextOfLatestToast());

        button(activity, "Send request").performClick();
        request = shadowOf(activity).getNextStartedActivityForResult();
        // A fresh request is opened because the first one was used up; cancelling with null data
        // checks that a missing Intent is handled.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("request cancelled", ShadowToast.getTextOfLatestToast());
    }
}
