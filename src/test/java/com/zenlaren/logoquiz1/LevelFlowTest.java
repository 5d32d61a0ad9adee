/*
 * Drives the level screens end to end under Robolectric. It builds real activities, sends real
 * question and score requests to the local web service that AppTest sets up, and reads results
 * back from views, dialogs, toasts, Realm and preferences. Helpers turn views into strings (text,
 * boxes, title, message) and perform the player's moves (type, submit, chooseHint, answerWrong).
 * The lookups that depend on layout or dialogs (row, page, latestDialog) settle the main looper
 * first. The rules checked include +20 for a right answer, -1 for a wrong one, hint prices that
 * can push the score below zero, level locking, the wrong-answer popup and the level preference
 * written on leaving.
 */
package com.zenlaren.logoquiz1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlaren.logoquiz1.activity.ChooseLevelsActivity;
import com.zenlaren.logoquiz1.activity.PlayGameActivity;
import com.zenlaren.logoquiz1.activity.TypingQuizActivity;
import com.zenlaren.logoquiz1.adapter.TextTypingViewPagerAdapter;
import com.zenlaren.logoquiz1.helper.AppConstants;
import com.zenlaren.logoquiz1.helper.PreferencesHelper;
import com.zenlaren.logoquiz1.network.response.ScoreResponse;
import com.zenlaren.logoquiz1.realm.Level;
import com.zenlaren.logoquiz1.realm.LevelData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * Jobs 2 to 7: levels list, level grid, typing quiz, hints, the three-wrong popup and the score
 * upload, against the web-service stand-in. Level 1's questions: 0 NIKE, 1 APPLE, 4 BURGER KING.
 */
