/*
 * Runs a six-page swipeable intro whose row of dots and status-bar color follow the current page.
 * The user leaves through Skip, or through Next on the last page, which then reads as Start.
 * layoutArray and layoutBackgroundColorArray are parallel by index: page n shows the nth layout
 * with the nth color. Leaving also marks the intro in system config so it is not shown again.
 */
package com.evrevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrevia.R;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.util.DatabaseUtil;

public class IntroActivity extends BasicActivity {
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private int[] layoutArray;
    private int[] layoutBackgroundColorArray;
    private Button buttonNext;
    private Button buttonSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        setContents();
    }

    private void setContents() {
        viewPager = findViewById(R.id.intro_view_pager);
        dotsLayout = findViewById(R.id.intro_layout_dots);
        buttonNext = findViewById(R.id.intro_button_next);
        buttonSkip = findViewById(R.id.intro_button_skip);

        // Must stay the same length as layoutBackgroundColorArray, since both are indexed by page
        // position and getCount uses this one.
        layoutArray = new int[]{
                R.layout.intro_slide1,
                R.layout.intro_slide2,
                R.layout.intro_slide3,
                R.layout.intro_slide4,
                R.layout.intro_slide5,
                R.layout.intro_slide6
        };
        layoutBackgroundColorArray = new int[]{
                R.color.intro_slide1,
                R.color.intro_slide2,
                R.color.intro_slide3,
                R.color.intro_slide4,
                R.color.intro_slide5,
                R.color.intro_slide6
        };
        IntroScreenAdapter introScreenAdapter = new IntroScreenAdapter();
        viewPager.setAdapter(introScreenAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                drawBottomDots(position);
                changeStatusBarColor(position);
                if (position == layoutArray.length - 1) {
                    buttonNext.setText(getString(R.string.intro_button_start));
                    buttonSkip.setVisibility(View.GONE);
                } else {
                    buttonNext.setText(getString(R.string.intro_button_next));
                    buttonSkip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEvreViaActivity();
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One past the current page. Example: on page 5 this gives 6, which is not below
                // 6, so the main screen is opened instead of moving on.
                int current = getItem(+1);
                if (current < layoutArray.length) {
                    viewPager.setCurrentItem(current);
                } else {
                    startEvreViaActivity();
                }
            }
        });
        // The listener does not fire for the starting page, so page 0's dots and color are set
        // here.
        drawBottomDots(0);
        changeStatusBarColor(0);
    }

    private void changeStatusBarColor(int position) {
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, layoutBackgroundColorArray[position]));
    }

    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    private void drawBottomDots(int position) {
        // The dots are rebuilt on every call: the row is emptied, one dot per page is added in the
        // inactive color, and then the dot at position is recolored. Position must be within 0 to
        // length - 1.
        TextView[] dots = new TextView[layoutArray.length];

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(getString(R.string.intro_dot));
            dots[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.intro_dots_text_size));
            dots[i].setTextColor(ContextCompat.getColor(this, R.color.intro_in_active_dot));
            dotsLayout.addView(dots[i]);
        }

        dots[position].setTextColor(ContextCompat.getColor(this, R.color.intro_active_dot));
    }

    @Override
    protected void startEvreViaActivity() {
        super.startEvreViaActivity();
        DatabaseUtil.updateSystemConfigValue(IntroActivity.this, AppConstants.SYSTEM_CONFIG_KEY_SHOW_INTRO.getValue(), AppConstants.NO.getValue());
    }

    /**
     * Creates each page on demand by inflating its layout into the pager and returning the view
     * itself as the page key, which isViewFromObject matches by identity and destroyItem removes.
     */
    private class IntroScreenAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched from the system service again on every call.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layoutArray[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layoutArray.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
