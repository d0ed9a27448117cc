/*
 * Holds one help slide and builds its image URL by joining the server URL, the images path and the
 * slide's image name.
 */
package com.garrevio.whitelabel.fragments.introductioncarousel;

import com.garrevio.whitelabel.logic.usecases.UCGetHelpSlides;

public class CarouselSlide {
    private String image;
    private String title;
    private String url;

    public CarouselSlide(UCGetHelpSlides.JSlide i, String serverUrl, String imagesUrl){
        image = i.image;
        title = i.title;
        // No separator is inserted: "s/" + "i/" + "a.png" gives "s/i/a.png", so each part must
        // carry its own slashes, and a null part becomes the text "null".
        url = serverUrl + imagesUrl + i.image;
    }

    public String getUrl() {
        return url;
    }
}
