/*
 * Lazily resolves a view named by a resource-ID attribute: the constructor stores the ID, and the
 * first getView call searches the anchor's ancestors and caches the result.
 */
package com.google.android.apps.inputmethod.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

public class ViewReferenceAttributeHelper {
	private View view;
	private View anchorView;
	private int viewId;

	/**
	 * Searches at most once: viewId is cleared after the lookup, so a failed search keeps
	 * returning null until setView supplies a view.
	 */
	public View getView() {
		if (view == null && viewId != 0) {
			view = findViewInParents(viewId);
			viewId = 0;
		}
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	private View findViewInParents(int n) {
		View found = null;
		for (ViewParent parent = anchorView.getParent(); parent != null && parent instanceof View;
				parent = parent.getParent()) {
			found = ((View) parent).findViewById(n);
			if (found != null)
				break;
		}

		return found;
	}

	public ViewReferenceAttributeHelper(Context ctx,
			AttributeSet attributeset, View view, String namespace, String attribute) {
		anchorView = view;
		viewId = attributeset.getAttributeResourceValue(namespace, attribute, 0);
	}
}
