package com.zenlaren.logoquiz1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenlaren.logoquiz1.adapter.TextTypingViewPagerAdapter;
import com.zenlaren.logoquiz1.helper.AppConstants;
import com.zenlaren.logoquiz1.network.ApiServices;
import com.zenlaren.logoquiz1.network.ServiceGenerator;
import com.zenlaren.logoquiz1.network.response.Question;
import com.zenlaren.logoquiz1.realm.Level;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmResults;
import webservice.GameWebService;

/**
 * Runs each test with the web-service stand-in on 127.0.0.1 behind AppConstants.Url, and with the
 * process-wide state (Realm, the wrong-answer count) as a fresh start of the app leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected GameWebService webService;

    @Before
    public void startWebService() throws IOException {
        webService = new GameWebService("stubs/webservice/questions.json");
        AppConstants.Url = webService.url();
        RealmResults<Level> levels = Realm.getDefaultInstance().where(Level.class).findAll();
        while (!levels.isEmpty()) {
            levels.deleteFromRealm(0);
        }
        TextTypingViewPagerAdapter.wrong = 0;
    }

    @After
    public void stopWebService() {
        webService.stop();
    }

    /**
     * Runs the main looper until the condition holds: a real request answers from another thread.
     */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Taps, on the page shown, a name option that is (or is not) the question's answer.
     */
    protected static void answer(ViewPager pager, Question question, boolean right) {
        View page = currentPage(pager);
        for (int option : new int[] {R.id.txt_option1, R.id.txt_option2, R.id.txt_option3, R.id.txt_option4}) {
            TextView name = page.findViewById(option);
            if (name.getText().toString().equals(question.getAnswer()) == right) {
                name.performClick();
                return;
            }
        }
    }

    /**
     * Lets posted work, page scrolls and dialog animations finish.
     */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    protected static ApiServices api() {
        return ServiceGenerator.createServiceHeader(ApiServices.class);
    }

    /**
     * The page the pager shows now: the one laid out at its scroll position. Robolectric draws no
     * frames, so the pager's scroll is run to its end as drawing would.
     */
    protected static View currentPage(ViewPager pager) {
        settle();
        pager.computeScroll();
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page at " + pager.getCurrentItem());
    }
}
