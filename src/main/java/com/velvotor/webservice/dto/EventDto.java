/*
 * Holds one event for transfer: its name, start and end, recurrence rules, cost as a money string
 * plus free text, and references to a place, activity type and category. It also carries audience,
 * registration and review details, and optional promotion settings in nested types. The
 * constructor and the setters store every value and list by reference, with no checks. The only
 * check is in validate, which runs the base check for the HTTP method and then requires the cost
 * to parse with Joda-Money. The nested age range, participant range and promotion types are plain
 * holders attached through their setters.
 */
package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.HttpMethod;
import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.List;

import org.joda.money.Money;

public class EventDto extends SimpleDto {

	public static final String MEDIA_TYPE =
			"application/vnd.obtenex.event-v1+json; level=0";

	private String name;

	private DateTimeProperty start;

	private DateTimeProperty end;

	/**
	 * This flag is set independently of end, and nothing here ties it to whether end is null.
	 */
	private boolean endTimeUnspecified;
	/**
	 * Stored by reference: the getter returns the same list the setter or constructor received, so
	 * outside edits show through.
	 */
	private List<String> recurrenceProperties;

	private String information;

	/**
	 * validate expects a currency code, a space and an amount, such as "USD 12.50". The setter and
	 * constructor accept any string, so a bad value is only caught when validate runs.
	 */
	private String cost;

	private String costText;

	private String placeRef;

	private String activityTypeRef;

	private String sourceUrl;

	private String sourceTitle;

	private String eventCategoryRef;

	private String instructionsOnArrival;

	private String gender;

	private String experience;

	private AgeRangeDto ageRange;

	private String ageText;

	private ParticipantRangeDto participantRange;

	private boolean thirdPartyRegistrationRequired;

	private String thirdPartyRegistrationURL;

	private String thirdPartyRegistrationDescription;

	/**
	 * Kept as a plain string; it is neither parsed nor compared with start or end here.
	 */
	private String finalOccurrenceDateTime;

	private boolean approved;

	private boolean archived;

	private boolean hideTime;

	private PromotionalDto promotional;

	private String imageRef;

	public EventDto() {
	}

	/**
	 * Each argument is assigned directly, including recurrenceProperties, ageRange,
	 * participantRange and promotional, so this object shares them with the caller. No argument is
	 * checked, and nulls are kept as null.
	 */
	public EventDto(String selfRef, String name, DateTimeProperty start, DateTimeProperty end,
	                boolean endTimeUnspecified, List<String> recurrenceProperties,
					String information, String cost, String costText, String sourceUrl,
					String sourceTitle, String placeRef, String activityTypeRef,
					String eventCategoryRef, String instructionsOnArrival, String gender,
					String experience,
					AgeRangeDto ageRange, String ageText, ParticipantRangeDto participantRange,
					boolean thirdPartyRegistrationRequired,
					String thirdPartyRegistrationURL, String thirdPartyRegistrationDescription,
					String finalOccurrenceDateTime, boolean approved, boolean archived,
					boolean hideTime, String imageRef, PromotionalDto promotional) {
		super(selfRef);
		this.name = name;
		this.start = start;
		this.end = end;
		this.endTimeUnspecified = endTimeUnspecified;
		this.recurrenceProperties = recurrenceProperties;
		this.information = information;
		this.cost = cost;
		this.costText = costText;
		this.placeRef = placeRef;
		this.activityTypeRef = activityTypeRef;
		this.sourceUrl = sourceUrl;
		this.sourceTitle = sourceTitle;
		this.eventCategoryRef = eventCategoryRef;
		this.instructionsOnArrival = instructionsOnArrival;
		this.gender = gender;
		this.experience = experience;
		this.ageRange = ageRange;
		this.ageText = ageText;
		this.participantRange = participantRange;
		this.thirdPartyRegistrationRequired = thirdPartyRegistrationRequired;
		this.thirdPartyRegistrationURL = thirdPartyRegistrationURL;
		this.thirdPartyRegistrationDescription = thirdPartyRegistrationDescription;
		this.finalOccurrenceDateTime = finalOccurrenceDateTime;
		this.approved = approved;
		this.archived = archived;
		this.hideTime = hideTime;
		this.promotional = promotional;
		this.imageRef = imageRef;
	}


