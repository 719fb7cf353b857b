/*
 * Builds a dialog in which the user picks at most one of two cancel reasons and then confirms or
 * rejects. Builder collects button texts and listeners. create inflates the layout, wires two
 * toggle buttons that share the Builder's description field, and hands that description to the
 * positive listener on confirm. Each create resets description to empty, so a reason picked in an
 * earlier dialog does not carry over. The click handlers do not dismiss the dialog; the listeners
 * receive it so they can.
 */
package com.zensaria.raider.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.zensaria.raider.R;

import java.util.ArrayList;
import java.util.List;

public class TakeAlertListDialog extends Dialog {

	public TakeAlertListDialog(Context context, int theme) {
		super(context, theme);
	}

	public TakeAlertListDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;

		/**
		 * Typed to this class's own listener so the confirm click can pass the chosen reason text
		 * along with the dialog.
		 */
		private OnBookRejectDialogListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private String positiveButtonText;
		private String rejectButtonText;
		private String negativeButtonText;
		private String title, type;
		private List<String> contents = new ArrayList<String>();;
		private List<String> sitems = new ArrayList<String>();;
		private ListView listView;
		private int index;
		/**
		 * Holds the reason of whichever toggle is selected, or an empty string when neither is.
		 */
		private String description = "";

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setType(String type) {
			this.type = type;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Copies the given elements into the builder's own list, so later changes to the caller's
		 * list do not reach it; a null list makes addAll throw.
		 */
		public Builder setSitems(List<String> sitems) {
			this.sitems.clear();
			this.sitems.addAll(sitems);
			return this;
		}

		/**
		 * Replaces, rather than appends to, any contents set before.
		 */
		public Builder setContent(List<String> contents) {
			this.contents.clear();
			this.contents.addAll(contents);
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText,
				OnBookRejectDialogListener listener) {
			// Resolves the string resource through the builder's context.
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnBookRejectDialogListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				final DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public TakeAlertListDialog create() {

			description = "";

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 设置dialog默认的样式
			final TakeAlertListDialog dialog = new TakeAlertListDialog(context,
					R.style.setting_dialog);
			View layout = inflater.inflate(R.layout.cancel_order_dailog, null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			final Button menu_cancel = (Button) layout
					.findViewById(R.id.menu_cancel);
			final Button kitchen_close = (Button) layout
					.findViewById(R.id.kitchen_close);
			// Each tap first deselects kitchen_close, then toggles this button. For example,
			// tapping menu_cancel and then kitchen_close leaves menu_cancel cleared and
			// kitchen_close selected with its own reason in description.
			menu_cancel.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap that deselects the button clears the reason again.
					description = "菜品估清";
					menu_cancel.setBackgroundResource(R.drawable.selectedcheckbox_orange);
					kitchen_close.setBackgroundResource(R.drawable.select_checkbox);
					kitchen_close.setSelected(false);
					if(menu_cancel.isSelected()){
						description = "";
						menu_cancel.setSelected(false);
						menu_cancel.setBackgroundResource(R.drawable.select_checkbox);
					}else{
						menu_cancel.setBackgroundResource(R.drawable.selectedcheckbox_orange);
						menu_cancel.setSelected(true);
					}
				}
			});

			// Mirror of the menu_cancel handler with the roles swapped, so across the pair at most
			// one button is selected at a time.
			kitchen_close.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					description = "后厨关闭";
					menu_cancel.setBackgroundResource(R.drawable.select_checkbox);
					menu_cancel.setSelected(false);
					kitchen_close.setBackgroundResource(R.drawable.selectedcheckbox_orange);
					if(kitchen_close.isSelected()){
						description = "";
						kitchen_close.setSelected(false);
						kitchen_close.setBackgroundResource(R.drawable.select_checkbox);
					}else{
						kitchen_close.setBackgroundResource(R.drawable.selectedcheckbox_orange);
						kitchen_close.setSelected(true);
					}
				}
			});

			// set the confirm button
			if (positiveButtonText != null) {

				((Button) layout.findViewById(R.id.positiveButton))
						.setVisibility(View.VISIBLE);
				((Button) layout.findViewById(R.id.rejectButton))
						.setVisibility(View.VISIBLE);
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveButtonText);
				if (positiveButtonClickListener != null) {
					((Button) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Passes description as it is at the moment of the click,
									// which is an empty string when no reason is selected.
									positiveButtonClickListener.onClick(dialog,
											description);
								}
							});
				}
			} else {
				// With no positive text only the positive button is hidden; the reject button is
				// made visible only in the branch above, so here it keeps whatever visibility the
				// layout gives it.
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			// set the cancel button
			if (negativeButtonText != null) {
				((Button) layout.findViewById(R.id.rejectButton))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					((Button) layout.findViewById(R.id.rejectButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Reports BUTTON_NEGATIVE to a standard DialogInterface
									// listener, unlike the positive button, which reports the
									// reason text.
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}

	/**
	 * Callback for the confirm button, receiving the dialog and the selected reason text.
	 */
	public static interface OnBookRejectDialogListener {
		public void onClick(Dialog dialog, String description);
	}

}
