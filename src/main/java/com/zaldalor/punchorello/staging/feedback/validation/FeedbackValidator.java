/*
 * Checks a store rating before it is sent and shows only the first problem found. validateFeedback
 * chains its checks with &&, so they run in the order reward card, store id, rating, message and
 * stop at the first false. Each failing check calls showValidationError with a code from 0 to 3
 * before returning false. Code 0 shows a toast and the other codes show a warning dialog.
 */
package com.zaldalor.punchorello.staging.feedback.validation;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

import com.zaldalor.dialog.WarningDialog;
import com.zaldalor.model.RewardProgram;
import com.zaldalor.request.StoreRatingRequest;

/**
 * Wrapping a Context lets the validator pass itself to Toast and WarningDialog.
 */
public class FeedbackValidator extends ContextWrapper
{
	public FeedbackValidator(Context context)
	{
		super(context);
	}

	public boolean validateFeedback(StoreRatingRequest storeRatingRequest, RewardProgram rewardProgram)
	{
		return isRewardCardJoined(rewardProgram) && isNonEmpty(storeRatingRequest.getStore_id())
				&& isRatingGiven(storeRatingRequest.getRating())
				&& isMessageProvided(storeRatingRequest.getMessage());
	}

	private boolean isRewardCardJoined(RewardProgram rewardProgram)
	{
		// A null program and a reward_card_id equal to "0" both count as not joined, and both give
		// the same toast.
		if (rewardProgram == null)
		{
			showValidationError(0);
			return false;
		}
		else if (rewardProgram.getReward_card_id().equalsIgnoreCase("0"))
		{
			showValidationError(0);
			return false;
		}
		return true;
	}

	private boolean isMessageProvided(String message)
	{
		if (message == null || message.length() == 0)
		{
			showValidationError(3);
			return false;
		}
		return true;
	}

	private boolean isNonEmpty(String text)
	{
		if (text == null || text.length() == 0)
		{
			showValidationError(1);
			return false;
		}
		return true;
	}

	private boolean isRatingGiven(String rating)
	{
		// The rating must be a numeric string. For example, "0" and "0.0" both parse to zero and
		// fail with code 2, while "3.5" passes.
		if (Float.parseFloat(rating) == 0)
		{
			showValidationError(2);
			return false;
		}
		return true;
	}

	private void showValidationError(int errorType)
	{
		// The dialog is created on every call, but only codes 1 to 3 set it up.
		WarningDialog warningDialog = new WarningDialog(this);
		switch (errorType)
		{
			case 0:
				Toast.makeText(this, "Please Join the Reward card to enable Feedback", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				warningDialog.setUp("Please select location");
				break;
			case 2:
				warningDialog.setUp("Please give the rating");
				break;
			case 3:
				warningDialog.setUp("Please enter your message");
		}
	}

}
