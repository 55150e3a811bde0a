package com.obtenex.suspension_trainer.helper;

import android.content.Context;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.exception.NoNetworkException;
import com.obtenex.suspension_trainer.exception.NoSpaceException;
import com.obtenex.suspension_trainer.exception.TrainingDataLoadException;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.ProductWithGroupRef;
import com.velvotor.webservice.dto.ProductDto;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2.ProductGroupDeepDto;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2.TrainingDayDeepDto;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2.TrainingLevelDeepDto;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2.WorkoutDeepDto;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2.WorkoutElementDeepDto;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2.WorkoutElementGroupDeepDto;
import com.velvotor.webservice.dto.WorkoutApplicationDto;
import com.velvotor.webservice.dto.WorkoutApplicationDto.TrainingProgramMetadataDto;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;

/**
 * This is a helper class that holds all necessary objects related to a Training Program and
 * provides some convenience methods to get the data you need.
 */
public class TrainingProgramHelper {
	private static final String TRAINING_PROGRAM_FILE_NAME = "training_program_file";
	private final Logger mLogger = LoggerFactory.getLogger("c.g.w.helper");

	// Objects used to hold all the data
	private TrainingProgramDeepDto_v2_2 mTrainingProgramDeepDto;
	private List<TrainingDayDeepDto> mTrainingDays = new ArrayList<TrainingDayDeepDto>();
	private List<Integer> mLevelChangesList = new ArrayList<Integer>();
	private Integer mHighestLevel;

	//Objects used to store data about the current workout
	private List<Integer> mElementGroupCounts = new ArrayList<Integer>();
	private WorkoutDeepDto mWorkoutDeepDto;
	private List<WorkoutElementDeepDto> mElementDeepDtos = new ArrayList<WorkoutElementDeepDto>();

	private final Context mAppContext;

	/**
	 * When firstLaunch is true, the next initializeTrainingProgram fetches from the server. The
	 * flag stays set until a fetch returns a program complete enough to cache, so an incomplete
	 * program is fetched again on every launch.
	 */
	public TrainingProgramHelper(Context context, boolean firstLaunch) {
		mAppContext = context;
		if (firstLaunch) {
			F7Manager.PrefsHelper.setFetchTrainingProgramFlag(true);
		}
	}

	/**
	 * Convenience method to get the loading progress text from the TrainingProgramHelper
	 *
	 * @return A String containing the current loading status of the training program
	 */
	public String getProgressText() {
		if (F7Manager.PrefsHelper.getFetchTrainingProgramFlag()) {
			return mAppContext.getString(R.string.progress_fetching_training_program_data);
		} else {
			return mAppContext.getString(R.string.progress_loading_training_program_data);
		}
	}

	/**
	 * Loads from disk unless the fetch flag is set. A failed disk load falls back to a fetch.
	 * Errors from the fetch itself (no network, no space, RetrofitError, a program without levels)
	 * are not caught here.
	 */
	public void initializeTrainingProgram(boolean noSpace) {
		if (F7Manager.PrefsHelper.getFetchTrainingProgramFlag()) {
			mLogger.info("TrainingProgramHelper.initializeTrainingProgram: first launch, so fetching from server");
			fetchTrainingProgram(noSpace);
		} else {
			try {
				mLogger.info("TrainingProgramHelper.initializeTrainingProgram: not first launch, so loading from disk");
				loadSavedTrainingProgram();
			} catch (TrainingDataLoadException e) {
				mLogger.warn("TrainingProgramHelper.initializeTrainingProgram: loading from disk failed, fetching from server instead");
				fetchTrainingProgram(noSpace);
			}
		}
	}

