/*
 * Holds the app wall's settings in one mutable object that only the nested Builder fills. Each
 * builder setter writes straight into a single request instance and returns the builder for
 * chaining, and build hands back that same instance. The getters are the read side for whatever
 * draws the wall. Anything left unset keeps Java defaults: zero for the type, ad count and widths,
 * and null for the colors, while the divider width starts at -1.
 */
package com.branenex.offersrings.appwall;

/**
 * Look of the app wall and how many ads it asks for. Colors are strings for Color.parseColor; a
 * color left null keeps the layout's own. A divider width of -1 keeps the layout's margins.
 */
public class AppWallAdsRequest {
    /**
     * Stays 0, the list layout, when setAppWallType is never called.
     */
    private int appWallType;
    private int numberOfAds;
    private String mainColor;
    private String mainTextColor;
    private String adTextColor;
    private String adBackgroundColor;
    private String backgroundColor;
    /**
     * Each pair is the normal state, then the pressed one; one builder call sets both, and either
     * may be null on its own.
     */
    private String buttonBackgroundColor, buttonBackgroundColorPressed;
    private String buttonTextColor, buttonTextColorPressed;
    /**
     * Starts at -1 rather than 0 so that a request built without setAdDividerWidth keeps the
     * layout's margins; passing 0 sets a real width of zero.
     */
    private int adDividerWidth = -1;
    private int marginWidth;
    private int borderWidth;

    public int getAppWallType() {
        return appWallType;
    }

    public int getNumberOfAds() {
        return numberOfAds;
    }

    public String getMainColor() {
        return mainColor;
    }

    public String getMainTextColor() {
        return mainTextColor;
    }

    public String getAdTextColor() {
        return adTextColor;
    }

    public String getAdBackgroundColor() {
        return adBackgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public String getButtonBackgroundColorPressed() {
        return buttonBackgroundColorPressed;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public String getButtonTextColorPressed() {
        return buttonTextColorPressed;
    }

    public int getAdDividerWidth() {
        return adDividerWidth;
    }

    public int getMarginWidth() {
        return marginWidth;
    }

    public static class Builder {
        /**
         * Created together with the builder and changed in place by every setter, so build returns
         * this very object and setter calls made after build still change it.
         */
        private final AppWallAdsRequest request = new AppWallAdsRequest();

        /**
         * @param appWallType - 0 for the list layout, 1 for the tile layout
         */
        public Builder setAppWallType(int appWallType) {
            request.appWallType = appWallType;
            return this;
        }

        public Builder setNumberOfAds(int numberOfAds) {
            request.numberOfAds = numberOfAds;
            return this;
        }

        public Builder setMainColor(String mainColor) {
            request.mainColor = mainColor;
            return this;
        }

        public Builder setButtonBackgroundColors(String normal, String pressed) {
            request.buttonBackgroundColor = normal;
            request.buttonBackgroundColorPressed = pressed;
            return this;
        }

        public Builder setButtonTextColors(String normal, String pressed) {
            request.buttonTextColor = normal;
            request.buttonTextColorPressed = pressed;
            return this;
        }

        public Builder setBackgroundColor(String backgroundColor) {
            request.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Pass -1 to go back to the layout's margins after a width was set.
         */
        public Builder setAdDividerWidth(int adDividerWidth) {
            request.adDividerWidth = adDividerWidth;
            return this;
        }

        public Builder setMarginWidth(int marginWidth) {
            request.marginWidth = marginWidth;
            return this;
        }

        public Builder setBorderWidth(int borderWidth) {
            request.borderWidth = borderWidth;
            return this;
        }

        public Builder setAdBackgroundColor(String adBackgroundColor) {
            request.adBackgroundColor = adBackgroundColor;
            return this;
        }

        public AppWallAdsRequest build() {
            return request;
        }
    }
}
