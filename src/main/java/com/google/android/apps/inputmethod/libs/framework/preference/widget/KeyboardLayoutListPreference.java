/*
 * A preference that shows keyboard layout previews in a horizontal RecyclerView and keeps a set of
 * selected entries. Binding finds the list in the bound view and hands it to attachRecyclerView at
 * once, or, if the list is not yet attached to a window, registers an attach-state listener
 * instead. attachRecyclerView builds the preview adapter once and moves the scroll state across
 * views. Clicks pass through the change listener and toggle selection. The scroll state is saved
 * and restored with the preference and is held in pendingRecyclerState until a list takes it.
 */
package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardPreviewRenderer;
import com.google.android.apps.inputmethod.wear.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardHeightUtils;
import unnamed.KeyboardThemeImpl;
import unnamed.KeyboardThemeSpec;
import unnamed.Layout2;
import unnamed.RecyclerViewAttachListener;
import unnamed.SavedStateCreator;

public class KeyboardLayoutListPreference
  extends Preference
  implements LanguageLayoutPreviewAdapter.OnLayoutClickListener
{
  public final List<IInputMethodEntry> entries = new ArrayList();
  public LanguageLayoutPreviewAdapter previewAdapter;
  /**
   * Layout manager state restored from a saved instance and not yet applied to a list.
   */
  public Parcelable pendingRecyclerState;
  public RecyclerView recyclerView;
  public final View.OnAttachStateChangeListener attachStateListener = new RecyclerViewAttachListener(this);
  /**
   * Used only when no saved scroll state is available; a negative value skips the scroll.
   */
  public int scrollPosition = 0;
  public final List<IInputMethodEntry> selectedEntries = new ArrayList();
  
  public KeyboardLayoutListPreference(Context context)
  {
    super(context);
  }
  
  public KeyboardLayoutListPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public KeyboardLayoutListPreference(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  @Override
  protected void onBindView(View view)
  {
    super.onBindView(view);
    RecyclerView list = (RecyclerView)view.findViewById(R.id.keyboard_layout_container);
    if (list == recyclerView) {
      return;
    }
    if (list.isAttachedToWindow())
    {
      attachRecyclerView(list);
      return;
    }
    // The list is not in a window yet, so the listener is registered instead of attaching now.
    list.addOnAttachStateChangeListener(attachStateListener);
  }
  
  public final void attachRecyclerView(RecyclerView newRecyclerView)
  {
    RecyclerView oldRecyclerView = recyclerView;
    if (oldRecyclerView == newRecyclerView) {
      return;
    }
    recyclerView = newRecyclerView;
    // The adapter is created on the first attach only and is reused for later lists, together with
    // its renderer.
    if (previewAdapter == null)
    {
      Context context = getContext();
      // The previews are drawn in the keyboard's current theme.
      KeyboardThemeImpl theme =
          new KeyboardThemeImpl(getContext(), KeyboardThemeSpec.getCurrent(getContext()));
      Layout2.SectionType[] sectionTypes = KeyboardHeightUtils.keyboardParts;
      KeyboardPreviewRenderer previewRenderer = new KeyboardPreviewRenderer(context, theme, sectionTypes, 0.5F, (byte) 0);
      previewAdapter = new LanguageLayoutPreviewAdapter(previewRenderer, getContext());
    }
    previewAdapter.onLayoutClickListener = this;
    previewAdapter.setEntries(entries, selectedEntries);
    newRecyclerView.setAdapter(previewAdapter);
    RecyclerView.LayoutManager layoutManager =
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    // Carry the scroll state over from the previous list, or from a restored instance state.
    Parcelable scrollState;
    // The previous list's live state wins over the restored one, so moving to a new view keeps the
    // current scroll; pendingRecyclerState is used only when there was no previous list.
    if (oldRecyclerView != null) {
      scrollState = oldRecyclerView.getLayoutManager().onSaveInstanceState();
    } else {
      scrollState = pendingRecyclerState;
    }
    if (scrollState != null)
    {
      layoutManager.onRestoreInstanceState(scrollState);
      // Cleared whichever source supplied the state, so a restored state is not applied again on a
      // later attach.
      pendingRecyclerState = null;
    }
    newRecyclerView.setLayoutManager(layoutManager);
    if ((scrollState == null) && (scrollPosition >= 0)) {
      newRecyclerView.scrollToPosition(scrollPosition);
    }
  }
  
  @Override
  public boolean onLayoutClicked(View view, IInputMethodEntry entry)
  {
    // The clicked entry is the value passed to the change listener. Only if the listener accepts
    // is the entry added to or removed from selectedEntries, and the result is returned to the
    // caller.
    boolean changed = callChangeListener(entry);
    if (changed)
    {
      if (selectedEntries.contains(entry)) {
        selectedEntries.remove(entry);
      } else {
        selectedEntries.add(entry);
      }
    }
    return changed;
  }
  
  @Override
  public Parcelable onSaveInstanceState()
  {
    Parcelable superState = super.onSaveInstanceState();
    // Before any list is attached, a restored but unused state is saved again, so it survives
    // another save and restore cycle.
    Parcelable listState = recyclerView != null
        ? recyclerView.getLayoutManager().onSaveInstanceState() : pendingRecyclerState;
    return new SavedState(superState, listState);
  }
  
  @Override
  public void onRestoreInstanceState(Parcelable state)
  {
    if ((state == null) || (!(state instanceof SavedState)))
    {
      super.onRestoreInstanceState(state);
      return;
    }
    SavedState savedState = (SavedState)state;
    super.onRestoreInstanceState(savedState.getSuperState());
    pendingRecyclerState = savedState.recyclerState;
  }
  
  /** Saved state that also holds the layout manager state of the preview list. */
  public static final class SavedState
    extends Preference.BaseSavedState
  {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    public final Parcelable recyclerState;
    
    public SavedState(Parcel source)
    {
      super(source);
      // The layout manager's class loader is used so the nested saved state can be unparcelled;
      // reads follow the order written in writeToParcel.
      ClassLoader classLoader = RecyclerView.LayoutManager.class.getClassLoader();
      recyclerState = source.readParcelable(classLoader);
    }
    
    public SavedState(Parcelable superState, Parcelable listState)
    {
      super(superState);
      recyclerState = listState;
    }
    
    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
      super.writeToParcel(dest, flags);
      dest.writeParcelable(recyclerState, 0);
    }
  }
}