	/**
	 * The Retrofit interface methods run synchronously on the calling thread, so call this off the
	 * main thread. Passing noSpace = true skips the free-space check, but connectivity is always
	 * checked first.
	 */
	public void fetchTrainingProgram(boolean noSpace) throws RuntimeException {
		String url = mAppContext.getString(R.string.api_url);
		try {
			if(!Utils.isConnected(mAppContext)) {
				throw new NoNetworkException();
			}

			if (!SpaceHelper.hasAvailableSpace() && !noSpace) {
				throw new NoSpaceException();
			}

			RestAdapter restAdapter = new RestAdapter.Builder()
					.setEndpoint(url)
					.build();

			ObtenexAppResource appResource = restAdapter.create(ObtenexAppResource.class);
			long workoutAppFetchStartTime = System.currentTimeMillis();
			WorkoutApplicationDto workoutApplicationDto = appResource.fetch(mAppContext.getString(R.string.workout_application_id));
			F7Manager.AnalyticsHelper.registerServerRequestInfo(AnalyticsHelper.ServerRequestType.WORKOUT_APPLICATION_FETCH,
					workoutAppFetchStartTime, System.currentTimeMillis());

			// Only the first training-program entry of the workout application is used. The
			// premium level start is stored before the second request, so it is kept even if the
			// program fetch then fails.
			TrainingProgramMetadataDto trainingProgramMetadataDto = workoutApplicationDto.getTrainingProgramsMetadata().get(0);
			String trainingProgramRef = trainingProgramMetadataDto.getTrainingProgramRef();
			int premiumLevelStart = trainingProgramMetadataDto.getPremiumLevelStart();
			F7Manager.PrefsHelper.setPremiumLevelStart(premiumLevelStart);

			ObtenexProgramGzipResource obtenexProgramGzipResource = restAdapter.create(ObtenexProgramGzipResource.class);
			long trainingProgramFetchStartTime = System.currentTimeMillis();
			mTrainingProgramDeepDto = obtenexProgramGzipResource.fetch(Utils.getIdFromUrl(trainingProgramRef));
			F7Manager.AnalyticsHelper.registerServerRequestInfo(AnalyticsHelper.ServerRequestType.TRAINING_PROGRAM_FETCH,
					trainingProgramFetchStartTime, System.currentTimeMillis());

			// A program without levels has no days to show, so the load fails.
			if (mTrainingProgramDeepDto.getTrainingLevels() == null) {
				mTrainingProgramDeepDto = null;
				throw new TrainingDataLoadException(null);
			}
			// Only a program with a name, levels and self ref is cached and clears the fetch flag.
			// Any other program is still used for this session.
			if (mTrainingProgramDeepDto.getName() != null && mTrainingProgramDeepDto.getTrainingLevels() != null
					&& mTrainingProgramDeepDto.getSelfRef() != null) {
				saveTrainingProgram();
				F7Manager.PrefsHelper.setFetchTrainingProgramFlag(false);
			}
			setTrainingData(mTrainingProgramDeepDto.getTrainingLevels());
		} catch (RetrofitError retrofitError) {
			Response errResponse = retrofitError.getResponse();
			mLogger.error("Exception in fetching Training Program : " + retrofitError + "--" + errResponse);
			if (errResponse != null) {
				mLogger.error("Exception Response : " + errResponse.toString());
				mLogger.error("Status : " + String.valueOf(errResponse.getStatus()));
			}
			throw retrofitError;
		}
	}

	public boolean isLoaded() {
		return mTrainingProgramDeepDto != null;
	}

	public TrainingProgramDeepDto_v2_2 getTrainingProgram() {
		return mTrainingProgramDeepDto;
	}

	public List<TrainingProgramDeepDto_v2_2.TrainingDayDeepDto> getTrainingDays() {
		return mTrainingDays;
	}

	public List<Integer> getLevelChangesList() {
		return mLevelChangesList;
	}

	public int getHighestLevel() {
		return mHighestLevel;
	}

	// HOME //////////////////////////////////////////////////////////

