/*
 * Shows one exercise from a training program, taken from the workout element at the current index
 * kept by F7Manager. The list header shows either a YouTube player or an animation of the first
 * step's image, and an inner adapter adds one row per exercise step. The same fragment handles the
 * locker-room buttons for mProductLockerRoom: opening a web page, toggling a favourite, and
 * emailing the product through a dialog. The hanger image shows or hides the locker-room
 * container. The dialog's listener is attached again on resume and removed on pause.
 */
package com.obtenex.suspension_trainer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.activity.ExerciseActivity;
import com.obtenex.suspension_trainer.activity.WebBrowserActivity;
import com.obtenex.suspension_trainer.dialog.EmailDialog;
import com.obtenex.suspension_trainer.helper.EmailHelper;
import com.obtenex.suspension_trainer.helper.ImageHelper;
import com.obtenex.suspension_trainer.helper.LockerRoomHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.ProductWithGroupRef;
import com.obtenex.suspension_trainer.viewholder.LockerRoomViewHolder;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.List;

import net.frakbot.imageviewex.ImageViewNext;

public class ExerciseFragment extends Fragment implements View.OnClickListener, LockerRoomViewHolder.OnButtonClicked, EmailDialog.OnDialogButtonClicked{

	/**
	 * This product is what the web intent, the favourite actions and the email dialog all act on.
	 */
	private ProductWithGroupRef mProductLockerRoom;
	private EmailDialog mEmailDialog;
	
	/**
	 * Set only when the exercise has a video; the step adapter reads it to decide whether row 0
	 * shows its own image.
	 */
	private String mVideoId;

	private ViewGroup mContainerLR;

	/**
	 * The steps drive the row count, each row's image and text, and the header animation.
	 */
	private List<TrainingProgramDeepDto_v2_2.ExerciseStepDeepDto> mSteps;

