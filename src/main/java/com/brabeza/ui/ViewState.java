/*
 * One entry of the view history: the top view with its object, an optional detail view with its
 * object, and a tag. activate adds whichever of the two views are ViewChangeListeners to
 * SPVFrame's broadcast list, and deactivate removes them, so those views receive selection changes
 * only while registered.
 */
package com.brabeza.ui;

/**
 * One entry of the view history: the view shown in the top of the split pane with its object, and the
 * detail view (bottom) with its object.
 */
public class ViewState {

	private final PageView view;
	private final Object object;
	private final PageView detailView;
	private final Object detailObject;
	private final String tag;

	public ViewState(PageView view, Object object, String tag) {
		this(view, object, null, null, tag);
	}

	/**
	 * Builds a state with no top view and no detail view, keeping only the object and the tag.
	 */
	public ViewState(int type, Object object, String tag) {
		this((PageView) null, object, null, null, tag);
	}

	public ViewState(PageView view, Object object, PageView detailView, Object detailObject, String tag) {
		this.view = view;
		this.object = object;
		this.detailView = detailView;
		this.detailObject = detailObject;
		this.tag = tag;
	}

	public String getTag() { return tag; }

	public PageView getView() { return view; }

	public Object getObject() { return object; }

	public PageView getDetailView() { return detailView; }

	public Object getDetailObject() { return detailObject; }

	/** Registers the views of this state for view-change broadcasts. */
	public void activate() {
		if (view instanceof ViewChangeListener)
			SPVFrame.addViewChangeListener((ViewChangeListener) view);
		if (detailView instanceof ViewChangeListener)
			SPVFrame.addViewChangeListener((ViewChangeListener) detailView);
	}

	/** Takes the views of this state out of the view-change broadcasts. */
	public void deactivate() {
		// Returns early when SPVFrame has no listener list yet.
		if (SPVFrame.viewChangeListeners == null)
			return;
		SPVFrame.viewChangeListeners.remove(view);
		SPVFrame.viewChangeListeners.remove(detailView);
	}
}