	/**
	 * Convenience method to locate a TrainingDayDeepDto from the TrainingProgramDeepDto.
	 * Returns null if it does not exist.
	 *
	 * @param trainingDayId The id to locate
	 * @return A TrainingDayDeepDto with id of trainingDayId if it exists, otherwise null
	 */
	public TrainingDayDeepDto getTrainingDay(String trainingDayId) {
		TrainingDayDeepDto dto = null;

		if (isLoaded()) {
			for (TrainingLevelDeepDto trainingLevel : mTrainingProgramDeepDto.getTrainingLevels()) {
				for (TrainingDayDeepDto trainingDay : trainingLevel.getTrainingDays()) {
					// The id is matched with contains, so any day whose id contains the argument
					// matches. The break only leaves the inner loop, so a match in a later level
					// replaces an earlier one. Returns null when nothing is loaded or nothing
					// matches.
					if (trainingDay.getId().contains(trainingDayId)) {
						dto = trainingDay;
						break;
					}
				}
			}
		}

		return dto;
	}

	/**
	 * Calculate the flattened position of the current training day
	 *
	 * @param trainingDayId The id of the training day to get the position of
	 * @return The current position of the training day. Otherwise returns 0
	 */
	public int getPosition(String trainingDayId) {
		// A day that is not found yields 0, the same as the first day.
		int position = 0;
		for (int i = 0; i < mTrainingDays.size(); i++) {
			if (mTrainingDays.get(i).getId().contains(trainingDayId)) {
				position = i;
				break;
			}
		}

		return position;
	}

	/**
	 * @param trainingDayId receive ID of current training day
	 * @return next training day position in array
	 */
	public int getNextPosition(String trainingDayId) {
		// Stays on the last day instead of running past the end. For example, with 10 days,
		// position 9 returns 9.
		int position = getPosition(trainingDayId);
		if (position + 1 != mTrainingDays.size()) {
			position = position + 1;
		}
		return position;

	}

	/**
	 * Get the level from the position
	 *
	 * @param position The position in the list of training days
	 * @return The level of that training day
	 */
	public int getLevel(int position) {
		// Returns the 1-based ordinal of the level, not its level number. With level starts [0, 5,
		// 9], position 7 gives 2 and position 9 gives 3. It is 0 only when no levels are built.
		int level = 0;
		for (int i = 0; i < mLevelChangesList.size(); i++) {
			if (position >= mLevelChangesList.get(i)) {
				level = i + 1;
			}
		}
		return level;
	}

	// PROGRESS //////////////////////////////////////////////////////

	public void setWorkoutElements(WorkoutDeepDto workoutDeepDto) {
		// Stores running totals of group sizes and a flat list of elements. For groups of 3, 2 and
		// 4 elements, the counts are [3, 5, 9] and the flat list has 9 entries.
		int count = 0;
		mWorkoutDeepDto = workoutDeepDto;
		mElementGroupCounts.clear();
		mElementDeepDtos.clear();
        
        // Get counts and total list of all workout dtos
		for (WorkoutElementGroupDeepDto groupDto : workoutDeepDto.getWorkoutElementGroups()) {
			count += groupDto.getWorkoutElements().size();
			mElementGroupCounts.add(count);
			mElementDeepDtos.addAll(groupDto.getWorkoutElements());
		}
	}

	/**
	 * A position starts a group when it is 0 or equals a running total. With counts [3, 5, 9],
	 * positions 0, 3 and 5 start groups. With no groups set, this returns false, even for 0.
	 */
	public boolean isFirstWorkoutElementInGroup(int position) {
		boolean isFirst = false;
		for (int i : mElementGroupCounts) {
			if (position == 0 || position == i) {
				isFirst = true;
				break;
			}
		}

		return isFirst;
	}

	/**
	 * Zero-based group index, suitable for getGroupName. With counts [3, 5, 9], position 4 gives 1
	 * and position 5 gives 2.
	 */
	public int getGroupNumber(int position) {
		int groupNumber = 0;
		for (int i : mElementGroupCounts) {
			if (position >= i) {
				groupNumber++;
			}
		}

		return groupNumber;
	}

	public String getGroupName(int groupNumber) {
		return mWorkoutDeepDto.getWorkoutElementGroups().get(groupNumber).getName();
	}

	public Integer getWorkoutElementsTotal() {
		return mElementDeepDtos.size();
	}

