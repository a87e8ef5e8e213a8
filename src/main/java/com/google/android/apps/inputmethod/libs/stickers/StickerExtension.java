/*
 * Extension that drives the sticker keyboards: it opens the primary keyboard on activation and, on
 * two custom key codes, reopens its view on the search-result or primary keyboard seeded with text
 * from the key. The requested type and text are stored before openExtensionView is called, and
 * openKeyboardIfReady later hands that text to the opened keyboard as composing text.
 */
package com.google.android.apps.inputmethod.libs.stickers;

import android.util.Printer;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.common.proguard.UsedByReflection;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import java.util.Locale;
import java.util.Map;

import unnamed.AbstractOpenableExtension;
import unnamed.ExtensionLaunchType;
import unnamed.Keyboard2;
import unnamed.PooledKeyEvent;

@UsedByReflection
public class StickerExtension
  extends AbstractOpenableExtension
  implements IStickerExtension
{
  /** The keyboard type that shows the stickers of a query. */
  public static final Keyboard2 SEARCH_RESULT = Keyboard2.create("search_result");

  /** The keyboard type to show next, and the text it is opened with. */
  private Keyboard2 requestedType = Keyboard2.PRIMARY;
  private String requestedText;

  @Override
  public synchronized boolean onActivate(Locale locale, EditorInfo editorInfo,
      Map<String, Object> extras, ExtensionLaunchType launchType)
  {
    // Resets to the primary type with no text before the base activation, so it opens a plain
    // keyboard rather than one left from a previous query.
    requestedType = getKeyboardType();
    requestedText = null;
    boolean opened = super.onActivate(locale, editorInfo, extras, launchType);

    delegate.setAccessPointViewShown(true);
    return opened;
  }

  /** Shows the keyboard of the type, which gets the text as its composing text once it opens. */
  private void openKeyboard(String text, Keyboard2 type)
  {
    requestedType = type;
    requestedText = text;
    openExtensionView(null, ExtensionLaunchType.INTERNAL);
  }

  @Override
  public Keyboard2 getRequestedKeyboardDef()
  {
    return requestedType;
  }

  @Override
  public void openKeyboardIfReady(ExtensionLaunchType launchType)
  {
    super.openKeyboardIfReady(launchType);
    // Applied after the base call so the keyboard it just opened receives the text; a null text
    // leaves the composing text untouched.
    if (currentKeyboard != null && requestedText != null) {
      currentKeyboard.setComposingText(requestedText);
    }
  }
  
  @Override
  public boolean consumeEvent(PooledKeyEvent event)
  {
    boolean res = true;


    // Base handling wins; otherwise key code -500000 opens the search results and -500002 the
    // primary keyboard, each with the key's data as text, and any other key is not consumed.
    if (super.consumeEvent(event)) {
    }else if ((event.keyData != null) && (event.keyData[0] != null)) {
      KeyData kb = event.keyData[0];
      if (kb.keyCode == -500000)
      {
        String head = (String)kb.data;
        openKeyboard(head, SEARCH_RESULT);
      } else if (kb.keyCode == -500002) {
        String s = (String)kb.data;
        openKeyboard(s, Keyboard2.PRIMARY);
      }
      else {
        res = false;
      }
    } else {
       res = false;
    }
    return res;
  }
  
  protected final Keyboard2 getKeyboardType()
  {
    return Keyboard2.PRIMARY;
  }
  
  @Override
  public void dump(Printer printer, boolean verbose)
  {
    printer.println("\nStickerExtension");
    printer.println("activated = " + this.activated);
  }
}
