/*
 * Shows the elements of one workout as list rows and lets the user tick each exercise off or open
 * it. The constructor loads the workout into the TrainingProgramHelper. getView, getItem and
 * getCount then read elements back from that helper by index, so the helper's contents decide row
 * count and order. Tick state is read from and written to CompletionHelper under the training day
 * id given at construction.
 */
package com.obtenex.suspension_trainer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.activity.ExerciseActivity;
import com.obtenex.suspension_trainer.helper.CompletionHelper;
import com.obtenex.suspension_trainer.helper.TrainingProgramHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2;

public class WorkoutDetailAdapter extends BaseAdapter 
{
	private TrainingProgramHelper 			mTrainingProgramHelper	= null;
	private CompletionHelper 				mCompletionHelper		= null;
	private String 							mTrainingDayId			= null;
	
	public WorkoutDetailAdapter(TrainingProgramHelper trainingProgramHelper, TrainingProgramDeepDto_v2_2.WorkoutDeepDto workoutDto, CompletionHelper completionHelper, String trainingDayId) 
	{
		mTrainingProgramHelper = trainingProgramHelper;
		// This has to run before the adapter is attached, since getCount and getView read the
		// elements loaded here.
		mTrainingProgramHelper.setWorkoutElements(workoutDto);
		mCompletionHelper = completionHelper;
		mTrainingDayId	  = trainingDayId;
	}
 
	@Override
	public View getView(final int elementIndex, 
					View convertView, 
					ViewGroup parent) 
	{
		final Context context = parent.getContext();
		final TrainingProgramDeepDto_v2_2.WorkoutElementDeepDto elementDto =
			mTrainingProgramHelper.getWorkoutElement(elementIndex);
		
		ViewHolder holder = null;
		LayoutInflater inflater = (LayoutInflater)
		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only once,
		// and later calls reuse that holder, so every view below must be fully reset on each call.
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.workout_exercise_list_item_new, parent, false);
			holder = new ViewHolder();
			holder.groupName = (TextView) convertView.findViewById(R.id.group_name);
			holder.exerciseName = (TextView)convertView.findViewById(R.id.exercise_name);
			holder.exerciseDirective = (TextView)convertView.findViewById(R.id.exercise_directive);
			holder.exerciseCheckMark = (ImageView)convertView.findViewById(R.id.check_box);
			convertView.setTag(holder);
		}
		else 
			holder = (ViewHolder)convertView.getTag();
		
		// Only the first element of a group shows the group header. VISIBLE is set again because a
		// recycled row may have been GONE: if elements 0 to 2 form one group, only row 0 shows its
		// name.
		if(mTrainingProgramHelper.isFirstWorkoutElementInGroup(elementIndex)){
			holder.groupName.setVisibility(View.VISIBLE);
			holder.groupName.setText(mTrainingProgramHelper.getGroupName(mTrainingProgramHelper.getGroupNumber(elementIndex)));
		}
		else
			holder.groupName.setVisibility(View.GONE);
		
		holder.exerciseName.setText(elementDto.getExercise().getName());
		holder.exerciseDirective.setText(elementDto.getDirective());
		
		holder.exerciseCheckMark.setImageResource(R.drawable.complete_selector);
		// Completion is keyed by training day id and exercise self ref, not by element index, so
		// the same exercise listed twice in one day shares one tick.
		holder.exerciseCheckMark.setSelected(mCompletionHelper.isExerciseCompleted(mTrainingDayId, elementDto.getExercise().getSelfRef()));
		// Listeners are attached anew on each call so a recycled row acts on its current element.
		// A click flips the view's selected state and stores the new value: an unticked box
		// becomes selected and true is saved.
		holder.exerciseCheckMark.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				boolean completed = !v.isSelected();
				
				mCompletionHelper.setExerciseCompletionState(mTrainingDayId, elementDto.getExercise().getSelfRef(), completed);
				v.setSelected(completed);
			}
			
		});
		
		convertView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(final View v) 
			{
				// The index goes into the user context before the activity starts; the Intent
				// itself carries no extra.
				F7Manager.UserContextHelper.setCurrentElementIndex(elementIndex);
				context.startActivity(new Intent(context, ExerciseActivity.class));
			}
		});
		
		return convertView;
	}
	
	@Override
	public Object getItem(int position) 
	{
		return mTrainingProgramHelper.getWorkoutElement(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Ids are plain positions, so they do not stay stable if the workout's elements change.
		return position;
	}

	@Override
	public int getCount() 
	{
		return mTrainingProgramHelper.getWorkoutElementsTotal();
	}

	private class ViewHolder
	{
		TextView  							groupName 				= null;
		TextView  							exerciseName 			= null;
		TextView  							exerciseDirective		= null;
		ImageView							exerciseCheckMark		= null;
	}
	
}
