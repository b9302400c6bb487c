package com.lorridor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorridor.R;
import com.lorridor.utils.UIHelper;

/**
 * The index: entries to the saving-code and probation-partner screens, and a coupon grid a
 * category.
 */
public class HomeIndexFragment extends Fragment {

    /**
     * Routes a click by view id; any other id does nothing.
     */
    static void handleInitViewsClick(View view) {
        switch (view.getId()) {
            case R.id.tv_input_code:
                UIHelper.startActivity(view.getContext(), "xsj://input_code");
                break;
            case R.id.tv_agent_invited:
                UIHelper.startActivity(view.getContext(), "xsj://agent_invited");
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_index, container, false);
        view.findViewById(R.id.tv_input_code).setOnClickListener(InitViewsClickListener.create());
        view.findViewById(R.id.tv_agent_invited).setOnClickListener(InitViewsClickListener.create());
        // names and cids are parallel arrays: page i uses cids[i] and names[i], so names must be
        // at least as long as cids.
        String[] names = getResources().getStringArray(R.array.category_names);
        String[] cids = getResources().getStringArray(R.array.category_cids);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                GenderFragment fragment = GenderFragment.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("cid", cids[position]);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // The page count comes from cids alone.
                return cids.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return names[position];
            }
        });
        return view;
    }
}
