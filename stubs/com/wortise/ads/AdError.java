package com.wortise.ads;

// Stand-in for the Wortise ads SDK's AdError. The stand-in ads never fail, so it has no values.
public enum AdError {
}
