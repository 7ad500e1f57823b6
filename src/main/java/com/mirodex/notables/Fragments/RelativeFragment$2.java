package com.mirodex.notables.Fragments;

import android.view.View;

 /**
  * Back-navigation handler. It needs the fragment to still be attached to an activity when
  * clicked.
  */
 class RelativeFragment$2 implements View.OnClickListener {

	final RelativeFragment fragment;

	RelativeFragment$2(RelativeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getActivity().getSupportFragmentManager().popBackStack();
	}
}
