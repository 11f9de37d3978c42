/*
 * Shows the scene home screen: a title bar with an add-scene action and a device switcher, and a
 * pager of two pages holding SceneCenterFragment and ScenePersonalFragment. initVariables builds
 * the title bar's right view and the pager, reusing fragments that the fragment manager has
 * already restored. initListeners wires the add action, which opens the scene editor for a result.
 * Results for request codes 10 and 11 are passed to the fragment at index 1, so the personal
 * fragment must stay in that slot.
 */
package com.qualerix.mobile.scene.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.switchview.SwitchSmallDeviceView;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.app.fragment.SceneCenterFragment;
import com.qualerix.mobile.scene.app.fragment.ScenePersonalFragment;
import com.qualerix.mobile.scene.app.presenter.SceneHomePresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

public class SceneHomeActivity extends QualerixActivity<SceneHomePresenter> {
    @BindView(R2.id.scene_title_bar)
    TitleBar                   mTitleBar;
    @BindView(R2.id.scene_home_tab_layout)
    TabLayout                  mTabLayout;
    @BindView(R2.id.scene_home_viewpager)
    ViewPager                  mViewPager;

    /**
     * Set in initVariables and dereferenced in initListeners, so initVariables must run first.
     */
    private TextView           mRightAdd;

    /**
     * Holds exactly the two pager fragments in tab order; it is filled once in initVariables.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_home;
    }

    @Override
    protected SceneHomePresenter initPresenter() {
        return new SceneHomePresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.scene_scene_title);
        // The title bar is passed only to supply layout params, and the view is not attached here;
        // setRightView attaches it.
        View rightLayout = LayoutInflater.from(this).inflate(R.layout.scene_layout_home_right, mTitleBar, false);
        mRightAdd = rightLayout.findViewById(R.id.scene_home_add_scene);
        mRightAdd.setTextColor(getResources().getColor(R.color.common_text_black_color));
        SwitchSmallDeviceView switchDevice = rightLayout.findViewById(R.id.scene_home_switch_device);
        switchDevice.setStyle(1);
        switchDevice.setUri(getUriSite());
        mTitleBar.setRightView(rightLayout);

        // The order is relied on. Index 0 is the center fragment and index 1 the personal one.
        // getItem, getPageTitle and onActivityResult all assume exactly these two, and the names
        // array needs at least two entries.
        // After recreation the pager's fragments are restored by the fragment manager, so reuse them.
        Fragment center = findPagerFragment(0);
        Fragment personal = findPagerFragment(1);
        mFragmentList.add(center != null ? center : new SceneCenterFragment());
        mFragmentList.add(personal != null ? personal : new ScenePersonalFragment());
        final String[] names = getStringArray(R.array.scene_home_tab_names);
        // getItem and getPageTitle map position 0 to the first entry and every other position to
        // the second.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return mFragmentList.get(0);
                }
                return mFragmentList.get(1);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return names[0];
                }
                return names[1];
            }
        });
        // Creates one tab per adapter page, each titled by getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initListeners() {
        mRightAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10 routes the editor's result through onActivityResult to the
                // personal fragment.
                Router("qualerix://scene/scene/edit")
                        .startForResult(10);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are handled only by the super call.
        if (requestCode == 10
                || requestCode == 11) {
            mFragmentList.get(1).onActivityResult(requestCode, resultCode, data);
        }
    }

    private Fragment findPagerFragment(int position) {
        // Rebuilds the tag that FragmentPagerAdapter gives its fragments from the pager's view id
        // and the position; the result is null when no such fragment exists yet, as on a first
        // launch.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + position);
    }

    @Override
    public String moduleTag() {
        return "SCENE";
    }
}
