package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.SimpleDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Deep wire form of a training program: unlike TrainingProgramDto it holds its activity type, its
 * levels with their days, each day's whole workout down to the exercise steps, and the program's
 * products with the groups they are shown in. Groups name their products by self ref.
 */
public class TrainingProgramDeepDto_v2_2 extends SimpleDto {


	private String name;

	private ActivityTypeDto activityType;

	private List<TrainingLevelDeepDto> trainingLevels;

	private ArrayList<ProductDto> products;

	private List<ProductGroupDeepDto> productGroups;

	public String getName() {
		return name;
	}

	public ActivityTypeDto getActivityType() {
		return activityType;
	}

	public List<TrainingLevelDeepDto> getTrainingLevels() {
		return trainingLevels;
	}

	public ArrayList<ProductDto> getProducts() {
		return products;
	}

	public List<ProductGroupDeepDto> getProductGroups() {
		return productGroups;
	}

	/**
	 * One level of the program and its training days, in order.
	 */
	public static class TrainingLevelDeepDto {

		private int levelNumber;

		private String description;

		private List<TrainingDayDeepDto> trainingDays;

		public int getLevelNumber() {
			return levelNumber;
		}

		public String getDescription() {
			return description;
		}

		public List<TrainingDayDeepDto> getTrainingDays() {
			return trainingDays;
		}
	}

	/**
	 * One training day, placed by week and day number, with its workout.
	 */
	public static class TrainingDayDeepDto {

		private String id;

		private int weekNumber;

		private int dayNumber;

		private WorkoutDeepDto workout;

		public String getId() {
			return id;
		}

		public int getWeekNumber() {
			return weekNumber;
		}

		public int getDayNumber() {
			return dayNumber;
		}

		public WorkoutDeepDto getWorkout() {
			return workout;
		}
	}

	/**
	 * A workout: its picture, length, overview points and its elements in named groups.
	 */
	public static class WorkoutDeepDto {

		private String imageRef;

		private int durationMinutes;

		private List<String> descriptionPoints;

		private List<WorkoutElementGroupDeepDto> workoutElementGroups;

		public String getImageRef() {
			return imageRef;
		}

		public int getDurationMinutes() {
			return durationMinutes;
		}

		public List<String> getDescriptionPoints() {
			return descriptionPoints;
		}

		public List<WorkoutElementGroupDeepDto> getWorkoutElementGroups() {
			return workoutElementGroups;
		}
	}

	/**
	 * A named group of workout elements, such as a warm-up.
	 */
	public static class WorkoutElementGroupDeepDto {

		private String name;

		private List<WorkoutElementDeepDto> workoutElements;

		public String getName() {
			return name;
		}

		public List<WorkoutElementDeepDto> getWorkoutElements() {
			return workoutElements;
		}
	}

	/**
	 * One exercise of a workout and the directive for doing it, such as "3 x 12 reps".
	 */
	public static class WorkoutElementDeepDto {

		private String directive;

		private ExerciseDeepDto exercise;

		public String getDirective() {
			return directive;
		}

		public ExerciseDeepDto getExercise() {
			return exercise;
		}
	}

	/**
	 * An exercise with its steps. youTubeVideoId is null when the exercise has no video.
	 */
	public static class ExerciseDeepDto extends SimpleDto {

		private String name;

		private String youTubeVideoId;

		private List<ExerciseStepDeepDto> exerciseSteps;

		public String getName() {
			return name;
		}

		public String getYouTubeVideoId() {
			return youTubeVideoId;
		}

		public List<ExerciseStepDeepDto> getExerciseSteps() {
			return exerciseSteps;
		}
	}

	/**
	 * One step of an exercise: its picture and its instructions.
	 */
	public static class ExerciseStepDeepDto {

		private String imageRef;

		private String instructions;

		public String getImageRef() {
			return imageRef;
		}

		public String getInstructions() {
			return instructions;
		}
	}

	/**
	 * A named group of the program's products, naming them by self ref.
	 */
	public static class ProductGroupDeepDto {

		private String name;

		private List<String> productRefs;

		public String getName() {
			return name;
		}

		public List<String> getProductRefs() {
			return productRefs;
		}
	}
}
