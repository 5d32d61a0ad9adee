/*
 * Pages through logo quiz questions in a ViewPager, inflating one page per question with previous
 * and next buttons and a hint that shows the question's hint text when tapped. The adapter keeps
 * answered, wrong and hint counters shared by all pages. When the next button is pressed on the
 * tenth page, these counters go once to the quiz activity's score screen. Page views are added to
 * the pager's container when created and removed when destroyed, and each page view serves as its
 * own key object.
 */
package com.zenlaren.logoquiz1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlaren.logoquiz1.R;
import com.zenlaren.logoquiz1.activity.LogosAsOptionsQuizActivity;
import com.zenlaren.logoquiz1.network.response.Question;

import java.util.List;
import java.util.Random;

public class LogoOptionsViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    List<Question> questionData;
    ViewPager viewPager;
    LogosAsOptionsQuizActivity quizActivity;

    /**
     * Counters shared by every page and passed to showscore.
     */
    private int answered = 0;
    private int wrong = 0;
    /**
     * Rises on every hint tap, so repeated taps on the same page each count.
     */
    private int hint_used = 0;
    /**
     * Stays true once the score is shown, so later next taps on the last page do not show it
     * again.
     */
    private boolean score_shown = false;

    public LogoOptionsViewPagerAdapter(Context context, List<Question> questionData, ViewPager viewPager, LogosAsOptionsQuizActivity quizActivity) {
        this.mContext = context;
        this.questionData = questionData;
        this.viewPager = viewPager;
        this.quizActivity = quizActivity;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // Captured by the hint listener, so each page shows its own question's hint.
        final Question question = questionData.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.viewpager_logos_item, collection, false);
        TextView textView = layout.findViewById(R.id.text);
        ImageView logo1 = layout.findViewById(R.id.logo1); // logo
        ImageView logo2 = layout.findViewById(R.id.logo2); // logo
        ImageView logo3 = layout.findViewById(R.id.logo3); // logo
        ImageView logo4 = layout.findViewById(R.id.logo4); // logo
        final TextView hint = layout.findViewById(R.id.hint);

        Button button = layout.findViewById(R.id.next_btn);
        Button prev = layout.findViewById(R.id.prev_btn);

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MovePrevious(view);
            }
        });

        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counted before the text is set, so a tap on a hint already showing still adds
                // one.
                hint_used++;
                hint.setText(question.getHint());
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                MoveNext(view);
                viewPager.getCurrentItem();
            }
        });


        // The pager expects instantiateItem to attach the view itself. The layout returned is the
        // key that isViewFromObject compares against.
        collection.addView(layout);
        return layout;
    }

    public void MoveNext(View view) {
        // Index 9 is the tenth page, where the score is shown once. The move below still runs after
        // it. ViewPager clamps an out-of-range index, so it stays on the last page.
        if (viewPager.getCurrentItem() == 9 && !score_shown) {
            score_shown = true;
            quizActivity.showscore(answered, wrong, hint_used);
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    public void MovePrevious(View view) {
        // On the first page this asks for index -1, which ViewPager clamps to 0.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);

    }


    private int getRandomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(56), rnd.nextInt(256));
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Removes the page being released. The key passed in is the layout that instantiateItem
        // returned.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return questionData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity test is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return questionData.get(position).getId();
    }
}
