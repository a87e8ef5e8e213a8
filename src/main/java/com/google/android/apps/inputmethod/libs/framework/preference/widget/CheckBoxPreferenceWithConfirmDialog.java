/*
 * A check box preference that can ask for confirmation before it is turned on. The dialog title
 * and message come from the standard dialogTitle and dialogMessage XML attributes, read once at
 * construction. callChangeListener then either accepts the change, or, when both texts are set and
 * the new value is true, shows a confirmation dialog and refuses the change for now.
 */
package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import unnamed.ConfirmationDialog;

public class CheckBoxPreferenceWithConfirmDialog
  extends AutoSyncedCheckBoxPreference
{
  public static final int[] dialogMessageAttrs;
  public static final int[] dialogTitleAttrs = { android.R.attr.dialogTitle };
  public CharSequence dialogMessage;
  public CharSequence dialogTitle;
  
  static
  {
    dialogMessageAttrs = new int[] { android.R.attr.dialogMessage };
  }
  
  public CheckBoxPreferenceWithConfirmDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    readDialogAttributes(context, attrs);
  }
  
  public CheckBoxPreferenceWithConfirmDialog(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    readDialogAttributes(context, attrs);
  }
  
  public CheckBoxPreferenceWithConfirmDialog(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    readDialogAttributes(context, attrs);
  }
  
  public CheckBoxPreferenceWithConfirmDialog(Context context)
  {
    // No attributes are read here, so both texts stay null and no confirmation is shown unless the
    // public fields are set later.
    super(context);
  }
  
  private final void readDialogAttributes(Context context, AttributeSet attrs)
  {
    // Each array asks for a single attribute, so index 0 holds it, and each TypedArray is recycled
    // right after use.
    TypedArray titleArray = context.obtainStyledAttributes(attrs, dialogTitleAttrs);
    dialogTitle = titleArray.getText(0);
    titleArray.recycle();
    TypedArray messageArray = context.obtainStyledAttributes(attrs, dialogMessageAttrs);
    dialogMessage = messageArray.getText(0);
    messageArray.recycle();
  }
  
  @Override
  protected boolean callChangeListener(Object newValue)
  {
    boolean result = false;
    if (super.callChangeListener(newValue))
    {
      // Turning the option on asks for confirmation first when a title and message are set.
      if (!TextUtils.isEmpty(dialogTitle) && !TextUtils.isEmpty(dialogMessage) && ((Boolean) newValue).booleanValue()) {
        ConfirmationDialog.show(getContext(), dialogTitle, dialogMessage, this);
      } else {
        result = true;
      }
    }
    return result;
  }
}
