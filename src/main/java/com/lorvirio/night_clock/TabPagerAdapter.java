/*
 * Serves pager pages from two parallel lists filled by addFragment. Each call appends a fragment
 * and its title together, so index i of both lists describes one page. getItem and getPageTitle
 * read by position, and getCount is the number of fragments added. A position outside that range
 * throws IndexOutOfBoundsException.
 */
package com.lorvirio.night_clock;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager adapter para o View Pager
 */
public final class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<androidx.fragment.app.Fragment> fragments = new ArrayList<>();

    private final List<String> titulos = new ArrayList<>();

    public  TabPagerAdapter(androidx.fragment.app.FragmentManager fm)
    {super(fm);    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public  void addFragment(androidx.fragment.app.Fragment fragment, String titulo){
        this.fragments.add(fragment);
        this.titulos.add(titulo);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int posicao)
    {return  this.titulos.get(posicao);}
}