    public boolean isEndTimeUnspecified() {
        return endTimeUnspecified;
    }

    public void setEndTimeUnspecified(boolean endTimeUnspecified) {
        this.endTimeUnspecified = endTimeUnspecified;
    }

    public String getSourceTitle() {
		return sourceTitle;
	}

	public void setSourceTitle(String sourceTitle) {
		this.sourceTitle = sourceTitle;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}


	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	@Override
	public void validate(HttpMethod method) {
		// The base check runs first, so its failure surfaces before any cost error.
		super.validate(method);

		// Money.parse decides the result. "USD 12.5" passes and is scaled to 12.50. "USD 12.505"
		// throws ArithmeticException because USD allows two decimals. "12.50" with no currency
		// code throws IllegalArgumentException. Both failures only clear the flag here.
		boolean isValidCost = true;
		try {
			Money.parse(cost);
		} catch (IllegalArgumentException | ArithmeticException e) {
			isValidCost = false;
		}

		// Both failure kinds become one IllegalArgumentException that describes the expected
		// format. The exception caught above is not attached as its cause.
		if (!isValidCost) {
			throw new IllegalArgumentException("invalid cost string.  "
					+ "The value must be a 3-letter ISO-4217 currency code, followed by a space, "
					+ "followed by a number matching the regular expression \"[+-]?[0-9]*[.]?[0-9]*\", "
					+ "with the number of digits after the decimal point (if any) being"
					+ "appropriate for the specified currency");
		}
	}

	public String getActivityTypeRef() {
		return activityTypeRef;
	}

	public void setActivityTypeRef(String activityTypeRef) {
		this.activityTypeRef = activityTypeRef;
	}


	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getCostText() {
		return costText;
	}

	public void setCostText(String costText) {
		this.costText = costText;
	}

