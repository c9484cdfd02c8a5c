/*
 * Supplies view-pager pages from a caller-provided fragment list and builds an icon-plus-label tab
 * view for each position for PagerSlidingTabStrip. The page count comes from the list size, but
 * tab titles and icons come from fixed four-entry arrays, so tabs can only be built for positions
 * 0 to 3. setPositionImg edits the icon array in place, so it only affects tab views built after
 * the call.
 */
package com.privetia.conference.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

import java.util.ArrayList;

public class MarketTabAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
    Context context;
    private String[] TITLES = {"推荐", "下载","好评", "价格"};
    private int[] imgIDs = {R.drawable.setting_about, R.drawable.setting_about,  R.drawable.setting_about,  R.drawable.setting_about};
    private ArrayList<Fragment> fragmentlist;
    public interface CallBack{
        public void onItemClick(int position);
    }


    public MarketTabAdapter(FragmentManager fm, ArrayList<Fragment> fragmentlist, Context context) {
        super(fm);
        this.fragmentlist = fragmentlist;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The pager's page count follows the supplied list, not the four-entry title array.
        return fragmentlist.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentlist.get(position);
    }

    @Override
    public void tabSelected(View tab) {

    }

    @Override
    public void tabUnselected(View tab) {

    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_market_tab, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_tab_icon);
        XTextView textView = (XTextView) view.findViewById(R.id.tv_tab_name);

        imageView.setImageResource(imgIDs[position]);
        textView.setText(TITLES[position]);
        // The first tab always hides its icon and shows only its title.
        if (position == 0) {
            imageView.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Position must be 0 to 3 or the array write throws; already built tabs keep their old icon.
     */
    public void setPositionImg(int position,int sourceID){
        this.imgIDs[position] = sourceID;
    }

}
