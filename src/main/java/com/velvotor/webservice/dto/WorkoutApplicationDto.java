/*
 * Describes a workout application for the admin representation: store and platform identifiers, an
 * activity type reference, an icon, a published flag, and two lists of nested entries.
 * TrainingProgramMetadataDto entries tie a training program reference to premium pricing and a
 * product id, and TrendingAppsDto entries hold a name, an image reference and a URL. Unlike the
 * user DTOs, both the full constructor and the list setters store the caller's list references
 * directly, so the DTO and its caller share those lists.
 */
package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.ArrayList;

public class WorkoutApplicationDto extends SimpleDto {

    /**
     * Vendor media type naming the admin representation of a workout application.
     */
    public static final String MEDIA_TYPE = "application/vnd.obtenex.workout-application-admin-v1+json; level=0";

    /**
     * The empty list set here survives only when the no-argument constructor is used; the full
     * constructor and setTrainingProgramsMetadata overwrite it, and a null argument leaves the
     * field null.
     */
    private ArrayList<TrainingProgramMetadataDto> trainingProgramsMetadata = new ArrayList<>();

    private ArrayList<TrendingAppsDto> trendingApps = new ArrayList<>();

    private String appId;

    private String name;

    private String appPlatform;

    private String activityTypeRef;

    private String appStoreUrl;

    private String iconRef;

    private boolean published;


    public WorkoutApplicationDto() {
        super();
    }


    /**
     * The argument order puts the training program list before published and the trending apps
     * list last, so the boolean separates the two ArrayList arguments.
     */
    public WorkoutApplicationDto(final String selfRef, final String appId,
            final String name, final String appPlatform, final String activityTypeRef,
            final String appStoreUrl, final String iconRef, final ArrayList<TrainingProgramMetadataDto> trainingProgramsMetadataDtos,
            final boolean published,final ArrayList<TrendingAppsDto> trendingAppsDtos ) {
        super(selfRef);
        this.appId = appId;
        this.name = name;
        this.appPlatform = appPlatform;
        this.activityTypeRef = activityTypeRef;
        this.appStoreUrl = appStoreUrl;
        this.iconRef = iconRef;
        // Reference assignment, not a copy: edits made to the argument list after construction
        // appear in this DTO.
        this.trainingProgramsMetadata = trainingProgramsMetadataDtos;
        this.published = published;
        this.trendingApps = trendingAppsDtos;
    }

    public ArrayList<TrendingAppsDto> getTrendingApps() {
        return trendingApps;
    }

    public void setTrendingApps(final ArrayList<TrendingAppsDto> trendingApps) {
        this.trendingApps = trendingApps;
    }


    public String getAppId() {
        return appId;
    }


    public void setAppId(final String appId) {
        this.appId = appId;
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


    public String getActivityTypeRef() {
        return activityTypeRef;
    }


    public void setActivityTypeRef(final String activityTypeRef) {
        this.activityTypeRef = activityTypeRef;
    }


    public String getAppStoreUrl() {
        return appStoreUrl;
    }


    public void setAppStoreUrl(final String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }


    public String getIconRef() {
        return iconRef;
    }


    public void setIconRef(final String iconRef) {
        this.iconRef = iconRef;
    }


    public ArrayList<TrainingProgramMetadataDto> getTrainingProgramsMetadata() {
        return trainingProgramsMetadata;
    }


    public void setTrainingProgramsMetadata(ArrayList<TrainingProgramMetadataDto> trainingProgramsMetadata) {
        this.trainingProgramsMetadata = trainingProgramsMetadata;
    }


    /**
     * Reads the boolean through a get prefix rather than is; JavaBeans introspection accepts
     * either form for a boolean property named published.
     */
    public boolean getPublished() {
        return published;
    }


    public void setPublished(final boolean published) {
        this.published = published;
    }

    /**
     * premiumLevelCost is kept as text while premiumLevelStart is an int, so the no-argument
     * constructor leaves the cost null but the start level at 0.
     */
    public static class TrainingProgramMetadataDto {
        private String trainingProgramRef;
        private String premiumLevelCost;
        private int premiumLevelStart;
        private String iconRef;
        private String productId;


        public TrainingProgramMetadataDto(final String trainingProgramRef, final String premiumLevelCost,
                final int premiumLevelStart, final String iconRef,
                final String productId) {
            this.trainingProgramRef = trainingProgramRef;
            this.premiumLevelCost = premiumLevelCost;
            this.premiumLevelStart = premiumLevelStart;
            this.iconRef = iconRef;
            this.productId = productId;
        }


        public TrainingProgramMetadataDto() {
            super();
        }


        public String getTrainingProgramRef() {
            return trainingProgramRef;
        }


        public void setTrainingProgramRef(final String trainingProgramRef) {
            this.trainingProgramRef = trainingProgramRef;
        }


        public int getPremiumLevelStart() {
            return premiumLevelStart;
        }


        public void setPremiumLevelStart(final int premiumLevelStart) {
            this.premiumLevelStart = premiumLevelStart;
        }


        public String getPremiumLevelCost() {
            return premiumLevelCost;
        }


        public void setPremiumLevelCost(final String premiumLevelCost) {
            this.premiumLevelCost = premiumLevelCost;
        }


        public String getIconRef() {
            return iconRef;
        }


        public void setIconRef(final String iconRef) {
            this.iconRef = iconRef;
        }


        public String getProductId() {
            return productId;
        }


        public void setProductId(final String productId) {
            this.productId = productId;
        }
    }


    /**
     * Has appName and no platform field, unlike TrendingAppListPublicDto.TrendingAppDto, so moving
     * entries between the two means mapping appName to name and setting the platform separately.
     */
    public static class TrendingAppsDto {
        private String appName;
        private String imageRef;
        private String appURL;

        public String getAppName() {
            return appName;
        }


        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getImageRef() {
            return imageRef;
        }


        public void setImageRef(final String imageRef) {
            this.imageRef = imageRef;
        }


        public String getAppURL() {
            return appURL;
        }


        public void setAppURL(final String appURL) {
            this.appURL = appURL;
        }


        /**
         * Stores the three strings as given; the no-argument constructor below leaves them null.
         */
        public TrendingAppsDto(String appName,final String imageRef,final String appURL) {
            this.appName = appName;
            this.imageRef = imageRef;
            this.appURL = appURL;
        }


        public TrendingAppsDto() {
            super();
        }
    }

}
