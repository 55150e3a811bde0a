/*
 * Holds the same user profile as UserDto_v2_0 for the v2 level 1 representation and adds a
 * PreferencesDto with two push notification flags. Event zones and activity type references are
 * copied into list objects the DTO creates, and their setters clear and refill those objects.
 * Installations are copied by the constructor but replaced by reference in setInstallations. The
 * nested EventZoneDto is its own type, separate from the one in UserDto_v2_0, so zones move
 * between the two only by copying center and radius.
 */
package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.ArrayList;
import java.util.List;

public class UserDto_v2_1 extends SimpleDto {

    /**
     * Differs from the media type of UserDto_v2_0 only in its level parameter.
     */
    public static final String MEDIA_TYPE = "application/vnd.obtenex.user-v2+json; level=1";

    private ArrayList<EventZoneDto> eventZones = new ArrayList<>();
    private ArrayList<String> subscribedActivityTypeRefs = new ArrayList<>();
    /**
     * Declared as List rather than ArrayList, so setInstallations can store any List
     * implementation; the ArrayList created here is used only until that setter runs.
     */
    private List<InstallationDto> installations = new ArrayList<>();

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

    private PreferencesDto preferences;


    public UserDto_v2_1() {
        super();
    }


    /**
     * Preferences sits between the event zones and the activity type references in the argument
     * order. Preferences is stored by reference and may be null; the lists are copied, and a null
     * list argument makes addAll throw NullPointerException.
     */
    public UserDto_v2_1(final String selfRef, final String firstName, final String lastName, final String email, String phone,
            final String birthDate, final String profileImageRef, final String profileBio,
            final String occupation, final String workplace, final String hometown,
            final List<EventZoneDto> eventZoneDtos, PreferencesDto preferences, final List<String> subscribedActivityTypeRefs, final List<InstallationDto> installations) {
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
        this.preferences = preferences;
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


    public PreferencesDto getPreferences() {
        return preferences;
    }


    public void setPreferences(PreferencesDto preferences) {
        this.preferences = preferences;
    }


    /**
     * Returns the live internal list, so edits by the caller change this DTO.
     */
    public ArrayList<EventZoneDto> getEventZones() {
        return eventZones;
    }


    /**
     * Accepts any List, where UserDto_v2_0 requires an ArrayList. Clears and refills the existing
     * list, so passing the result of getEventZones itself leaves the list empty.
     */
    public void setEventZones(final List<EventZoneDto> eventZones) {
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


    public List<InstallationDto> getInstallations() {
        return installations;
    }


    /**
     * After this call getInstallations returns the caller's list itself, so changes on either side
     * are shared, and a null argument is kept as null.
     */
    public void setInstallations(List<InstallationDto> installations) {
        this.installations = installations;
    }


    /**
     * Same shape as UserDto_v2_0.EventZoneDto; both fields stay null until set when it is built
     * with the no-argument constructor.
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

    /**
     * Two independent flags; the no-argument constructor leaves both false.
     */
    public static class PreferencesDto {

        private boolean pushActiveForEvents;
        private boolean pushActiveForItems;


        public PreferencesDto(boolean pushActiveForEvents, boolean pushActiveForItems) {
            this.pushActiveForEvents = pushActiveForEvents;
            this.pushActiveForItems = pushActiveForItems;
        }


        public PreferencesDto() {
            super();
        }


        /**
         * Uses the is prefix, so JavaBeans introspection reports the property as
         * pushActiveForEvents.
         */
        public boolean isPushActiveForEvents() {
            return pushActiveForEvents;
        }


        public void setPushActiveForEvents(boolean pushActiveForEvents) {
            this.pushActiveForEvents = pushActiveForEvents;
        }


        public boolean isPushActiveForItems() {
            return pushActiveForItems;
        }


        public void setPushActiveForItems(boolean pushActiveForItems) {
            this.pushActiveForItems = pushActiveForItems;
        }
    }
}
