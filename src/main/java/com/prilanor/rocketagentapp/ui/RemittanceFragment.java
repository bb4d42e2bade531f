/*
 * Hosts the remittance screen: a two-page tab pager with a fund transfer form on page 0 and the
 * transfer history on page 1. It forwards activity results and permission results to the transfer
 * form, and lets callers switch pages through showItem.
 */
package com.prilanor.rocketagentapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.utils.Constants;

import java.util.List;

public class RemittanceFragment extends Fragment implements Handler.Callback {

    public static int int_items = 2;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Loader that handleMessage dismisses if one is set.
     */
    private RocketLoader pd;
    private TabLayout tabLayout;

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_remittance, null);

        // Create the adapter that will return a fragment for each section.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());


        // Set up the ViewPager with the sections adapter.
        mViewPager = rootView.findViewById(R.id.remittance_pager);
        tabLayout = rootView.findViewById(R.id.remittance_tabs);

        mViewPager.setAdapter(mSectionsPagerAdapter);

        tabLayout.setupWithViewPager(mViewPager);

        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result on to the first child fragment when that child is the transfer form.
        // With no children, or with another fragment first, the result is dropped.
        List<Fragment> fragments  = getChildFragmentManager().getFragments();
        if (null != fragments && fragments.size() > 0 &&
                fragments.get(0) instanceof FundTransferFragment) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards permission results the same way onActivityResult forwards activity results.
        List<Fragment> fragments  = getChildFragmentManager().getFragments();
        if (null != fragments && fragments.size() > 0 &&
                fragments.get(0) instanceof FundTransferFragment) {
            fragments.get(0).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Dismisses the loader for any message, then consumes the message by returning true.
        if (pd != null) {
            pd.cancel();
            pd = null;
        }
        return true;
    }

    /**
     * Switches the pager to the given page. If this is called before onCreateView, mViewPager is
     * null and the exception is swallowed, so the call does nothing.
     */
    public void showItem(int item) {
        try {
            mViewPager.setCurrentItem(item);
        } catch (Exception ex)  {

        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            Fragment returnFragment;
            try {
                switch (position) {
                    case 0:
                        // The page position is passed on as the form's section number.
                        returnFragment = FundTransferFragment.newInstance(position);
                        break;
                    default:
                        // Every position other than 0, and any failure while building a page,
                        // yields the transfer history fragment.
                        returnFragment = HistoryFragment.newInstance(Constants.kDmrTransHistory);
                        break;
                }
            } catch (Exception ex) {
                returnFragment = HistoryFragment.newInstance(Constants.kDmrTransHistory);
            }
            return returnFragment;
        }


        @Override
        public int getCount() {
            // The page count is shared by every instance, because int_items is public, static and
            // non-final.
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.tab_section_remit_transaction);
                case 1:
                    return getString(R.string.tab_section_report);
            }
            // Positions other than 0 and 1 get no title.
            return null;
        }
    }

    /**
     * Assigned in onCreateView and null until then.
     */
    private ViewPager mViewPager;
}
