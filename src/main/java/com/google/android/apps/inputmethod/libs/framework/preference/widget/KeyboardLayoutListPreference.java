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

/**
 * Shows keyboard layout previews in a RecyclerView. Clicking a layout toggles whether it is in
 * selectedEntries.
 */
public class KeyboardLayoutListPreference
  extends Preference
  implements LanguageLayoutPreviewAdapter.OnLayoutClickListener
{
  public final List<IInputMethodEntry> entries = new ArrayList();
  public LanguageLayoutPreviewAdapter previewAdapter;
  /**
   * Scroll state restored before a list exists. The next attachRecyclerView consumes it once.
   */
  public Parcelable pendingRecyclerState;
  public RecyclerView recyclerView;
  public final View.OnAttachStateChangeListener attachStateListener = new RecyclerViewAttachListener(this);
  /**
   * Used only when there is no saved scroll state. A negative value skips scrolling.
   */
  public int scrollPosition = 0;
  public final List<IInputMethodEntry> selectedEntries = new ArrayList();
  
  public KeyboardLayoutListPreference(Context paramContext)
  {
    super(paramContext);
  }
  
  public KeyboardLayoutListPreference(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public KeyboardLayoutListPreference(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  protected void onBindView(View paramView)
  {
    super.onBindView(paramView);
    RecyclerView localRecyclerView = (RecyclerView)paramView.findViewById(R.id.keyboard_layout_container);
    if (localRecyclerView == recyclerView) {
      return;
    }
    // A list that is not yet attached is handled later through attachStateListener.
    if (localRecyclerView.isAttachedToWindow())
    {
      attachRecyclerView(localRecyclerView);
      return;
    }
    localRecyclerView.addOnAttachStateChangeListener(attachStateListener);
  }
  
  /**
   * The adapter is created once and reused across rebinds. Each new list gets a fresh layout
   * manager.
   */
  public final void attachRecyclerView(RecyclerView paramRecyclerView)
  {
    RecyclerView localRecyclerView = recyclerView;
    if (localRecyclerView == paramRecyclerView) {
      return;
    }
    recyclerView = paramRecyclerView;
    if (previewAdapter == null)
    {
      Context localContext = getContext();
      // The previews are drawn in the keyboard's current theme.
      KeyboardThemeImpl localLoader =
          new KeyboardThemeImpl(getContext(), KeyboardThemeSpec.getCurrent(getContext()));
      Layout2.SectionType[] localSectionTypes = KeyboardHeightUtils.keyboardParts;
      KeyboardPreviewRenderer localKeyboardPreviewRenderer = new KeyboardPreviewRenderer(localContext, localLoader, localSectionTypes, 0.5F, (byte) 0);
      previewAdapter = new LanguageLayoutPreviewAdapter(localKeyboardPreviewRenderer, getContext());
    }
    // The listener and entries are set again on every attach.
    previewAdapter.onLayoutClickListener = this;
    previewAdapter.setEntries(entries, selectedEntries);
    paramRecyclerView.setAdapter(previewAdapter);
    RecyclerView.LayoutManager localLayoutManager =
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    // Carry the scroll state over from the previous list, or from a restored instance state.
    Parcelable localParcelable;
    if (localRecyclerView != null) {
      localParcelable = localRecyclerView.getLayoutManager().onSaveInstanceState();
    } else {
      localParcelable = pendingRecyclerState;
    }
    if (localParcelable != null)
    {
      localLayoutManager.onRestoreInstanceState(localParcelable);
      // Cleared so a stale restored state is not applied again to a later list.
      pendingRecyclerState = null;
    }
    paramRecyclerView.setLayoutManager(localLayoutManager);
    if ((localParcelable == null) && (scrollPosition >= 0)) {
      paramRecyclerView.scrollToPosition(scrollPosition);
    }
  }
  
  @Override
  public boolean onLayoutClicked(View paramView, IInputMethodEntry paramIInputMethodEntry)
  {
    // Selection toggles only when the change listener accepts. A selected entry is removed,
    // otherwise it is added.
    boolean changed = callChangeListener(paramIInputMethodEntry);
    if (changed)
    {
      if (selectedEntries.contains(paramIInputMethodEntry)) {
        selectedEntries.remove(paramIInputMethodEntry);
      } else {
        selectedEntries.add(paramIInputMethodEntry);
      }
    }
    return changed;
  }
  
  @Override
  public Parcelable onSaveInstanceState()
  {
    Parcelable localSuperState = super.onSaveInstanceState();
    // Without a list, the pending state is passed through, so it survives another save before
    // binding.
    Parcelable localRecyclerState = recyclerView != null
        ? recyclerView.getLayoutManager().onSaveInstanceState() : pendingRecyclerState;
    return new SavedState(localSuperState, localRecyclerState);
  }
  
  @Override
  public void onRestoreInstanceState(Parcelable paramParcelable)
  {
    if ((paramParcelable == null) || (!(paramParcelable instanceof SavedState)))
    {
      super.onRestoreInstanceState(paramParcelable);
      return;
    }
    SavedState localSavedState = (SavedState)paramParcelable;
    super.onRestoreInstanceState(localSavedState.getSuperState());
    // Applied at the next attachRecyclerView.
    pendingRecyclerState = localSavedState.recyclerState;
  }
  
  /** Saved state that also holds the layout manager state of the preview list. */
  public static final class SavedState
    extends Preference.BaseSavedState
  {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    public final Parcelable recyclerState;
    
    public SavedState(Parcel paramParcel)
    {
      super(paramParcel);
      // The layout manager's class loader is needed to unparcel its saved state.
      ClassLoader localClassLoader = RecyclerView.LayoutManager.class.getClassLoader();
      recyclerState = paramParcel.readParcelable(localClassLoader);
    }
    
    public SavedState(Parcelable paramParcelable1, Parcelable paramParcelable2)
    {
      super(paramParcelable1);
      recyclerState = paramParcelable2;
    }
    
    @Override
    public final void writeToParcel(Parcel paramParcel, int paramInt)
    {
      super.writeToParcel(paramParcel, paramInt);
      // Written after the super fields, in the same order that the Parcel constructor reads them.
      paramParcel.writeParcelable(recyclerState, 0);
    }
  }
}
