// Stand-in for Meta Audience Network's MediaView (the view that plays an ad's media). Only its
// type is used, as the argument of MediaViewListener.
package com.facebook.ads;

public class MediaView {
}