public class LevelFlowTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes a Level with ten LevelData slots and marks the first answered ones; answered 2 marks
     * slots 0 and 1, which the list shows as 2/10. The unmarked slots share one LevelData instance
     * from nCopies.
     */
    private static Level storeLevel(int id, int score, int answered) {
        Realm realm = Realm.getDefaultInstance();
        Level level = realm.createObject(Level.class);
        level.setId(id);
        level.setScore(score);
        level.setAnswered(answered);
        RealmList<LevelData> data = new RealmList<>();
        data.addAll(Collections.nCopies(10, new LevelData()));
        for (int i = 0; i < answered; i++) {
            LevelData done = new LevelData();
            done.setAnswered(true);
            data.set(i, done);
        }
        level.setLevelData(data);
        return level;
    }

    /**
     * Null when no Level has that id, which the hint 3 popup case relies on.
     */
    private static Level level(int id) {
        return Realm.getDefaultInstance().where(Level.class).equalTo("id", id).findFirst();
    }

    /**
     * Settles first because findViewHolderForAdapterPosition only finds rows that have been laid
     * out and bound.
     */
    private static View row(RecyclerView list, int position) {
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * ShadowDialog keeps the most recently shown dialog, so this can return one already dismissed
     * when nothing new has opened.
     */
    private static AlertDialog latestDialog() {
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Opens the typing quiz on level "1" at the given page and returns once the question request
     * has answered and the pager has an adapter.
     */
    private ActivityController<TypingQuizActivity> quiz(int position) throws InterruptedException {
        Intent intent = new Intent(context, TypingQuizActivity.class).putExtra("level", "1").putExtra("position", position);
        ActivityController<TypingQuizActivity> controller = Robolectric.buildActivity(TypingQuizActivity.class, intent).setup();
        final ViewPager pager = controller.get().findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null);
        return controller;
    }

    private static View page(ActivityController<TypingQuizActivity> quiz) {
        return currentPage((ViewPager) quiz.get().findViewById(R.id.viewpager));
    }

    /**
     * Tiles are looked up by resource name, txt_letter1 to txt_letter14, in the app package.
     */
    private static TextView tile(View page, int number) {
        return page.findViewById(page.getResources().getIdentifier("txt_letter" + number, "id", "com.zenlaren.logoquiz1"));
    }

    /**
     * Taps, for each letter, a tile that shows it.
     */
    private static void type(View page, String letters) {
        // Takes the first tile, from 1 to 14, whose text is the letter; only the text is compared,
        // not visibility.
        for (char letter : letters.toCharArray()) {
            View tile = null;
            for (int i = 1; i <= 14 && tile == null; i++) {
                TextView candidate = tile(page, i);
                if (candidate.getText().toString().equals(String.valueOf(letter))) {
                    tile = candidate;
                }
            }
            assertNotNull("a tile for " + letter, tile);
            tile.performClick();
        }
    }

    /**
     * Joins the row's boxes left to right, so empty boxes add nothing and three filled ones read
     * as three letters.
     */
    private static String boxes(View page, int row) {
        ViewGroup boxes = page.findViewById(row);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < boxes.getChildCount(); i++) {
            text.append(((TextView) boxes.getChildAt(i)).getText());
        }
        return text.toString();
    }

    private static void submit(View page) {
        page.findViewById(R.id.btn_submit).performClick();
    }

    private static void answerWrong(ActivityController<TypingQuizActivity> quiz, int times) {
        for (int i = 0; i < times; i++) {
            // Page 0's answer reversed, which is wrong, so each round adds one wrong answer and
            // opens a dialog.
            type(page(quiz), "EKIN");
            submit(page(quiz));
            latestDialog();
        }
    }

    /**
     * The hint options live in the dialog that the hint button opens, so the dialog is fetched
     * after the tap.
     */
    private static void chooseHint(View page, int hint) {
        page.findViewById(R.id.hint).performClick();
        latestDialog().findViewById(hint).performClick();
    }

    @Test
    public void levelsListShowsProgressLocksAndOpensALevel() {
        // Stores "1" as the reached level; with it, level 3's row gets a left drawable, while a
        // tap on level 2's row gets as far as the network check.
        PreferencesHelper.setPreference(context, "level", "1");
        Level first = storeLevel(1, 40, 2);
        ActivityController<ChooseLevelsActivity> controller = Robolectric.buildActivity(ChooseLevelsActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);

        View level1 = row(list, 0);
        assertEquals("Level 1", text(level1, R.id.title));
        // Score and progress come from the stored Level: 40, 2 of 10 slots, and the bar at 2.
        assertEquals("Score:40", text(level1, R.id.txt_score));
        assertEquals("2/10", text(level1, R.id.txt_progress));
        assertEquals(2, ((ProgressBar) level1.findViewById(R.id.progress_bar)).getProgress());
        View level3 = row(list, 2);
        // Index 0 of getCompoundDrawables is the left drawable; level 3 has no stored Level, so
        // its numbers read zero.
        assertNotNull(((TextView) level3.findViewById(R.id.title)).getCompoundDrawables()[0]);
        assertEquals("Score:0", text(level3, R.id.txt_score));
        assertEquals("0/10", text(level3, R.id.txt_progress));

        first.setScore(60);
        // Pausing and resuming rebuilds the adapter, which is how the changed score reaches the
        // row.
        controller.pause().resume();
        assertEquals("Score:60", text(row(list, 0), R.id.txt_score));

        row(list, 0).performClick();
        // getNextStartedActivity removes the intent it returns, so the later null means the
        // offline tap started nothing new.
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PlayGameActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("level"));

        // With no active network, the tap on level 2 must show the dialog instead of opening the
        // grid.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(list, 1).performClick();
        assertEquals("Turn on Your Internet Connection", message(latestDialog()));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void levelGridShowsTicksAndOpensOnlyUnlockedLevels() throws InterruptedException {
        PreferencesHelper.setPreference(context, "level", "1");
        storeLevel(1, 20, 1);
        PlayGameActivity grid = Robolectric.buildActivity(PlayGameActivity.class,
                new Intent(context, PlayGameActivity.class).putExtra("level", "1")).setup().get();
        RecyclerView logos = grid.findViewById(R.id.recycler_view);
        idleUntil(() -> logos.getAdapter() != null);
        // Ten logos per level; the stored Level's one answered slot ticks only row 0.
        assertEquals(10, logos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(logos, 0).findViewById(R.id.img_answered).getVisibility());
        assertEquals(View.GONE, row(logos, 1).findViewById(R.id.img_answered).getVisibility());
        // A ticked row's holder, reused for an unanswered logo, shows no tick.
        RecyclerView.ViewHolder ticked = logos.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) logos.getAdapter()).onBindViewHolder(ticked, 1);
        assertEquals(View.GONE, ticked.itemView.findViewById(R.id.img_answered).getVisibility());

        // Opening a logo passes its index and the level to the quiz and closes the grid.
        row(logos, 1).performClick();
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(TypingQuizActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("position", -1));
        assertEquals("1", opened.getStringExtra("level"));
        assertTrue(grid.isFinishing());

        // With the stored level at "1", level 3's grid still loads, but a logo tap only shows a
        // toast and the activity stays open.
        PlayGameActivity locked = Robolectric.buildActivity(PlayGameActivity.class,
                new Intent(context, PlayGameActivity.class).putExtra("level", "3")).setup().get();
        RecyclerView lockedLogos = locked.findViewById(R.id.recycler_view);
        idleUntil(() -> lockedLogos.getAdapter() != null);
        row(lockedLogos, 0).performClick();
        assertEquals("Finish Previous levels first!!", ShadowToast.getTextOfLatestToast());
        assertFalse(locked.isFinishing());
    }

    @Test
    public void typingQuizScoresRightAndWrongAnswers() throws InterruptedException {
        ActivityController<TypingQuizActivity> quiz = quiz(0);
        TextView score = quiz.get().findViewById(R.id.txt_score);
        // Progress counts from 1, so page 0 reads 1/10.
        assertEquals("1/10", text(quiz.get().findViewById(android.R.id.content), R.id.txt_progress));
        View nike = page(quiz);
        // Four letters with a wrong last one; delete removes only that last box.
        type(nike, "NIKN");
        nike.findViewById(R.id.txt_delete).performClick();
        assertEquals("NIK", boxes(nike, R.id.layout_answer));
        // Letters typed on a page stay its own while the player looks at the next one.
        nike.findViewById(R.id.next_btn).performClick();
        page(quiz).findViewById(R.id.prev_btn).performClick();
        // The same view object comes back, not a rebuilt page.
        assertSame(nike, page(quiz));
        type(nike, "E");
        submit(nike);
        // A right answer adds 20 to the Level, counts it and marks its slot, and the header shows
        // the same total.
        assertEquals(20, level(1).getScore());
        assertEquals(1, level(1).getAnswered());
        assertTrue(level(1).getLevelData().get(0).isAnswered());
        assertEquals("Score:20", score.getText().toString());
        // Submitting the solved page again scores nothing.
        latestDialog().dismiss();
        submit(nike);
        assertEquals(20, level(1).getScore());
        assertEquals(1, level(1).getAnswered());

        // The result dialog's positive button moves to the next page.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View apple = page(quiz);
        assertEquals("2/10", text(quiz.get().findViewById(android.R.id.content), R.id.txt_progress));
        type(apple, "ELPPA");
        submit(apple);
        // A wrong answer costs 1 (20 to 19) and raises the shared wrong counter to 1, below the
        // popup's three.
        assertEquals(19, level(1).getScore());
        assertEquals(1, TextTypingViewPagerAdapter.wrong);
        AlertDialog tryAgain = latestDialog();
        assertEquals("Try Again Later!!", title(tryAgain));
        tryAgain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the try-again dialog empties the answer boxes.
        assertEquals("", boxes(page(quiz), R.id.layout_answer));

        // A question request that the server refuses doesn't leave the screen blocked.
        AppConstants.Url = webService.url() + "missing/";
        Robolectric.buildActivity(TypingQuizActivity.class, new Intent(context, TypingQuizActivity.class).putExtra("level", "1")).setup();
        // Right after setup the newest dialog is the loading one; idleUntil waits up to about five
        // seconds (250 rounds of 20 ms) for it to close.
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());
    }

    @Test
    public void answerWithASpaceFillsBothRows() throws InterruptedException {
        ActivityController<TypingQuizActivity> quiz = quiz(4);
        View burgerKing = page(quiz);
        // The space splits the answer over two rows of six and four boxes, and the space itself
        // gets no box.
        assertEquals(View.VISIBLE, burgerKing.findViewById(R.id.layout_answer2).getVisibility());
        assertEquals(6, ((ViewGroup) burgerKing.findViewById(R.id.layout_answer)).getChildCount());
        assertEquals(4, ((ViewGroup) burgerKing.findViewById(R.id.layout_answer2)).getChildCount());

        // Ten letters overflow from the full first row into the second; delete takes back the last
        // letter of the second row.
        type(burgerKing, "BURGERKINN");
        burgerKing.findViewById(R.id.txt_delete).performClick();
        type(burgerKing, "G");
        assertEquals("BURGER", boxes(burgerKing, R.id.layout_answer));
        assertEquals("KING", boxes(burgerKing, R.id.layout_answer2));
        submit(burgerKing);
        // Scored as one right answer, with slot 4 marked.
        assertEquals(20, level(1).getScore());
        assertTrue(level(1).getLevelData().get(4).isAnswered());
    }

    @Test
    public void hintsTakeTheirPrice() throws InterruptedException {
        ActivityController<TypingQuizActivity> quiz = quiz(0);
        View nike = page(quiz);

        chooseHint(nike, R.id.txt_hint1);
        // Hint 1 costs 1 and shows its text in a dialog; the score is allowed below zero.
        assertEquals(-1, level(1).getScore());
        assertEquals("A sportswear brand with a swoosh", message(latestDialog()));

        chooseHint(nike, R.id.txt_hint5);
        // Hint 5 costs 4 (-1 to -5).
        assertEquals(-5, level(1).getScore());
        assertEquals("American maker of shoes and sportswear.", message(latestDialog()));

        chooseHint(nike, R.id.txt_hint2);
        // Hint 2 costs 3 and leaves visible only the tiles whose letter is in the answer.
        assertEquals(-8, level(1).getScore());
        for (int i = 1; i <= 14; i++) {
            TextView tile = tile(nike, i);
            // Each tile must be visible exactly when its letter occurs in the answer; the tile's
            // letter is the failure message.
            assertEquals(tile.getText().toString(), "NIKE".contains(tile.getText()), tile.getVisibility() == View.VISIBLE);
        }

        chooseHint(nike, R.id.txt_hint_show_next);
        // Show-next costs 1 and fills the first box.
        assertEquals(-9, level(1).getScore());
        assertEquals("N", boxes(nike, R.id.layout_answer));
        type(nike, "IKE");
        chooseHint(nike, R.id.txt_hint_show_next);
        // With every box filled there is nothing to reveal, so there is a toast and no charge.
        assertEquals("No More Letters", ShadowToast.getTextOfLatestToast());
        assertEquals(-9, level(1).getScore());

        latestDialog().dismiss();
        chooseHint(nike, R.id.txt_hint3);
        // Hint 3 costs 9, fills the whole answer and turns Submit into View, and slot 0 is not
        // marked answered.
        assertEquals(-18, level(1).getScore());
        assertEquals("View", ((TextView) nike.findViewById(R.id.btn_submit)).getText().toString());
        assertEquals("NIKE", boxes(nike, R.id.layout_answer));
        assertEquals(1, level(1).getAnswered());
        assertFalse(level(1).getLevelData().get(0).isAnswered());
    }

    @Test
    public void nextLetterHintPastTheSpaceCountsTowardTheAnswer() throws InterruptedException {
        ActivityController<TypingQuizActivity> quiz = quiz(4);
        View burgerKing = page(quiz);
        type(burgerKing, "BURGER");
        chooseHint(burgerKing, R.id.txt_hint_show_next);
        // Past the six-box first row, show-next fills the first box of the second row.
        assertEquals("K", boxes(burgerKing, R.id.layout_answer2));
        type(burgerKing, "ING");
        submit(burgerKing);
        // 19: the 1 paid for show-next taken off the right answer's 20.
        assertEquals(-1 + 20, level(1).getScore());
    }

    @Test
    public void threeWrongAnswersOpenThePopup() throws InterruptedException {
        ActivityController<TypingQuizActivity> quiz = quiz(0);
        answerWrong(quiz, 3);
        AlertDialog popup = latestDialog();
        // The third wrong answer opens the popup instead of the try-again dialog.
        assertEquals("You have Answered 3 Wrong Answers choose one of the below options to continue", text(popup.getWindow().getDecorView(), R.id.txt_title));
        popup.findViewById(R.id.txt_hint1).performClick();
        // Choosing a popup option closes the popup.
        assertFalse(popup.isShowing());
        assertEquals(-3, level(1).getScore());

        answerWrong(quiz, 1);
        popup = latestDialog();
        popup.findViewById(R.id.txt_hint2).performClick();
        assertEquals(-7, level(1).getScore());
        // After the popup's hint 2, the shared counter is back at 0.
        assertEquals(0, TextTypingViewPagerAdapter.wrong);

        // Wrong answers left behind in another quiz count nothing toward this one's popup.
        answerWrong(quiz, 2);
        quiz.pause().stop().destroy();
        quiz = quiz(0);
        answerWrong(quiz, 1);
        // The new quiz's first wrong answer gets the plain try-again dialog, not the popup.
        assertEquals("Try Again Later!!", title(latestDialog()));
        answerWrong(quiz, 2);
        // Hint 3 in the popup removes level 1's stored Level and finishes the quiz.
        latestDialog().findViewById(R.id.txt_hint3).performClick();
        assertNull(level(1));
        assertTrue(quiz.get().isFinishing());
    }

    @Test
    public void leavingPostsTheScoreAndStoresALevelWithSevenAnswered() throws Exception {
        ActivityController<TypingQuizActivity> quiz = quiz(0);
        type(page(quiz), "NIKE");
        submit(page(quiz));
        quiz.pause().stop().destroy();
        // Destroying the quiz uploads the score; the toast marks the reply, after which the
        // server's leaderboard starts with this 20.
        idleUntil(() -> "score updated".equals(ShadowToast.getTextOfLatestToast()));
        ScoreResponse scores = api().getScore("1").execute().body();
        assertEquals("20", scores.getHighscores().get(0).getUserScore());
        // One answered page leaves the reached-level preference unset.
        assertEquals("", PreferencesHelper.getPreference(context, "level"));

        level(1).setAnswered(7);
        quiz(0).pause().stop().destroy();
        // With seven answered, leaving stores "1" as the reached level.
        idleUntil(() -> "1".equals(PreferencesHelper.getPreference(context, "level")));

        // Replaying level 1 after level 3 was finished keeps level 3.
        PreferencesHelper.setPreference(context, "level", "3");
        int toasts = ShadowToast.shownToastCount();
        quiz(0).pause().stop().destroy();
        // Waits for the upload's toast, so the preference is read only after leaving has finished
        // its work.
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("3", PreferencesHelper.getPreference(context, "level"));
    }

    @Test
    public void lastPageCompletesTheLevelAndOpensTheNext() throws InterruptedException {
        ActivityController<TypingQuizActivity> quiz = quiz(9);
        type(page(quiz), "IKEA");
        submit(page(quiz));
        // Confirming the last page's result ends the level: the completion dialog shows, the quiz
        // finishes and the grid for level "2" opens.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Congratulations Level Completed!!!", title(latestDialog()));
        assertTrue(quiz.get().isFinishing());
        Intent next = shadowOf(quiz.get()).getNextStartedActivity();
        assertEquals(PlayGameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("level"));
    }
}
