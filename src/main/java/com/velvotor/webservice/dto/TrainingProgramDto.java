/*
 * Carries a training program: its name, an activity type reference, a list of levels and a list of
 * product profile references. Each level holds a number, a description and a list of training
 * days. Each day names a week number, a day number and a workout reference. The level and day
 * lists are fixed containers that constructors and setters fill by copying entries, while the
 * product profile list is replaced outright by its setter.
 */
package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.HttpMethod;
import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.ArrayList;
import java.util.List;

public class TrainingProgramDto extends SimpleDto {

	public static final String MEDIA_TYPE =
			"application/vnd.obtenex.training-program-v1+json; level=0";

	private String name;

	private String activityTypeRef;

	private ArrayList<TrainingLevelDto> trainingLevels = new ArrayList<>();

	private ArrayList<String> productProfileRefs = new ArrayList<>();

	public TrainingProgramDto() {
	}

	/**
	 * A null trainingLevels or productProfileRefs makes addAll throw NullPointerException. Entries
	 * are copied, but the level objects themselves are shared with the caller.
	 */
	public TrainingProgramDto(String selfRef, String name, String activityTypeRef,
			List<TrainingLevelDto> trainingLevels, List<String> productProfileRefs) {
		super(selfRef);
		this.name = name;
		this.activityTypeRef = activityTypeRef;
		this.trainingLevels.addAll(trainingLevels);
		this.productProfileRefs.addAll(productProfileRefs);
	}

	/**
	 * Adds no rule beyond the base class check for the given method.
	 */
	@Override
	public void validate(HttpMethod method) {
		super.validate(method);
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getActivityTypeRef() {
		return activityTypeRef;
	}

	public void setActivityTypeRef(String activityTypeRef) {
		this.activityTypeRef = activityTypeRef;
	}


	public ArrayList<TrainingLevelDto> getTrainingLevels() {
		return trainingLevels;
	}

	/**
	 * Clears the current list, then copies the argument's entries, so later changes to the
	 * argument do not reach this object.
	 */
	public void setTrainingLevels(ArrayList<TrainingLevelDto> trainingLevels) {
		this.trainingLevels.clear();
		this.trainingLevels.addAll(trainingLevels);
	}

	public ArrayList<String> getProductProfileRefs() {
		return productProfileRefs;
	}

	/**
	 * Unlike setTrainingLevels, this keeps the given list itself. The caller's later edits show
	 * through, and a null argument leaves the field null.
	 */
	public void setProductProfileRefs(ArrayList<String> productProfileRefs) {
		this.productProfileRefs = productProfileRefs;
	}


	public static class TrainingDayDto {

		private String id;

		private int weekNumber;

		private int dayNumber;

		private String workoutRef;

		public TrainingDayDto() {
		}

		/**
		 * Week and day numbers are stored as given, with no range check.
		 */
		public TrainingDayDto(String id, int weekNumber, int dayNumber, String workoutRef) {
			this.id = id;
			this.weekNumber = weekNumber;
			this.dayNumber = dayNumber;
			this.workoutRef = workoutRef;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getDayNumber() {
			return dayNumber;
		}

		public void setDayNumber(int dayNumber) {
			this.dayNumber = dayNumber;
		}

		public int getWeekNumber() {
			return weekNumber;
		}

		public void setWeekNumber(int weekNumber) {
			this.weekNumber = weekNumber;
		}

		public String getWorkoutRef() {
			return workoutRef;
		}

		public void setWorkoutRef(String workoutRef) {
			this.workoutRef = workoutRef;
		}
	}

	public static class TrainingLevelDto {
		private String description;

		private int levelNumber;

		private ArrayList<TrainingDayDto> trainingDays = new ArrayList<>();

		public TrainingLevelDto() {
		}

		/**
		 * levelNumber comes first in the argument list. A null trainingDays makes addAll throw
		 * NullPointerException.
		 */
		public TrainingLevelDto(int levelNumber, String description,
				List<TrainingDayDto> trainingDays) {
			this.description = description;
			this.levelNumber = levelNumber;
			this.trainingDays.addAll(trainingDays);
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public int getLevelNumber() {
			return levelNumber;
		}

		public void setLevelNumber(int levelNumber) {
			this.levelNumber = levelNumber;
		}

		public ArrayList<TrainingDayDto> getTrainingDays() {
			return trainingDays;
		}

		/**
		 * Clears the existing days and then copies in the argument's entries. The list object
		 * returned by getTrainingDays stays the same one afterwards.
		 */
		public void setTrainingDays(ArrayList<TrainingDayDto> trainingDays) {
			this.trainingDays.clear();
			this.trainingDays.addAll(trainingDays);
		}
	}
}
