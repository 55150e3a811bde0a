/*
 * Carries a named list of trending apps for one app platform, built on SimpleDto, which receives
 * the self reference through super. Each entry is a nested TrendingAppDto holding a name, an image
 * reference, an app URL and its own platform. The outer appPlatform and the platforms of the
 * entries are set separately, and nothing here checks that they match.
 */
package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.List;

public class TrendingAppListPublicDto extends SimpleDto {

    /**
     * Media type string naming this representation, kept as a constant so content types can be
     * compared against one value.
     */
    public static final String MEDIA_TYPE = "application/vnd.obtenex.trending-app-list-public-v1+json; level=0";

    private String name;

    private String appPlatform;

    private List<TrendingAppDto> trendingApps;


    public TrendingAppListPublicDto() {
        super();
    }


    /**
     * Stores the given list by reference, so later changes to the caller's list show through
     * getTrendingApps, and a null list stays null.
     */
    public TrendingAppListPublicDto(final String selfRef, final String name,final String appPlatform,

            final List<TrendingAppDto> trendingApps) {

        super(selfRef);
        this.name = name;
        this.appPlatform = appPlatform;
        this.trendingApps = trendingApps;

    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public void setAppPlatform(final String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public List<TrendingAppDto> getTrendingApps() {
        return trendingApps;
    }

    public void setTrendingApps(final List<TrendingAppDto> trendingApps) {
        this.trendingApps = trendingApps;
    }

    public static class TrendingAppDto {
        private String name;
        private String imageRef;
        private String appURL;
        private String platform;

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(final String platform) {
            this.platform = platform;
        }

        public String getImageRef() {
            return imageRef;
        }

        public void setImageRef(final String imageRef) {
            this.imageRef = imageRef;
        }

        public String getName() {
            return name;
        }

        /**
         * Leaves all four fields null until the setters fill them.
         */
        public TrendingAppDto() {
            super();
        }

        public TrendingAppDto(String name, String imageRef, String appURL, String platform) {
            this.name = name;
            this.imageRef = imageRef;
            this.appURL = appURL;
            this.platform = platform;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public String getAppURL() {
            return appURL;
        }

        public void setAppURL(final String appURL) {
            this.appURL = appURL;
        }
    }
}
