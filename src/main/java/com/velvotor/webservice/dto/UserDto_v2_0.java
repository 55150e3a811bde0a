/*
 * Holds a user profile for the v2 level 0 representation: string fields for identity and profile
 * text, plus lists of event zones, subscribed activity type references and installations. The
 * three lists start empty, and the full constructor copies elements into them, so the DTO keeps
 * its own list objects. The event zone and activity type setters clear and refill those same
 * objects, while setInstallations swaps in the caller's list. Each event zone pairs a center
 * location with a radius.
 */
package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.ArrayList;
import java.util.List;

public class UserDto_v2_0 extends SimpleDto {

    public static final String MEDIA_TYPE = "application/vnd.obtenex.user-v2+json; level=0";

    /**
     * Initialized here so the list getters return an empty list, not null, on a DTO built with the
     * no-argument constructor.
     */
    private ArrayList<EventZoneDto> eventZones = new ArrayList<>();
    private ArrayList<String> subscribedActivityTypeRefs = new ArrayList<>();
    private ArrayList<InstallationDto> installations = new ArrayList<>();

    private String firstName;

    private String lastName;

    private String email;

    private String phone;

    private String birthDate;

    private String profileImageRef;

    private String profileBio;

    private String occupation;

    private String workplace;

    private String hometown;


    public UserDto_v2_0() {
        super();
    }


    /**
     * Scalar fields are assigned first, then the three lists are copied with addAll, so later
     * edits to the argument lists do not reach this DTO; a null list argument makes addAll throw
     * NullPointerException.
     */
    public UserDto_v2_0(final String selfRef, final String firstName, final String lastName, final String email, String phone,
            final String birthDate, final String profileImageRef, final String profileBio,
            final String occupation, final String workplace, final String hometown,
            final List<EventZoneDto> eventZoneDtos, final List<String> subscribedActivityTypeRefs, List<InstallationDto> installations) {
        super(selfRef);

        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.birthDate = birthDate;
        this.profileImageRef = profileImageRef;
        this.profileBio = profileBio;
        this.occupation = occupation;
        this.workplace = workplace;
        this.hometown = hometown;
        this.eventZones.addAll(eventZoneDtos);
        this.subscribedActivityTypeRefs.addAll(subscribedActivityTypeRefs);
        this.installations.addAll(installations);
    }


    public String getFirstName() {
        return firstName;
    }


    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }


    public String getLastName() {
        return lastName;
    }


    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }


    public String getEmail() {
        return email;
    }


    public void setEmail(final String email) {
        this.email = email;
    }


    public String getPhone() {
        return phone;
    }


    public void setPhone(final String phone) {
        this.phone = phone;
    }


    public String getBirthDate() {
        return birthDate;
    }


    public void setBirthDate(final String birthDate) {
        this.birthDate = birthDate;
    }


    public String getProfileImageRef() {
        return profileImageRef;
    }


    public void setProfileImageRef(final String profileImageRef) {
        this.profileImageRef = profileImageRef;
    }


    public String getProfileBio() {
        return profileBio;
    }


    public void setProfileBio(final String profileBio) {
        this.profileBio = profileBio;
    }


    public String getOccupation() {
        return occupation;
    }


    public void setOccupation(final String occupation) {
        this.occupation = occupation;
    }


    public String getWorkplace() {
        return workplace;
    }


    public void setWorkplace(final String workplace) {
        this.workplace = workplace;
    }


    public String getHometown() {
        return hometown;
    }


    public void setHometown(final String hometown) {
        this.hometown = hometown;
    }


    /**
     * Returns the internal list itself, so a caller that adds or removes elements changes this
     * DTO.
     */
    public ArrayList<EventZoneDto> getEventZones() {
        return eventZones;
    }


    /**
     * Clearing and refilling keeps the same list object, so a reference taken earlier from
     * getEventZones sees the new contents. Passing the list returned by getEventZones empties it
     * first, so a call with two zones ends with zero.
     */
    public void setEventZones(final ArrayList<EventZoneDto> eventZones) {
        this.eventZones.clear();
        this.eventZones.addAll(eventZones);
    }


    public ArrayList<String> getSubscribedActivityTypeRefs() {
        return subscribedActivityTypeRefs;
    }


    public void setSubscribedActivityTypeRefs(final List<String> subscribedActivityTypeRefs) {
        this.subscribedActivityTypeRefs.clear();
        this.subscribedActivityTypeRefs.addAll(subscribedActivityTypeRefs);
    }


    public ArrayList<InstallationDto> getInstallations() {
        return installations;
    }


    /**
     * Assigns the reference instead of copying, unlike the two list setters above, so the DTO and
     * the caller share one list, and a null argument makes getInstallations return null.
     */
    public void setInstallations(ArrayList<InstallationDto> installations) {
        this.installations = installations;
    }


    /**
     * Plain holder for one zone; both fields are null after the no-argument constructor until they
     * are set.
     */
    public static class EventZoneDto {
        private LocationProperty center;
        private LinearMeasurementProperty radius;


        public EventZoneDto() {
            super();
        }


        public EventZoneDto(final LocationProperty center, final LinearMeasurementProperty radius) {
            this.center = center;
            this.radius = radius;
        }


        public LocationProperty getCenter() {
            return center;
        }


        public void setCenter(final LocationProperty center) {
            this.center = center;
        }


        public LinearMeasurementProperty getRadius() {
            return radius;
        }


        public void setRadius(final LinearMeasurementProperty radius) {
            this.radius = radius;
        }

    }

}
