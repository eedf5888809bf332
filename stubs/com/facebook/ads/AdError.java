package com.facebook.ads;

// Stand-in for the Facebook Audience Network's AdError. The stand-in ads never fail, so none is made.
public abstract class AdError {
    public abstract String getErrorMessage();
}