	/**
	 * When no elements are set, they are rebuilt from the current training day stored in
	 * preferences.
	 */
	public WorkoutElementDeepDto getWorkoutElement(Integer position) {
		if (getWorkoutElementsTotal() == 0) {
			String trainingDayRef = F7Manager.PrefsHelper.getCurrentTrainingDay();
			TrainingDayDeepDto dto = getTrainingDay(trainingDayRef);
			setWorkoutElements(dto.getWorkout());
		}
		return mElementDeepDtos.get(position);
	}

	// Private methods for training program data save and load

	/**
	 * Load training program from storage
	 */
	private void loadSavedTrainingProgram() {
		File trainingProgramFile = new File(mAppContext.getFilesDir().toString(), TRAINING_PROGRAM_FILE_NAME);
		// The file is closed on every path, a damaged cache included.
		try (FileInputStream file = new FileInputStream(trainingProgramFile)) {
			long startLoadTime = System.currentTimeMillis();
			ObjectInputStream inputStream = new ObjectInputStream(file);
			mTrainingProgramDeepDto = new Gson().fromJson((String) inputStream.readObject(), TrainingProgramDeepDto_v2_2.class);
			mLogger.info("TrainingProgramHelper.loadSavedTrainingProgram: finished loading training program data from disk");
			setTrainingData(mTrainingProgramDeepDto.getTrainingLevels());
			inputStream.close();
			F7Manager.AnalyticsHelper.registerClientProcessInfo(AnalyticsHelper.ClientProcess.TRAINING_PROGRAM_LOAD, startLoadTime, System.currentTimeMillis());
		} catch (IOException ex) {
			mLogger.error("training program load failed");
			throw new TrainingDataLoadException(ex.getCause());
		} catch (ClassNotFoundException ex) {
			mLogger.error("training program load failed");
			throw new TrainingDataLoadException(ex.getCause());
		}
	}

