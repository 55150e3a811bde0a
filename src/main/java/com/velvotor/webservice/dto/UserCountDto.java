/*
 * Reports user counts per platform on top of SimpleDto's self reference, as a list of
 * PlatformUserCount entries that pair a platform name with an int count. The list is kept by
 * reference, and nothing stops two entries from naming the same platform.
 */
package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.List;

public class UserCountDto extends SimpleDto {

    private List<PlatformUserCount> platformsUserCount;


    public UserCountDto() {
        super();
    }


    public UserCountDto(String selfRef, List<PlatformUserCount> platformsUserCount) {
        super(selfRef);
        this.platformsUserCount = platformsUserCount;
    }


    public List<PlatformUserCount> getPlatformsUserCount() {
        return platformsUserCount;
    }


    public void setPlatformsUserCount(List<PlatformUserCount> platformsUserCount) {
        this.platformsUserCount = platformsUserCount;
    }



    public static class PlatformUserCount {
        /**
         * Primitive int, so an entry made with the no-argument constructor reads a count of 0
         * rather than an absent value.
         */
        private int userCount;
        private String platform;


        public PlatformUserCount() {
            super();
        }


        public PlatformUserCount(int userCount, String platform) {
            this.userCount = userCount;
            this.platform = platform;
        }


        public String getPlatform() {
            return platform;
        }


        public void setPlatform(String platform) {
            this.platform = platform;
        }


        public int getUserCount() {
            return userCount;
        }


        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }
    }
}
