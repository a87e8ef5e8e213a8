package com.google.android.apps.inputmethod.libs.stickers;

import android.util.Printer;

import com.google.android.apps.common.proguard.UsedByReflection;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardGroupDef;
import com.google.android.apps.inputmethod.libs.framework.module.AbstractOpenableExtension;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;

@UsedByReflection
public class StickerExtension
  extends AbstractOpenableExtension
  implements IStickerExtension
{
  @Override
  protected final void onActivation(ExtensionManager.ActivationSource activationSource)
  {
    super.onActivation(activationSource);

    delegate.setAccessPointViewShown(true);
  }
  
  /**
   * Handles the two sticker key codes; their key data must be a String or null, because it is cast
   * and passed to openKeyboard.
   */
  @Override
  public boolean consumeEvent(Event event)
  {
    boolean res = true;


    // The base class sees the event first; when it consumes it, res stays true.
    if (super.consumeEvent(event)) {
    }else if ((event.keyData != null) && (event.keyData[0] != null)) {
      KeyData kb = event.keyData[0];
      // -500000 opens the search-result keyboard; -500002, sent by the header's fake edit key,
      // opens the PRIME keyboard.
      if (kb.keyCode == -500000)
      {
        String head = (String)kb.data;
        openKeyboard(head, KeyboardGroupDef.KeyboardType.SEARCH_RESULT);
        Object[] logArgs = {getClass().getSimpleName(), head == null ? "null" : head};

      } else if (kb.keyCode == -500002) {
        String s = (String)kb.data;
        openKeyboard(s, KeyboardGroupDef.KeyboardType.PRIME);
      }
      else {
        res = false;
      }
    } else {
       res = false;
    }
    return res;
  }
  
  @Override
  protected final KeyboardGroupDef.KeyboardType getKeyboardType()
  {
    return KeyboardGroupDef.KeyboardType.PRIME;
  }
  
  @Override
  public void dump(Printer printer)
  {
    printer.println("\nStickerExtension");
    printer.println("activated = " + this.activated);
  }
}