	private ImageView mImgOpenLR;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.exercise_detail_fragment, container, false);
		initializeUi(root);
		return root;
	}

	private void initializeUi(View root){
		
		mImgOpenLR = (ImageView)root.findViewById(R.id.img_exercise_open_lr);
		final View drawerBorder = root.findViewById(R.id.drawer_border);
		// The border, hanger icon and locker-room container all start hidden; onClick toggles only
		// the container and the icon.
		drawerBorder.setVisibility(View.GONE);
		mImgOpenLR.setVisibility(View.GONE);
		mImgOpenLR.setOnClickListener(this);
		mContainerLR = (ViewGroup)root.findViewById(R.id.container_exercise_lr);
		mContainerLR.setVisibility(View.GONE);

		// The element shown is whichever one the user context marks as current when the view is
		// built.
		int elementIndex = F7Manager.UserContextHelper.getCurrentElementIndex();
		TrainingProgramDeepDto_v2_2.WorkoutElementDeepDto elementDto = F7Manager.TrainingProgramHelper.getWorkoutElement(elementIndex);
		mSteps = elementDto.getExercise().getExerciseSteps();

		ListView list = (ListView) root.findViewById(R.id.exercise_steps_listview);

		View header = getActivity().getLayoutInflater().inflate(R.layout.exercise_detail_header, list, false);

		//Has video, show it!
		if(elementDto.getExercise().getYouTubeVideoId() != null){
			mVideoId = elementDto.getExercise().getYouTubeVideoId();
			((ViewStub)header.findViewById(R.id.video_stub)).inflate();
			YouTubePlayerSupportFragment youTubePlayerFragment = (YouTubePlayerSupportFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
			// The player fragment comes from the layout inflated by the video stub, and the
			// hosting activity is cast to ExerciseActivity to act as the initialization listener.
			youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", (ExerciseActivity)getActivity());
		}else{
			// Without a video, the header animates the first step's image; with no steps it shows
			// the error drawable.
			View animationView = ((ViewStub)header.findViewById(R.id.animation_stub)).inflate();
			animationView.findViewById(R.id.gifview_wrapper).setBackgroundResource(R.drawable.image_border);
			ImageViewNext gifView = (ImageViewNext) animationView.findViewById(R.id.exercise_animation);
			F7Manager.ImageHelper.setImage(gifView, getResources().getDrawable(R.drawable.loading_black), getResources().getDrawable(R.drawable.blank_frame), mSteps.isEmpty() ? "" : mSteps.get(0).getImageRef(), ImageHelper.ImageType.WORKOUT_CARD);
		}

		((TextView) root.findViewById(R.id.directive_name)).setText(elementDto.getDirective());
		((TextView) root.findViewById(R.id.exercise_name)).setText(elementDto.getExercise().getName());
		// The header is added before setAdapter, as older ListView versions require.
		list.addHeaderView(header);
		list.setAdapter(new ExerciseStepsAdapter());
		// The progress view stands in for the list while the step adapter reports no rows.
		list.setEmptyView(root.findViewById(R.id.progress));
        root.findViewById(R.id.back_exercise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
	}

	@Override
	public void onClick(final View v) {
		if(v.getId() == mImgOpenLR.getId()){

			// The container's visibility is the only open/closed state: when closed it becomes
			// visible and the icon turns to the triangle, and when open it hides and the icon
			// turns back to the hanger.
			final boolean isOpen = mContainerLR.getVisibility() == View.VISIBLE;
			mImgOpenLR.setImageResource(isOpen ? R.drawable.icon_hanger_exercise : R.drawable.icon_triangle_exercise);
			mContainerLR.setVisibility(isOpen ? View.GONE : View.VISIBLE);
		}
	}


	@Override
	public void onOpenWebClicked(View itemView, int position) {
		// A null intent means there is no page to open, so nothing starts.
		Intent intent = WebBrowserActivity.createIntentWithProductFromTrainingProgram(getActivity(), mProductLockerRoom);

		if(intent != null)
			startActivity(intent);
	}

	@Override
	public void onAddToFavClicked(LockerRoomViewHolder holder, int position) {
		// The heart icon changes only when the helper reports SUCCESS; on any other status a toast
		// is shown and the icon stays as it was.
		if(F7Manager.LockerRoomHelper.isFavorite(mProductLockerRoom)){
			if(F7Manager.LockerRoomHelper.removeFromFav(mProductLockerRoom) == LockerRoomHelper.FavActionStatus.SUCCESS)
				holder.mAddFav.setImageResource(R.drawable.heart_icon);
			else
				Toast.makeText(getActivity(), getResources().getString(R.string.error_removing_product_to_favs), Toast.LENGTH_LONG).show();
		}else{
			if(F7Manager.LockerRoomHelper.addToFav(mProductLockerRoom) == LockerRoomHelper.FavActionStatus.SUCCESS)
				holder.mAddFav.setImageResource(R.drawable.heart_icon_active);
			else
				Toast.makeText(getActivity(), getResources().getString(R.string.error_adding_product_to_favs), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onEmailMeClicked(View itemView, int position) {
		// A new dialog is made on each tap, and its reference is kept so onPause and onResume can
		// detach and reattach the listener.
		mEmailDialog = new EmailDialog();
		mEmailDialog.setProduct(mProductLockerRoom);
		mEmailDialog.setListener(this);
		mEmailDialog.show(getFragmentManager(), "email_dialog");
	}

	@Override
	public void onLoadMoreClicked(LockerRoomViewHolder holder, int position) {
		//Do nothing...
	}

	@Override
	public void onPositiveButtonClicked(ProductWithGroupRef product, String email) {
		// Sends with the application context, using the product's self ref and the address typed
		// in the dialog.
		EmailHelper.sendProductByEmail(getActivity().getApplicationContext(), product.getSelfRef(), email);
	}

	@Override
	public void onNegativeButtonClicked() {
		//Do nothing...
	}

	@Override
	public void onResume() {
		super.onResume();
		// An email dialog still open from before the pause calls back into this fragment again.
		if(mEmailDialog != null)
			mEmailDialog.setListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Detaching the listener stops the dialog from calling this fragment while it is paused.
		if(mEmailDialog != null)
			mEmailDialog.removeListener();
	}

	private class ExerciseStepsAdapter extends BaseAdapter{

		public ExerciseStepsAdapter(){

		}


		@Override
		public View getView(int position, View view, ViewGroup parent) {

			// A fresh row is inflated on every call instead of reusing the old view, so each row
			// gets its own step_frame_stub, which can be inflated only once.
			final View itemView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.exercise_steps_list_item, parent, false);


			final TextView stepsText = ((TextView) itemView.findViewById(R.id.instructions_text));


			// Without a video, step 0's image is already animated in the header, so its row shows
			// text only. Positions exclude the header view.
			if (mVideoId != null || position > 0) {
				final ViewStub stub = (ViewStub) itemView.findViewById(R.id.step_frame_stub);
				View stepImageView = stub.inflate();
				ImageViewNext stepFrame = (ImageViewNext) stepImageView.findViewById(R.id.step_frame);
				F7Manager.ImageHelper.setImage(stepFrame, getResources().getDrawable(R.drawable.loading_black), getResources().getDrawable(R.drawable.blank_frame), mSteps.get(position).getImageRef(), ImageHelper.ImageType.WORKOUT_CARD);
			}
			
			// A null or empty instruction hides the text view, so the row shows only an image or
			// nothing.
			if(mSteps.get(position).getInstructions() == null || mSteps.get(position).getInstructions().isEmpty()){
				stepsText.setVisibility(View.GONE);
			}else{
				stepsText.setText(mSteps.get(position).getInstructions());
			}
		
			return itemView;
		}


		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the step.
			return position;
		}


		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public int getCount() {
			// The header is not counted here because ListView adds it apart from this adapter, so
			// positions 0 to size minus 1 map straight onto mSteps.
			return mSteps.size();
		}

	}
}
