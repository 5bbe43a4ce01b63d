// Out of the build: the saved-profile-list dialogs of another version of the app (AppUtils),
// which this version, keeping one bride and one groom, never calls.
class AppUtilsProfileDialogs {
	/**
	 * Displays the profile delete dialog
	 * 
	 * @param activity parent activity
	 */
	public static void showProfileDeleteDialog(final AppCompatActivity activity) {
		
		// Both dialogs list the saved profile combinations; with none saved they show a toast
		// instead of an empty dialog.
		ArrayList<c3.s_2> combs = AspectCalculator.getCombinations();

		final int size = combs.size();
		if (0 < size) {
			final List<CharSequence> listItems = new ArrayList<>();
			// One flag per profile, in the same order as combs; the same array goes to the row
			// listener and to the Delete button's listener.
			final boolean[] selections = new boolean[size];
			for (c3.s_2 comb : combs) {
				// Each row's text is parsed as HTML, so its markup shows as styling.
				listItems.add(Html.fromHtml(android.support.v4.media.session.h_2.C(comb)));
			}
			
			c3.p_2 builder = new c3.p_2(activity, R.style.AppThemeAlertDialog);
			h.f_2 params = builder.w;
			params.k = true;
			
			// Rows keep the order of combs, so a row's position indexes both combs and selections.
			CharSequence[] items = listItems.toArray(new CharSequence[size]);
			MultiChoiceListener listener = new MultiChoiceListener(selections, 10);
			
			View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.layout_list, null);
			ListView list = view.findViewById(R.id.id_list);
			list.setAdapter(new ArrayAdapter<CharSequence>(activity, R.layout.control_diag_list_item_multiple, items));
			// Multiple choice lets several rows stay ticked before Delete is pressed.
			list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			list.setOnItemClickListener(new j0_2(listener, 2));
			
			params.o = view;
			params.e = ViewUtils.createDialogTitle(R.string.str_hui_profile_to_delete, R.layout.control_dialog_list_title, activity);
			builder.k(R.string.str_delete, new DialogSetListener(selections, combs, activity));
			builder.j(R.string.str_cancel, null);
			
			final h.i diag = builder.h();
			diag.show();
			
			// The third argument is true only when more than eight profiles are listed, e.g. nine
			// rows give true.
			ViewUtils.resizeDialog(activity, diag, 8 < listItems.size() ? true : false);
			ViewUtils.adjustButtonPanelPadding(diag);
		} else {
			ViewUtils.showToast(activity, R.string.str_toast_oops, R.string.str_hui_no_profiles_found, Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * Displays the profile select dialog
	 * 
	 * @param activity match activity
	 */
	public static void showProfileSelectDialog(final MatchActivity activity) {
		
		ArrayList<c3.s_2> combs = AspectCalculator.getCombinations();
		
		final int size = combs.size();
		if (0 < size) {
			final List<CharSequence> listItems = new ArrayList<>();
			for (c3.s_2 comb : combs) {
				listItems.add(Html.fromHtml(android.support.v4.media.session.h_2.C(comb)));
			}
			
			c3.p_2 builder = new c3.p_2(activity, R.style.AppThemeAlertDialog);
			h.f_2 params = builder.w;
			
			final h.i diag;
			
			params.k = true;
			builder.j(R.string.str_cancel, null);
			params.e = ViewUtils.createDialogTitle(R.string.str_hui_sel_profile, R.layout.control_dialog_list_title, activity);
			// The dialog is built before the list so that the select listener, which takes it, can
			// be made; the list view is then set on the built dialog rather than on the builder.
			diag = builder.h();
			
			CharSequence[] items = listItems.toArray(new CharSequence[size]);
			ProfileSelectListener listener = new ProfileSelectListener(diag, combs, activity);
			
			View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.layout_list, null);
			ListView list = view.findViewById(R.id.id_list);

			// Each profile shows as a single-choice row; the listener gets the tapped row's
			// position, which matches the index in combs.
			list.setAdapter(new ArrayAdapter<CharSequence>(activity, R.layout.control_diag_list_item_single, items));
			list.setOnItemClickListener(listener);
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			h.h_2 controller = diag.z;
			controller.h = view;
			controller.i = 0;
			controller.j = false;

			diag.show();
			
			ViewUtils.resizeDialog(activity, diag, 8 < listItems.size() ? true : false);
			ViewUtils.adjustButtonPanelPadding(diag);
		} else {
			ViewUtils.showToast(activity, R.string.str_toast_oops, R.string.str_hui_no_profiles, Toast.LENGTH_SHORT);
		}
	}
	
}
