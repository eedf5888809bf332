package com.facebook.ads;

// Stand-in for the Facebook Audience Network's Ad: the type every ad callback names.
public interface Ad {
}
