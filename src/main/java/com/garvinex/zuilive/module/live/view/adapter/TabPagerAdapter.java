package com.garvinex.zuilive.module.live.view.adapter;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.w;

import java.util.List;

/**
 * Fragments and titles are paired by index. The count comes from the fragments list, so titles
 * needs at least as many entries.
 */
public class TabPagerAdapter extends w {
    private List<m> fragments;
    private List<String> titles;

    public TabPagerAdapter(r fm, List<m> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public m a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence b(int position) {
        return titles.get(position);
    }
}