	/**
	 * Save training data to storage
	 */
	private void saveTrainingProgram() {
		File trainingProgramFile = new File(mAppContext.getFilesDir(), TRAINING_PROGRAM_FILE_NAME);
		// The file is closed on every path, a failed write included.
		try (FileOutputStream file = new FileOutputStream(trainingProgramFile)) {
			long cacheStart = System.currentTimeMillis();
			ObjectOutputStream outputStream = new ObjectOutputStream(file);
			outputStream.writeObject(new Gson().toJson(mTrainingProgramDeepDto));
			outputStream.flush();
			outputStream.close();
			F7Manager.AnalyticsHelper.registerClientProcessInfo(AnalyticsHelper.ClientProcess.TRAINING_PROGRAM_CACHE, cacheStart, System.currentTimeMillis());
		} catch (IOException ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * Helper method to set/generate training data
	 */
	private void setTrainingData(List<TrainingLevelDeepDto> trainingLevels) {
		getAllTrainingDays(trainingLevels);
		generateLevelChangesList(trainingLevels);
		findHighestLevel(trainingLevels);
		buildProductList();
	}

	private List<ProductWithGroupRef> mBaseProductList;
	private List<ProductWithGroupRef> mCompleteProductsList;

	public List<ProductWithGroupRef> getCompleteProductsList() {
		return mCompleteProductsList;
	}

	/**
	 * Both lists are recreated on every load so that products from an earlier program do not
	 * remain. A product appears once for each group whose refs contain its self ref, ordered by
	 * group and then by product.
	 */
	private void buildProductList() {
		mBaseProductList = new ArrayList<ProductWithGroupRef>();
		mCompleteProductsList = new ArrayList<ProductWithGroupRef>();

		if (mTrainingProgramDeepDto != null) {
			mBaseProductList = LockerRoomHelper.buildDefaultListForHome(mTrainingProgramDeepDto.getProductGroups(), mTrainingProgramDeepDto.getProducts());

			for (ProductGroupDeepDto group : mTrainingProgramDeepDto.getProductGroups()) {
				for (ProductDto product : mTrainingProgramDeepDto.getProducts()) {
					 if (group.getProductRefs().contains(product.getSelfRef())) {
						 mCompleteProductsList.add(new ProductWithGroupRef(product, group.getName(), null));
					 }
				}
			}
		}
	}

	/**
	 * Create single list containing all training days and save the list
	 */
	private void getAllTrainingDays(List<TrainingLevelDeepDto> trainingLevelDtos) {
		List<TrainingDayDeepDto> days = new ArrayList<TrainingDayDeepDto>();
		for (TrainingLevelDeepDto level : trainingLevelDtos) {
			for (TrainingDayDeepDto day : level.getTrainingDays()) {
				days.add(day);
			}
		}
		mTrainingDays = days;
	}

	/**
	 * Generate the list containing the positions of the level changes
	 * Saves list of positions to an object list.
	 */
	private void generateLevelChangesList(List<TrainingLevelDeepDto> levelsDto) {
		// Records the flat index where each level starts. For levels of 5, 4 and 6 days, this
		// gives [0, 5, 9].
		List<Integer> levelChangeList = new ArrayList<Integer>();
		int levelStart = 0;
		for (TrainingLevelDeepDto level : levelsDto) {
			levelChangeList.add(levelStart);
			levelStart += level.getTrainingDays().size();
		}
		mLevelChangesList = levelChangeList;
	}

	/**
	 * An empty level list throws IndexOutOfBoundsException here.
	 */
	private void findHighestLevel(List<TrainingLevelDeepDto> trainingLevels) {
		// Assumes the last level holds the highest level number
		mHighestLevel = trainingLevels.get(trainingLevels.size() - 1).getLevelNumber();
	}

	/**
	 * The product's category ref takes the place of the group name. Needs a loaded program.
	 * Returns null when no self ref matches.
	 */
	public ProductWithGroupRef findProductFromProgram(String productRef) {
		for (ProductDto p : getTrainingProgram().getProducts()) { //all products from training program
			if (p.getSelfRef().equals(productRef)) { //found matching product
				return new ProductWithGroupRef(p, p.getProductCategoryRef(), null);
			}
		}
		return null;
	}

	public List<ProductWithGroupRef> getProductList() {
		return mBaseProductList;
	}

	/**
	 * Skips the first MAX_DEFAULT_PRODUCTS products of the same group in the complete list, the
	 * ones the home list shows. A group of 5 products yields its last 2.
	 */
	public List<ProductWithGroupRef> getExtraProducts(ProductWithGroupRef productWithGroupRef) {
		List<ProductWithGroupRef> result = new ArrayList<ProductWithGroupRef>();
		int i = 0;
		for (ProductWithGroupRef p : mCompleteProductsList) {
			if (p.getGroupName().equals(productWithGroupRef.getGroupName())) {
				if (i >= LockerRoomHelper.MAX_DEFAULT_PRODUCTS) {
					result.add(p);
				}
				i++;
			}
		}
		return result;
	}

	/**
	 * Interface used to communicate with the Training Program API
	 */
	interface ObtenexProgramResource {
		@Headers("Accept: application/vnd.obtenex.training-program-deep-v2+json; level=2")
		@GET("/v1/training_programs/{id}")
		TrainingProgramDeepDto_v2_2 fetch(@Path(value = "id") String id);
	}

	/**
	 * Same endpoint and Accept header as ObtenexProgramResource, plus a User-Agent header.
	 * fetchTrainingProgram uses this interface.
	 */
	interface ObtenexProgramGzipResource {
		@Headers({"User-Agent: gzip",
				"Accept: application/vnd.obtenex.training-program-deep-v2+json; level=2"})
		@GET("/v1/training_programs/{id}")
		TrainingProgramDeepDto_v2_2 fetch(@Path(value = "id") String id);
	}

	/**
	 * Interface used to communicate with the Obtenex App API
	 */
	interface ObtenexAppResource {
		@GET("/v1/workout_applications/android/{workout_application_id}")
		WorkoutApplicationDto fetch(@Path(value = "workout_application_id") String id);
	}
}
