package com.wortise.ads;

// Stand-in for the Wortise ads SDK's AdSize: a banner height in dp.
public final class AdSize {

    public static final AdSize HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
