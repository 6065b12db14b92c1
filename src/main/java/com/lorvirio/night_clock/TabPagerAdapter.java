package com.lorvirio.night_clock;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager adapter para o View Pager
 */
public final class TabPagerAdapter extends androidx.e.a.l {

    /**
     * Kept parallel to titulos, so index i in both lists belongs to the same page.
     */
    private final List<androidx.e.a.c> fragments = new ArrayList<>();

    private final List<String> titulos = new ArrayList<>();

    public  TabPagerAdapter(androidx.e.a.h fm)
    {super(fm);    }

    @Override
    public androidx.e.a.c a(int position) {
        // position must be below the fragment count, or get throws.
        return this.fragments.get(position);
    }

    /**
     * Adds to both lists together, which keeps them aligned.
     */
    public  void addFragment(androidx.e.a.c fragment, String titulo){
        this.fragments.add(fragment);
        this.titulos.add(titulo);
    }

    @Override
    public int b() {
        return this.fragments.size();
    }

    @Override
    public CharSequence b(int posicao)
    {return  this.titulos.get(posicao);}
}