	public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
	}

	public String getPlaceRef() {
		return placeRef;
	}

	public void setPlaceRef(String placeRef) {
		this.placeRef = placeRef;
	}

	public List<String> getRecurrenceProperties() {
		return recurrenceProperties;
	}

	public void setRecurrenceProperties(List<String> recurrenceProperties) {
		this.recurrenceProperties = recurrenceProperties;
	}

	public DateTimeProperty getEnd() {
		return end;
	}

	public void setEnd(DateTimeProperty end) {
		this.end = end;
	}

	public DateTimeProperty getStart() {
		return start;
	}

	public void setStart(DateTimeProperty start) {
		this.start = start;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEventCategoryRef() {
		return eventCategoryRef;
	}

	public void setEventCategoryRef(String categoryRef) {
		this.eventCategoryRef = categoryRef;
	}


	public String getInstructionsOnArrival() {
		return instructionsOnArrival;
	}

	public void setInstructionsOnArrival(String instructionsOnArrival) {
		this.instructionsOnArrival = instructionsOnArrival;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getAgeText() {
		return ageText;
	}

	public void setAgeText(String ageText) {
		this.ageText = ageText;
	}

	public AgeRangeDto getAgeRange() {
		return ageRange;
	}

	public void setAgeRange(AgeRangeDto ageRange) {
		this.ageRange = ageRange;
	}

	public ParticipantRangeDto getParticipantRange() {
		return participantRange;
	}

	public void setParticipantRange(ParticipantRangeDto participantRange) {
		this.participantRange = participantRange;
	}

	public String getThirdPartyRegistrationURL() {
		return thirdPartyRegistrationURL;
	}

	public void setThirdPartyRegistrationURL(String thirdPartyRegistrationURL) {
		this.thirdPartyRegistrationURL = thirdPartyRegistrationURL;
	}

	public String getThirdPartyRegistrationDescription() {
		return thirdPartyRegistrationDescription;
	}

	public void setThirdPartyRegistrationDescription(String thirdPartyRegistrationDescription) {
		this.thirdPartyRegistrationDescription = thirdPartyRegistrationDescription;
	}

	public String getFinalOccurrenceDateTime() {
		return finalOccurrenceDateTime;
	}

	public void setFinalOccurrenceDateTime(String finalOccurrenceDateTime) {
		this.finalOccurrenceDateTime = finalOccurrenceDateTime;
	}

	public boolean isThirdPartyRegistrationRequired() {
		return thirdPartyRegistrationRequired;
	}

	public void setThirdPartyRegistrationRequired(boolean thirdPartyRegistrationRequired) {
		this.thirdPartyRegistrationRequired = thirdPartyRegistrationRequired;
	}

	public boolean isApproved() {
		return approved;
	}

	public void setApproved(boolean approved) {
		this.approved = approved;
	}

	public boolean isArchived() {
		return archived;
	}

	public void setArchived(boolean archived) {
		this.archived = archived;
	}

	public boolean isHideTime() {
		return hideTime;
	}

	public void setHideTime(boolean hideTime) {
		this.hideTime = hideTime;
	}

	public String getImageRef() {
		return imageRef;
	}

	public void setImageRef(String imageRef) {
		this.imageRef = imageRef;
	}

	public PromotionalDto getPromotional() {
		return promotional;
	}

	public void setPromotional(PromotionalDto promotional) {
		this.promotional = promotional;
	}

	/**
	 * Promotion settings for an event: two lists of activity type references, a proximity value
	 * and a count of hours before the start time. Values are stored exactly as given, with no
	 * range or sign checks; the no-argument constructor leaves the lists null and the numbers
	 * zero.
	 */
	public static class PromotionalDto {
		private List<String> primaryActivityTypeRefs;

		private List<String> secondaryActivityTypeRefs;

		private float proximity;

		private int hoursBeforeStartTime;

		public PromotionalDto() {
		}

		/**
		 * The lists are kept as given, by reference and without copying.
		 */
		public PromotionalDto(List<String> primaryActivityTypeRefs,
				List<String> secondaryActivityTypeRefs,
				float proximity, int hoursBeforeStartTime) {
			this.primaryActivityTypeRefs = primaryActivityTypeRefs;
			this.secondaryActivityTypeRefs = secondaryActivityTypeRefs;
			this.proximity = proximity;
			this.hoursBeforeStartTime = hoursBeforeStartTime;
		}

		public List<String> getPrimaryActivityTypeRefs() {
			return primaryActivityTypeRefs;
		}

		public void setPrimaryActivityTypeRefs(List<String> primaryActivityTypeRefs) {
			this.primaryActivityTypeRefs = primaryActivityTypeRefs;
		}

		public List<String> getSecondaryActivityTypeRefs() {
			return secondaryActivityTypeRefs;
		}

		public void setSecondaryActivityTypeRefs(List<String> secondaryActivityTypeRefs) {
			this.secondaryActivityTypeRefs = secondaryActivityTypeRefs;
		}

		public float getProximity() {
			return proximity;
		}

		public void setProximity(float proximity) {
			this.proximity = proximity;
		}

		public int getHoursBeforeStartTime() {
			return hoursBeforeStartTime;
		}

		public void setHoursBeforeStartTime(int hoursBeforeStartTime) {
			this.hoursBeforeStartTime = hoursBeforeStartTime;
		}
	}

	/**
	 * Minimum and maximum participant counts. Nothing checks that the minimum is at most the
	 * maximum, or that either is non-negative.
	 */
	public static class ParticipantRangeDto {
		private int maximum;

		private int minimum;

		public ParticipantRangeDto() {
		}

		/**
		 * The argument order is minimum then maximum, the reverse of the field order. For example,
		 * new ParticipantRangeDto(2, 10) gives minimum 2 and maximum 10.
		 */
		public ParticipantRangeDto(int minimum, int maximum) {
			this.maximum = maximum;
			this.minimum = minimum;
		}

		public int getMinimum() {
			return minimum;
		}

		public void setMinimum(int minimum) {
			this.minimum = minimum;
		}

		public int getMaximum() {
			return maximum;
		}

		public void setMaximum(int maximum) {
			this.maximum = maximum;
		}
	}

	/**
	 * An age range held as two ints, from and to, with no ordering check. The no-argument
	 * constructor leaves both at 0.
	 */
	public static class AgeRangeDto {
		private int from;

		private int to;

		public AgeRangeDto() {
		}

		public AgeRangeDto(int from, int to) {
			this.from = from;
			this.to = to;
		}

		public int getFrom() {
			return from;
		}

		public void setFrom(int from) {
			this.from = from;
		}

		public int getTo() {
			return to;
		}

		public void setTo(int to) {
			this.to = to;
		}
	}
}
