/*
 * Builds a tabbed news screen with six category tabs over a ViewPager. Swiping moves the selected
 * tab, and tapping a tab moves the pager, so the two stay in step both ways. The toolbar's back
 * icon finishes the screen.
 */
package com.example.kkspc.tiptopad.News;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.kkspc.tiptopad.Adapter.ViewnewsPagerAdapter;
import com.example.kkspc.tiptopad.R;

/**
 * News by category, one tab per category. The tab order must match ViewnewsPagerAdapter's
 * positions.
 */
public class Newsmainpage extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initialize();
        click();
    }

    private void click() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initialize() {
        setToolbar();

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // Tabs get positions 0 to 5 in the order added, so Business is 0 and Technology is 5.
        tabLayout.addTab(tabLayout.newTab().setText("Business"));
        tabLayout.addTab(tabLayout.newTab().setText("Entertainment"));
        tabLayout.addTab(tabLayout.newTab().setText("Health"));
        tabLayout.addTab(tabLayout.newTab().setText("Science"));
        tabLayout.addTab(tabLayout.newTab().setText("Sports"));
        tabLayout.addTab(tabLayout.newTab().setText("Technology"));

        // The count of 6 must equal the number of tabs added above, or some tabs would have no
        // page or some pages no tab.
        viewPager.setAdapter(new ViewnewsPagerAdapter(getSupportFragmentManager(), 6));
        // Moves the tab indicator to follow a swipe of the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Turns a tab tap into a page change, since the tab position and page index are
                // the same number.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The back icon is set here, and click gives it finish as its action.
        toolbar.setNavigationIcon(R.drawable.ic_back);

        title.setText("News");
    }
}
